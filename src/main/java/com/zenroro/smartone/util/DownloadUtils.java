/*
 * Downloads an APK on a background thread as soon as the object is constructed. The data is
 * written to a ".tmp" sibling, which is renamed into place only after a complete, successful
 * response. The result is handed back to the main thread. There the apk_download flag is cleared
 * on both outcomes and, on success, the system installer is opened through a FileProvider URI.
 */
package com.zenroro.smartone.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.zenroro.smartone.net.RxHttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载 APK 到 应用外部存储/Download/fileName，完成后安装；结束时清除 apk_download
 */
public class DownloadUtils {

    private final Context context;
    private final File file;

    public DownloadUtils(Context ctx, String url, String fileName) {
        // The application context is kept because the download may outlive the screen that started
        // it.
        context = ctx.getApplicationContext();
        file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        ToastUtil.showShort("开始下载");
        new Thread(() -> {
            boolean success = download(url);
            new Handler(Looper.getMainLooper()).post(() -> onFinish(success));
        }).start();
    }

    private boolean download(String url) {
        File temp = new File(file.getPath() + ".tmp");
        Request request = new Request.Builder().url(url).build();
        try (Response response = RxHttpManager.simpleClient.newCall(request).execute()) {
            // A non-2xx status or a missing body counts as failure before the temp file is
            // created.
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return temp.renameTo(file);
        } catch (Exception e) {
            LogUtil.e("apk download failed: " + e.getMessage());
            // Partial output is deleted so a later attempt starts from an empty file.
            temp.delete();
            return false;
        }
    }

    private void onFinish(boolean success) {
        SpUtil.setSharedBooleanData(context, "apk_download", false);
        if (!success) {
            ToastUtil.showShort("下载失败，请稍后重试");
            return;
        }
        // The authority string must match a provider declared for this app, otherwise
        // getUriForFile throws.
        Uri apkUri = FileProvider.getUriForFile(context, "com.zenroro.smartone.provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
