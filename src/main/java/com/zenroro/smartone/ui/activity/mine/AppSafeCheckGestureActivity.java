/*
 * Asks the user to redraw the app-lock gesture and checks it with the server before it may be
 * changed. initView binds the views, loads the stored avatar and wires the back and reset links,
 * then initCustomLock puts the lock view into verify mode. Each finished pattern becomes a digit
 * string that validGesture sends to the server. Success opens SetGestureActivity and finishes this
 * screen, while failure is shown in the warning text or a toast. tvWarn is shared by the lock
 * callbacks and the network error handler.
 */
package com.zenroro.smartone.ui.activity.mine;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroro.smartone.R;
import com.zenroro.smartone.base.BaseActivity;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.net.ErrorInfo;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.util.AppManager;
import com.zenroro.smartone.util.EncryptUtils;
import com.zenroro.smartone.util.GlideUtils;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.SpUtil;
import com.zenroro.smartone.util.ToastUtil;
import com.zenroro.smartone.view.CustomLockView;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import rxhttp.RxHttp;

/**
 * Description：校验应用锁手势
 */
public class AppSafeCheckGestureActivity extends BaseActivity {

    /**
     * Kept as fields because the lock callbacks and validGesture's error handler write to them
     * after initView has returned.
     */
    private CustomLockView cl;
    private TextView tvWarn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_safe_check_gesture;
    }

    @Override
    public void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvTitleName = findViewById(R.id.tv_title_name);
        ImageView ivAvatar = findViewById(R.id.iv_head_avatar);
        cl = findViewById(R.id.cl);
        tvWarn = findViewById(R.id.tv_warn);
        TextView tvReset = findViewById(R.id.tv_reset_gesture);

        ivBack.setOnClickListener(v -> {
            AppManager.getAppManager().finishActivity();
        });

        tvReset.setOnClickListener(v -> {
            //重置手势密码
            startActivity(ResetGestureCheckVrCodeActivity.class);
            finish(false);
        });

        tvTitleName.setText("验证手势密码");
        // The avatar URL is read from shared preferences under user_head_img, and GlideUtils gets
        // the default avatar resource as its fallback image.
        String avatarUrl = SpUtil.getSharedStringData(mContext, "user_head_img");
        GlideUtils.circleImg(mContext, avatarUrl, ivAvatar, R.mipmap.icon_default_avatar);

        initCustomLock();
    }

    /**
     * STATUS_VERIFY and setShow(false) are passed straight to CustomLockView, which decides what they
     * mean; the listener below turns each drawn pattern into a server check.
     */
    private void initCustomLock() {
        cl.setStatus(CustomLockView.STATUS_VERIFY);
        cl.setShow(false);
        cl.setOnCompleteListener(new CustomLockView.OnCompleteListener() {
            @Override
            public void onComplete(int[] result) {
                // Digits are joined with no separator, so a pattern through points 0, 3, 6, 7
                // becomes the string 0367 sent as the gesture.
                StringBuilder sb = new StringBuilder();
                for (int i : result) {
                    sb.append(i);
                }
                validGesture(sb.toString());
            }

            @Override
            public void onError(int[] result) {
                tvWarn.setText("验证失败");
                tvWarn.setTextColor(Color.parseColor("#FE3819"));
            }

            @Override
            public void onShort() {
                tvWarn.setText("最少连接4点，请重新输入");
                tvWarn.setTextColor(Color.parseColor("#FE3819"));
                ToastUtil.showShort("最少连接4点，请重新输入");
            }
        });
    }

    /**
     * 校验手势密码
     *
     * @param gesture 手势密码
     */
    private void validGesture(String gesture) {
        ProgressUtil.show(mContext);
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("gesture", gesture);
        // The body is signed by EncryptUtils.paramsSign, and the returned map, not bodyParams, is
        // what gets posted.
        Map<String, Object> resultMap = EncryptUtils.paramsSign(mContext, bodyParams, new HashSet<>());

        // doFinally closes the progress dialog opened above on both success and error; RxLife ties
        // the request to this activity and delivers results on the main thread.
        RxHttp.postJson(UrlConst.VALID_GESTURE)
                .addAll(resultMap)
                .asResponse(String.class)
                .doFinally(() -> ProgressUtil.close())
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    //跳转到手势密码设置页
                    startActivity(SetGestureActivity.class);
                    finish(false);
                }, (OnError) (ErrorInfo t) -> {
                    // Only the exact message 操作失败 counts as a wrong gesture and is shown inline in
                    // red; any other server or network message is only toasted.
                    if (t.getErrorMsg().equals("操作失败")) {
                        tvWarn.setText("验证失败");
                        tvWarn.setTextColor(Color.parseColor("#FE3819"));
                        ToastUtil.showShort("验证失败");
                    } else {
                        ToastUtil.showShort(t.getErrorMsg());
                    }

                });
    }

}
