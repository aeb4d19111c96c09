package org.cocos2dx.javascript.notification;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the bridge (TIMER_ACTION) when it schedules reminders; the alarms themselves are
 * broadcasts to AlarmReceiver, which posts them.
 */
public class AlarmService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
