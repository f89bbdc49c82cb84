/*
 * Verifies the user with an SMS code before the gesture password is reset. Tapping the get-code
 * text opens a block puzzle dialog for the stored mobile number. The dialog's result callback
 * shows a toast and starts a one-second countdown on that text through MyHandler. Tapping next
 * posts the mobile and the typed code, signed by EncryptUtils, to the forget-gesture endpoint. On
 * success it opens SetGestureActivity and closes this screen. The public time field is state
 * shared between the activity and its static handler, which reads, decrements and resets it.
 */
package com.zenroro.smartone.ui.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroro.smartone.R;
import com.zenroro.smartone.base.BaseActivity;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.util.AppManager;
import com.zenroro.smartone.util.EncryptUtils;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.SpUtil;
import com.zenroro.smartone.util.ToastUtil;
import com.example.verificationcodejava.widget.BlockPuzzleDialog;
import com.rxjava.rxlife.RxLife;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import rxhttp.RxHttp;

public class ResetGestureCheckVrCodeActivity extends BaseActivity implements View.OnClickListener {

    private EditText etVrCode;
    private TextView tvGetVerCode;
    /**
     * Seconds left in the resend countdown. The handler treats 60 as the first tick and resets the
     * field to 60 when the countdown ends.
     */
    public int time = 60;
    /**
     * Reaches the activity only through a weak reference, so queued delayed ticks hold no strong
     * reference to the screen.
     */
    private final MyHandler handler = new MyHandler(this);
    private BlockPuzzleDialog blockPuzzleDialog;

    @Override
    public void initView() {
        ImageView iv_back = findViewById(R.id.iv_back);
        TextView tv_title_name = findViewById(R.id.tv_title_name);
        TextView tvMobile = findViewById(R.id.tv_mobile);
        TextView tvNext = findViewById(R.id.tv_next);
        etVrCode = findViewById(R.id.et_vr_code);
        tvGetVerCode = findViewById(R.id.tv_get_ver_code);

        iv_back.setOnClickListener(this);
        tvGetVerCode.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tv_title_name.setText("验证");
        // Shows the mobile number saved under "user_mobile" in shared preferences.
        tvMobile.setText(SpUtil.getSharedStringData(mContext, "user_mobile"));
        etVrCode.requestFocus();
        initBlockPuzzle();
    }

    private void initBlockPuzzle() {
        blockPuzzleDialog = new BlockPuzzleDialog(mContext);
        // Runs after the puzzle dialog reports a result. For an 11-digit number, substring(7)
        // keeps characters 7 to 10, the last four digits. It then queues the first countdown tick
        // one second later.
        blockPuzzleDialog.setOnResultsListener(s -> {
            //发送短信
            ToastUtil.showShort("我们向您尾号为" + SpUtil.getSharedStringData(mContext, "user_mobile").substring(7) + "的手机发送了一条验证码短信，请注意查收");
            handler.sendEmptyMessageDelayed(10007, 1000);
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            AppManager.getAppManager().finishActivity();
        } else if (id == R.id.tv_get_ver_code) {
            //点击发送验证码
            String mobile = SpUtil.getSharedStringData(mContext, "user_mobile");
            // The dialog gets the phone and code type before show(), so it has them when it opens.
            blockPuzzleDialog.setPhone(mobile);
            blockPuzzleDialog.setCodeType(3);
            blockPuzzleDialog.show();
        } else if (id == R.id.tv_next) {
            userForgetGesture();
        }
    }

    /**
     * 忘记手势
     */
    private void userForgetGesture() {
        String mobile = SpUtil.getSharedStringData(mContext, "user_mobile");
        String code = etVrCode.getText().toString();
        // An empty code stops here, before the progress dialog or any request.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShort("请输入验证码");
            return;
        }
        ProgressUtil.show(mContext);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mobile", mobile);
        paramsMap.put("msgcode", code);
        Map<String, Object> methodParams = EncryptUtils.paramsSign(mContext, paramsMap, new HashSet<>());
        // doFinally closes the progress dialog on success and on error. RxLife.toMain delivers
        // results on the main thread and ties the subscription to this activity's lifecycle.
        RxHttp.postJson(UrlConst.USER_FORGET_GESTURE)
                .addAll(methodParams)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    //跳转输入手势
                    startActivity(SetGestureActivity.class);
                    finish(false);
                }, (OnError) error -> {
                    ToastUtil.showShort(error.getErrorMsg());
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_gesture_check_vr_code;
    }

    /**
     * 静态 handler
     */
    private static class MyHandler extends Handler {
        private WeakReference<ResetGestureCheckVrCodeActivity> weakReference;

        MyHandler(ResetGestureCheckVrCodeActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Countdown trace: the first tick sees 60, disables the button, shows "60S" and leaves
            // 59. Later ticks show 59S down to 1S. The tick that finds 0 re-enables the button, so
            // the full cycle takes about 61 seconds.
            switch (msg.what) {
                case 10007: {
                    ResetGestureCheckVrCodeActivity activity = weakReference.get();
                    if (activity != null) {
                        if (activity.time == 0) {
                            activity.tvGetVerCode.setEnabled(true);
                            activity.tvGetVerCode.setText("重新发送");
                            activity.time = 60;
                            // Drops any other queued ticks so none run after the reset to 60.
                            activity.handler.removeCallbacksAndMessages(null);
                        } else {
                            if (activity.time == 60)
                                activity.tvGetVerCode.setEnabled(false);

                            activity.tvGetVerCode.setText(activity.time + "S");

                            activity.time--;
                            activity.handler.sendEmptyMessageDelayed(10007, 1000);
                        }
                    }
                    break;
                }
            }

        }
    }
}
