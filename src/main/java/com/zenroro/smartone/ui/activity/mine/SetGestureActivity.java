/*
 * Sets a new gesture password by having the user draw the same pattern twice on a CustomLockView
 * in set mode. The first completion changes the prompt to ask for a second drawing and moves times
 * from 0 to 1. The second completion saves the indexes through LockUtil, marks the gesture as
 * enabled and joins the indexes into a digit string. That string is posted, signed by
 * EncryptUtils, to the update-gesture endpoint, and on success the screen closes. Nine ImageViews
 * act as indicator dots and are coloured by point index as patterns complete.
 */
package com.zenroro.smartone.ui.activity.mine;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenroro.smartone.R;
import com.zenroro.smartone.base.BaseActivity;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.util.AppManager;
import com.zenroro.smartone.util.EncryptUtils;
import com.zenroro.smartone.util.LockUtil;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.ToastUtil;
import com.zenroro.smartone.view.CustomLockView;
import com.rxjava.rxlife.RxLife;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;

public class SetGestureActivity extends BaseActivity {

    /**
     * Order matters: iva to ivi map point indexes 0 to 8. setIndicator calls list.get(index), so
     * any index outside 0 to 8 would throw.
     */
    private final List<ImageView> list = new ArrayList<>();
    private CustomLockView cl;
    private TextView tvWarn;
    /**
     * Number of accepted drawings: 0 before the first and 1 after it. The code never raises it
     * past 1, so every later completion also saves and uploads.
     */
    private int times = 0;
    /**
     * Holds the pattern from the most recent completion. This is what is written to disk.
     */
    private int[] mIndexs = null;

    private final MyHandler handler = new MyHandler(this);

    @Override
    public void initView() {
        initId();
        initCustomLock();
    }

    private void initId() {
        ImageView iva = findViewById(R.id.iva);
        ImageView ivb = findViewById(R.id.ivb);
        ImageView ivc = findViewById(R.id.ivc);
        ImageView ivd = findViewById(R.id.ivd);
        ImageView ive = findViewById(R.id.ive);
        ImageView ivf = findViewById(R.id.ivf);
        ImageView ivg = findViewById(R.id.ivg);
        ImageView ivh = findViewById(R.id.ivh);
        ImageView ivi = findViewById(R.id.ivi);
        tvWarn = findViewById(R.id.tvWarn);
        cl = findViewById(R.id.cl);

        ImageView iv_back = findViewById(R.id.iv_back);
        TextView tv_title_name = findViewById(R.id.tv_title_name);
        list.add(iva);
        list.add(ivb);
        list.add(ivc);
        list.add(ivd);
        list.add(ive);
        list.add(ivf);
        list.add(ivg);
        list.add(ivh);
        list.add(ivi);

        iv_back.setOnClickListener(v -> AppManager.getAppManager().finishActivity());
        tv_title_name.setText(getString(R.string.text_set_gesture));
    }

    private void initCustomLock() {
        cl.setStatus(CustomLockView.STATUS_SET);
        cl.setShow(false);
        cl.setOnCompleteListener(new CustomLockView.OnCompleteListener() {
            @Override
            public void onComplete(int[] indexs) {
                // Indicator dots are only ever set to blue here and are not cleared between
                // drawings.
                mIndexs = indexs;
                setIndicator(indexs, false);

                if (times == 0) {
                    tvWarn.setText("再次绘制手势密码");
                    tvWarn.setTextColor(Color.parseColor("#333333"));
                    times++;
                } else if (times == 1) {
                    //保存本地
                    LockUtil.setPwdToDisk(mContext, mIndexs);
                    LockUtil.setPwdStatus(mContext, true);

                    //更新服务器
                    StringBuilder result = new StringBuilder();
                    // Each index is 0 to 8, so each adds one digit. For example, {0, 1, 2, 5, 8}
                    // becomes "01258".
                    for (int index : indexs) {
                        result.append(index);
                    }

                    updateUserGesture(result.toString());
                }
            }

            @Override
            public void onError(int[] indexs) {
                // times stays unchanged, so the next completion is still handled as the confirming
                // drawing.
                tvWarn.setText("与上一次绘制不一致，请重新绘制");
                tvWarn.setTextColor(Color.parseColor("#FE3819"));
            }

            @Override
            public void onShort() {
                tvWarn.setText("最少连接4点，请重新输入");
                tvWarn.setTextColor(Color.parseColor("#FE3819"));
            }
        });
    }

    private void updateUserGesture(String gesture) {
        // ProgressUtil.close in doFinally below hides this dialog whether the request succeeds or
        // fails.
        ProgressUtil.show(mContext);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("gesture", gesture);
        Map<String, Object> methodParams = EncryptUtils.paramsSign(mContext, paramsMap, new HashSet<>());
        RxHttp.postJson(UrlConst.UPDATE_USER_GESTURE)
                .addAll(methodParams)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    // Leaves this screen through AppManager after the server accepts the gesture.
                    ToastUtil.showShort("设置成功");
                    AppManager.getAppManager().finishActivity();
                }, (OnError) error -> ToastUtil.showShort(error.getErrorMsg()));
    }

    /**
     * 修改指示器
     *
     * @param indexs 设置的密码
     * @param isHint 是否验证过程
     */
    private void setIndicator(int[] indexs, boolean isHint) {
        // 更新指示器
        if (isHint) {
            // 验证过程中
            for (int index : indexs) {
                // Red dots mark the pattern when isHint is true. The only call in this class
                // passes false.
                ImageView imageView = list.get(index);
                imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.shape_red_dot));
            }
        } else {
            // 引导界面
            for (int index : indexs) {
                ImageView imageView = list.get(index);
                imageView.setImageDrawable(ContextCompat
                        .getDrawable(this, R.drawable.shape_blue_dot));
            }
        }
    }

    /**
     * 清除所有指示器
     */
    private void clearIndicator() {
        // Resets all nine dots to grey.
        for (int i = 0; i < list.size(); i++) {
            ImageView imageView = list.get(i);
            imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.shape_grey_dot));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_gesture;
    }

    /**
     * Only message 1 is handled, and it only looks up the activity through the weak reference.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<SetGestureActivity> weakReference;

        private MyHandler(SetGestureActivity setGestureActivity) {
            this.weakReference = new WeakReference<>(setGestureActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1: {
                    SetGestureActivity activity = weakReference.get();
                    break;
                }
            }


        }
    }

}
