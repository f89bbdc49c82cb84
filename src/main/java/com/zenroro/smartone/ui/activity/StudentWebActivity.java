/*
 * Hosts the student H5 page in a WebView and connects it to native features. onCreate registers
 * the activity with AppManager, shows a progress dialog and binds the views. afterView then
 * colours the status bar, configures the WebView, loads it with the stored login values in the
 * query string and starts a version check. The page calls back through TestInterface to go back,
 * recolour the status bar or log out. Logging out posts a signed request, clears stored user data
 * and web storage, and reopens the login screen. The version check can show an update popup that
 * installs an APK already on disk or starts a single download.
 */
package com.zenroro.smartone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.zenroro.smartone.R;
import com.zenroro.smartone.config.MyApplication;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.domain.AppVersionBean;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.ui.activity.login.LoginPswActivity;
import com.zenroro.smartone.util.AppManager;
import com.zenroro.smartone.util.AppUtils;
import com.zenroro.smartone.util.DownloadUtils;
import com.zenroro.smartone.util.EncryptUtils;
import com.zenroro.smartone.util.GeolocationPrompt;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.SpUtil;
import com.zenroro.smartone.util.ToastUtil;
import com.zenroro.smartone.view.CustomPopupWindow;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

import rxhttp.RxHttp;
import rxhttp.wrapper.utils.GsonUtil;

public class StudentWebActivity extends AppCompatActivity {

