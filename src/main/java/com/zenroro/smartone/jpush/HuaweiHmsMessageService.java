/*
 * Handles Huawei push callbacks. A new token is saved to shared preferences under
 * hua_wei_push_token. Each incoming message that carries a notification payload is shown as a
 * local notification on the badge channel, and tapping it opens MainActivity. notificationId is
 * per-instance state that grows by one for each notification shown, so each notification gets its
 * own id and does not replace earlier ones. After one is posted, BadgeUtils sets the badge count
 * to 1. Messages without a notification part show nothing, but they still reach the superclass.
 */
package com.zenroro.smartone.jpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zenroro.smartone.R;
import com.zenroro.smartone.config.MyApplication;
import com.zenroro.smartone.ui.activity.MainActivity;
import com.zenroro.smartone.util.SpUtil;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HuaweiHmsMessageService extends HmsMessageService {
    /**
     * Because this is an instance field, the counter starts again at 0 whenever the service object
     * is recreated.
     */
    private int notificationId=0;
    boolean mIsSupportedBade=true;
    @Override
    public void onNewToken(String token) {
        // The token is stored before the superclass is told, under a fixed key that other code can
        // read back.
        SpUtil.setSharedStringData(MyApplication.getAppContext(),"hua_wei_push_token",token);
        super.onNewToken(token);
    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // If no NotificationManager is available, nothing is shown, but the message is still
        // passed to the superclass below.
        NotificationManager notificationManager = (NotificationManager) MyApplication.getAppContext().getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channels only exist from Android O onward. Creating a channel whose id already
                // exists does not add a second one, so repeating this on every message is
                // harmless.
                NotificationChannel channel = new NotificationChannel("badge", "badge", NotificationManager.IMPORTANCE_DEFAULT);
                // 显示角标
                channel.setShowBadge(true);
                notificationManager.createNotificationChannel(channel);
            }
            // 通知栏点击事件
            Intent intentClick = new Intent(MyApplication.getAppContext(), MainActivity.class);
            // Request code 0 and only the immutable flag (required from Android 12), so every
            // notification shares one PendingIntent that opens MainActivity.
            PendingIntent pendingIntentClick = PendingIntent.getActivity(MyApplication.getAppContext(), 0, intentClick, PendingIntent.FLAG_IMMUTABLE);
            // getNotification returns null for data-only messages, which therefore produce no
            // notification.
            RemoteMessage.Notification remoteNotification = remoteMessage.getNotification();
            if (remoteNotification != null) {
                Notification notification = new NotificationCompat.Builder(MyApplication.getAppContext(), "badge")
                        // 设置标题
                        .setContentTitle(remoteNotification.getTitle())
                        // 设置内容
                        .setContentText(remoteNotification.getBody())
                        // 设置图标
                        .setLargeIcon(BitmapFactory.decodeResource(MyApplication.getAppContext().getResources(), R.mipmap.ic_launcher))
                        .setSmallIcon(R.mipmap.ic_launcher_round)
                        // 点击后自动消失
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntentClick)
                        // 角标相关设置
                        .setChannelId("badge")
                        .setNumber(notificationId)
                        .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                        .build();
                // setNumber above reads the value before this post-increment. The first message
                // uses id 0 and number 0 and leaves the field at 1; the second uses id 1 and
                // number 1.
                notificationManager.notify(notificationId++, notification);
                // The badge is set to a fixed 1 rather than the number of notifications shown.
                BadgeUtils.setCount(1, MyApplication.getAppContext());
            }
        }
        super.onMessageReceived(remoteMessage);
    }
}
