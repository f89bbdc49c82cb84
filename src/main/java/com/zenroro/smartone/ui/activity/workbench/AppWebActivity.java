/*
 * Shows a web page for one record: the "id" extra is sent in a signed request, the reply text is
 * used as a URL, and a configured WebView loads it. The WebView and a no-data label are toggled
 * together: a failed link request or a failed main-page load hides the page and shows the label,
 * and stepping back through web history brings the page back. The on-screen back arrow and the
 * hardware Back key both walk web history first and finish the activity only when there is none.
 */
package com.zenroro.smartone.ui.activity.workbench;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroro.smartone.R;
import com.zenroro.smartone.base.BaseActivity;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.net.HttpUtils;
import com.zenroro.smartone.util.AppManager;
import com.zenroro.smartone.util.ProgressUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * APP详情页面
 */
public class AppWebActivity extends BaseActivity {
    private TextView tvTitleName;
    private WebView webView;
    /**
     * Label shown in place of webView when the link request or the main page load fails; every
     * place in this class that changes one of the two views also changes the other.
     */
    private TextView tvNoData;

    @Override
    protected void beforeView() {
        super.beforeView();
        // The shared progress indicator is raised before the layout is built, while the link is
        // still being fetched.
        ProgressUtil.show(this);
    }

    @Override
    public int getLayoutId(){
        return R.layout.activity_work_html;
    }

    @Override
    public void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        tvTitleName = findViewById(R.id.tv_title_name);//标题
        webView = findViewById(R.id.web_view);
        tvNoData = findViewById(R.id.tv_no_data);

        tvTitleName.setText("详情");

        // With web history, the page is made visible again in case an error had swapped in the
        // label, then steps back; with no history, the activity is finished through the app-wide
        // activity manager.
        ivBack.setOnClickListener(v -> {
            if (webView.canGoBack()) {
                webView.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.GONE);
                webView.goBack();// 返回前一个页面
            } else {
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    @Override
    protected void afterView() {
        super.afterView();
        // The request starts here. Its callbacks touch webView and tvNoData, so those must already
        // be bound by initView when a result arrives.
        getUrl();
    }

    /**
     * Reads the "id" extra and sends it as recordId through HttpUtils.getSign. On success the
     * callback's msg is passed unchanged to initWebView as the URL. On error the page is hidden
     * and the label shown. A missing extra puts a null recordId into the map.
     */
    private void getUrl() {
        String id = getIntent().getStringExtra("id");
        Map<String, Object> map = new HashMap<>();
        map.put("recordId", id);

        HttpUtils.getSign(this, UrlConst.GET_MSG_APP_LINK, map, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String msg) {
                initWebView(msg);
            }

            @Override
            public void onError(Integer errorCode, String msg) {
                webView.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initWebView(String url) {
        WebSettings webSettings = webView.getSettings();
        // A fixed suffix is appended to the existing user agent rather than replacing it, so the
        // default browser identification is kept.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ";Vmeet.cc@");//在原有userAgent末尾追加字段
        // 开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);
        // 启用 DOM 存储API
        webSettings.setDomStorageEnabled(true);
        // File access is turned off in every form: direct file access and access from file URLs to
        // other files or origins.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.supportMultipleWindows();//多窗口
        webSettings.setAllowFileAccess(false);
        webSettings.setNeedInitialFocus(true);

        webSettings.setLoadsImagesAutomatically(true); // 图片直接加载
        webSettings.setBuiltInZoomControls(true);// 出现放大缩小按钮
        webSettings.setSupportZoom(true);// 支持缩放
        webSettings.setDisplayZoomControls(false); // 去除放大缩小的浮动按钮
        webSettings.setPluginState(WebSettings.PluginState.ON); // 启用插件
        webSettings.setUseWideViewPort(true);// Metadata中的viewport标签处理,使页面内容正常显示
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setGeolocationEnabled(true); //地图定位相关
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Blocks plain HTTP subresources on an HTTPS page.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        webSettings.setSavePassword(false);
        webView.requestFocusFromTouch();
        webView.setBackgroundColor(0); // 设置背景色，背景透明
        webSettings.setDatabaseEnabled(true); // 打开数据库本地存储权限
        // Geolocation permission data is stored in an app-private directory named "database";
        // getDir creates it if it does not exist.
        String databasePath = this.getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath(); // 设置数据库路径
        webSettings.setGeolocationDatabasePath(databasePath);
        webSettings.setGeolocationEnabled(true); // 启用地理定位
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                String failingUrl = request.getUrl().toString();
                // 网页加载失败时影藏网页，显示暂无数据布局
                if (view.getUrl().contains(failingUrl)) {
                    webView.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                String failingUrl = request.getUrl().toString();
                // 网页加载失败时影藏网页，显示暂无数据布局
                if (view.getUrl().contains(failingUrl)) {
                    webView.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }
        });
        // The page is made visible before loading, so a label left over from an earlier failure
        // does not hide the new load.
        webView.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.GONE);
        webView.loadUrl(url);//加载URL
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true in both branches, so the default back handling never
        // runs. Other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                // 返回上一页时重新显示网页，隐藏加载失败时显示的暂无数据布局
                webView.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.GONE);
            } else {
                AppManager.getAppManager().finishActivity();
            }
            return true;
        }
        return false;
    }
}
