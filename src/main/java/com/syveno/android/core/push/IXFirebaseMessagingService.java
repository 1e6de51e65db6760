/*
 * Turns each incoming push message's data payload into a system notification that opens
 * IXPushDetailActivity2 with the payload fields as extras. The notification id and the pending
 * intent's request code both come from the hash of the data map. Messages with different data
 * therefore get separate notifications, while a repeat of identical data replaces the earlier one.
 */
package com.syveno.android.core.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.syveno.android.R;
import com.syveno.android.module.me.messagecenter.IXPushDetailActivity2;

import java.util.Map;

/**
 * 推送消息: 消息的数据做成通知, 点开进入 IXPushDetailActivity2
 */
public class IXFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Id of the single channel every push notification is posted to; on Android 8.0 and later the
     * channel must exist before notify is called.
     */
    private static final String CHANNEL_ID = "push_message";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // followId, templateId and contentType are parsed to numbers here, so the payload must
        // carry all three as numeric strings or the parse throws and no notification is shown.
        Intent intent = new Intent(this, IXPushDetailActivity2.class)
                .putExtra("content", data.get("content"))
                .putExtra("title", data.get("title"))
                .putExtra("time", data.get("time"))
                .putExtra("followId", Long.parseLong(data.get("followId")))
                .putExtra("templateId", Long.parseLong(data.get("templateId")))
                .putExtra("contentTemplate", data.get("contentTemplate"))
                .putExtra("contentType", Integer.parseInt(data.get("contentType")))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int id = data.hashCode();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every message; creating a channel whose id already exists does not reset
            // settings the user has changed.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.message_center_title), NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(id, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.notice_type)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("content"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
    }
}
