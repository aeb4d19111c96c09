/*
 * Keeps a lazily created singleton that holds the activity and a map of scheduled notifications
 * keyed by type; init must run first, because every static method dereferences mActivity and most
 * also use notifyObjects. addNotify makes sure AlarmService is running, stores a NotifyObject that
 * replaces any earlier one with the same type, and passes the whole map to
 * NotificationUtil.notifyByAlarm. clearNotify cancels through NotificationUtil and empties the
 * map. openSetting opens the notification settings screen suited to the API level.
 */
package org.cocos2dx.javascript;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.facebook.internal.plugin.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.notification.AlarmService;
import org.cocos2dx.javascript.notification.NotificationUtil;
import org.cocos2dx.javascript.notification.NotifyObject;

public class PushNotificationBridge {
    /**
     * Keyed by notification type, so each type holds at most one pending notification.
     */
    private Map<Integer, NotifyObject> notifyObjects;

    private static PushNotificationBridge mInstance;

    /**
     * Lazy creation without synchronization, meant for calls from one thread.
     */
    public static PushNotificationBridge getInstance() {
        if (mInstance == null) {
            mInstance = new PushNotificationBridge();
        }
        return mInstance;
    }

    private AppActivity mActivity;

    /**
     * Calling init again replaces the map, discarding entries added earlier.
     */
    public void init(AppActivity activity) {
        mActivity = activity;
        notifyObjects = new HashMap<>();
    }

    /**
     * timeIntervals is added to the current time in milliseconds, so 60000 schedules the
     * notification one minute after the call. A second call with the same type overwrites the
     * first before the whole map is rescheduled.
     */
    public static void addNotify(String title, String content, int timeIntervals, int type) {
        // The service is found by exact class name; if it is absent it is started with action
        // "TIMER_ACTION".
        boolean isRunAlarmService = isRunService(PushNotificationBridge.getInstance().mActivity, "org.cocos2dx.javascript.notification.AlarmService");
        if (!isRunAlarmService) {
            Intent intent = new Intent(PushNotificationBridge.getInstance().mActivity, AlarmService.class);
            intent.setAction("TIMER_ACTION");//action标识创建
            PushNotificationBridge.getInstance().mActivity.startService(intent);
        }
        long nowTime = System.currentTimeMillis();

        NotifyObject object = new NotifyObject();
        object.type = type;
        object.title = title;
        object.subText = "";
        object.content = content;
        object.firstTime = nowTime + timeIntervals;
        object.activityClass = PushNotificationBridge.getInstance().mActivity.getClass();
        object.icon = R.mipmap.ic_launcher;
        PushNotificationBridge.getInstance().notifyObjects.put(object.type, object);
        NotificationUtil.notifyByAlarm(PushNotificationBridge.getInstance().mActivity, PushNotificationBridge.getInstance().notifyObjects);
    }

    public static boolean checkNotifyEnabled() {
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(PushNotificationBridge.getInstance().mActivity);
        return managerCompat.areNotificationsEnabled();
    }

    /**
     * Compares each running service's class name with className exactly; from API 26
     * getRunningServices lists only the caller's own services.
     */
    public static boolean isRunService(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            String name = info.service.getClassName();
            if (className.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static void clearNotify() {
        NotificationUtil.clearAllNotifyMsg(PushNotificationBridge.getInstance().mActivity);
        PushNotificationBridge.getInstance().notifyObjects.clear();
    }

    public static void openSetting() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 这种方案适用于 API 26, 即8.0（含8.0）以上可以用
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, PushNotificationBridge.getInstance().mActivity.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 这种方案适用于 API21——25，即 5.0——7.1 之间的版本可以使用
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", PushNotificationBridge.getInstance().mActivity.getPackageName());
            intent.putExtra("app_uid", PushNotificationBridge.getInstance().mActivity.getApplicationInfo().uid);
        } else {
            // 其他低版本，可以转入APP设置界面
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", PushNotificationBridge.getInstance().mActivity.getPackageName(), null));
        }
        // Starts the settings screen in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PushNotificationBridge.getInstance().mActivity.startActivity(intent);
    }
}
