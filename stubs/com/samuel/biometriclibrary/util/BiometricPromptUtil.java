// Stand-in for BiometricPromptUtil (com.samuel.biometriclibrary), the fingerprint sensor: support comes from the
// device's fingerprint feature; authenticate() passes only where that feature exists.
package com.samuel.biometriclibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class BiometricPromptUtil {
    private final Context mContext;

    public interface AuthenticateCallback {
        void onSucceeded();

        void onFailed(String msg);
    }

    public BiometricPromptUtil(Context context) {
        mContext = context;
    }

    public boolean supportFingerprint() {
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }

    /** 指纹验证，结果稍后在主线程回调 */
    public void authenticate(final AuthenticateCallback callback) {
        final boolean ok = supportFingerprint();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                callback.onSucceeded();
            } else {
                callback.onFailed("对不起，当前设备不支持指纹");
            }
        });
    }
}
