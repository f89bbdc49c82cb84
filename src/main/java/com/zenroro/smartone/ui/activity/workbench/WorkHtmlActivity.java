/*
 * Shows a mobile web page inside a WebView with a back-navigable title bar, or a message panel
 * when the page cannot be shown. A progress indicator opens in beforeView; initView finds the
 * views; afterView then reads the intent's "name" and "linkMobile" extras, configures the WebView
 * and either loads the link or shows the message. The WebView and the message TextView are toggled
 * as a pair, so exactly one of them is visible after each error, back step or load decision.
 */
package com.zenroro.smartone.ui.activity.workbench;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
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
import com.zenroro.smartone.util.AppManager;
import com.zenroro.smartone.util.GeolocationPrompt;
import com.zenroro.smartone.util.ProgressUtil;

public class WorkHtmlActivity extends BaseActivity {

    private TextView tvTitleName;

    private WebView webView;
    /**
     * Shares the screen slot with webView; made visible whenever the page is hidden because of a
     * load error or a link that is not http or https.
     */
    private TextView tvNoData;

    @Override
    protected void beforeView() {
        super.beforeView();
        // Every path that follows must close this indicator: the page reaching 100% progress, or
        // the branch for a link that is not http or https.
        ProgressUtil.show(this);
    }

    @Override
    public void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        tvTitleName = findViewById(R.id.tv_title_name);
        webView = findViewById(R.id.web_view);
        tvNoData = findViewById(R.id.tv_no_data);
        // Going back clears any earlier error state by showing the WebView again, because the
        // previous history entry may load fine.
        ivBack.setOnClickListener(view -> {
            if (webView.canGoBack()) {
                webView.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.GONE);
                webView.goBack();
            } else {
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    @Override
    protected void afterView() {
        super.afterView();
        // Depends on initView having already assigned webView, tvTitleName and tvNoData.
        initWebView();
    }


    private void initWebView() {
        // The "name" extra is only the initial title; the page's own title replaces it once
        // loading reports one.
        String name = getIntent().getExtras().getString("name");
        String linkMobile = getIntent().getStringExtra("linkMobile");

        tvTitleName.setText(name);

        WebSettings webSettings = webView.getSettings();
        // Appends a marker to the platform's default user agent rather than replacing it, so pages
        // still see the normal browser string.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ";Vmeet.cc@");
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.supportMultipleWindows();
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setSavePassword(false);
        webView.requestFocusFromTouch();
        webView.setBackgroundColor(0);


        webSettings.setDatabaseEnabled(true);
        // Geolocation permission decisions are stored under the app-private "database" directory.
        webSettings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());

        webSettings.setGeolocationEnabled(true);

        webSettings.setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The prompt helper receives the callback and is responsible for granting or
                // denying the origin.
                GeolocationPrompt.ask(WorkHtmlActivity.this, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Closes the indicator only at the final progress value, so partial progress
                // leaves it open.
                if (newProgress == 100) {
                    ProgressUtil.close();
                }

                // A blank title such as "" leaves the previous text, initially the "name" extra,
                // in place.
                if (view.getTitle() != null && !TextUtils.isEmpty(view.getTitle())) {
                    tvTitleName.setText(view.getTitle());
                }
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (view.getUrl().contains(request.getUrl().toString())) {
                    webView.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (view.getUrl().contains(request.getUrl().toString())) {
                    webView.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }
        });

        if (!isWebLink(linkMobile)) {
            webView.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
            tvNoData.setText("\u4e1a\u52a1\u5e94\u7528\u672a\u914d\u7f6e\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\u8bbe\u7f6e");
            ProgressUtil.close();
        } else {
            webView.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            webView.loadUrl(linkMobile);
        }

    }

    private static boolean isWebLink(String link) {
        String scheme = Uri.parse(link.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                AppManager.getAppManager().finishActivity();
            }
            // The back key is always consumed here, whether it navigated the WebView history or
            // finished the activity.
            return true;
        }
        // Keys other than back are reported as not handled.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_html;
    }
}
