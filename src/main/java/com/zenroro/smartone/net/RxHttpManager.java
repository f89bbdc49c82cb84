/*
 * Configures RxHttp once with a 20-second connect, read and write timeout, plus a hook that runs
 * as each request's parameters are assembled.
 */
package com.zenroro.smartone.net;

import android.app.Application;
import android.text.TextUtils;

import com.zenroro.smartone.util.SpUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.RxHttpPlugins;

public class RxHttpManager {

    public static void init(Application application)
    {
        int defaultTimeout = 20;
        RxHttpPlugins.init(new OkHttpClient.Builder()
                .connectTimeout(defaultTimeout, TimeUnit.SECONDS)
                .readTimeout(defaultTimeout, TimeUnit.SECONDS)
                .writeTimeout(defaultTimeout, TimeUnit.SECONDS)
                .build())
                .setDebug(false)
                .setOnParamAssembly(p -> {
                    p.addHeader("User-Agent", "Confapp.example@");
                    // The token is read for every request, so a token saved or cleared after init
                    // takes effect at once. An empty or missing value sends no token header.
                    String token = SpUtil.getSharedStringData(application, "user_token");
                    if (!TextUtils.isEmpty(token))
                        p.addHeader("token", token);
                    return p;
                });
    }

    public static OkHttpClient simpleClient = new OkHttpClient.Builder().build();

}
