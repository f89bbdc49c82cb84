/*
 * Signs and sends a logout request. Only if it succeeds does it wipe the local session: stored
 * user values, web storage, the IM connection and two preference files, and then it posts true to
 * logout. A failure shows the error text in a toast and posts false, leaving stored data as it
 * was. The view must call getLogout before logOut, since logOut posts to the field directly.
 */
package com.zenroro.smartone.ui.viewModel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebStorage;

import androidx.lifecycle.MutableLiveData;

import cn.wildfire.chat.kit.ChatManagerHolder;

import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.util.EncryptUtils;
import com.zenroro.smartone.util.SpUtil;
import com.zenroro.smartone.util.ToastUtil;
import com.rxjava.rxlife.RxLife;
import com.rxjava.rxlife.ScopeViewModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import rxhttp.RxHttp;

public class SetViewModel extends ScopeViewModel {
    public SetViewModel(Application application) {
        super(application);
    }

    private MutableLiveData<Boolean> logout;

    /**
     * On first creation the value starts as false; setValue here requires the caller to be on the
     * main thread.
     */
    public MutableLiveData<Boolean> getLogout() {
        if (logout == null) {
            logout = new MutableLiveData<>();
            logout.setValue(false);
        }
        return logout;
    }

    public void logOut() {
        Map<String, Object> params = new HashMap<>();

        // No parameters of its own are added, so the body holds only what paramsSign puts in.
        Map<String, Object> signParams = EncryptUtils.paramsSign(getApplication(),params, new HashSet<>());

        RxHttp.postJson(UrlConst.LOG_OUT)
                .addAll(signParams)
                .asResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(result -> {
                    // The stores are cleared and the IM connection is closed before true is
                    // posted, so an observer reacting to it already sees an emptied session.
                    removeData();
                    cleanIM();
                    logout.postValue(true);
                }, (OnError) error -> {
                    ToastUtil.showShort(error.getErrorMsg());
                    logout.postValue(false);
                });
    }

    /**
     * Removes each user key by name, using the remover that matches its stored type: user_sex and
     * user_is_default_pwd as ints, apk_download as a long, the rest as strings. A key not listed
     * here survives logout.
     */
    private void removeData() {
        SpUtil.removeSharedStringData(getApplication(), "user_token");
        SpUtil.removeSharedStringData(getApplication(), "user_secretkey");
        SpUtil.removeSharedStringData(getApplication(), "user_md5salt");
        SpUtil.removeSharedStringData(getApplication(), "user_id");
        SpUtil.removeSharedStringData(getApplication(), "user_head_img");
        SpUtil.removeSharedStringData(getApplication(), "user_mobile");
        SpUtil.removeSharedIntData(getApplication(), "user_sex");
        SpUtil.removeSharedStringData(getApplication(), "user_real_name");
        SpUtil.removeSharedIntData(getApplication(), "user_is_default_pwd");
        SpUtil.removeSharedStringData(getApplication(), "user_rent_name");
        SpUtil.removeSharedStringData(getApplication(), "user_job_number");
        SpUtil.removeSharedStringData(getApplication(), "user_rent_id");
        SpUtil.removeSharedStringData(getApplication(), "j_push_token");
        SpUtil.removeSharedStringData(getApplication(), "hua_wei_push_token");

        SpUtil.removeShareLongData(getApplication(), "apk_download");

        // Also clears the data WebView pages kept in web storage.
        WebStorage.getInstance().deleteAllData();
    }

    /**
     * Disconnects the IM client and clears every entry of the config and moment preference files;
     * apply writes in the background, so the files may not yet be empty on disk when this returns.
     */
    private void cleanIM() {
        ChatManagerHolder.gChatManager.disconnect(true, false);
        SharedPreferences sharedPreferences = getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().apply();
        getApplication().getSharedPreferences("moment", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
