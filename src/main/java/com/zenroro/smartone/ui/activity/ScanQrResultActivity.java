/*
 * Shows the text of a scanned QR code in a WebView. afterView reads the "result" extra and passes
 * it to initWeb, which relies on initView having already bound webView. initWeb applies settings
 * with file access turned off. It then either opens the text as a web page, when its scheme is
 * http or https, or shows it as escaped HTML text at triple size.
 */
package com.zenroro.smartone.ui.activity;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroro.smartone.R;
import com.zenroro.smartone.base.BaseActivity;
import com.zenroro.smartone.config.UrlConst;

public class ScanQrResultActivity extends BaseActivity {

    private WebView webView;
    @Override
    public int getLayoutId(){
        return R.layout.activity_scan_qr_result;
    }

    @Override
    public void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvTitleName = findViewById(R.id.tv_title_name);
        webView = findViewById(R.id.web_view);

        tvTitleName.setText("扫一扫");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void afterView() {
        super.afterView();
        // getStringExtra returns null when the extra is missing, and initWeb calls result.trim()
        // right away, so whoever starts this screen must put a "result" string.
        String result = getIntent().getStringExtra("result");
        initWeb(result);
    }

    private void initWeb(String result){
        WebSettings webSettings = webView.getSettings();
        webSettings.setUserAgentString(webSettings.getUserAgentString()+";Vmeet.cc@");
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        webSettings.setAllowUniversalAccessFromFileURLs(false);//禁止文件URL跨域访问

        webSettings.supportMultipleWindows(); // 设置在js中可以打开窗口

        webSettings.setAllowFileAccess(false);// 是否可访问本地文件
        webSettings.setNeedInitialFocus(true); //当webview调用requestFocus时为webview设置节点
        webSettings.setLoadsImagesAutomatically(true);// 是否加载图片
        webSettings.setBuiltInZoomControls(true); // 设置是否支持缩放
        webSettings.setSupportZoom(true);// 缩放开关，是否支持缩放，设置为false，webview不可缩放
        webSettings.setDisplayZoomControls(false); //隐藏webview缩放按钮

        webSettings.setPluginState(WebSettings.PluginState.ON); // 支持插件
        webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        webSettings.setGeolocationEnabled(true); //开启定位
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH); //提高渲染的优先级
        // 不允许https页面加载http混合内容
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        webSettings.setSavePassword(false); //取消保存密码
        webView.requestFocusFromTouch();
        webView.setBackgroundColor(Color.TRANSPARENT);
        String scheme = Uri.parse(result.trim()).getScheme();
        // Calling equalsIgnoreCase on the literal handles a null scheme and also accepts "HTTPS".
        // Every other scheme, such as tel or mailto, is shown as text and not opened.
        if("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)){
            webView.loadUrl(result.trim());
        }else{
            // 不是网址时把扫描内容作为html文本放大显示
            webSettings.setTextZoom(300);
            // htmlEncode escapes characters such as <, > and &, so the scan is shown exactly as
            // read and is not parsed as markup. This branch uses the untrimmed result. The zoom of
            // 300 set just above applies only to this branch.
            webView.loadDataWithBaseURL(UrlConst.SERVER, TextUtils.htmlEncode(result), "text/html", "utf-8", null);
        }
    }
}
