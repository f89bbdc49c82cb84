/*
 * Tests ProcessCenterActivity, which loads a web page chosen by the "type" extra and registers a
 * JavaScript bridge named testInterface. Helpers build the activity from an intent and fetch the
 * WebView's shadow and the registered bridge object. Tests then call bridge methods the way page
 * script would. Results reach the page as javascript: URLs loaded into the WebView, which tests
 * read back as the last loaded URL. Permissions, picker and scan results, and location fixes are
 * staged through Robolectric shadows before or after the bridge call.
 */
package com.zenroro.smartone.ui.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenroro.smartone.AppTestCase;
import com.zenroro.smartone.R;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.ui.activity.workbench.AppWebActivity;
import com.zenroro.smartone.ui.activity.workbench.NewsDetailsActivity;
import com.zenroro.smartone.ui.activity.workbench.WorkbenchWebTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import cn.wildfire.chat.kit.qrcode.ScanQRCodeActivity;

/** J22k process centre web pages and their JS bridge. */
public class ProcessCenterTest extends AppTestCase {

    private ProcessCenterActivity open(Intent intent) {
        return Robolectric.buildActivity(ProcessCenterActivity.class, intent).setup().get();
    }

    private Intent type(int type) {
        return new Intent(app, ProcessCenterActivity.class).putExtra("type", type);
    }

