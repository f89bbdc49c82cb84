/*
 * Shows a form dashboard in a WebView, addressed by appending the form's public uuid to the
 * dashboard base URL. For type 1 the intent carries only a formId, so a signed request fetches the
 * form template; that template's dashboardContent field is itself JSON holding the uuid. Other
 * types pass the form name and uuid directly. A chrome client drives a progress bar and, when a
 * load reaches 100 percent, shows the title bar with the form name. Back walks web history before
 * finishing the activity.
 */
package com.zenroro.smartone.ui.activity.workbench;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenroro.smartone.R;
import com.zenroro.smartone.base.BaseActivity;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.domain.DashboardBean;
import com.zenroro.smartone.domain.EmsBean;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.util.AppManager;
import com.zenroro.smartone.util.EncryptUtils;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.ResultParse;
import com.zenroro.smartone.util.ToastUtil;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import rxhttp.RxHttp;
import rxhttp.wrapper.utils.GsonUtil;

/**
 * 流程单
 */
public class EmsActivity extends BaseActivity {
    /**
     * Shows page-load progress. It is hidden when a load reaches 100 percent or when the form
     * lookup fails.
     */
    private ProgressBar progressBar;
    /**
     * The title bar is made visible only once a page finishes loading.
     */
    private RelativeLayout rlTitle;
    private TextView tvTitleName;
    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ems;
    }

    @Override
    public void initView() {
        progressBar = findViewById(R.id.progress_bar);
        rlTitle = findViewById(R.id.rl_title);

        ImageView ivBack = findViewById(R.id.iv_back);
        tvTitleName = findViewById(R.id.tv_title_name);
        webView = findViewById(R.id.web_view);

        // Steps back through web history when there is any, otherwise finishes the activity
        // through the app-wide manager.
        ivBack.setOnClickListener(v -> {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                AppManager.getAppManager().finishActivity();
            }
        });


        // getExtras() must not be null here. A missing "type" reads as 0 and takes the direct
        // branch.
        int type = getIntent().getExtras().getInt("type");
        if (1 == type) {//类型1 需先按formId查询表单，其他类型直接使用传入的表单名和uuid
            String formId = getIntent().getExtras().getString("formId");
            getData(formId);
        } else {
            String formName = getIntent().getExtras().getString("formName");
            String publicUuid = getIntent().getExtras().getString("publicUuid");
            initWeb(formName, publicUuid);
        }
    }

    private void getData(String formId) {
        Map<String, Object> map = new HashMap<>();
        map.put("formId", formId);
        Map<String, String> paramsSign = EncryptUtils.paramsSign(mContext, map, new HashSet<>());
        RxHttp.get(UrlConst.GET_FORM_TEMPLATE_BY_FORM_ID)
                .addAll(paramsSign)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    // dashboardContent is a JSON string nested inside the response data, so it is
                    // parsed a second time, into DashboardBean, to reach publicUuid.
                    String msg = ResultParse.parseData(s);
                    EmsBean bean = GsonUtil.fromJson(msg, EmsBean.class);
                    String dashboardContent = bean.getDashboardContent();
                    String formName = bean.getFormName();

                    DashboardBean dashBean = GsonUtil.fromJson(dashboardContent, DashboardBean.class);
                    String publicUuid = dashBean.getPublicUuid();
                    initWeb(formName, publicUuid);
                }, (OnError) info -> {
                    ToastUtil.showShort(info.getErrorMsg());
                    // On failure only the progress bar is hidden; the title bar stays hidden and
                    // no page is loaded.
                    progressBar.setVisibility(View.GONE);
                });
    }

    /**
     * Applies the WebView settings and the progress handling, then loads the dashboard for
     * publicUuid; formName is used only once loading completes.
     */
    private void initWeb(String formName, String publicUuid) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ";Vmeet.cc@");//在原有userAgent末尾追加字段
        // 开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);
        // 启用 DOM 存储API
        webSettings.setDomStorageEnabled(true);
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
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        webSettings.setSavePassword(false);
        webView.requestFocusFromTouch();
        webView.setBackgroundColor(0); // 设置背景色，背景透明

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides and the title shows formName, which the anonymous client
                // captures from initWeb's parameter. Below 100 the bar is shown again if an
                // earlier load had hidden it, then set to the new value. Example: following a link
                // after a finished load reports 10, so the bar reappears at 10.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    rlTitle.setVisibility(View.VISIBLE);
                    tvTitleName.setText(formName);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
        });
        // The uuid is concatenated straight onto UrlConst.DASHBOARD; a null uuid becomes the text
        // "null" in the URL.
        webView.loadUrl(UrlConst.DASHBOARD + publicUuid);//加载URL
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true in both branches; other keys return false without
        // calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
