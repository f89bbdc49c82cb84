/*
 * Resets a forgotten password in three steps. A valid mobile number opens a slider-puzzle dialog,
 * and the dialog's success callback announces the SMS code and starts a 60-second resend
 * countdown. The confirm button then validates the code and the new password before posting them.
 * The countdown runs on MyHandler, which reads and writes the activity's time field and code
 * button through a weak reference. Pending ticks are dropped in onDestroy.
 */
package com.zenroro.smartone.ui.activity.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;

import com.example.verificationcodejava.widget.BlockPuzzleDialog;
import com.rxjava.rxlife.RxLife;
import com.zenroro.smartone.base.BaseVbActivity;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.databinding.ActivityForgotPswBinding;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.SpUtil;
import com.zenroro.smartone.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import rxhttp.RxHttp;

/**
 * 忘记密码：手机号 + 滑块验证后的短信验证码，设置新密码
 */
public class ForgotPswActivity extends BaseVbActivity<ActivityForgotPswBinding> implements View.OnClickListener {

    private BlockPuzzleDialog blockPuzzleDialog;
    /**
     * Seconds left before the code button is enabled again; 60 means idle, and the handler puts it
     * back to 60 when the countdown ends.
     */
    public int time = 60;
    private final MyHandler handler = new MyHandler(this);

    /**
     * Static with a weak reference, so queued delayed messages do not keep a destroyed activity
     * alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ForgotPswActivity> weakReference;

        MyHandler(ForgotPswActivity activity) {
            super(Looper.getMainLooper());
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            ForgotPswActivity activity = weakReference.get();
            // Only message 10007 is handled; once the activity has been collected, the chain stops
            // because no further message is sent.
            if (msg.what != 10007 || activity == null) {
                return;
            }
            // Worked count: the first tick sees 60, disables the button and shows "60S", then each
            // second shows one less down to "1S". The tick that finds 0 re-enables the button with
            // the resend label, about 61 seconds after the puzzle succeeded.
            if (activity.time == 0) {
                activity.binding.tvGetVerCode.setEnabled(true);
                activity.binding.tvGetVerCode.setText("重新发送");
                activity.time = 60;
                // Drops any other queued messages on this handler, so only one countdown chain
                // survives.
                removeCallbacksAndMessages(null);
            } else {
                if (activity.time == 60) {
                    activity.binding.tvGetVerCode.setEnabled(false);
                }
                activity.binding.tvGetVerCode.setText(activity.time + "S");
                activity.time--;
                sendEmptyMessageDelayed(10007, 1000);
            }
        }
    }

    @Override
    public ActivityForgotPswBinding getViewBinding() {
        return ActivityForgotPswBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void afterView() {
        super.afterView();
        binding.rlTitle.tvTitleName.setText("忘记密码");
        binding.rlTitle.ivBack.setOnClickListener(this);
        binding.ivMobileClose.setOnClickListener(this);
        binding.tvGetVerCode.setOnClickListener(this);
        binding.tvConfirm.setOnClickListener(this);
        binding.etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.ivMobileClose.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        String mobile = SpUtil.getSharedStringData(mContext, "user_mobile");
        binding.etMobile.setText(mobile);
        binding.ivMobileClose.setVisibility(TextUtils.isEmpty(mobile) ? View.GONE : View.VISIBLE);

        blockPuzzleDialog = new BlockPuzzleDialog(mContext);
        // Runs after the puzzle succeeds. It assumes the field still holds the 11-digit number
        // that checkMobile accepted before the dialog opened, so substring(7) gives its last four
        // digits.
        blockPuzzleDialog.setOnResultsListener(msg -> {
            String m = binding.etMobile.getText().toString();
            ToastUtil.showShort("我们向您尾号为" + m.substring(7) + "的手机发送了一条验证码短信，请注意查收");
            // Starts the countdown one second later; the handler's first tick then disables the
            // button.
            handler.sendEmptyMessageDelayed(10007, 1000);
            binding.etVrCode.requestFocus();
        });
    }

    @Override
    public void onClick(View v) {
        if (v == binding.rlTitle.ivBack) {
            finish();
        } else if (v == binding.ivMobileClose) {
            binding.etMobile.setText("");
        } else if (v == binding.tvGetVerCode) {
            String mobile = binding.etMobile.getText().toString();
            if (checkMobile(mobile)) {
                blockPuzzleDialog.setPhone(mobile);
                blockPuzzleDialog.setCodeType(2);
                blockPuzzleDialog.show();
            }
        } else if (v == binding.tvConfirm) {
            resetPsw();
        }
    }

    private boolean checkMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showShort("请输入手机号");
            return false;
        }
        // Accepts exactly 11 digits starting with 1, such as "12345678901"; "0123456789" or any
        // 12-digit string is rejected.
        if (!Pattern.matches("^1[0-9]{10}$", mobile)) {
            ToastUtil.showShort("请输入正确的手机号码");
            return false;
        }
        return true;
    }

    private void resetPsw() {
        String mobile = binding.etMobile.getText().toString();
        String code = binding.etVrCode.getText().toString();
        String newPsw = binding.etNewPsw.getText().toString();
        String newPswAgain = binding.etNewPswAgain.getText().toString();
        // Checks run in field order and stop at the first failure, so each tap shows at most one
        // toast.
        if (!checkMobile(mobile)) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShort("请输入验证码");
            return;
        }
        // 与修改密码相同的规则（EditPswViewModel）
        if (TextUtils.isEmpty(newPsw)) {
            ToastUtil.showShort("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(newPswAgain)) {
            ToastUtil.showShort("请再次输入新密码");
            return;
        }
        if (!newPsw.equals(newPswAgain)) {
            ToastUtil.showShort("两次输入的密码不一致");
            return;
        }
        // Requires 6 to 20 ASCII letters or digits, not all digits and not all letters: "abc123"
        // passes; "123456" and "abcdef" fail, as do "abc12" for its length and "abc_123" for the
        // underscore.
        if (!Pattern.matches("^(?!^\\d+$)(?!^[a-zA-Z]+$)[0-9a-zA-Z]{6,20}$", newPsw)) {
            ToastUtil.showShort("请设置6位及以上包括数字、字母组合的密码");
            return;
        }
        // The progress dialog is closed in doFinally, so it goes away on both success and error.
        ProgressUtil.show(mContext);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("msgcode", code);
        params.put("password", newPsw);
        // Unlike the PC login request, these parameters are sent without paramsSign, and RxHttp's
        // assembly step is turned off for this call.
        RxHttp.postJson(UrlConst.FORGOT_PSW)
                .setAssemblyEnabled(false)
                .addAll(params)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    ToastUtil.showShort("密码重置成功，请重新登录");
                    finish();
                }, (OnError) error -> ToastUtil.showShort(error.getErrorMsg()));
    }

    @Override
    protected void onDestroy() {
        // Drops the pending countdown tick so no message fires after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