    private static ShadowWebView web(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.web_view));
    }

    /**
     * Returns the object the activity registered under "testInterface"; the cast fails if a
     * different type was registered.
     */
    private static ProcessCenterActivity.TestInterface page(Activity a) {
        return (ProcessCenterActivity.TestInterface) web(a).getJavascriptInterface("testInterface");
    }

    @Test
    public void types0to7_loadTheirFlowPages() {
        String token = loginAs("u1001");
        // Every page URL starts with this query string: the session token plus the user's
        // secretKey and md5Salt from the server's record.
        String q = "?token=" + token + "&secretKey=" + server.userField("u1001", "secretKey")
                + "&md5Salt=" + server.userField("u1001", "md5Salt");
        // Types 0–4 share the flow-centre page and differ only in active. For example, type 3
        // gives "…&active=3&isApp=1&rentId=r1".
        for (int t = 0; t <= 4; t++) {
            assertEquals(UrlConst.FLOW_CENTER + q + "&active=" + t + "&isApp=1&rentId=r1", web(open(type(t))).getLastLoadedUrl());
        }
        // The page's WebView refuses mixed HTTP/HTTPS content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                ((WebView) open(type(0)).findViewById(R.id.web_view)).getSettings().getMixedContentMode());
        // Type 5 opens the task detail. The URL always lists formId, procInstId and taskId in that
        // order, whatever order the extras were put in.
        assertEquals(UrlConst.FLOW_CENTER_DETAIL + q + "&activeType=KmyBacklog&isApp=1&formId=f01&procInstId=proc-01&taskId=task-01",
                web(open(type(5).putExtra("taskId", "task-01").putExtra("procInstId", "proc-01").putExtra("formId", "f01"))).getLastLoadedUrl());
        // Type 6 takes active from the "active" extra, and without that extra the URL still
        // carries active=0.
        assertEquals(UrlConst.AUTHORIZATION_RECORD + q + "&active=0&isApp=1&rentId=r1", web(open(type(6))).getLastLoadedUrl());
        assertEquals(UrlConst.AUTHORIZATION_RECORD + q + "&active=1&isApp=1&rentId=r1",
                web(open(type(6).putExtra("active", 1))).getLastLoadedUrl());
        // Type 7 opens the notification page, with active=7 and the id extra appended.
        assertEquals(UrlConst.NOTIFICATION_DETAIL + q + "&active=7&isApp=1&rentId=r1&id=m5",
                web(open(type(7).putExtra("id", "m5"))).getLastLoadedUrl());
    }

    @Test
    public void readDetail_routesByMessageType() {
        loginAs("u1001");
        ProcessCenterActivity a = open(type(1));
        // messageType 1 opens the news detail with appMsgId as its id.
        page(a).readDetailClickToNative("{\"id\":\"t01\",\"messageType\":1,\"appMsgId\":\"n101\"}");
        Intent news = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("n101", news.getStringExtra("id"));

        // For messageType 3, appMsgId is split on commas into taskId, procInstId and formId, in
        // that order, and reopened as a type-5 process page.
        page(a).readDetailClickToNative("{\"id\":\"t03\",\"messageType\":3,\"appMsgId\":\"task-01,proc-01,f01\"}");
        Intent flow = shadowOf(a).getNextStartedActivity();
        assertEquals(ProcessCenterActivity.class.getName(), flow.getComponent().getClassName());
        assertEquals(5, flow.getIntExtra("type", 0));
        assertEquals("task-01", flow.getStringExtra("taskId"));
        assertEquals("proc-01", flow.getStringExtra("procInstId"));
        assertEquals("f01", flow.getStringExtra("formId"));

        // Types 4 and 5 open AppWebActivity carrying the message's own id rather than appMsgId.
        for (int t : new int[]{4, 5}) {
            page(a).readDetailClickToNative("{\"id\":\"t0" + t + "\",\"messageType\":" + t + ",\"appMsgId\":\"\"}");
            Intent appWeb = shadowOf(a).getNextStartedActivity();
            assertEquals(AppWebActivity.class.getName(), appWeb.getComponent().getClassName());
            assertEquals("t0" + t, appWeb.getStringExtra("id"));
        }

        // Type 2 and an unknown type both show the no-access toast. The reset before each call
        // makes sure the assertion sees this call's toast.
        for (int t : new int[]{2, 99}) {
            ShadowToast.reset();
            page(a).readDetailClickToNative("{\"id\":\"t06\",\"messageType\":" + t + ",\"appMsgId\":\"\"}");
            assertEquals("暂无访问权限", ShadowToast.getTextOfLatestToast());
        }
        // The refused types started nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void backWebView_goesBackTwoPages_thenCloses() {
        loginAs("u1001");
        ProcessCenterActivity a = open(type(0));
        // Three entries are pushed on top of the page loaded at start.
        for (String p : new String[]{"list", "detail", "form"}) {
            web(a).pushEntryToHistory(UrlConst.FLOW_CENTER + "/" + p);
        }
        page(a).backWebView();
        idle();
        // backWebView went back exactly twice without closing the screen, while backVC closes it.
        assertEquals(2, web(a).getGoBackInvocations());
        assertFalse(a.isFinishing());
        page(a).backVC();
        assertTrue(a.isFinishing());
    }

    @Test
    public void photoPick_asksCameraPermissionFirst_thenUploadsTheShotToThePageCallback() throws Exception {
        loginAs("u1001");
        ProcessCenterActivity a = open(type(0));
        // Without permissions granted, asking for a photo shows no picker sheet.
        page(a).selectPhotosToNative();
        idle();
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        page(a).selectPhotosToNative();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView items = find(sheet.getWindow().getDecorView(), ListView.class);
        // With permissions the sheet appears; its first item is the camera option, and choosing it
        // dismisses the sheet.
        assertEquals("拍照", items.getAdapter().getItem(0));
        shadowOf(items).performItemClick(0);
        assertFalse(sheet.isShowing());

        File shot = new File(app.getCacheDir(), "shot.jpg");
        Files.write(shot.toPath(), "camera".getBytes(StandardCharsets.UTF_8));
        LocalMedia media = new LocalMedia();
        media.setAndroidQToPath(shot.getPath());
        // The picker's result is delivered through its static listener, as if the camera had
        // produced this file.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        waitUntil(() -> String.valueOf(web(a).getLastLoadedUrl()).startsWith("javascript:selectPhotosToNativeSucceedCallback('"));
        // Pulls the single quoted argument out of the callback URL, then strips the server's base
        // URL to get the path of the uploaded file.
        String url = web(a).getLastLoadedUrl().replaceAll(".*\\('([^']*)'\\)$", "$1");
        assertEquals("camera", new String(server.file(url.substring(server.baseUrl().length())), StandardCharsets.UTF_8));
    }

    @Test
    public void scanAndFilePick_handTheirResultsToThePageCallbacks() throws Exception {
        loginAs("u1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ProcessCenterActivity a = open(type(0));
        page(a).scanQRCodeToNative();
        idle();
        // Scanning starts ScanQRCodeActivity for a result. Its SCAN_RESULT extra reaches the page
        // callback unchanged and is checked without waiting.
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ScanQRCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "ABC-123"));
        assertEquals("javascript:scanQRCodeToNativeSucceedCallback('ABC-123')", web(a).getLastLoadedUrl());

        page(a).selectFileToNative();
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        File doc = new File(app.getCacheDir(), "report.txt");
        Files.write(doc.toPath(), "data".getBytes(StandardCharsets.UTF_8));
        // For a readable file the callback's second argument is the file name.
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        waitUntil(() -> String.valueOf(web(a).getLastLoadedUrl()).startsWith("javascript:selectFileToNativeSucceedCallback('"));
        assertTrue(web(a).getLastLoadedUrl().endsWith("','report.txt')"));

        // a file the app cannot read from its provider
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.gone/doc/1")));
        assertEquals("未获取到文件，请重试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = WorkbenchWebTest.KnownPlaceGeocoder.class)
    public void location_givesTheAddress_orUnknownWithoutAFix() {
        loginAs("u1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ProcessCenterActivity a = open(type(0));
        page(a).locationToNative();
        // With the provider enabled but no fix yet, the callback receives the unknown placeholder.
        waitUntil(() -> String.valueOf(web(a).getLastLoadedUrl()).startsWith("javascript:location"));
        assertEquals("javascript:locationToNativeSucceedCallback('未知')", web(a).getLastLoadedUrl());

        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(113.95);
        // After a fix is simulated, the callback carries the address the geocoder shadow gives for
        // these coordinates.
        shadowOf(lm).simulateLocation(here);
        page(a).locationToNative();
        waitUntil(() -> web(a).getLastLoadedUrl().contains("科技园"));
        assertEquals("javascript:locationToNativeSucceedCallback('广东省深圳市南山区科技园')", web(a).getLastLoadedUrl());
    }
}
