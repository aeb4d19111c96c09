package org.cocos2dx.javascript.notification;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Schedules local notifications with AlarmManager, only those still ahead. Each alarm is a broadcast
 * to AlarmReceiver, which posts the notification; the notification type is the alarm's request
 * code, so a type replaces its own pending alarm. The scheduled types are kept in preferences, so a later process can cancel them.
 */
public class NotificationUtil {
    private static final String SCHEDULED = "scheduled";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("notify", Context.MODE_PRIVATE);
    }

    public static void notifyByAlarm(Context context, Map<Integer, NotifyObject> notifyObjects) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Set<String> scheduled = new HashSet<>(prefs(context).getStringSet(SCHEDULED, new HashSet<>()));
        for (NotifyObject object : notifyObjects.values()) {
            if (object.firstTime <= System.currentTimeMillis()) {
                continue;
            }
            Intent intent = new Intent(context, AlarmReceiver.class).setAction(AlarmReceiver.NOTIFY_ACTION)
                    .putExtra("type", object.type).putExtra("title", object.title)
                    .putExtra("subText", object.subText).putExtra("content", object.content)
                    .putExtra("icon", object.icon).putExtra("activity", object.activityClass.getName());
            alarmManager.set(AlarmManager.RTC_WAKEUP, object.firstTime, pendingIntent(context, object.type, intent));
            scheduled.add(String.valueOf(object.type));
        }
        prefs(context).edit().putStringSet(SCHEDULED, scheduled).apply();
    }

    /** Cancels every scheduled alarm and removes the notifications already shown. */
    public static void clearAllNotifyMsg(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (String type : prefs(context).getStringSet(SCHEDULED, new HashSet<>())) {
            alarmManager.cancel(pendingIntent(context, Integer.parseInt(type), new Intent(context, AlarmReceiver.class).setAction(AlarmReceiver.NOTIFY_ACTION)));
        }
        prefs(context).edit().remove(SCHEDULED).apply();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    private static PendingIntent pendingIntent(Context context, int type, Intent intent) {
        return PendingIntent.getBroadcast(context, type, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
