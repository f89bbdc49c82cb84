/*
 * Exercises the workbench WebView screen and the JavaScript bridge it registers under the name
 * testInterface. Tests open the activity for a type number, then call bridge methods directly as
 * page script would. Outcomes are checked through Robolectric shadows: the url loaded, the next
 * activity started, the latest toast or dialog. Results return to the page as javascript: urls
 * that call a succeed callback, so uploadedUrl and the location test wait on getLastLoadedUrl.
 * Upload checks read the stored bytes back from the test server, proving the picked file is the
 * one that was sent.
 */
package com.zenroro.smartone.ui.activity.workbench;

import static org.junit.Assert.assertArrayEquals;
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
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenroro.smartone.AppTestCase;
import com.zenroro.smartone.R;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.ui.activity.ExoPlayerActivity;
import com.zenroro.smartone.ui.activity.ImageViewActivity;
import com.zenroro.smartone.ui.activity.OfficeDownloadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.wildfire.chat.kit.qrcode.ScanQRCodeActivity;

/** J22g workbench web container and its JS bridge, J22h file preview routing. */
public class WorkbenchWebTest extends AppTestCase {

    /**
     * Session token returned by loginAs and read by q(). Only the first test sets it, so q() is
     * valid only there.
     */
    private String token;

    /**
     * Each call builds a fresh activity through its full lifecycle. The type extra decides which
     * page it loads.
     */
    private WorkbenchWebActivity open(Intent intent) {
        return Robolectric.buildActivity(WorkbenchWebActivity.class, intent).setup().get();
    }

    private WorkbenchWebActivity open(int type) {
        return open(new Intent(app, WorkbenchWebActivity.class).putExtra("type", type));
    }

