/*
 * Drives three screens that each take an address or token from an Intent extra.
 * OfficeDownloadActivity takes officeUrl and finishes at once with a toast when the value is empty
 * or has no http scheme. Otherwise it downloads into the public Download folder, updates a
 * progress label and bar, opens the file with ACTION_VIEW through the app's file provider, and
 * finishes. ScanQrResultActivity loads its result either as a web address or as escaped, enlarged
 * text. PCLoginActivity posts its token to the server only when the user confirms.
 */
package com.zenroro.smartone.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenroro.smartone.AppTestCase;
import com.zenroro.smartone.R;
import com.zenroro.smartone.config.UrlConst;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

/** J22i office download, J23 scan result and PC login. */
public class FilePreviewTest extends AppTestCase {

    /**
     * setup() runs onCreate through onResume, so the empty and no-http checks have already run on
     * return. The download ends later, which is why callers wait for finishing or a toast.
     */
    private OfficeDownloadActivity office(String url) {
        return Robolectric.buildActivity(OfficeDownloadActivity.class,
                new Intent(app, OfficeDownloadActivity.class).putExtra("officeUrl", url)).setup().get();
    }

    @Test
    public void officeDownload_downloadsIntoDownloadWithProgress_thenOpensItThroughTheProvider() throws Exception {
        File target = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "manual.docx");
        // Deleting first makes the later byte comparison prove that this run wrote the file, not
        // an earlier test.
        target.delete();
        OfficeDownloadActivity page = office(server.baseUrl() + "/files/manual.docx");
        assertEquals("文件下载", ((TextView) page.findViewById(R.id.tv_title_name)).getText().toString());

        waitUntil(page::isFinishing);
        assertArrayEquals(server.file("/files/manual.docx"), Files.readAllBytes(target.toPath()));
        String progress = ((TextView) page.findViewById(R.id.tv_download)).getText().toString();
        // Only the fixed prefix of the progress label is checked; the rest of the text is not
        // pinned.
        assertTrue(progress, progress.startsWith("请勿关闭，下载中...("));
        assertEquals(100, ((ProgressBar) page.findViewById(R.id.progress_bar)).getProgress());
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.zenroro.smartone.provider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith("/manual.docx"));
        // The app that opens the document needs read access to the provider URI, so this flag must
        // be on the intent.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void officeDownload_emptyOrNonHttpUrlClose_andAFailedDownloadToasts() {
        OfficeDownloadActivity empty = office("");
        assertTrue(empty.isFinishing());
        assertEquals("文件地址不能为空", ShadowToast.getTextOfLatestToast());

        OfficeDownloadActivity noHttp = office("127.0.0.1/files/a.docx");
        assertTrue(noHttp.isFinishing());
        assertEquals("文件ip地址错误，缺少http或https标识", ShadowToast.getTextOfLatestToast());

        // A download that gets a 404 toasts but leaves the screen open and starts no viewer.
        OfficeDownloadActivity missing = office(server.baseUrl() + "/files/none.xlsx");
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("文件下载失败，错误："));
        assertFalse(missing.isFinishing());
        assertNull(shadowOf(missing).getNextStartedActivity());
    }

    @Test
    public void officeDownload_aDownloadCutOffMidwayIsNotOpened_andTheNextOpenFetchesItWhole() throws Exception {
        File target = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "manual.docx");
        target.delete();
        // The next download of this file fails through failNext with code 0. The screen must not
        // open what it received, and the following open must fetch the complete file, not reuse a
        // partial one.
        server.failNext("/files/manual.docx", 0, "");
        OfficeDownloadActivity cut = office(server.baseUrl() + "/files/manual.docx");
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("文件下载失败，错误："));
        assertNull(shadowOf(cut).getNextStartedActivity());

        OfficeDownloadActivity again = office(server.baseUrl() + "/files/manual.docx");
        waitUntil(again::isFinishing);
        assertArrayEquals(server.file("/files/manual.docx"), Files.readAllBytes(target.toPath()));
    }

    @Test
    public void scanResult_loadsAWebAddress_andShowsOtherTextEscapedAndEnlarged() {
        String url = UrlConst.SERVER + "/web/h5/meeting?id=m1";
        ScanQrResultActivity page = Robolectric.buildActivity(ScanQrResultActivity.class,
                new Intent(app, ScanQrResultActivity.class).putExtra("result", url)).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        assertEquals("扫一扫", ((TextView) page.findViewById(R.id.tv_title_name)).getText().toString());

        ScanQrResultActivity text = Robolectric.buildActivity(ScanQrResultActivity.class,
                new Intent(app, ScanQrResultActivity.class).putExtra("result", "座位<A3>")).setup().get();
        WebView textWeb = text.findViewById(R.id.web_view);
        // Non-URL text goes through loadDataWithBaseURL with its angle brackets HTML-escaped, so
        // it shows literally instead of being parsed as a tag. The null check on getLastLoadedUrl
        // confirms that loadUrl was not used.
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(textWeb).getLastLoadDataWithBaseURL();
        assertEquals("座位&lt;A3&gt;", data.data);
        // A text zoom of 300 percent makes the short scanned text large on screen.
        assertEquals(300, textWeb.getSettings().getTextZoom());
        assertNull(shadowOf(textWeb).getLastLoadedUrl());
    }

    @Test
    public void pcLogin_confirmSendsTheScannedTokenAndCloses_cancelAndCloseOnlyClose() {
        loginAs("u1001");
        PCLoginActivity page = Robolectric.buildActivity(PCLoginActivity.class,
                new Intent(app, PCLoginActivity.class).putExtra("token", "pc-7f3a")).setup().get();
        // Confirm sends the scanned token together with the logged-in user id. waitUntil covers
        // the time before the screen finishes after the request.
        page.findViewById(R.id.confirmButton).performClick();
        waitUntil(page::isFinishing);
        assertEquals(1, server.pcLogins().size());
        assertEquals("pc-7f3a", server.pcLogins().get(0).get("token").getAsString());
        assertEquals("u1001", server.pcLogins().get(0).get("userId").getAsString());

        for (int id : new int[]{R.id.cancelButton, R.id.iv_close}) {
            PCLoginActivity other = Robolectric.buildActivity(PCLoginActivity.class,
                    new Intent(app, PCLoginActivity.class).putExtra("token", "pc-0000")).setup().get();
            other.findViewById(id).performClick();
            assertTrue(other.isFinishing());
        }
        // idle() lets any pending work run, so a request sent by cancel or close would be
        // recorded. The count staying at 1 shows that neither sent one.
        idle();
        assertEquals(1, server.pcLogins().size());
    }
}
