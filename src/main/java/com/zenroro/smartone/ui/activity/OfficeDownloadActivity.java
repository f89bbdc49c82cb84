/*
 * Opens a remote document in an external viewer, downloading it into the public Downloads folder
 * first if it is not already there. initView checks the officeUrl extra and maps it to a local
 * file named after the last URL path segment. It then either opens that file or calls
 * downLoadFile, which writes to a ".download" file and, once finished, renames it into place and
 * opens it. openFile hands the file over through a FileProvider content URI with read permission
 * and finishes this screen.
 */
package com.zenroro.smartone.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.zenroro.smartone.R;
import com.zenroro.smartone.base.BaseActivity;
import com.zenroro.smartone.util.ToastUtil;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.text.DecimalFormat;

import rxhttp.RxHttp;

public class OfficeDownloadActivity extends BaseActivity {
    private TextView tvDownload;
    private ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_office_download;
    }

    @Override
    public void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvTitleName = findViewById(R.id.tv_title_name);
        tvDownload = findViewById(R.id.tv_download);
        progressBar = findViewById(R.id.progress_bar);

        tvTitleName.setText("文件下载");
        ivBack.setOnClickListener(v -> finish());
        Bundle bundle = getIntent().getExtras();
        // Extras are read without a null check, so callers must start this activity with an
        // officeUrl extra.
        String fileUrl = bundle.getString("officeUrl");
        if (TextUtils.isEmpty(fileUrl)) {
            ToastUtil.showShort("文件地址不能为空");
            finish();
            return;
        }
        // The URL must contain "http" somewhere; otherwise a toast is shown and the screen closes.
        if (!fileUrl.contains("http") && !fileUrl.contains("https")) {
            ToastUtil.showShort("文件ip地址错误，缺少http或https标识");
            finish();
            return;
        }

        // An existing file with the derived name is opened without downloading again, so two URLs
        // ending in the same name share one local file.
        File file = getFileByFileUrl(fileUrl);
        if (file.exists()) {
            openFile(file.getPath());
        } else {
            downLoadFile(fileUrl);
        }
    }

    /**
     * 打开文件
     * @param path 文件绝对路径
     */
    private void openFile(String path) {
        // The authority must match a FileProvider declared for the app. The grant flag lets the
        // receiving viewer read the content URI.
        Uri uri = FileProvider.getUriForFile(this, "com.zenroro.smartone.provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri,getMimeType(path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
        finish();
    }

    /**
     * 下载文件
     * @param fileUrl 文件地址
     */
    private void downLoadFile(String fileUrl) {
        File file = getFileByFileUrl(fileUrl);
        String filePath = file.getPath();
        // Downloads into a temporary file that is renamed only once complete, so a download cut
        // off midway is never opened as the file; the next attempt resumes it.
        String downloadPath = filePath + ".download";
        RxHttp.get(fileUrl)
                .asAppendDownload(downloadPath, AndroidSchedulers.mainThread(), progress -> {
                    int progressPercent = progress.getProgress();
                    long currentSize = progress.getCurrentSize();
                    long totalSize = progress.getTotalSize();
                    tvDownload.setText(String.format("请勿关闭，下载中...(%s/%s)", formatKMGByBytes(currentSize), formatKMGByBytes(totalSize)));
                    progressBar.setProgress(progressPercent);
                })
                .to(RxLife.toMain(this))
                .subscribe(result -> {
                            // The file is renamed before opening, so openFile uses the final name
                            // and a later visit finds it through getFileByFileUrl.
                            new File(downloadPath).renameTo(file);
                            openFile(filePath);
                        },
                        error -> ToastUtil.showShort("文件下载失败，错误：" + error.getLocalizedMessage()));
    }

    /**
     * 根据文件地址获取存储路径
     * @param fileUrl 文件地址
     * @return 存储路径
     */
    private File getFileByFileUrl(String fileUrl) {
        String fileName = parseName(fileUrl);
        return new File(Environment.getExternalStoragePublicDirectory(Environment
                .DIRECTORY_DOWNLOADS),fileName);
    }

    /**
     * Takes the text after the last '/', so ".../docs/report.pdf" gives "report.pdf". A URL ending
     * in '/' gives an empty name, which falls back to the current time in ms.
     */
    private String parseName(String url) {
        String fileName = null;
        try {
            int i = url.lastIndexOf("/");
            fileName = url.substring(i + 1);
        } finally {
            if (TextUtils.isEmpty(fileName)) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
        }
        return fileName;
    }

    /**
     * 获取文件类型
     * @param path 文件绝对路径
     */
    private String getMimeType(String path) {
        // The extension comes from the path, and an extension the map does not know gives a null
        // type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * Uses 1024-based units with two decimals. For example, 1,572,864 bytes gives "1.50MB" and 512
     * gives "512B". A value of 0 or less gives "0B".
     */
    private String formatKMGByBytes(long bytes) {
        StringBuilder s = new StringBuilder();
        DecimalFormat df = new DecimalFormat("###.00");
        if (bytes >= 1024L * 1024L * 1024L) {
            double i = (bytes / (1024.0 * 1024.0 * 1024.0));
            s.append(df.format(i)).append("GB");
        } else if (bytes >= 1024 * 1024) {
            double i = (bytes / (1024.0 * 1024.0));
            s.append(df.format(i)).append("MB");
        } else if (bytes >= 1024) {
            double i = (bytes / (1024.0));
            s.append(df.format(i)).append("KB");
        } else if (bytes <= 0) {
            s.append("0B");
        } else {
            s.append(bytes);
            s.append("B");
        }
        return s.toString();
    }
}
