/*
 * Turns Firebase Cloud Messaging data payloads into a system notification. Each message supplies a
 * title, a body and an optional urlLink. These set the tap target, make sure the channel exists,
 * and post the notification only when a title is present.
 */
package com.fenlavan.twa;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FirebaseService extends FirebaseMessagingService {
    String channelName = "PUSH NOTIFICATIONS";
    /**
     * The id links each built notification to the channel registered below; a different id would
     * register a separate channel.
     */
    String channelId = "444";

    /**
     * Token refreshes are not handled.
     */
    @Override
    public void onNewToken(String token) {
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived( RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Map<String, String> messageData = remoteMessage.getData();
        // Only the data map is read, so body and title are null when their keys are absent.
        String notificationBody = messageData.get("body");
        String notificationTitle = messageData.get("title");
        Intent launchIntent = new Intent(getApplicationContext(), com.fenlavan.twa.LauncherActivity.class);

        // When urlLink is present, tapping opens an ACTION_VIEW intent for that URI in whichever
        // app handles it, instead of LauncherActivity.
        if(messageData.containsKey("urlLink")){
            Uri url = Uri.parse(messageData.get("urlLink"));
            launchIntent = new Intent(Intent.ACTION_VIEW, url);
        }

        PendingIntent pendingIntent =
                PendingIntent.getActivity(getApplicationContext(), 101, launchIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Android O requires a Notification Channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every message; registering an existing channel id again keeps the importance
            // it was first given.
            notificationManager.createNotificationChannel(
                    new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH));
        }

        // Create and show a notification containing the received FCM message, that opens TWA when tapped.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(getApplicationContext(), channelId)
                        .setContentTitle(notificationTitle)
                        .setAutoCancel(true);
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        builder.setStyle(bigStyle.bigText(notificationBody));
        builder
                .setSmallIcon(R.drawable.ic_notification_icon);
        // Priority only affects devices below Android O; from O on, the channel's importance
        // applies.
        builder.setPriority(android.app.Notification.PRIORITY_HIGH);
        builder.setContentIntent(pendingIntent); // Provide the intent to be fired when the notification is tapped.

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Context.getColor(int) exists from API 23, hence the version check.
            builder.setColor(getColor(R.color.colorPrimary));
        }

        // A null or empty title means nothing is shown; the fixed id 101 makes each new
        // notification replace the previous one.
        if (notificationTitle != null && !notificationTitle.equals("")) {
            notificationManager.notify(101 /* ID of notification */, builder.build());
        }
    }
}
