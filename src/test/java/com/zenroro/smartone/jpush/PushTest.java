/*
 * Checks the two push entry points: a tapped notification handled by OpenClickActivity, and
 * messages arriving at HuaweiHmsMessageService. A tap is expected to copy the messageType,
 * app_biz_msg_id and type_name values from n_extras into shared preferences under the
 * ji_guang_extras_ prefix, start SplashActivity and finish. MainActivity later reads those keys,
 * so the second test shows that a stored set lacking one key opens nothing. The service stores its
 * new token and posts a notification only for messages that carry a notification part.
 */
package com.zenroro.smartone.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.huawei.hms.push.RemoteMessage;
import com.zenroro.smartone.AppTestCase;
import com.zenroro.smartone.ui.activity.MainActivity;
import com.zenroro.smartone.ui.activity.login.SplashActivity;
import com.zenroro.smartone.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTestCase {

    /**
     * Builds the JSON that the activity reads from the JMessageExtra extra. The extras argument is
     * spliced in raw as the n_extras object, so it must be valid JSON text. setup() runs the
     * activity through resume, so its hand-off has already happened when this returns.
     */
    private OpenClickActivity tap(String extras) {
        Intent intent = new Intent(app, OpenClickActivity.class)
                .putExtra("JMessageExtra", "{\"msg_id\":\"m1\",\"n_title\":\"审批\",\"n_extras\":" + extras + "}");
        return Robolectric.buildActivity(OpenClickActivity.class, intent).setup().get();
    }

    @Test
    public void tappedNotificationSavesItsExtrasAndStartsTheApp() {
        OpenClickActivity a = tap("{\"messageType\":\"6\",\"app_biz_msg_id\":\"f3001\",\"type_name\":\"请假申请\"}");
        assertEquals("6", SpUtil.getSharedStringData(app, "ji_guang_extras_messageType"));
        assertEquals("f3001", SpUtil.getSharedStringData(app, "ji_guang_extras_app_biz_msg_id"));
        assertEquals("请假申请", SpUtil.getSharedStringData(app, "ji_guang_extras_type_name"));
        assertEquals(SplashActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void extrasMissingOneKeyOpenNothing() {
        loginAs("u1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Takes the start recorded by the tap out of the queue, so the null check on MainActivity
        // below sees only what MainActivity starts.
        shadowOf(tap("{\"messageType\":\"6\",\"app_biz_msg_id\":\"f3001\"}")).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // With type_name absent, MainActivity opens nothing and the stored messageType stays in
        // place. In the full-key case shown in MainActivityTest, that value is cleared.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("6", SpUtil.getSharedStringData(app, "ji_guang_extras_messageType"));
    }

    @Test
    public void hmsMessageBecomesANotificationThatOpensMain() {
        // setupService creates the service, so onNewToken and onMessageReceived can be called
        // directly on it.
        HuaweiHmsMessageService service = Robolectric.setupService(HuaweiHmsMessageService.class);
        service.onNewToken("hms-token-1");
        assertEquals("hms-token-1", SpUtil.getSharedStringData(app, "hua_wei_push_token"));
        // A message without a notification part must post nothing, which the zero count below
        // confirms.
        service.onMessageReceived(new RemoteMessage(null));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
        service.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification("新的待办", "请假申请待审批")));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("新的待办", shadowOf(n).getContentTitle().toString());
        assertEquals("badge", n.getChannelId());
        assertTrue(shadowOf(n.contentIntent).isImmutable());   // required from Android 12
        // The PendingIntent's saved intent is what a tap on the notification would launch, here
        // MainActivity.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }
}
