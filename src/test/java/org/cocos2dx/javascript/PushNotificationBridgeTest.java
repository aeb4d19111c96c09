/*
 * Robolectric tests drive PushNotificationBridge's static calls and check what they do to the
 * platform services of the activity that BridgeTestBase provides. Scheduling is checked in the
 * shadow AlarmManager, posted notifications in the shadow NotificationManager, and started
 * services or activities through the shadows. Alarms never fire on their own here: fire() triggers
 * one by hand and then idles, so its broadcast has been handled before any notification is read.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.facebook.internal.plugin.R;

import org.cocos2dx.javascript.notification.AlarmService;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class PushNotificationBridgeTest extends BridgeTestBase {
    /** The alarm is a broadcast: fired, AlarmReceiver posts the notification that opens the game; once past, it is not scheduled again. */
    @Test
    public void addNotifyFiresANotificationAtItsTime() throws Exception {
        long before = System.currentTimeMillis();
        PushNotificationBridge.addNotify("Come back", "Your lives are full", 50, 1);
        assertEquals(AlarmService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms()).peekNextScheduledAlarm();
        // The third argument of addNotify is a delay in milliseconds: with before = t, the trigger
        // time must fall between t + 50 and the current time + 50.
        assertTrue(alarm.triggerAtTime >= before + 50 && alarm.triggerAtTime <= System.currentTimeMillis() + 50);
        assertTrue(shadowOf(alarm.operation).isBroadcast());

        fire(alarm);
        // The fourth argument of addNotify becomes the notification id, which is why id 1 is
        // looked up here.
        Notification posted = shadowOf(notifications()).getNotification(1);
        assertEquals("Come back", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your lives are full", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.ic_launcher, posted.getSmallIcon().getResId());
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), open.getComponent().getClassName());
        // Sleeping past the 50 ms delay puts the first alarm's time in the past, so a count of one
        // after the next addNotify means only the new alarm is scheduled.
        Thread.sleep(60);
        PushNotificationBridge.addNotify("Later", "Your lives are full", 60000, 2);
        assertEquals(1, shadowOf(alarms()).getScheduledAlarms().size());
    }

    @Test
    public void clearNotifyCancelsAlarmsAndShownNotifications() {
        PushNotificationBridge.addNotify("a", "b", 1000, 1);
        // Firing the first alarm leaves a shown notification, so clearNotify has both an alarm and
        // a notification to undo.
        fire(shadowOf(alarms()).peekNextScheduledAlarm());
        PushNotificationBridge.addNotify("c", "d", 9000, 2);
        PushNotificationBridge.clearNotify();
        assertEquals(0, shadowOf(alarms()).getScheduledAlarms().size());
        assertEquals(0, shadowOf(notifications()).size());
        // Scheduling must still work after a clear.
        PushNotificationBridge.addNotify("e", "f", 9000, 3);
        assertEquals(1, shadowOf(alarms()).getScheduledAlarms().size());
    }

    @Test
    public void checkNotifyEnabled() {
        // Nothing is set before this check, and the shadow manager starts out with notifications
        // enabled.
        assertTrue(PushNotificationBridge.checkNotifyEnabled());
        shadowOf(notifications()).setNotificationsEnabled(false);
        assertFalse(PushNotificationBridge.checkNotifyEnabled());
    }

    @Test
    public void openSettingOpensTheAppsNotificationSettings() {
        PushNotificationBridge.openSetting();
        Intent intent = started();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());
        assertEquals(activity.getPackageName(), intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    /**
     * Pairs fireAlarm with idle() so that callers read notifications only after that step has run.
     */
    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        shadowOf(alarms()).fireAlarm(alarm);
        idle();
    }

    private AlarmManager alarms() {
        return (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
    }

    private NotificationManager notifications() {
        return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
