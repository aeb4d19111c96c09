package org.cocos2dx.javascript.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.facebook.internal.plugin.R;

/**
 * Started by the bridge (TIMER_ACTION) and by each alarm (NOTIFY_ACTION). An alarm posts its
 * notification, which opens the activity that scheduled it.
 */
public class AlarmService extends Service {
    public static final String NOTIFY_ACTION = "NOTIFY_ACTION";
    private static final String CHANNEL_ID = "game_notify";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && NOTIFY_ACTION.equals(intent.getAction())) {
            notify(intent);
        }
        return START_NOT_STICKY;
    }

    private void notify(Intent intent) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.notify_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        int type = intent.getIntExtra("type", 0);
        Intent open = new Intent().setClassName(this, intent.getStringExtra("activity")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setSmallIcon(intent.getIntExtra("icon", 0))
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("content"))
                .setSubText(intent.getStringExtra("subText"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, type, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(type, builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
