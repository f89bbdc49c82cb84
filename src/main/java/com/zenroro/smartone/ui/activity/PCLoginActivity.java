/*
 * Confirms a desktop sign-in from the phone. When the user taps confirm, the token from the
 * starting intent is signed and posted to the server; cancel and the close icon just leave. On
 * success a toast is shown and the screen closes. On failure the server's message is shown and the
 * screen stays open, so the user can tap confirm again.
 */
package com.zenroro.smartone.ui.activity;

import com.rxjava.rxlife.RxLife;
import com.zenroro.smartone.base.BaseVbActivity;
import com.zenroro.smartone.config.MyApplication;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.databinding.ActivityPcLoginBinding;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.util.EncryptUtils;
import com.zenroro.smartone.util.ToastUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import rxhttp.RxHttp;

/**
 * 扫码登录电脑端：确认后把二维码中的 token 交给服务器
 */
public class PCLoginActivity extends BaseVbActivity<ActivityPcLoginBinding> {

    private String token;

    @Override
    public ActivityPcLoginBinding getViewBinding() {
        return ActivityPcLoginBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void afterView() {
        super.afterView();
        token = getIntent().getStringExtra("token");
        binding.confirmButton.setOnClickListener(v -> confirmPcLogin());
        binding.cancelButton.setOnClickListener(v -> finish());
        binding.ivClose.setOnClickListener(v -> finish());
    }

    private void confirmPcLogin() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        // The empty ignore set means both the token and the timestamp that paramsSign adds go into
        // the signature.
        params = EncryptUtils.paramsSign(MyApplication.getAppContext(), params, new HashSet<>());
        RxHttp.postJson(UrlConst.PC_LOGIN)
                .addAll(params)
                .asResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    ToastUtil.showShort("电脑端登录成功");
                    finish();
                }, (OnError) error -> ToastUtil.showShort(error.getErrorMsg()));
    }
}
