/*
 * Wraps RxHttp calls for GET, JSON POST and multipart file upload, and each one reports back
 * through the nested Callback. Every method asks for the response body as a String and closes the
 * progress indicator in doFinally, whether the call succeeds, fails or is disposed. It also binds
 * the stream to the caller's lifecycle on the main thread. The Sign variants first pass the
 * parameters through EncryptUtils.paramsSign and then run the body through ResultParse.parseData
 * before delivering it; the other methods hand the string over unchanged. Failures arrive as
 * ErrorInfo via OnError and are split into a code and a message.
 */
package com.zenroro.smartone.net;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.zenroro.smartone.config.MyApplication;
import com.zenroro.smartone.util.EncryptUtils;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.ResultParse;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rxhttp.RxHttp;

public class HttpUtils {

    /**
     * Sends no query parameters, because the empty map adds nothing. The context must implement
     * LifecycleOwner, or the cast in the chain throws ClassCastException before anything is
     * subscribed.
     */
    public static void get(Context context, String url, Callback callback){
        RxHttp.get(url)
                .addAll(new HashMap<>())
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain((LifecycleOwner) context))
                .subscribe(callback::onSuccess, (OnError) error -> {
                    // The OnError cast selects the ErrorInfo-based interface, so the Throwable is
                    // already wrapped when this runs.
                    callback.onError(error.getErrorCode(), error.getErrorMsg());
                });
    }

    //普通get
    public static void get(Context context, String url,Map<String,Object> params, Callback callback){
        RxHttp.get(url)
                .addAll(params)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain((LifecycleOwner) context))
                .subscribe(callback::onSuccess, (OnError) error -> {
                    callback.onError(error.getErrorCode(), error.getErrorMsg());
                });
    }

    public static void getSign(Context context, String url,Callback callback)
    {
        // Signs an empty map, so the request carries only the parameters that paramsSign returns.
        Map<String, Object> params = new HashMap<>();
        Set<String> ignores = new HashSet<>();
        params = EncryptUtils.paramsSign(MyApplication.getAppContext(), params, ignores);
        RxHttp.get(url)
                .addAll(params)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain((LifecycleOwner) context))
                .subscribe(data -> {
                    // The body is parsed before delivery, unlike the plain get overloads.
                    callback.onSuccess(ResultParse.parseData(data));
                }, (OnError) error -> {
                    callback.onError(error.getErrorCode(), error.getErrorMsg());
                });
    }

    public static void getSign(Context context, String url,Map<String,Object> params, Callback callback)
    {
        Set<String> ignores = new HashSet<>();
        // The parameter is replaced by the map that paramsSign returns, and addAll below sends
        // that returned map.
        params = EncryptUtils.paramsSign(MyApplication.getAppContext(), params, ignores);
        RxHttp.get(url)
                .addAll(params)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain((LifecycleOwner) context))
                .subscribe(data -> {
                    callback.onSuccess(ResultParse.parseData(data));
                }, (OnError) error -> {
                    callback.onError(error.getErrorCode(), error.getErrorMsg());
                });
    }


    //post json 请求方式
    public static void postJson(Context context, String url, Map<String, Object> params, Callback callback)
    {
        // Sends params as a JSON body rather than as query or form fields, and the reply is passed
        // on unparsed.
        RxHttp.postJson(url)
                .addAll(params)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain((LifecycleOwner) context))
                .subscribe(callback::onSuccess, (OnError) error -> {
                    callback.onError(error.getErrorCode(), error.getErrorMsg());
                });
    }

    public static void postJsonSign(Context context, String url, Map<String, Object> params, Callback callback)
    {
        Set<String> ignores = new HashSet<>();
        params = EncryptUtils.paramsSign(MyApplication.getAppContext(), params, ignores);
        RxHttp.postJson(url)
                .addAll(params)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain((LifecycleOwner) context))
                .subscribe(data -> {
                    callback.onSuccess(ResultParse.parseData(data));
                }, (OnError) error -> {
                    callback.onError(error.getErrorCode(), error.getErrorMsg());
                });
    }


    /**
     * bIsParse chooses the result at delivery time. True behaves like the four-argument
     * postJsonSign, while false still signs the request but delivers the raw body.
     */
    public static void postJsonSign(Context context, String url, Map<String, Object> params, boolean bIsParse, Callback callback)
    {
        Set<String> ignores = new HashSet<>();
        params = EncryptUtils.paramsSign(MyApplication.getAppContext(), params, ignores);
        RxHttp.postJson(url)
                .addAll(params)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain((LifecycleOwner) context))
                .subscribe(data -> {
                    if(bIsParse)
                        callback.onSuccess(ResultParse.parseData(data));
                    else
                        callback.onSuccess(data);
                }, (OnError) error -> {
                    callback.onError(error.getErrorCode(), error.getErrorMsg());
                });
    }

    /**
     * Uploads one file as a multipart form part named key, with no signing or parsing.
     */
    public static void postFormOne(Context context, String url, String key, File file, Callback callback)
    {
        RxHttp.postForm(url)
                .addFile(key, file)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain((LifecycleOwner) context))
                .subscribe(data -> callback.onSuccess(data), (OnError) error -> callback.onError(error.getErrorCode(), error.getErrorMsg()));

    }

    /**
     * Like the single-file version, but every file in the list is added under the same part name
     * key.
     */
    public static void postFormOne(Context context, String url, String key, List<File> files, Callback callback)
    {
        RxHttp.postForm(url)
                .addFiles(key, files)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain((LifecycleOwner) context))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onError(error.getErrorCode(), error.getErrorMsg()));

    }

    /**
     * Both methods are called on the main thread, because each request is routed through
     * RxLife.toMain.
     */
    public interface Callback {
        void onSuccess(String result);

        void onError(Integer errorCode, String errorMsg);
    }

}
