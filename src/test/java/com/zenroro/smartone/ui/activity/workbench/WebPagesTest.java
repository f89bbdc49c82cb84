/*
 * Checks four web-backed screens under Robolectric by reading what each WebView was handed through
 * its ShadowWebView, without rendering pages. The static helpers start an activity through setup,
 * fetch its web_view and its shadow, and read a TextView's text by id. Each test starts a screen
 * with a chosen intent and waits where content comes from the test server. It then asserts the
 * loaded url or HTML, the title and that mixed content is never allowed. Where the link, form or
 * item is missing, it asserts the no-data view or the toast instead.
 */
package com.zenroro.smartone.ui.activity.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenroro.smartone.AppTestCase;
import com.zenroro.smartone.R;
import com.zenroro.smartone.config.UrlConst;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** J22c-J22f: the H5 app, message-app, dashboard and news/notice pages. */
public class WebPagesTest extends AppTestCase {

    /**
     * Runs create, start and resume, so views and WebView settings exist before any assertion
     * reads them.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static WebView webView(Activity a) {
        return a.findViewById(R.id.web_view);
    }

    private static ShadowWebView web(Activity a) {
        return shadowOf(webView(a));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void workHtml_loadsHttpLink_andShowsNotConfiguredForOtherLinks() {
        // A link beginning with the server address is loaded unchanged. The relative library/index
        // link further down is never loaded and shows the not-configured text instead.
        String link = UrlConst.SERVER + "/web/h5/library";
        WorkHtmlActivity page = start(WorkHtmlActivity.class, new Intent(app, WorkHtmlActivity.class)
                .putExtra("name", "图书馆").putExtra("linkMobile", link));
        assertEquals(link, web(page).getLastLoadedUrl());
        assertEquals("图书馆", text(page, R.id.tv_title_name));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView(page).getSettings().getMixedContentMode());

        // the page asks for the location: granted only when the user allows it
        List<Boolean> granted = new ArrayList<>();
        // The callback records allow && !retain, so a remembered grant would count as false. The
        // list stays empty until the dialog's OK is clicked, which shows the prompt waits for the
        // user.
        web(page).getWebChromeClient().onGeolocationPermissionsShowPrompt(UrlConst.SERVER, (origin, allow, retain) -> granted.add(allow && !retain));
        assertTrue(granted.isEmpty());
        ShadowDialog.getLatestDialog().findViewById(R.id.base_custom_dialog_ok_tv).performClick();
        assertEquals(Collections.singletonList(true), granted);

        WorkHtmlActivity none = start(WorkHtmlActivity.class, new Intent(app, WorkHtmlActivity.class)
                .putExtra("name", "图书馆").putExtra("linkMobile", "library/index"));
        // Null here means the WebView was never asked to load a url.
        assertNull(web(none).getLastLoadedUrl());
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals("\u4e1a\u52a1\u5e94\u7528\u672a\u914d\u7f6e\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\u8bbe\u7f6e", text(none, R.id.tv_no_data));
    }

    @Test
    public void appWeb_loadsTheMessageLink_orShowsNoDataWhenThereIsNone() {
        loginAs("u1001");
        // Item t04 resolves on the server to a meeting page with id m1, loaded against the test
        // server's base url. Item t01 has no link.
        AppWebActivity page = start(AppWebActivity.class, new Intent(app, AppWebActivity.class).putExtra("id", "t04"));
        waitUntil(() -> web(page).getLastLoadedUrl() != null);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView(page).getSettings().getMixedContentMode());
        assertEquals(server.baseUrl() + "/web/h5/meeting?id=m1", web(page).getLastLoadedUrl());
        assertEquals("详情", text(page, R.id.tv_title_name));

        AppWebActivity none = start(AppWebActivity.class, new Intent(app, AppWebActivity.class).putExtra("id", "t01"));
        waitUntil(() -> none.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        // On the no-data path the WebView is hidden, not left blank.
        assertEquals(View.GONE, none.findViewById(R.id.web_view).getVisibility());
    }

    @Test
    public void ems_type1_findsTheDashboardOfTheForm_andShowsItsNameWhenLoaded() {
        loginAs("u1001");
        EmsActivity page = start(EmsActivity.class, new Intent(app, EmsActivity.class)
                .putExtra("type", 1).putExtra("formId", "f03"));
        waitUntil(() -> web(page).getLastLoadedUrl() != null);
        assertEquals(UrlConst.DASHBOARD + "pub-7c1e9a", web(page).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView(page).getSettings().getMixedContentMode());

        WebView webView = page.findViewById(R.id.web_view);
        // Calling onProgressChanged with 100 directly plays the page finishing. That must show the
        // title bar, hide the progress bar and set the dashboard's name as the title.
        web(page).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_title).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.progress_bar).getVisibility());
        assertEquals("招生数据看板", text(page, R.id.tv_title_name));
    }

    @Test
    public void ems_type2_usesTheGivenUuid_andType1ErrorToasts() {
        loginAs("u1001");
        EmsActivity page = start(EmsActivity.class, new Intent(app, EmsActivity.class)
                .putExtra("type", 2).putExtra("formName", "看板").putExtra("publicUuid", "pub-1"));
        // Type 2 needs no lookup, because the url comes straight from the publicUuid extra; so no
        // wait is needed.
        assertEquals(UrlConst.DASHBOARD + "pub-1", web(page).getLastLoadedUrl());

        EmsActivity bad = start(EmsActivity.class, new Intent(app, EmsActivity.class)
                .putExtra("type", 1).putExtra("formId", "f01"));
        // String.valueOf keeps the poll from failing while no toast exists yet. Form f01 has no
        // dashboard, so nothing is loaded and the spinner is hidden.
        waitUntil(() -> "该表单未配置仪表盘".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, bad.findViewById(R.id.progress_bar).getVisibility());
        assertNull(web(bad).getLastLoadedUrl());
    }

    @Test
    public void newsDetails_showsNewsOrNoticeTitleAndHtml_orNoDataOnError() {
        loginAs("u1001");
        NewsDetailsActivity news = start(NewsDetailsActivity.class, new Intent(app, NewsDetailsActivity.class)
                .putExtra("id", "n001").putExtra("type", 1));
        // News and notice bodies go through loadDataWithBaseURL rather than loadUrl, so the wait
        // polls that record.
        waitUntil(() -> web(news).getLastLoadDataWithBaseURL() != null);
        assertEquals("新闻详情", text(news, R.id.tv_title_name));
        ShadowWebView.LoadDataWithBaseURL html = web(news).getLastLoadDataWithBaseURL();
        // With the server address as base url, relative links inside the HTML resolve against the
        // server.
        assertEquals(UrlConst.SERVER, html.baseUrl);
        assertTrue(html.data.contains("我校举行2024年秋季开学典礼"));
        assertEquals("text/html", html.mimeType);

        NewsDetailsActivity notice = start(NewsDetailsActivity.class, new Intent(app, NewsDetailsActivity.class)
                .putExtra("id", "n101"));
        waitUntil(() -> web(notice).getLastLoadDataWithBaseURL() != null);
        assertEquals("通知详情", text(notice, R.id.tv_title_name));
        assertTrue(server.isRead("u1001", "n101"));

        NewsDetailsActivity gone = start(NewsDetailsActivity.class, new Intent(app, NewsDetailsActivity.class)
                .putExtra("id", "n999"));
        waitUntil(() -> gone.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals("内容不存在或已删除", ShadowToast.getTextOfLatestToast());
    }
}
