// Stand-in for the AJ-Captcha BlockPuzzleDialog (com.example.verificationcodejava): a slider check that, once slid to
// the end, asks the SMS service (POST {SERVER}/captcha/sms) for a code, dismisses itself and reports the result.
package com.example.verificationcodejava.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenroro.smartone.config.UrlConst;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Unlike AJ-Captcha, no puzzle image is loaded or checked by a server: dragging the bar to its end
 * is enough, and the listener receives the SMS response's msg text rather than a captcha
 * verification string; only HTTP success with code 0 in the JSON body dismisses the dialog, while
 * anything else, including a network error or an unparsable body, shows a toast and resets the
 * bar.
 */
public class BlockPuzzleDialog extends Dialog {
    private static final String SMS_URL = UrlConst.SERVER + "/captcha/sms";
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mPhone;
    private int mCodeType;
    private OnResultsListener mOnResultsListener;
    private SeekBar mSeekBar;
    private TextView mTip;
    private boolean mRequesting;

    public interface OnResultsListener {
        void onResultsClick(String result);
    }

    public BlockPuzzleDialog(Context context) {
        super(context);
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public void setCodeType(int codeType) {
        mCodeType = codeType;
    }

    public void setOnResultsListener(OnResultsListener listener) {
        mOnResultsListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (20 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(getContext());
        title.setText("请完成安全验证");
        title.setTextSize(16);
        title.setTextColor(Color.BLACK);
        root.addView(title);
        mTip = new TextView(getContext());
        mTip.setText("向右拖动滑块完成验证");
        mTip.setGravity(Gravity.CENTER);
        mTip.setPadding(0, pad, 0, pad / 2);
        root.addView(mTip);
        mSeekBar = new SeekBar(getContext());
        mSeekBar.setMax(100);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress >= seekBar.getMax()) {
                    requestCode();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 未滑到底松手则回到起点
                if (seekBar.getProgress() < seekBar.getMax() && !mRequesting) {
                    seekBar.setProgress(0);
                }
            }
        });
        root.addView(mSeekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mRequesting = false;
        if (mSeekBar != null) {
            mSeekBar.setProgress(0);
            mSeekBar.setEnabled(true);
            mTip.setText("向右拖动滑块完成验证");
        }
    }

    /** 滑块到底：请求短信验证码（IO 线程），结果回到主线程 */
    private void requestCode() {
        if (mRequesting) return;
        mRequesting = true;
        mSeekBar.setEnabled(false);
        mTip.setText("验证通过，正在发送验证码…");
        String json;
        try {
            json = new JSONObject().put("phone", mPhone == null ? "" : mPhone).put("codeType", mCodeType).toString();
        } catch (Exception e) {
            json = "{}";
        }
        Request request = new Request.Builder().url(SMS_URL)
                .post(RequestBody.create(json, MediaType.get("application/json; charset=utf-8"))).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mMainHandler.post(() -> fail("网络异常，请稍后重试"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                response.close();
                int code = -1;
                String msg = "发送失败，请稍后重试";
                try {
                    JSONObject obj = new JSONObject(body);
                    code = obj.optInt("code", -1);
                    msg = obj.optString("msg", msg);
                } catch (Exception ignored) {
                }
                final boolean ok = response.isSuccessful() && code == 0;
                final String result = msg;
                mMainHandler.post(() -> {
                    if (ok) {
                        dismiss();
                        if (mOnResultsListener != null) {
                            mOnResultsListener.onResultsClick(result);
                        }
                    } else {
                        fail(result);
                    }
                });
            }
        });
    }

    private void fail(String msg) {
        mRequesting = false;
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        if (mSeekBar != null) {
            mTip.setText(msg);
            mSeekBar.setEnabled(true);
            mSeekBar.setProgress(0);
        }
    }
}
