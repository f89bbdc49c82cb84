/*
 * Hosts a WebView that loads one of several workbench web pages, chosen by the "type" extra, and
 * lets page scripts call native features through a JavaScript bridge. initWebView builds the URL
 * from the launching intent and stored session values, then loads it. The bridge methods start QR
 * scanning, photo or file picking, location lookup, file previews or back navigation. Results go
 * back to the page by loading a javascript: URL that calls a named callback, with each string
 * argument passed through escapeJs. QR and location requests are posted to the main looper through
 * MyHandler before permissions are asked. Picked files are uploaded first, so the page receives
 * the server's URL rather than a local path.
 */
package com.zenroro.smartone.ui.activity.workbench;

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
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;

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
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rxhttp.RxHttp;

public class WorkbenchWebActivity extends BaseActivity {

    /**
     * Request codes tell scan results apart from file chooser results in onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN_QR_CODE = 100;
    private static final int FILE_CHOOSER_RESULT_CODE = 101;
    /**
     * Message what values that MyHandler dispatches to the QR and location permission checks.
     */
    private static final int MSG_TYPE_CHECK_QR_PERMISSION = 10008;
    private static final int MSG_TYPE_CHECK_LOC_PERMISSION = 10009;

    /**
     * Shared by the clients, the bridge and every callback below; all JavaScript callbacks are
     * loaded into this one view.
     */
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_workbench_web;
    }

    @Override
    public void initView() {
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.web_view);
    }

    @Override
    protected void afterView() {
        super.afterView();
        initWebView();
    }

    /**
     * Configures the settings, installs the "testInterface" bridge and both clients, and only then
     * loads the URL, so the bridge and clients are in place for the first page. Bridge methods are
     * invoked on a WebView background thread, which is why several of them hand work to the UI
     * thread.
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        String userAgentString = webSettings.getUserAgentString();
        // The suffix is appended to the default user agent and is sent with every request this
        // WebView makes.
        webSettings.setUserAgentString(userAgentString+";Workbench.example@");
        webSettings.setJavaScriptEnabled(true);//允许执行js脚本;
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.supportMultipleWindows();
        webSettings.setAllowFileAccess(true);//设置是否允许WebView使用File协议;
        webSettings.setNeedInitialFocus(true);
        webSettings.setLoadsImagesAutomatically(true);//开启图片加载
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);//支持插件;
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            // An https page that references http subresources gets those subresources blocked.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setSavePassword(false);// 禁止保存密码

        // 新增交互js接口
        webView.addJavascriptInterface(new TestInterface(), "testInterface");
        webView.requestFocusFromTouch();
        //设置webview为透明背景
        webView.setBackgroundColor(0);
        webSettings.setDatabaseEnabled(true);
        // WebView keeps its per-origin geolocation decisions under this app-private "database"
        // directory.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setGeolocationEnabled(true);// 启用地理定位
        webSettings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The page's geolocation request and its callback are handed to GeolocationPrompt,
                // which decides whether the origin is granted.
                GeolocationPrompt.ask(WorkbenchWebActivity.this, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view,newProgress);
                // At 100 the bar is hidden. Any lower value shows it again and updates it, so a
                // later navigation brings the bar back.
                if(newProgress==100){
                    progressBar.setVisibility(View.GONE);
                }else{
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if(view.getUrl().contains(request.getUrl().toString())){
                    WorkbenchWebActivity.this.webView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Same rule as above, applied to HTTP error status responses.
                if(view.getUrl().contains(request.getUrl().toString())){
                    WorkbenchWebActivity.this.webView.setVisibility(View.GONE);
                }
            }
        });
        // type picks the page. What name and id mean depends on the branch below.
        int type = getIntent().getExtras().getInt("type");
        String name = getIntent().getExtras().getString("name");
        String id = getIntent().getExtras().getString("id");
        // Session values are read from shared preferences and appended as query parameters to
        // every URL built below.
        String user_token = SpUtil.getSharedStringData(mContext, "user_token");
        String user_secretkey = SpUtil.getSharedStringData(mContext, "user_secretkey");
        String user_md5salt = SpUtil.getSharedStringData(mContext, "user_md5salt");
        String user_rent_id = SpUtil.getSharedStringData(mContext, "user_rent_id");
        // If type matches none of the branches, webUrl is still null when it reaches loadUrl.
        String webUrl = null;

        if (1 == type){//快捷审批
            webUrl = UrlConst.SPEEDY+"?token="+user_token+"&secretKey="+user_secretkey+"&md5Salt="+user_md5salt+"&isApp=1"+"&rentId="+user_rent_id;
        }else if (2 == type){//通用表单
            // name is passed through Uri.encode because it may hold spaces or non-ASCII text, so
            // "Leave Form" becomes "Leave%20Form". Ids are appended as they are.
            webUrl = UrlConst.GENERAL_FORM+"?token="+user_token+"&secretKey="+user_secretkey+"&md5Salt="+user_md5salt+"&isApp=1"+"&rentId="+user_rent_id+"&isEdit=0"+"&name="+Uri.encode(name)+"&formId="+id;
        }else if (3 == type){//APP列表
           webUrl = UrlConst.APP_LIST+"?token="+user_token+"&secretKey="+user_secretkey+"&md5Salt="+user_md5salt+"&isApp=1"+"&rentId="+user_rent_id+"&name="+Uri.encode(name)+"&appId="+id;
        }else if (4 == type){//我的日程
            webUrl = UrlConst.MY_SCHEDULE+"?token="+user_token+"&secretKey="+user_secretkey+"&md5Salt="+user_md5salt+"&isApp=1"+"&rentId="+user_rent_id+"&name="+Uri.encode(name)+"&appId="+id;
        }else if (5 == type){//修改日程
            webUrl = UrlConst.ADD_SCHEDULE+"?token="+user_token+"&secretKey="+user_secretkey+"&md5Salt="+user_md5salt+"&isApp=1"+"&rentId="+user_rent_id+"&isEdit=1"+"&id="+id;
        }else if (6 == type){
            // The caller's full link is used, and parameters are appended with & instead of ?, so
            // linkMobile must already carry a query string.
            String linkMobile = getIntent().getStringExtra("linkMobile");
            webUrl = linkMobile+"&token="+user_token+"&secretKey="+user_secretkey+"&md5Salt="+user_md5salt+"&isApp=1"+"&rentId="+user_rent_id;
        }else if (7 == type){
            webUrl = UrlConst.MY_APP_LIST+"?token="+user_token+"&secretKey="+user_secretkey+"&md5Salt="+user_md5salt+"&isApp=1"+"&rentId="+user_rent_id;
        }else if (8 == type){
            // Types 8 to 10 build on APP_WEB_URL plus a page name taken from the "fileName" extra.
            // Type 9 adds a row id, and type 10 adds a form name and a "formId" extra.
            String webPageName = getIntent().getStringExtra("fileName");
            webUrl = UrlConst.APP_WEB_URL+webPageName+"?token="+user_token+"&secretKey="+user_secretkey+"&md5Salt="+user_md5salt+"&isApp=1"+"&rentId="+user_rent_id;
        }else if (9 == type){
            String webPageName = getIntent().getStringExtra("fileName");
            String rowId = getIntent().getStringExtra("id");
            webUrl = UrlConst.APP_WEB_URL+webPageName+"?token="+user_token+"&secretKey="+user_secretkey+"&md5Salt="+user_md5salt+"&isApp=1"+"&rentId="+user_rent_id+"&id="+rowId;
        }else if (10 == type){
            String webPageName = getIntent().getStringExtra("fileName");
            String formName = getIntent().getStringExtra("name");
            String formId = getIntent().getStringExtra("formId");
            webUrl = UrlConst.APP_WEB_URL+webPageName+"?token="+user_token+"&secretKey="+user_secretkey+"&md5Salt="+user_md5salt+"&isApp=1"+"&rentId="+user_rent_id+"&name="+Uri.encode(formName)+"&formId="+formId;
        }

        webView.loadUrl(webUrl);
    }

    // 转义后再拼入javascript:回调的单引号字符串
    private static String escapeJs(String value) {
        if (value == null) {
            // A null result is later concatenated as the text null, so the page callback receives
            // 'null'.
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("%", "\\x25")
                .replace("\n", "\\n").replace("\r", "\\r");
    }


    // 开始拍照 -- 权限检查在具体操作前
    private void checkPermission() {
        // Asks for camera and storage together. The photo or album sheet opens only when all three
        // are granted; otherwise a toast lists what was denied.
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> scope.showRequestReasonDialog(deniedList, "为了保证程序正常工作，请您同意以下权限申请"+deniedList, "我已明白"))
                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限"+deniedList, "确定", "取消"))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        showImgDialog();
                    } else {
                        Toast.makeText(this, "您拒绝了如下权限：" + deniedList + "，将无法使用拍照功能", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // 弹出选择拍照或者相册的弹窗
    private void showImgDialog() {
        // The index of each title is the position tested in the click listener: 0 takes a photo
        // and 1 opens the album.
        final String[] titles = new String[]{"拍照", "相册"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, titles, null);
        dialog.isTitleShow(false).show();
        // Tapping outside does not close the sheet. An item click runs its action and then
        // dismisses the sheet.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            if (position == 0) {
                //拍照
                cameraImage();
            } else if (position == 1) {
                //相册
                selectPicture();
            }
            dialog.dismiss();
        });
    }

    // 拍照或者相册后的回调
    private static class MyResultCallback implements OnResultCallbackListener<LocalMedia> {

        /**
         * Holds the activity weakly while the picker is open, and the activity is read back when
         * the result arrives.
         */
        private final WeakReference<WorkbenchWebActivity> weakReference;

        public MyResultCallback(WorkbenchWebActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            WorkbenchWebActivity activity = weakReference.get();
            // With no media, a toast is shown and nothing is uploaded, so the page gets no
            // callback.
            if (result == null || result.isEmpty()) {
                ToastUtil.showShort("未获取到图片，请重试！");
                return;
            }
            // Only the first item is used. The album path limits selection to one.
            LocalMedia media = result.get(0);
            String path;

            // The path getter is chosen by API level: Q and later read getAndroidQToPath, and
            // earlier versions read getPath.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                path = media.getAndroidQToPath();
            } else {
                path = media.getPath();
            }

            // Upload type 2 routes the server URL to selectPhotosToNativeSucceedCallback.
            activity.fileUpload(new File(path), 2);
        }

        @Override
        public void onCancel() {
        }
    }

    //拍照
    private void cameraImage() {
        // Takes a photo, compresses it, and feeds the result into the same callback as the album.
        PictureSelector.create(this).openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .forResult(new MyResultCallback(WorkbenchWebActivity.this));
    }

    /**
     * 选择图片
     */
    private void selectPicture() {
        // Album picking with the camera tile hidden, one image at most, compressed before it is
        // delivered.
        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .isCamera(false)
                .maxSelectNum(1)
                .isCompress(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new MyResultCallback(WorkbenchWebActivity.this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // File chooser result. The content URI is resolved to a filesystem path through FileUtils
        // and uploaded as type 1. A cancelled result or one without data is ignored.
        if (requestCode==FILE_CHOOSER_RESULT_CODE){
            if (resultCode == RESULT_OK) {
                if (intent.getData() != null) {
                    String path = FileUtils.getPath(this, intent.getData());
                    if (path == null) {
                        ToastUtil.showShort("未获取到文件，请重试！");
                        return;
                    }
                    File file = new File(path);
                    fileUpload(file,1);
                }
            }
        }else if (requestCode==REQUEST_CODE_SCAN_QR_CODE){
            if (resultCode == RESULT_OK) {
               String content= intent.getStringExtra("SCAN_RESULT");
                // The scanned text is escaped and passed as the single argument of the page's scan
                // callback.
                webView.loadUrl("javascript:scanQRCodeToNativeSucceedCallback('"+escapeJs(content)+"')");
            }
        }
    }

    /** type 1:文件 2:图片*/
    public void fileUpload(File file, int type){
        // The progress dialog opens here and doFinally closes it on both success and error.
        // RxLife.toMain delivers the result on the main thread, which loadUrl needs, and binds the
        // subscription to this activity.
        ProgressUtil.show(mContext);
        RxHttp.postForm(UrlConst.FILE_UPLOAD)
                .addFile("file", file)
                .asString()
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    if (TextUtils.isEmpty(data)){
                        ToastUtil.showShort("服务器返回图片地址为空，请重试");
                        return;
                    }
                    // The response must be a JSON object. String.valueOf turns a missing "url" key
                    // into the text "null" rather than failing.
                    Map map = (Map)JSONObject.parse(data);
                    String url = String.valueOf(map.get("url"));

                    // The file name comes from the local file, not from the server reply.
                    String name = com.blankj.utilcode.util.FileUtils.getFileName(file);
                    // Type 1 (file) sends the URL and the name. Type 2 (image) sends only the URL.
                    // Any other type uploads but calls nothing.
                    if (1==type){
                        webView.loadUrl("javascript:selectFileToNativeSucceedCallback('"+escapeJs(url)+"','"+escapeJs(name)+"')");
                    }else if (2==type){
                        webView.loadUrl("javascript:selectPhotosToNativeSucceedCallback('"+escapeJs(url)+"')");
                    }
                }, (OnError) error -> ToastUtil.showShort(error.getErrorMsg()));
    }


    public class TestInterface {

        @JavascriptInterface
        public void backVC() {
            // Closes through AppManager without looking at the WebView history, unlike
            // backWebView.
            AppManager.getAppManager().finishActivity();
        }

        @JavascriptInterface
        public void backWebView() {
            // canGoBack and goBack must run on the UI thread, so the history check is posted
            // there. With no history left, it closes like backVC.
            WorkbenchWebActivity.this.runOnUiThread(() -> {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    AppManager.getAppManager().finishActivity();
                }
            });
        }

        @JavascriptInterface
        public void dashboardWithUUid(String json) {
            // Expects JSON with formName and publicUuid and opens EmsActivity in mode 2 with both
            // values. Missing keys are passed on as null extras.
            JSONObject jsonObject = JSON.parseObject(json);
            String formName = jsonObject.getString("formName");
            String publicUuid = jsonObject.getString("publicUuid");
            Intent intent = new Intent(mContext, EmsActivity.class);
            intent.putExtra("type",2);
            intent.putExtra("formName",formName);
            intent.putExtra("publicUuid",publicUuid);
            startActivity(intent);
        }

        //文件打开
        @JavascriptInterface
        public void previewFileToNative(String json) {
            // Expects JSON with fileName and url. An empty value of either shows a toast and opens
            // nothing.
            JSONObject jsonObject = JSON.parseObject(json);
            String fileName = jsonObject.getString("fileName");
            String url = jsonObject.getString("url");
            if(TextUtils.isEmpty(fileName) || TextUtils.isEmpty(url)){
                ToastUtil.showShort("文件地址为空");
                return;
            }
            // A URL without "http" anywhere in it is treated as relative to the server, so
            // /upload/a.pdf becomes SERVER + /upload/a.pdf.
            if (!url.contains("http")){
                url =UrlConst.SERVER+url;
            }
            // The type is judged from the file name: -1 is unrecognised, 0 image, 1 video and 2
            // office document. Any other value opens nothing.
            int fileType = FileTypeUtil.getFileTypeByName(fileName);
            if (-1 == fileType) {
                ToastUtil.showShort("无法识别文件格式");
            } else if (0 == fileType) {
                //图片
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                startActivity(ImageViewActivity.class, bundle);
            } else if (1 == fileType) {
                //视频
                Intent intent = new Intent(mContext, ExoPlayerActivity.class);
                intent.putExtra("videoUrl", url);
                startActivity(intent);
            } else if (2 == fileType) {
                //office
                Intent intent = new Intent(mContext, OfficeDownloadActivity.class);
                intent.putExtra("officeUrl", url);
                startActivity(intent);
            }


        }

        //扫一扫
        @JavascriptInterface
        public void scanQRCodeToNative() {
            // A new MyHandler on the main looper runs the permission request on the UI thread
            // instead of the bridge thread.
            Handler handler = new MyHandler(Looper.getMainLooper(),WorkbenchWebActivity.this);
            handler.sendEmptyMessage(MSG_TYPE_CHECK_QR_PERMISSION);
        }

        //相册
        @JavascriptInterface
        public void selectPhotosToNative() {
            // The photo permission flow is posted to the UI thread. Its result ends in an upload
            // and selectPhotosToNativeSucceedCallback.
            runOnUiThread(WorkbenchWebActivity.this::checkPermission);
        }

        //文件
        @JavascriptInterface
        public void selectFileToNative() {
            // Any openable file of any MIME type. The result returns in onActivityResult under
            // FILE_CHOOSER_RESULT_CODE.
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"),
                    FILE_CHOOSER_RESULT_CODE);
        }

        //定位
        @JavascriptInterface
        public void locationToNative() {
            // Same main-looper hop as scanning, here leading to checkLocationPermission.
            Handler handler = new MyHandler(Looper.getMainLooper(),WorkbenchWebActivity.this);
            handler.sendEmptyMessage(MSG_TYPE_CHECK_LOC_PERMISSION);
        }
    }



    /**
     * A new instance is built for each bridge call. It holds the activity weakly and dispatches on
     * msg.what to one of the two permission checks.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<WorkbenchWebActivity> weakReference;

        private MyHandler(Looper looper, WorkbenchWebActivity activity) {
            super(looper);
            weakReference = new WeakReference<WorkbenchWebActivity>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            WorkbenchWebActivity activity = weakReference.get();
            if (msg.what == MSG_TYPE_CHECK_QR_PERMISSION){
                activity.checkQrPermission();
            }else if (msg.what == MSG_TYPE_CHECK_LOC_PERMISSION){
                activity.checkLocationPermission();
            }
        }
    }



    /**
     * 扫一扫权限检查
     */
    private void checkQrPermission() {
        // Same permission set as photo picking. When all are granted, the scanner opens for a
        // result under REQUEST_CODE_SCAN_QR_CODE.
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> scope.showRequestReasonDialog(deniedList, "为了保证程序正常工作，请您同意以下权限申请"+deniedList, "我已明白"))
                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限"+deniedList, "确定", "取消"))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        startActivityForResult(new Intent(this, ScanQRCodeActivity.class), REQUEST_CODE_SCAN_QR_CODE);
                    } else {
                        Toast.makeText(this, "您拒绝了如下权限：" + deniedList + "，将无法使用拍照功能", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * 定位权限检查
     */
    private void checkLocationPermission() {
        // Asks for coarse and fine location. Unlike the camera flows, the reason dialog is shown
        // only when PermissionX reports that the explanation comes before the request.
        PermissionX.init(this)
                .permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                    if (beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "为了保证程序正常工作，请您同意以下权限申请"+deniedList, "我已明白");
                    }
                })
                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限"+deniedList, "确定", "取消"))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        // With permission granted but neither GPS nor network location enabled,
                        // the system location settings open instead, and the page gets no
                        // callback.
                        if (isLocServiceEnable(WorkbenchWebActivity.this)) {
                           //获取位置信息
                            getLocation();
                        }else{
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(this, "您拒绝了如下权限：" + deniedList + "，将无法使用定位服务", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //判断定位服务是否开启
    private boolean isLocServiceEnable(Context context) {
        // True when at least one of the GPS and network providers is enabled.
        LocationManager locationManager = (LocationManager)context.getSystemService(LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return (gps || network);
    }

    private void getLocation() {
        //获取地理位置管理器
        LocationManager locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
        // getProvider prefers network over GPS. The last known fix from that provider is read
        // once; no fresh location update is requested.
        String provider = getProvider(locationManager);
        //获取位置信息
        Location location = locationManager.getLastKnownLocation(provider);
        //地址反查可能联网，在子线程进行，结果回到主线程交给网页
        new Thread(() -> {
            // Reverse geocoding may use the network, so it runs on a new thread, and only the
            // loadUrl is posted back to the UI thread. A null location yields the fixed unknown
            // text.
            String address = getAddress(this,location);
            runOnUiThread(() -> webView.loadUrl("javascript:locationToNativeSucceedCallback('"+escapeJs(address)+"')"));
        }).start();

    }

    //获得当前使用的定位类型
    private String getProvider(LocationManager locationManager) {
        // getProviders(true) lists only enabled providers. The result stays null when neither
        // network nor GPS is in that list.
        String result = null;
        //从可用的位置控制器中匹配最好的
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {  //网络定位
            result = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {  //Gps定位
            result = LocationManager.GPS_PROVIDER;
        }
        return result;
    }


    //根据经纬度反查地址
    public static String getAddress(Context context, Location location) {
        // Concatenates admin area, locality, sub-locality and feature name with no separators,
        // skipping any that are empty or the literal text "null". For example, Guangdong,
        // Shenzhen, Nanshan and Keyuan Rd give GuangdongShenzhenNanshanKeyuan Rd.
        if (location == null) {
            return "未知";
        } else {
            Geocoder geoCoder = new Geocoder(context, Locale.getDefault());
            List<Address> list = null;
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            try {
                // At most one result is requested. An empty list makes get(0) throw, and the catch
                // below turns that into the unknown text.
                list = geoCoder.getFromLocation(latitude, longitude, 1);
                //获取省，自治区，直辖市
                String adminArea = list.get(0).getAdminArea();
                //获取市县
                String locality = list.get(0).getLocality();
                //获取区县
                String subLocality = list.get(0).getSubLocality();
                //获取街道相关信息
                String featureName = list.get(0).getFeatureName();
                String address = "";
                if(!TextUtils.isEmpty(adminArea) && adminArea !=null && !adminArea.equals("null") ){
                    address +=adminArea;
                }
                if(!TextUtils.isEmpty(locality) && locality !=null && !locality.equals("null") ){
                    address +=locality;
                }
                if(!TextUtils.isEmpty(subLocality) && subLocality !=null && !subLocality.equals("null") ){
                    address +=subLocality;
                }
                if(!TextUtils.isEmpty(featureName) && featureName !=null && !featureName.equals("null") ){
                    address +=featureName;
                }
                return address;
            } catch (Exception e) {
                e.printStackTrace();
                return "未知";
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back walks the WebView history first and closes through AppManager only when the history
        // is empty. The key is consumed in both cases, while other keys return false without
        // calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack())
            {
                webView.goBack();
            } else {
                AppManager.getAppManager().finishActivity();
            }
            return true;
        }
        return false;
    }


}
