/*
 * Posts the reminder notification each time a broadcast reaches onReceive. Tapping it opens
 * Splash. On Android 8.0 and later it first creates the notification channel. Recreating a channel
 * that already exists is harmless, so doing this on every broadcast is fine.
 */
package com.teldetra.forwa.a9jacodes;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Receives StartActivity's daily alarm and posts the reminder notification, which opens the app.
 */
public class ShowNotifications extends BroadcastReceiver {
    private static final String CHANNEL_ID = "daily_reminder";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Before that the builder's channel id is ignored, and
        // posting needs no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }

        Intent openApp = new Intent(context, Splash.class);
        // A receiver is not an activity, so NEW_TASK is required to start one from it. CLEAR_TOP
        // removes any activities above an existing Splash.
        openApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent on every broadcast and
        // refreshes it, instead of making a new one each time.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, openApp,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.if_phone)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_text))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        // The fixed id 1 makes each reminder replace the one before it, so they never stack.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
