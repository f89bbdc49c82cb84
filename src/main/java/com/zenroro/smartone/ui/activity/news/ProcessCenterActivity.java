/*
 * Hosts a WebView that loads one of several server pages, chosen by the "type" extra, with the
 * stored user credentials added as query parameters. It also exposes a JavaScript bridge named
 * testInterface through which the page asks for native features. Several bridge methods hand work
 * to the main thread, through runOnUiThread or a MyHandler bound to the main looper, which then
 * runs a PermissionX request before scanning a QR code, picking a photo or reading the location.
 * Results come back asynchronously: picked files and photos are uploaded by fileUpload, and the
 * uploaded URL, the scan text or a geocoded address is passed to a fixed JavaScript callback by
 * loading a javascript: URL, each string first run through escapeJs. The back key and the
 * backWebView bridge call walk the WebView history before finishing the activity.
 */
package com.zenroro.smartone.ui.activity.news;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.wildfire.chat.kit.qrcode.ScanQRCodeActivity;
import cn.wildfire.chat.kit.utils.FileUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenroro.smartone.R;
import com.zenroro.smartone.base.BaseActivity;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.ui.activity.ExoPlayerActivity;
import com.zenroro.smartone.ui.activity.ImageViewActivity;
import com.zenroro.smartone.ui.activity.OfficeDownloadActivity;
import com.zenroro.smartone.ui.activity.workbench.AppWebActivity;
import com.zenroro.smartone.ui.activity.workbench.NewsDetailsActivity;
import com.zenroro.smartone.util.AppManager;
import com.zenroro.smartone.util.FileTypeUtil;
import com.zenroro.smartone.util.GeolocationPrompt;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.SpUtil;
import com.zenroro.smartone.util.ToastUtil;
import com.zenroro.smartone.view.GlideEngine;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rxhttp.RxHttp;

public class ProcessCenterActivity extends BaseActivity {


    private ProgressBar progressBar;
    private WebView webView;

