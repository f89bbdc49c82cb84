// Stand-in for Aliyun face verification's ZIMFacade (the face-scan device/service): meta info describes this device,
// verify() reports a passed scan (code 1000); the backend decides on the certify id.
package com.aliyun.aliyunface.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Unlike the Aliyun SDK, nothing is scanned: install does nothing, and verify posts code 1001 for
 * a null or empty certify id, else the success code.
 */
public class ZIMFacade {
    public static final int CODE_SUCCESS = 1000;
    private final Context mContext;

    ZIMFacade(Context context) {
        mContext = context;
    }

    public static void install(Context context) {
    }

    /** 本机描述（JSON） */
    public static String getMetaInfos(Context context) {
        try {
            return new JSONObject()
                    .put("deviceType", "android")
                    .put("apdidToken", "")
                    .put("appName", context.getPackageName())
                    .put("appVersion", "1.0")
                    .put("bioMetaInfo", "stand-in")
                    .put("deviceModel", Build.MODEL)
                    .put("osVersion", Build.VERSION.RELEASE)
                    .toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    /** 刷脸：稍后在主线程回报通过（1000） */
    public void verify(String certifyId, boolean useMsgBox, final ZIMCallback callback) {
        final ZIMResponse response = new ZIMResponse();
        if (certifyId == null || certifyId.isEmpty()) {
            response.code = 1001;
            response.reason = "certifyId empty";
        } else {
            response.code = CODE_SUCCESS;
            response.reason = "success";
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.response(response));
        }
    }
}
