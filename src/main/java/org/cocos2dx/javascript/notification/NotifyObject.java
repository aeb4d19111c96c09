package org.cocos2dx.javascript.notification;

/** A local notification to post at firstTime (wall clock, ms). */
public class NotifyObject {
    public int type;
    public String title;
    public String subText;
    public String content;
    public long firstTime;
    public Class<?> activityClass;
    public int icon;
}
