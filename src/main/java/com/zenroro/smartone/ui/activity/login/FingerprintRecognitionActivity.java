/*
 * Start-up screen that shows the stored mobile number masked and runs a biometric prompt when
 * "start" is tapped. On success it routes by the stored post codes to the student web page or the
 * main screen. The other-way link replaces this screen with the password login.
 */
package com.zenroro.smartone.ui.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.CollectionUtils;
import com.samuel.biometriclibrary.util.BiometricPromptUtil;
import com.zenroro.smartone.base.BaseVbActivity;
import com.zenroro.smartone.databinding.ActivityFingerprintRecognitionBinding;
import com.zenroro.smartone.ui.activity.MainActivity;
import com.zenroro.smartone.ui.activity.StudentWebActivity;
import com.zenroro.smartone.util.SpUtil;
import com.zenroro.smartone.util.ToastUtil;

import java.util.List;

/**
 * 启动时指纹验证：验证通过进入主页（学生角色进入学生端），也可改用其他方式登录
 */
public class FingerprintRecognitionActivity extends BaseVbActivity<ActivityFingerprintRecognitionBinding> implements View.OnClickListener {

    @Override
    public ActivityFingerprintRecognitionBinding getViewBinding() {
        return ActivityFingerprintRecognitionBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void afterView() {
        super.afterView();
        binding.tvStart.setOnClickListener(this);
        binding.tvOtherWayLogin.setOnClickListener(this);
        String nowMobile = SpUtil.getSharedStringData(mContext, "user_mobile");
        // Only an 11-character number is masked: "12345678901" keeps its first three and last four
        // characters and shows "123****8901"; any other value leaves tvMobile as laid out.
        if (!TextUtils.isEmpty(nowMobile) && nowMobile.length() == 11) {
            binding.tvMobile.setText(String.format("%s****%s", nowMobile.substring(0, 3), nowMobile.substring(7)));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.tvStart) {
            new BiometricPromptUtil(this).authenticate(new BiometricPromptUtil.AuthenticateCallback() {
                @Override
                public void onSucceeded() {
                    toMain();
                }

                @Override
                public void onFailed(String msg) {
                    // A failed attempt only shows the message; the prompt can be started again
                    // from tvStart.
                    ToastUtil.showShort(msg);
                }
            });
        } else if (v == binding.tvOtherWayLogin) {
            Intent intent = new Intent(this, LoginPswActivity.class);
            // reLogin false is passed here just as on the guide screen's entry button.
            intent.putExtra("reLogin", false);
            startActivity(intent);
            finish();
        }
    }

    //验证通过：gw016 为学生角色进入学生端，其余进入主页
    private void toMain() {
        List<String> postCodes = JSON.parseArray(SpUtil.getSharedStringData(mContext, "user_post_code"), String.class);
        // The stored value is a JSON array string; the isEmpty check covers both a null list and
        // an empty one before contains is called.
        if (!CollectionUtils.isEmpty(postCodes) && postCodes.contains("gw016")) {
            startActivity(StudentWebActivity.class);
        } else {
            startActivity(MainActivity.class);
        }
        finish();
    }
}
