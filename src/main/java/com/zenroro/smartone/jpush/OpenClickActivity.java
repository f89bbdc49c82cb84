/*
 * Runs once per notification tap. It reads the notification's extra data from the intent and
 * stores up to three of its fields in shared preferences under a fixed key prefix. Then it starts
 * the app's launch activity in a new task and finishes itself. A key missing from a later tap
 * keeps the value from an earlier one.
 */
package com.zenroro.smartone.jpush;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zenroro.smartone.base.BaseVbActivity;
import com.zenroro.smartone.databinding.ActivityOpenClickBinding;
import com.zenroro.smartone.util.SpUtil;

import org.json.JSONObject;

/**
 * 极光厂商通道通知点击后打开的页面：保存通知附加字段（MainActivity 读取后跳转），启动应用后关闭
 */
public class OpenClickActivity extends BaseVbActivity<ActivityOpenClickBinding> {

    private static final String KEY_EXTRAS = "n_extras";

    @Override
    public ActivityOpenClickBinding getViewBinding() {
        return ActivityOpenClickBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void afterView() {
        super.afterView();
        handleOpenClick();
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // A null launch intent skips the start, but the screen still finishes.
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launch);
        }
        finish();
    }

    //华为等通道数据在 uri 中，其它通道在 JMessageExtra 中
    private void handleOpenClick() {
        String data = null;
        if (getIntent().getData() != null) {
            data = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(data) && getIntent().getExtras() != null) {
            data = getIntent().getExtras().getString("JMessageExtra");
        }
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            // The payload must be JSON with an object under KEY_EXTRAS; any other shape returns
            // early or lands in the catch.
            JSONObject extras = new JSONObject(data).optJSONObject(KEY_EXTRAS);
            if (extras == null) {
                return;
            }
            for (String key : new String[]{"messageType", "app_biz_msg_id", "type_name"}) {
                // optString returns "" for an absent key, so missing or empty values skip the
                // write.
                String value = extras.optString(key);
                if (!TextUtils.isEmpty(value)) {
                    SpUtil.setSharedStringData(this, "ji_guang_extras_" + key, value);
                }
            }
        } catch (Exception e) {
            Log.e("JIGUANG-", "通知数据解析失败：" + e.getMessage());
        }
    }
}
