/*
 * Signs the user in by drawing an unlock gesture on a CustomLockView and checking it on the
 * server, with a link to fall back to password login. initView masks the stored mobile number and
 * sets up the lock. Each completed pattern is turned into a digit string and posted as JSON by
 * validGesture. Any successful response opens MainActivity and closes this screen; an error whose
 * message is "操作失败" is shown as a failed check in tvWarn, and other errors are only toasted.
 */
package com.zenroro.smartone.ui.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenroro.smartone.R;
import com.zenroro.smartone.base.BaseActivity;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.ui.activity.MainActivity;
import com.zenroro.smartone.util.EncryptUtils;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.SpUtil;
import com.zenroro.smartone.util.ToastUtil;
import com.zenroro.smartone.view.CustomLockView;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import rxhttp.RxHttp;

public class CheckGestureActivity extends BaseActivity {
    private TextView tvWarn;
    private CustomLockView cl;

    @Override
    public void initView() {
        TextView mobileTv = findViewById(R.id.tv_mobile);
        cl = findViewById(R.id.cl);
        tvWarn = findViewById(R.id.tv_warn);
        TextView otherPushTv = findViewById(R.id.tv_other_push);

        String nowMobile = SpUtil.getSharedStringData(mContext, "user_mobile");
        // Only an 11-character number is masked, keeping its first 3 and last 4 characters, so
        // "12345678901" shows as "123****8901".
        if(!TextUtils.isEmpty(nowMobile)&&nowMobile.length()==11){
            mobileTv.setText(String.format("%s****%s",nowMobile.substring(0,3),nowMobile.substring(7)));
        }
        // Opens password login with "reLogin" set to false and closes this screen.
        otherPushTv.setOnClickListener(v-> {
            Intent intent = new Intent(this, LoginPswActivity.class);
            intent.putExtra("reLogin", false);
            startActivity(intent);
            finish(false);
        });

        initCustomLock();
    }

    private void initCustomLock() {
        // STATUS_VERIFY and setShow(false) configure the lock view for checking a gesture without
        // showing the path; meanings come from CustomLockView.
        cl.setStatus(CustomLockView.STATUS_VERIFY);
        cl.setShow(false);
        cl.setOnCompleteListener(new CustomLockView.OnCompleteListener() {
            @Override
            public void onComplete(int[] indexs) {
                // The touched point indices are joined with no separator, so [0, 4, 8, 5] becomes
                // "0485", the value sent as "gesture".
                StringBuilder sb = new StringBuilder();
                for (int i : indexs) {
                    sb.append(i);
                }
                validGesture(sb.toString());
            }

            @Override
            public void onError(int[] indexs) {
                // An error reported by the lock view only updates the warning text in red; no
                // request is made.
                tvWarn.setText("验证失败");
                tvWarn.setTextColor(Color.parseColor("#FE3819"));
            }

            @Override
            public void onShort() {
                // A pattern shorter than the 4 points named in the message is rejected locally,
                // with both the warning text and a toast.
                tvWarn.setText("最少连接4点，请重新输入");
                tvWarn.setTextColor(Color.parseColor("#FE3819"));
                ToastUtil.showShort("最少连接4点，请重新输入");
            }
        });
    }

    private void validGesture(String s) {
        ProgressUtil.show(mContext);
        Map<String, Object> params = new HashMap<>();
        params.put("gesture", s);
        Map<String, String> signParams = EncryptUtils.paramsSign(mContext, params, new HashSet<>());
        // Unlike the GET requests on the other screens, the signed params go out as a JSON body;
        // the response is not inspected, so reaching the success callback is what counts as a
        // valid gesture.
        RxHttp.postJson(UrlConst.VALID_GESTURE)
                .addAll(signParams)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(this))
                .subscribe(response -> {
                    startActivity(MainActivity.class);
                    finish(false);
                }, (OnError) info -> {
                    // Only the exact message "操作失败" is treated as a wrong gesture and shown in
                    // tvWarn; any other error message is just toasted.
                    if (info.getErrorMsg().equals("操作失败")) {
                        tvWarn.setText("验证失败");
                        tvWarn.setTextColor(Color.parseColor("#FE3819"));
                        ToastUtil.showShort("验证失败");
                    } else {
                        ToastUtil.showShort(info.getErrorMsg());
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_gesture;
    }
}
