/*
 * Shows one news item or notice. The "id" extra is sent as recordId in a signed GET. The response
 * data is a JSON object: its type picks the title, and its content field is HTML that is rendered
 * in a WebView against the server base URL. If the request fails, the WebView is swapped for an
 * empty-state label; showEmptyView is the one place that toggles these two views.
 */
package com.zenroro.smartone.ui.activity.workbench;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenroro.smartone.R;
import com.zenroro.smartone.base.BaseActivity;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.util.EncryptUtils;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.ResultParse;
import com.zenroro.smartone.util.ToastUtil;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import rxhttp.RxHttp;

/**
 * 新闻、通知详情
 */
public class NewsDetailsActivity extends BaseActivity {
    private TextView tvTitleName;
    private WebView webView;
    private TextView tvEmpty;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_details;
    }

    @Override
    public void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        tvTitleName = findViewById(R.id.tv_title_name);
        webView = findViewById(R.id.web_view);
        tvEmpty = findViewById(R.id.tv_no_data);

        // The back arrow finishes right away and does not walk web history.
        ivBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void afterView() {
        super.afterView();
        getContent();
    }

    private void getContent() {
        // The progress indicator is closed by doFinally when the request ends, and again by
        // onPageFinished once the HTML has rendered.
        ProgressUtil.show(mContext);
        // getExtras() must not be null here; a missing "id" is sent as a null recordId.
        String id = getIntent().getExtras().getString("id");
        Map<String, Object> map = new HashMap<>();
        map.put("recordId", id);
        Map<String, String> paramsSign = EncryptUtils.paramsSign(mContext, map, new HashSet<>());
        RxHttp.get(UrlConst.GET_NOTICE_MSG_DETAIL)
                .addAll(paramsSign)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    initWebView(ResultParse.parseData(s));
                }, (OnError) info -> {
                    showEmptyView(true);
                    ToastUtil.showShort(info.getErrorMsg());
                });
    }

    private void initWebView(String content) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ";Vmeet.cc@");//在原有userAgent末尾追加字段
        // Links are loaded in this same WebView instead of being handed to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ProgressUtil.close();
            }
        });
        JSONObject jsonObject = JSONObject.parseObject(content);
        Integer type = jsonObject.getInteger("type");
        // Type 1 sets the news title and type 2 the notice title; any other value leaves the title
        // unchanged.
        if (1 == type) {
            tvTitleName.setText("新闻详情");
        } else if (2 == type) {
            tvTitleName.setText("通知详情");
        }
        String html = jsonObject.getString("content");

        // Relative links and resources in the HTML resolve against UrlConst.SERVER; no history URL
        // is given.
        webView.loadDataWithBaseURL(UrlConst.SERVER, html, "text/html", "utf-8", null);
        showEmptyView(false);
    }

    /**
     * true hides the WebView and shows the empty label; false does the reverse.
     */
    private void showEmptyView(boolean flag) {
        if (flag) {
            webView.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        }
    }
}
