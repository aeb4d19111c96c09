/*
 * Builds and posts one notification from the extras a scheduled alarm broadcast carries: title,
 * content, sub text, icon, a type number and the class name of the activity to open on tap. The
 * type is both the notification id and the request code of the tap intent. A second alarm of the
 * same type therefore replaces the earlier notification and its open intent instead of adding
 * another.
 */
package org.cocos2dx.javascript.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.facebook.internal.plugin.R;

/**
 * Each alarm's broadcast (NOTIFY_ACTION): posts its notification, which opens the activity that
 * scheduled it. A broadcast reaches the app while it is away, where a service start would be refused.
 */
public class AlarmReceiver extends BroadcastReceiver {
    public static final String NOTIFY_ACTION = "NOTIFY_ACTION";
    private static final String CHANNEL_ID = "game_notify";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Android 8 and later require a channel; creating the same id on every broadcast is
        // allowed and keeps the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.notify_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int type = intent.getIntExtra("type", 0);
        // NEW_TASK is needed because a receiver's context is not an activity.
        Intent open = new Intent().setClassName(context, intent.getStringExtra("activity")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setSmallIcon(intent.getIntExtra("icon", 0))
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("content"))
                .setSubText(intent.getStringExtra("subText"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, type, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(type, builder.build());
    }
}
