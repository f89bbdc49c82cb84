/*
 * Validates a password change form and submits it, reporting back through three LiveData values:
 * toast text, loading state and success. editPsw writes those fields directly, so the screen must
 * call each getter first to create them. Checks run in a fixed order and stop at the first failure
 * with a message. Only after all of them pass does it show loading and post the signed request.
 */
package com.zenroro.smartone.ui.viewModel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.util.EncryptUtils;
import com.rxjava.rxlife.RxLife;
import com.rxjava.rxlife.ScopeViewModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rxhttp.RxHttp;

public class EditPswViewModel extends ScopeViewModel {

    private MutableLiveData<Boolean> editSuccess;

    private MutableLiveData<String> toastStr;

    private MutableLiveData<Boolean> loading;

    public EditPswViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getEditSuccess() {
        if (editSuccess == null) {
            editSuccess = new MutableLiveData<>();
        }
        return editSuccess;
    }

    public MutableLiveData<String> getToastStr() {
        if (toastStr == null) {
            toastStr = new MutableLiveData<>();
        }
        return toastStr;
    }

    public MutableLiveData<Boolean> getLoading() {
        if (loading == null) {
            loading = new MutableLiveData<>();
        }
        return loading;
    }

    public void editPsw(String oldPwd, String newPwd, String newPwdAgain) {
        //判断
        if (StringUtils.isEmpty(oldPwd)) {
            toastStr.postValue("请输入当前密码");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            toastStr.postValue("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(newPwdAgain)) {
            toastStr.postValue("请再次输入新密码");
            return;
        }
        if (!newPwd.equals(newPwdAgain)) {
            toastStr.postValue("两次输入的密码不一致");
            return;
        }

        // isInvalidPsw returns true when the password does NOT match the rule.
        if (isInvalidPsw(newPwd)) {
            toastStr.postValue("请设置6位及以上包括数字、字母组合的密码");
            return;
        }

        if (isInvalidPsw(newPwdAgain)) {
            toastStr.postValue("请设置6位及以上包括数字、字母组合的密码");
            return;
        }
        // Loading goes true only after validation; both the success and the error callback set it
        // back to false.
        loading.postValue(true);
        Map<String, Object> map = new HashMap<>();
        // The confirmation value is checked locally but never sent.
        map.put("oldPwd", oldPwd);
        map.put("newPwd", newPwd);
        Map<String, String> params = EncryptUtils.paramsSign(getApplication(), map, new HashSet<>());
        RxHttp.postJson(UrlConst.UPDATE_USER_PWD)
                .addAll(params)
                .asResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    loading.postValue(false);
                    toastStr.postValue("修改成功");
                    editSuccess.postValue(true);
                }, (OnError) info -> {
                    loading.postValue(false);
                    toastStr.postValue(info.getErrorMsg());
                });

    }


    private boolean isInvalidPsw(String string) {
        // Valid means 6 to 20 ASCII letters and digits, not all digits and not all letters.
        // "abc123" passes; "123456", "abcdef", "ab12" and "abc_123" fail. The pattern is
        // recompiled on every call.
        Pattern p = Pattern.compile("^(?!^\\d+$)(?!^[a-zA-Z]+$)[0-9a-zA-Z]{6,20}$");
        Matcher m = p.matcher(string);
        return !m.matches();
    }

}