    private static ShadowWebView web(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.web_view));
    }

    /**
     * The bridge object is taken from the shadow's registered interfaces, so tests call its
     * methods on the test thread instead of from page script.
     */
    private static WorkbenchWebActivity.TestInterface page(Activity a) {
        return (WorkbenchWebActivity.TestInterface) web(a).getJavascriptInterface("testInterface");
    }

    /**
     * Expected session query: the token, then the user's secretKey and md5Salt as the server
     * stores them, then isApp=1 and rentId=r1.
     */
    private String q() {
        return "?token=" + token + "&secretKey=" + server.userField("u1001", "secretKey")
                + "&md5Salt=" + server.userField("u1001", "md5Salt") + "&isApp=1&rentId=r1";
    }

    /**
     * Writes the text as UTF-8 into the app cache dir, so the screen can read it back through a
     * file Uri.
     */
    private File localFile(String name, String text) throws Exception {
        File f = new File(app.getCacheDir(), name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** The url the page callback got, after checking the uploaded bytes are served back from it. */
    private String uploadedUrl(Activity a, String callback, File sent) throws Exception {
        // Polls until the page has been sent a javascript: url calling the given callback.
        // String.valueOf copes with a null url before anything loads.
        waitUntil(() -> String.valueOf(web(a).getLastLoadedUrl()).startsWith("javascript:" + callback));
        Matcher m = Pattern.compile("\\('([^']*)'").matcher(web(a).getLastLoadedUrl());
        assertTrue(m.find());
        String url = m.group(1);
        assertTrue(url, url.startsWith(server.baseUrl() + "/files/upload/"));
        // The url with the base address stripped is the path under which the server returns the
        // stored bytes.
        assertArrayEquals(Files.readAllBytes(sent.toPath()), server.file(url.substring(server.baseUrl().length())));
        return url;
    }

    @Test
    public void types1to10_loadTheirPageWithTheSessionInTheUrl() {
        token = loginAs("u1001");
        WorkbenchWebActivity speedy = open(1);
        // Type 1 is the plain case: the page constant followed directly by q().
        assertEquals(UrlConst.SPEEDY + q(), web(speedy).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) speedy.findViewById(R.id.web_view)).getSettings().getMixedContentMode());
        // Names are URI-encoded, so the & inside the form name cannot split the query into an
        // extra parameter.
        assertEquals(UrlConst.GENERAL_FORM + q() + "&isEdit=0&name=" + Uri.encode("请假&销假") + "&formId=f01", web(open(new Intent(app, WorkbenchWebActivity.class)
                .putExtra("type", 2).putExtra("name", "请假&销假").putExtra("id", "f01"))).getLastLoadedUrl());
        assertEquals(UrlConst.APP_LIST + q() + "&name=" + Uri.encode("办公") + "&appId=ua1", web(open(new Intent(app, WorkbenchWebActivity.class)
                .putExtra("type", 3).putExtra("name", "办公").putExtra("id", "ua1"))).getLastLoadedUrl());
        // Type 4 opened without extras puts name and appId in as the literal text null.
        assertEquals(UrlConst.MY_SCHEDULE + q() + "&name=null&appId=null", web(open(4)).getLastLoadedUrl());
        assertEquals(UrlConst.ADD_SCHEDULE + q() + "&isEdit=1&id=s1", web(open(new Intent(app, WorkbenchWebActivity.class)
                .putExtra("type", 5).putExtra("id", "s1"))).getLastLoadedUrl());
        String link = server.baseUrl() + "/web/h5/score?id=s3";
        // The link already has a query, so the session is appended after & instead of ?. That is
        // why q() loses its first character.
        assertEquals(link + "&" + q().substring(1), web(open(new Intent(app, WorkbenchWebActivity.class)
                .putExtra("type", 6).putExtra("linkMobile", link))).getLastLoadedUrl());
        assertEquals(UrlConst.MY_APP_LIST + q(), web(open(7)).getLastLoadedUrl());
        // Types 8 to 10 share the fileName extra appended to APP_WEB_URL. new Intent(page) copies
        // it, so each type gets its own intent.
        Intent page = new Intent(app, WorkbenchWebActivity.class).putExtra("fileName", "repair");
        assertEquals(UrlConst.APP_WEB_URL + "repair" + q(), web(open(new Intent(page).putExtra("type", 8))).getLastLoadedUrl());
        assertEquals(UrlConst.APP_WEB_URL + "repair" + q() + "&id=r9", web(open(new Intent(page).putExtra("type", 9)
                .putExtra("id", "r9"))).getLastLoadedUrl());
        assertEquals(UrlConst.APP_WEB_URL + "repair" + q() + "&name=" + Uri.encode("设备报修") + "&formId=f02", web(open(new Intent(page).putExtra("type", 10)
                .putExtra("name", "设备报修").putExtra("formId", "f02"))).getLastLoadedUrl());
    }

    @Test
    public void bridge_backGoesBackInThePageThenCloses_dashboardOpensEms() {
        loginAs("u1001");
        WorkbenchWebActivity a = open(1);
        // the user followed one link inside the page
        web(a).pushEntryToHistory(web(a).getLastLoadedUrl());
        web(a).pushEntryToHistory(UrlConst.SPEEDY + "/detail");
        page(a).backWebView();
        // Lets any work the bridge posted to the main looper run before the goBack count is read.
        idle();
        assertEquals(1, web(a).getGoBackInvocations());
        assertFalse(a.isFinishing());
        // The JSON's formName and publicUuid become extras of an EmsActivity intent with type 2,
        // the variant that loads the uuid without a server lookup.
        page(a).dashboardWithUUid("{\"formName\":\"招生数据看板\",\"publicUuid\":\"pub-7c1e9a\"}");
        Intent ems = shadowOf(a).getNextStartedActivity();
        assertEquals(EmsActivity.class.getName(), ems.getComponent().getClassName());
        assertEquals(2, ems.getIntExtra("type", 0));
        assertEquals("招生数据看板", ems.getStringExtra("formName"));
        assertEquals("pub-7c1e9a", ems.getStringExtra("publicUuid"));
        // backVC closes the screen even though history remains.
        page(a).backVC();
        assertTrue(a.isFinishing());
    }

    @Test
    public void preview_routesByFileType_andRejectsEmptyOrUnknownFiles() {
        loginAs("u1001");
        WorkbenchWebActivity a = open(1);
        // Routing goes by extension regardless of case, so .PNG opens the image viewer. A relative
        // url gets the server address prefixed, while absolute urls below pass through unchanged.
        page(a).previewFileToNative("{\"fileName\":\"校园.PNG\",\"url\":\"/files/news/n001.png\"}");
        Intent image = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(UrlConst.SERVER + "/files/news/n001.png", image.getStringExtra("url"));

        page(a).previewFileToNative("{\"fileName\":\"intro.mp4\",\"url\":\"" + server.baseUrl() + "/files/intro.mp4\"}");
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/files/intro.mp4", video.getStringExtra("videoUrl"));

        page(a).previewFileToNative("{\"fileName\":\"手册.docx\",\"url\":\"" + server.baseUrl() + "/files/manual.docx\"}");
        Intent office = shadowOf(a).getNextStartedActivity();
        assertEquals(OfficeDownloadActivity.class.getName(), office.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/files/manual.docx", office.getStringExtra("officeUrl"));

        // An unknown extension and an empty url each toast and start nothing. The final null check
        // proves neither call opened a screen.
        page(a).previewFileToNative("{\"fileName\":\"包.zip\",\"url\":\"/files/a.zip\"}");
        assertEquals("无法识别文件格式", ShadowToast.getTextOfLatestToast());
        page(a).previewFileToNative("{\"fileName\":\"a.png\",\"url\":\"\"}");
        assertEquals("文件地址为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void bridge_scanOpensTheScanner_andHandsItsTextToThePageCallback() {
        loginAs("u1001");
        // Camera and storage permissions are granted first, so the scan starts without any
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        WorkbenchWebActivity a = open(1);
        page(a).scanQRCodeToNative();
        idle();
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ScanQRCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        // Hands back a result as the scanner would on success, with the text under SCAN_RESULT.
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "座位'A3'"));
        // Single quotes are backslash-escaped, so the text stays one JavaScript string literal:
        // 座位'A3' arrives as '座位\'A3\''.
        assertEquals("javascript:scanQRCodeToNativeSucceedCallback('座位\\'A3\\'')", web(a).getLastLoadedUrl());
    }

    @Test
    public void bridge_photoPick_asksCameraPermission_thenUploadsThePickedPhotoToThePageCallback() throws Exception {
        loginAs("u1001");
        WorkbenchWebActivity a = open(1);
        page(a).selectPhotosToNative();
        idle();
        // Without the permissions granted, the first call shows no picker sheet.
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        page(a).selectPhotosToNative();
        idle();
        // Once permissions are granted, the call shows a sheet whose item at index 1 is the album.
        // Picking it closes the sheet and starts the picture selector.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ListView items = find(sheet.getWindow().getDecorView(), ListView.class);
        assertEquals("相册", items.getAdapter().getItem(1));
        shadowOf(items).performItemClick(1);
        assertFalse(sheet.isShowing());
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // the picker hands its result to the listener the app gave forResult
        PictureSelectionConfig.listener.onResult(Collections.emptyList());
        // An empty result gives a retry toast and uploads nothing.
        assertEquals("未获取到图片，请重试！", ShadowToast.getTextOfLatestToast());
        File photo = localFile("photo.jpg", "jpeg bytes");
        LocalMedia media = new LocalMedia();
        // The picked media points at the cache file, whose bytes the upload check compares.
        media.setAndroidQToPath(photo.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        uploadedUrl(a, "selectPhotosToNativeSucceedCallback", photo);
    }

    @Test
    public void bridge_filePick_uploadsTheChosenFile_andAFailedUploadToasts() throws Exception {
        loginAs("u1001");
        WorkbenchWebActivity a = open(1);
        page(a).selectFileToNative();
        // The file picker is a chooser wrapping ACTION_GET_CONTENT for any type, started for a
        // result.
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent get = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("*/*", get.getType());

        File doc = localFile("作业.txt", "第一题");
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        String url = uploadedUrl(a, "selectFileToNativeSucceedCallback", doc);
        // The callback gets the uploaded url and the file's own name as two quoted arguments.
        assertEquals("javascript:selectFileToNativeSucceedCallback('" + url + "','作业.txt')", web(a).getLastLoadedUrl());

        String before = web(a).getLastLoadedUrl();
        // A file Uri whose file does not exist gives a toast and no new callback, so the last
        // loaded url is still the previous upload's.
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(app.getCacheDir(), "gone.txt"))));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(before, web(a).getLastLoadedUrl());

        // A content Uri that no provider answers fails at once with a toast, without waiting.
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.gone/doc/1")));
        assertEquals("未获取到文件，请重试！", ShadowToast.getTextOfLatestToast());
    }

    /** The geocoder of a device that knows the address of (22.54, 113.95). */
    @Implements(Geocoder.class)
    public static class KnownPlaceGeocoder {
        /**
         * Returns one Address for any point. Only exactly 22.54, 113.95 gets province, city,
         * district and feature set; any other point yields an address with none of them.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            if (latitude == 22.54 && longitude == 113.95) {
                address.setAdminArea("广东省");
                address.setLocality("深圳市");
                address.setSubLocality("南山区");
                address.setFeatureName("科技园");
            }
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = KnownPlaceGeocoder.class)
    public void bridge_locationGivesTheAddress_orOpensLocationSettingsWhenOff() {
        loginAs("u1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(113.95);
        // GPS is off and the network provider on, so any fix must come from the network provider.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        WorkbenchWebActivity a = open(1);
        page(a).locationToNative();
        waitUntil(() -> String.valueOf(web(a).getLastLoadedUrl()).startsWith("javascript:location"));
        assertEquals("javascript:locationToNativeSucceedCallback('未知')", web(a).getLastLoadedUrl());   // no fix yet
        // After the simulated fix the shadow geocoder fills in the parts, which the screen joins
        // with no separator: 广东省 + 深圳市 + 南山区 + 科技园.
        shadowOf(lm).simulateLocation(here);
        page(a).locationToNative();
        waitUntil(() -> web(a).getLastLoadedUrl().contains("科技园"));
        assertEquals("javascript:locationToNativeSucceedCallback('广东省深圳市南山区科技园')", web(a).getLastLoadedUrl());

        // With both providers off, the call opens the system location settings instead of calling
        // the page back.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        page(a).locationToNative();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
    }
}