    /**
     * Bound in initView. The JS bridge, the back key handling and the error callbacks all use it,
     * so they assume initView has run.
     */
    private WebView webView;
    /**
     * Made visible in place of webView when the main page fails to load.
     */
    private TextView tvNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView must bind webView and tvNoData before afterView configures
        // and loads the page.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_web);
        AppManager.getAppManager().addActivity(this);
        beforeView();
        initView();
        afterView();
    }

    private void beforeView() {
        ProgressUtil.show(this);
    }

    public void initView() {
        webView = findViewById(R.id.web_view);
        tvNoData = findViewById(R.id.tv_no_data);
    }

    protected void afterView() {
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.bg_color_4F92F3));
        // Pushes the WebView down by the status bar height, so the page does not sit under the
        // coloured bar.
        BarUtils.addMarginTopEqualStatusBarHeight(webView);
        initWebView();
        // checkVersion shows the progress dialog again while the page is still loading. The dialog
        // is closed both when page progress reaches 100 and when the version request ends,
        // whichever happens first.
        checkVersion();
    }

    /**
     * 初始化webView控件
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();

        webSettings.setUserAgentString(webSettings.getUserAgentString()+";Vmeet.cc@");
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        webSettings.setAllowUniversalAccessFromFileURLs(true);//允许跨域访问

        webSettings.supportMultipleWindows(); // 设置在js中可以打开窗口

        webSettings.setAllowFileAccess(true);// 是否可访问本地文件
        webSettings.setNeedInitialFocus(true); //当webview调用requestFocus时为webview设置节点
        webSettings.setLoadsImagesAutomatically(true);// 是否加载图片
        webSettings.setBuiltInZoomControls(true); // 设置是否支持缩放
        webSettings.setSupportZoom(true);// 缩放开关，是否支持缩放，设置为false，webview不可缩放
        webSettings.setDisplayZoomControls(false); //隐藏webview缩放按钮

        webSettings.setPluginState(WebSettings.PluginState.ON); // 支持插件
        webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        //开启定位
        webSettings.setGeolocationEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH); //提高渲染的优先级
        // 不允许https页面加载http混合内容
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        webSettings.setSavePassword(false); //取消保存密码
        // The page's JavaScript sees this object as window.testInterface, and it can call only the
        // methods marked @JavascriptInterface. It is added before loadUrl below, so the first page
        // already has it.
        webView.addJavascriptInterface(new TestInterface(),"testInterface");
        webView.requestFocusFromTouch();
        webView.setBackgroundColor(Color.TRANSPARENT);

        webSettings.setDatabaseEnabled(true);
        //设置定位的数据库路径
        webSettings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true); //H5页面localStorage必要
        webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // GeolocationPrompt receives the requesting origin and the callback, and it
                // answers the page's location request.
                GeolocationPrompt.ask(StudentWebActivity.this, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress can reach 100 again on later navigations; close is then called again
                // each time.
                if(newProgress == 100){
                    ProgressUtil.close();
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if(view.getUrl().contains(request.getUrl().toString())){
                    webView.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if(view.getUrl().contains(request.getUrl().toString())){
                    webView.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }
        });

        // These four stored values become query parameters, along with isApp=1. They are appended
        // exactly as stored, with no URL encoding.
        String token = SpUtil.getSharedStringData(this,"user_token");
        String secretKey = SpUtil.getSharedStringData(this,"user_secretkey");
        String md5Salt = SpUtil.getSharedStringData(this,"user_md5salt");
        String rentId = SpUtil.getSharedStringData(this,"user_rent_id");
        String path = UrlConst.STUDENT + "?token=" + token + "&secretKey="+secretKey+"&md5Salt="+md5Salt+"&isApp=1&rentId="+rentId;
        webView.loadUrl(path);
    }

    /**
     * 供H5页面调用的原生接口
     */
    public class TestInterface {
        @JavascriptInterface
        public void backWebView() {
            // Methods called from JavaScript run off the UI thread, so all WebView access is
            // posted to the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When history allows, this steps back two entries. With only one entry it
                    // steps back once. With none, AppManager finishes the activity.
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

        /**
         * statusViewColor:
         * type为"0"时使用蓝色状态栏，否则使用白色状态栏
         */
        @JavascriptInterface
        public void statusViewColor(String type) {
            // The argument is a JSON string such as {"type":"0"}. It must contain "type", because
            // a null jsType makes equals throw. "0" gives a blue bar with light mode off. Any
            // other value gives a white bar with light mode on, so the status icons turn dark.
            JSONObject jsonObject = JSON.parseObject(type);
            String jsType = jsonObject.getString("type");
            if (jsType.equals("0")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BarUtils.setStatusBarColor(StudentWebActivity.this, getResources().getColor(R.color.bg_color_4F92F3));
                        BarUtils.setStatusBarLightMode(StudentWebActivity.this, false);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BarUtils.setStatusBarColor(StudentWebActivity.this, getResources().getColor(R.color.bg_color_FFFFFF));
                        BarUtils.setStatusBarLightMode(StudentWebActivity.this, true);
                    }
                });
            }
        }

        @JavascriptInterface
        public void outLoginToNative() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // logOut shows a dialog and ties its request to this activity, so it is
                    // started on the main thread.
                    logOut();
                }
            });
        }
    }

    /**
     * 退出登录
     */
    private void logOut() {
        ProgressUtil.show(this);//打开提示框
        Map<String, Object> map = new HashMap<>();
        // Signs an empty parameter map; the map that paramsSign returns replaces the local one and
        // is sent as the body.
        map = EncryptUtils.paramsSign(this, map, new HashSet<>());
        RxHttp.postJson(UrlConst.LOG_OUT)
            .addAll(map)
            .asResponse(String.class)
            .doFinally(ProgressUtil::close)
            .to(RxLife.toMain(this))
            .subscribe(s -> {
                // Local data is cleared only after the server accepts the logout. On failure the
                // user stays logged in and sees only the error toast.
                removeData();
                reLogin();
            }, (OnError) info -> {
                ToastUtil.showShort(info.getErrorMsg());
            });
    }

    /**
     * 删除用户信息
     */
    private void removeData() {
        // Removes the values that initWebView reads to build the page URL, along with profile and
        // push data. The int and long keys need their own typed remove methods.
        SpUtil.removeSharedStringData(this, "user_token"); //移除token
        SpUtil.removeSharedStringData(this, "user_secretkey");
        SpUtil.removeSharedStringData(this, "user_md5salt");
        SpUtil.removeSharedStringData(this, "user_id");
        SpUtil.removeSharedStringData(this, "user_head_img");
        SpUtil.removeSharedStringData(this, "user_mobile");
        SpUtil.removeSharedIntData(this, "user_sex");
        SpUtil.removeSharedStringData(this, "user_real_name");
        SpUtil.removeSharedIntData(this, "user_is_default_pwd");
        SpUtil.removeSharedStringData(this, "user_rent_name");
        SpUtil.removeSharedStringData(this, "user_job_number");
        SpUtil.removeSharedStringData(this, "user_rent_id");
        SpUtil.removeSharedStringData(this, "j_push_token");
        SpUtil.removeSharedStringData(this, "hua_wei_push_token");
        SpUtil.removeShareLongData(this, "apk_download");
        // Also clears the WebView's web storage, so the H5 page keeps no localStorage from this
        // session.
        WebStorage.getInstance().deleteAllData();
    }

    /**
     * 跳转登录界面
     */
    private void reLogin() {
        Intent intent = new Intent(this, LoginPswActivity.class);
        intent.putExtra("reLogin", false);
        startActivity(intent);
        // Every activity tracked by AppManager is finished after the login screen has been
        // started, so the user cannot go back into the logged-out pages.
        AppManager.getAppManager().finishAllActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here: it goes back in web history, or finishes the
        // activity through AppManager. Other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(webView.canGoBack()){
                webView.goBack();
            }else{
                AppManager.getAppManager().finishActivity();
            }
            return true;
        }
        return false;
    }

    /**
     * 检测版本
     */
    private void checkVersion() {
        ProgressUtil.show(this);
        Map<String, Object> map = new HashMap<>();
        // Sends type=1 as a query parameter with the version request.
        map.put("type", 1);
        RxHttp.get(UrlConst.GET_APP_VERSION)
            .addAll(map)
            .asResponse(String.class)
            .doFinally(ProgressUtil::close)
            .to(RxLife.toMain(this))
            .subscribe(s -> {
                checkVersionCode(s);
            }, (OnError) info -> {
                ToastUtil.showShort(info.getErrorMsg());
            });
    }

    /**
     * 校验版本号，如果版本号一致，清除更新标记，服务器版本更高，则显示更新提示
     */
    private void checkVersionCode(String result) {
        // The response is parsed into AppVersionBean; the server's versionCode is compared with
        // the local versionName string.
        AppVersionBean bean = GsonUtil.fromJson(result, AppVersionBean.class);
        String versionName = AppUtils.getVersionName(this);
        String versionCode = bean.getVersionCode();
        // An empty server version stops the check with a toast, and the update flag is left
        // unchanged.
        if (TextUtils.isEmpty(versionCode)) {
            ToastUtil.showShort("未查询到版本号，请稍后再试");
            return;
        }
        // Equal strings clear the update flag. For example, "1.2" against "1.2" sets
        // apk_version_update_tip to false.
        if (Objects.equals(versionName, versionCode)) {//版本号一致
            SpUtil.setSharedBooleanData(this, "apk_version_update_tip", false);
        } else {
            // Both strings are compared as doubles: server "1.3" against local "1.2" gives 1.3 >
            // 1.2, so the flag is set and the popup is shown. A lower server version changes
            // nothing. A value such as "1.2.3" makes parseDouble throw NumberFormatException.
            if (Double.parseDouble(versionCode) > Double.parseDouble(versionName)) {//服务器版本高，需要更新
                SpUtil.setSharedBooleanData(this, "apk_version_update_tip", true);
                showUpdatePopup(bean);
            }
        }
    }

    /**
     * 显示版本更新提示
     */
    private void showUpdatePopup(AppVersionBean bean) {
        // A forceState of 2 passes true to setFouse. Only in that case does a tap on ll_empty
        // dismiss the popup.
        int forceState = bean.getForceState();

        CustomPopupWindow mCustomPopupWindow = new CustomPopupWindow.Builder(this).setContentView(R.layout.message_popup)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setheight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setFouse(2 == forceState)
                .setOutSideCancel(true)
                .builder().showAtLocation(R.layout.fragment_mine, Gravity.CENTER, 0, 0);

        LinearLayout llEmpty = (LinearLayout) mCustomPopupWindow.getItemView(R.id.ll_empty);
        TextView tv_update_content = (TextView) mCustomPopupWindow.getItemView(R.id.tv_update_content);
        TextView tv_update_now = (TextView) mCustomPopupWindow.getItemView(R.id.tv_update_now);
        llEmpty.setOnClickListener(v -> {
            if (2 == forceState) {
                mCustomPopupWindow.dismiss();
            }
        });
        tv_update_now.setOnClickListener(v -> {
            ToastUtil.showShort("正在下载，请耐心等待...");
            // Every tap calls downloadApk again. That method installs a file already on disk, or
            // starts a download only once.
            downloadApk(bean);
        });
        tv_update_content.setText(bean.getUpdateContent());
    }

    /**
     * 本地已有有效安装包则直接安装，否则判断服务器下载地址是否有数据，有则下载，无则请稍候重试
     */
    private void downloadApk(AppVersionBean bean) {
        // The file name depends on the server version, for example "smartOne1.3.apk" in the app's
        // external Downloads directory. A file from another version is therefore never reused.
        String fileName = "smartOne" + bean.getVersionCode() + ".apk";
        File cacheDir = MyApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String fileSavePath = new File(cacheDir, fileName).getAbsolutePath();
        //本地已有可解析的apk安装包时直接安装
        if (fileIsExists(fileSavePath) && getUninstallApkInfo(this, fileSavePath)){
            installAPK(fileSavePath,fileName);
        }else{
            String url = bean.getFileUrl();
            if (TextUtils.isEmpty(url)) {
                ToastUtil.showShort("apk下载地址为空，请稍后重试");
                return;
            }
            // The apk_download flag allows only one DownloadUtils to be started. Later taps start
            // no second download, and they install only once the file passes the check above.
            if (!SpUtil.getSharedBooleanData(this, "apk_download")){
                new DownloadUtils(this, url, fileName);
                SpUtil.setSharedBooleanData(MyApplication.getAppContext(), "apk_download",true);
            }
        }
    }

    /**android7.0以上，需通过FileProvider提供安装包的Uri*/
    private void installAPK(String fileSavePath,String fileName){
        setPermission(fileSavePath);
        // 通过Intent安装APK文件
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(this, "com.zenroro.smartone.provider", new File(fileSavePath));
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(apkUri, "application/vnd.android.package-archive");
        }else{
            Uri apk = Uri.fromFile(new File(fileSavePath));
            i.setDataAndType(apk, "application/vnd.android.package-archive");
        }
        startActivity(i);
    }

    /**安装包重新授权*/
    private void setPermission(String absolutePath) {
        // Runs chmod on the APK path as a separate process. An IOException from exec is only
        // printed, and installation goes on either way.
        String command = "chmod 777 " + absolutePath;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**文件是否存在*/
    private boolean fileIsExists(String strFile) {
        // Any exception while checking, such as a SecurityException, counts as the file being
        // absent.
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 判断apk文件能否被解析为有效的安装包
     */
    private boolean getUninstallApkInfo(Context context, String apkPath) {
        boolean result = false;
        try {
            PackageManager pm = context.getPackageManager();
            // getPackageArchiveInfo returns null for a file that is not a parsable package, such
            // as a truncated download. Exceptions are logged, and in both cases the method returns
            // false.
            PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