    /**
     * Request codes that onActivityResult uses to tell a file-picker result from a QR-scanner
     * result.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 101;
    private static final int REQUEST_CODE_SCAN_QR_CODE = 100;


    @Override
    public int getLayoutId() {
        return R.layout.activity_process_center;
    }

    @Override
    public void initView() {
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.web_view);
        // Callers must start this activity with an extras bundle. A missing "type" key reads as 0,
        // which selects the flow-center page with active=0.
        initWebView(getIntent().getExtras().getInt("type"));
    }

    private void initWebView(int active) {
        WebSettings mWebSettings = webView.getSettings();
        // Every request from this WebView sends the default user agent followed by a fixed suffix.
        mWebSettings.setUserAgentString(mWebSettings.getUserAgentString() + ";Vmeet.cc@");
        mWebSettings.setJavaScriptEnabled(true);                //支持js
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setAllowUniversalAccessFromFileURLs(true);
        mWebSettings.supportMultipleWindows();
        //设置webview支持文件访问
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setNeedInitialFocus(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // With mixed content never allowed, an HTTPS page here will not load HTTP subresources.
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        mWebSettings.setSavePassword(false);

        // The page reaches the bridge as window.testInterface. Only the methods annotated with
        // @JavascriptInterface are callable from script.
        webView.addJavascriptInterface(new TestInterface(), "testInterface");
        webView.requestFocusFromTouch();
        // A colour value of 0 is fully transparent, so the layout behind the WebView shows through
        // until the page paints.
        webView.setBackgroundColor(0);
        //设置地理定位
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setGeolocationDatabasePath(this.getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath());
        mWebSettings.setGeolocationEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                GeolocationPrompt.ask(ProcessCenterActivity.this, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            /**
             * 获取加载进度
             */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Exactly 100 hides the bar. Any other value shows it at that value; for example,
                // 35 shows the bar at 35.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }

            }


        });
        // These shared-preference values are concatenated into the query string as they are,
        // without URL encoding.
        String user_token = SpUtil.getSharedStringData(mContext, "user_token");
        String user_secretkey = SpUtil.getSharedStringData(mContext, "user_secretkey");
        String user_md5salt = SpUtil.getSharedStringData(mContext, "user_md5salt");
        String user_rent_id = SpUtil.getSharedStringData(mContext, "user_rent_id");
        String url = null;
        // Types 0 to 4 all open the same flow-center page, and the type itself is forwarded as the
        // active parameter.
        if (active == 0 || 1 == active || 2 == active || 3 == active || 4 == active) {
            url = UrlConst.FLOW_CENTER + "?token=" + user_token + "&secretKey=" + user_secretkey + "&md5Salt=" + user_md5salt + "&active=" + active + "&isApp=1&rentId=" + user_rent_id;
        } else if (5 == active) {
            // Type 5 opens a detail page from three string extras. A missing extra is null, and
            // string concatenation writes it into the URL as the text "null".
            String procInstId = getIntent().getStringExtra("procInstId");
            String taskId = getIntent().getStringExtra("taskId");/* 任务的ID */
            String formId = getIntent().getStringExtra("formId");/* 表单ID */
            String activeType = "KmyBacklog";

            url = UrlConst.FLOW_CENTER_DETAIL + "?token=" + user_token + "&secretKey=" + user_secretkey + "&md5Salt=" + user_md5salt + "&activeType=" + activeType + "&isApp=" + 1 + "&formId=" + formId + "&procInstId=" + procInstId + "&taskId=" + taskId;

        } else if (6 == active) {

            // Type 6 reads a separate int extra, "active". Any nonzero value collapses to
            // active=1; for example, an extra of 3 produces &active=1.
            int auth_active = getIntent().getIntExtra("active", 0);
            if (auth_active == 0) {
                url = UrlConst.AUTHORIZATION_RECORD + "?token=" + user_token + "&secretKey=" + user_secretkey + "&md5Salt=" + user_md5salt + "&active=" + 0 + "&isApp=1&rentId=" + user_rent_id;
            } else {
                url = UrlConst.AUTHORIZATION_RECORD + "?token=" + user_token + "&secretKey=" + user_secretkey + "&md5Salt=" + user_md5salt + "&active=" + 1 + "&isApp=1&rentId=" + user_rent_id;

            }
        } else if (7 == active) {
            // Type 7 adds the "id" extra to the notification-detail URL as well as active=7.
            String id = getIntent().getExtras().getString("id");
            url = UrlConst.NOTIFICATION_DETAIL + "?token=" + user_token + "&secretKey=" + user_secretkey + "&md5Salt=" + user_md5salt + "&active=" + active + "&isApp=1&rentId=" + user_rent_id + "&id=" + id;
        }
        webView.loadUrl(url);
    }

    /**
     * Exposed to page script under the name testInterface. Script calls these methods on a WebView
     * background thread, not on the main thread.
     */
    public class TestInterface {

        @JavascriptInterface
        public void backVC() {
            // Unlike backWebView, this runs directly on the bridge thread without switching to the
            // main thread.
            AppManager.getAppManager().finishActivity();
        }

        @JavascriptInterface
        public void backWebView() {
            // WebView history methods must run on the main thread, so the check and the goBack
            // calls are posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Steps back once, then again if the history still reports an earlier entry,
                    // so one call can move back up to two pages. With no history at all, the
                    // activity is finished instead.
                    if (webView.canGoBack()) {
                        webView.goBack();
                        if (webView.canGoBack()) {
                            webView.goBack();
                        }
                    } else {
                        AppManager.getAppManager().finishActivity();
                    }
                }
            });
        }

        @JavascriptInterface
        public void previewFileToNative(String json) {

            // Expects a JSON object with "fileName" and "url" keys. An empty or missing value on
            // either key ends the call with a toast.
            JSONObject jsonObject = JSON.parseObject(json);
            String fileName = jsonObject.getString("fileName");
            String fileUrl = jsonObject.getString("url");

            if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileUrl)) {
                ToastUtil.showShort("文件地址为空");
                return;
            }
            // A URL without "http" anywhere in it is treated as server-relative; for example,
            // "/files/a.pdf" becomes UrlConst.SERVER + "/files/a.pdf".
            if (!fileUrl.contains("http")) {
                fileUrl = UrlConst.SERVER + fileUrl;
            }
            // 判断文件是什么类型
            int fileType = FileTypeUtil.getFileTypeByName(fileName);
            // 无法识别文件格式
            if (fileType == -1) {
                ToastUtil.showShort("无法识别文件格式");
                return;
            }
            // By these branches, type 0 opens the image viewer, 1 the video player and 2 the
            // office-file download screen. Any other value besides -1 does nothing.
            if (fileType == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("url", fileUrl);
                startActivity(ImageViewActivity.class, bundle);
            } else if (fileType == 1) {
                Intent intent = new Intent(mContext, ExoPlayerActivity.class);
                intent.putExtra("videoUrl", fileUrl);
                startActivity(intent);
            } else if (fileType == 2) {
                Intent intent = new Intent(mContext, OfficeDownloadActivity.class);
                intent.putExtra("officeUrl", fileUrl);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void scanQRCodeToNative() {
            // A fresh handler on the main looper makes handleMessage, and with it the permission
            // request, run on the main thread. The handler keeps only a weak reference to the
            // activity.
            Handler mHandler = new MyHandler(Looper.getMainLooper(), ProcessCenterActivity.this);
            mHandler.sendEmptyMessage(10008);
        }


        @JavascriptInterface
        public void locationToNative() {
            Handler mHandler = new MyHandler(Looper.getMainLooper(), ProcessCenterActivity.this);
            mHandler.sendEmptyMessage(10009);
        }

        @JavascriptInterface
        public void selectPhotosToNative() {
            // The permission check runs first. Only when every permission is granted does the
            // photo-source dialog appear, and the choice ends in fileUpload with type 2.
            runOnUiThread(ProcessCenterActivity.this::checkPermission);
        }


        @JavascriptInterface
        public void selectFileToNative() {
            // Opens a chooser for any openable file type. The result arrives in onActivityResult
            // under FILE_CHOOSER_RESULT_CODE and is uploaded with type 1.
            Intent chooseFileIntent = new Intent(Intent.ACTION_GET_CONTENT);
            chooseFileIntent.addCategory(Intent.CATEGORY_OPENABLE);
            chooseFileIntent.setType("*/*");
            startActivityForResult(Intent.createChooser(chooseFileIntent, "File Browser"), FILE_CHOOSER_RESULT_CODE);
        }

        @JavascriptInterface
        public void readDetailClickToNative(String json) {

            JSONObject jsonObject = JSON.parseObject(json);
            Integer messageType = jsonObject.getInteger("messageType");
            // Dispatch on messageType: 1 opens news details, 3 opens a flow-task detail, and 4 or
            // 5 open the app web page. Type 2 and every other value show a no-access toast.
            if (messageType == 1) {
                String appMsgId = jsonObject.getString("appMsgId");
                Intent intent = new Intent(mContext, NewsDetailsActivity.class);
                intent.putExtra("id", appMsgId);
                mContext.startActivity(intent);

            } else if (messageType == 2) {
                ToastUtil.showShort("暂无访问权限");
            } else if (messageType == 3) {
                String appMsgIds = jsonObject.getString("appMsgId");
                // "appMsgId" must hold exactly three comma-separated parts in the order task,
                // process instance, form. For example, "t1,p1,f1" sets taskId=t1, procInstId=p1
                // and formId=f1, and reopens this activity as type 5. Any other count is ignored
                // without a message.
                String arr[] = appMsgIds.split(",");
                if (arr.length == 3) {
                    Intent intent = new Intent(mContext, ProcessCenterActivity.class);
                    intent.putExtra("type", 5);
                    intent.putExtra("taskId", arr[0]);
                    intent.putExtra("procInstId", arr[1]);
                    intent.putExtra("formId", arr[2]);
                    mContext.startActivity(intent);
                }

            } else if (messageType == 4 || messageType == 5) {
                // Types 4 and 5 take the identifier from the "id" key, not from "appMsgId".
                String appMsgId = jsonObject.getString("id");
                Intent intent = new Intent(mContext, AppWebActivity.class);
                intent.putExtra("id", appMsgId);
                mContext.startActivity(intent);

            } else {
                ToastUtil.showShort("暂无访问权限");
            }
        }

    }

    //弹出图片来源选择
    private void showImgDialog() {
        String[] mMenuItems = new String[]{"拍照", "相册"};
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this, mMenuItems, null);
        actionSheetDialog.isTitleShow(false).show();
        actionSheetDialog.setCanceledOnTouchOutside(false);
        // Position 0 opens the camera and position 1 the album. The dialog is dismissed after
        // either choice.
        actionSheetDialog.setOnOperItemClickL((view, itemView, position, id) -> {
            switch (position) {
                case 0:
                    cameraImage();
                    break;
                case 1:
                    selectPicture();
                    break;
                default:
                    break;
            }
            actionSheetDialog.dismiss();
        });
    }

    // 打开相机拍照
    private void cameraImage() {
        // Takes one photo with compression on. MyResultCallback then uploads it as a photo, with
        // type 2.
        PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true).forResult(new MyResultCallback(this));
    }

    // 打开相册选择图片
    private void selectPicture() {
        // Album picking allows one image, hides the in-album camera tile and compresses the result
        // before it reaches MyResultCallback.
        PictureSelector.create(this).themeStyle(R.style.picture_default_style).isCamera(false)
                .maxSelectNum(1)
                .isCompress(true).imageEngine(GlideEngine.createGlideEngine()).forResult(new MyResultCallback(this));
    }

    // 转义后放入 javascript 单引号字符串
    private static String escapeJs(String value) {
        // A null value returns null, which the callers' concatenation writes into the script as
        // the text null inside the quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added by the later replacements are
        // not doubled again. For example, O'Brien becomes O\'Brien, and a line break becomes the
        // two characters \n, keeping the value inside one single-quoted literal.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // A cancelled pick, or one that returns no URI, ends here with no callback to the
            // page.
            if (resultCode != RESULT_OK || data.getData() == null) {
                return;
            }
            Uri uri = data.getData();
            // When no local path can be obtained for the URI, a toast asks the user to retry and
            // nothing is uploaded.
            String filePath = FileUtils.getPath(this, uri);
            if (filePath == null) {
                ToastUtil.showShort("未获取到文件，请重试！");
                return;
            }
            File f = new File(filePath);
            fileUpload(f, 1);
        } else if (requestCode == REQUEST_CODE_SCAN_QR_CODE && resultCode == RESULT_OK) {
            // The scanner returns its text under the "SCAN_RESULT" extra, and that text is passed
            // to the page's scan callback.
            String result = data.getStringExtra("SCAN_RESULT");
            webView.loadUrl("javascript:scanQRCodeToNativeSucceedCallback('" + escapeJs(result) + "')");
        }

    }

    /**
     * Uploads the file as the multipart field "file". Type 1 reports the uploaded URL and the
     * local file name to the file callback, and type 2 reports only the URL to the photo callback.
     * Any other type uploads but notifies the page of nothing. The progress dialog opened here is
     * closed in doFinally after either success or error.
     */
    public void fileUpload(File f, int type) {
        ProgressUtil.show(mContext);
        RxHttp.postForm(UrlConst.FILE_UPLOAD)
                .addFile("file", f)
                .asString()
                .doFinally(() -> ProgressUtil.close())
                .to(RxLife.toMain(this))//感知生命周期，并在主线程回调
                .subscribe(res -> {
                    if (TextUtils.isEmpty(res)) {
                        ToastUtil.showShort("服务器返回图片地址为空，请重试");
                    } else {
                        // The response must be a JSON object. A missing "url" key becomes the text
                        // "null" through String.valueOf.
                        Map map = (Map) JSONObject.parse(res);
                        String imgUrl = String.valueOf(map.get("url"));
                        // The name sent back to the page is the local file's name, not a name
                        // returned by the server.
                        String originalFileName = com.blankj.utilcode.util.FileUtils.getFileName(f);
                        if (1 == type) {
                            webView.loadUrl("javascript:selectFileToNativeSucceedCallback('" + escapeJs(imgUrl) + "','" + escapeJs(originalFileName) + "')");
                        } else if (2 == type) {
                            webView.loadUrl("javascript:selectPhotosToNativeSucceedCallback('" + escapeJs(imgUrl) + "')");
                        }

                    }
                }, (OnError) error -> ToastUtil.showShort(error.getErrorMsg()));
    }

    /**
     * Holds the activity only weakly, so a pending picker result does not keep a finished activity
     * in memory.
     */
    private static class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private final WeakReference<ProcessCenterActivity> weakReference;

        public MyResultCallback(ProcessCenterActivity activity) {
            super();
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            ProcessCenterActivity activity = weakReference.get();
            // Only the first item is used, which matches the single-image limit set in
            // selectPicture.
            if (result != null && !result.isEmpty()) {
                LocalMedia media = result.get(0);
                String path;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    path = media.getAndroidQToPath();
                } else {
                    path = media.getPath();
                }
                // Type 2 marks the upload as a photo, so fileUpload calls the page's photo
                // callback.
                activity.fileUpload(new File(path), 2);
            } else {
                ToastUtil.showShort("未获取到图片，请重试！");
            }
        }

        @Override
        public void onCancel() {
        }
    }

    private void checkPermission() {
        // Requests camera and both storage permissions together. Denied permissions first get an
        // explanation dialog, and permissions denied permanently get a dialog pointing to the app
        // settings.
        PermissionX.init(this).permissions(Manifest.permission.CAMERA, Manifest.permission.
                WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onExplainRequestReason((ExplainScope scope, List<String> deniedList, boolean flag) -> {
                    scope.showRequestReasonDialog(deniedList, "为了保证程序正常工作，请您同意以下权限申请" + deniedList, "我已明白");
                })
                .onForwardToSettings((ForwardScope scope, List<String> deniedList) -> {
                    scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限" + deniedList, "确定", "取消");
                })
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        showImgDialog();
                    } else {
                        Toast.makeText(this, "您拒绝了如下权限：" + deniedList + "，将无法使用相机功能", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void checkQrPermission() {
        // The same permission set as checkPermission is required before the QR scanner starts, and
        // the scan result comes back under REQUEST_CODE_SCAN_QR_CODE.
        PermissionX.init(this).permissions(Manifest.permission.CAMERA, Manifest.permission.
                WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onExplainRequestReason((ExplainScope scope, List<String> deniedList, boolean flag) -> {
                    scope.showRequestReasonDialog(deniedList, "为了保证程序正常工作，请您同意以下权限申请" + deniedList, "我已明白");
                })
                .onForwardToSettings((ForwardScope scope, List<String> deniedList) -> {
                    scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限" + deniedList, "确定", "取消");
                })
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        startActivityForResult(new Intent(ProcessCenterActivity.this, ScanQRCodeActivity.class), REQUEST_CODE_SCAN_QR_CODE);
                    } else {
                        Toast.makeText(this, "您拒绝了如下权限：" + deniedList + "，将无法使用拍照功能", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void checkLocationPermission() {
        // Both coarse and fine location must be granted. When the device location service is off,
        // the system location settings open instead, and the page gets no address from this call.
        PermissionX.init(this).permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.
                ACCESS_FINE_LOCATION)
                .onExplainRequestReason((ExplainScope scope, List<String> deniedList, boolean flag) -> {
                    scope.showRequestReasonDialog(deniedList, "为了保证程序正常工作，请您同意以下权限申请" + deniedList, "我已明白");
                })
                .onForwardToSettings((ForwardScope scope, List<String> deniedList) -> {
                    scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限" + deniedList, "确定", "取消");
                })
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        if (isLocServiceEnable(this)) {
                            getLocation();
                        } else {
                            Intent locationIntent = new Intent();
                            locationIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(locationIntent);
                        }
                    } else {
                        Toast.makeText(this, "您拒绝了如下权限：" + deniedList + "，将无法使用定位服务", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private boolean isLocServiceEnable(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS provider or the network provider being enabled is enough to read a
        // location.
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }

    /**
     * 处理定位
     */
    private void getLocation() {
        //获取地理位置管理器
        LocationManager locationManager =
                (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // The network provider is preferred over GPS. When neither is enabled, the provider is
        // null.
        String provider = getProvider(locationManager);
        // Only the last cached fix is read; no new location update is requested. A null fix makes
        // getAddress return its unknown text.
        Location location = locationManager.getLastKnownLocation(provider);
        // 地址反查可能联网，在子线程进行，结果回到主线程交给网页
        new Thread(() -> {
            String address = getAddress(this, location);
            runOnUiThread(() -> webView.loadUrl("javascript:locationToNativeSucceedCallback('" + escapeJs(address) + "')"));
        }).start();

    }

    /**
     * 获取Location Provider
     */
    private String getProvider(LocationManager locationManager) {
        // getProviders(true) lists only enabled providers, and the initial empty string is always
        // replaced or bypassed.
        String provider = "";
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else {
            return null;
        }
        return provider;
    }


    /**
     * 根据location对象获取地址信息
     */
    public static String getAddress(Context context, Location location) {

        // A null location returns a fixed unknown text without calling the geocoder.
        if (location == null) {
            return "未知";
        }

        double latitude, longitude;
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());

        latitude = location.getLatitude();
        longitude = location.getLongitude();
        String result = "";
        try {
            // Asks for at most one address. An empty list makes get(0) throw, and the catch below
            // turns that into the unknown text.
            List<Address> list = geocoder.getFromLocation(latitude, longitude, 1);
            String province = list.get(0).getAdminArea();
            String city = list.get(0).getLocality();//城市
            String district = list.get(0).getSubLocality();//区县
            String detail = list.get(0).getFeatureName();//详细
            // Parts are joined without separators in the order province, city, district, feature.
            // Empty, null or literal "null" parts are skipped; for example, province "A", city
            // null, district "C" and feature "D" give "ACD".
            if (!TextUtils.isEmpty(province) && province != null && !province.equals("null")) {
                result += province;
            }
            if (!TextUtils.isEmpty(city) && city != null && !city.equals("null")) {
                result += city;
            }
            if (!TextUtils.isEmpty(district) && district != null && !district.equals("null")) {
                result += district;
            }
            if (!TextUtils.isEmpty(detail) && detail != null && !detail.equals("null")) {
                result += detail;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            result = "未知";
        }

        return result;
    }

    /**
     * Runs bridge requests on the main looper while holding the activity only weakly.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<ProcessCenterActivity> weakReference;

        private MyHandler(Looper looper, ProcessCenterActivity activity) {
            super(looper);
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProcessCenterActivity activity = weakReference.get();

            // What value 10008 starts the QR permission flow and 10009 the location flow. Other
            // values are ignored.
            if (msg.what == 10008) {
                activity.checkQrPermission();
            } else if (msg.what == 10009) {
                activity.checkLocationPermission();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key moves one page back in the WebView history, while backWebView may move back
        // two. With no history the activity is finished. Returning true stops any further handling
        // of the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  //监听返回键
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                AppManager.getAppManager().finishActivity();
            }
            return true;
        }
        return false;
    }
}
