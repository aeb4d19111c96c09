package org.cocos2dx.javascript;

import com.plugin.analytics.ThinkingData;
import com.plugins.lib.base.SharedPreferencesUtils;

/** The script's analytics calls, through ThinkingData. */
public class AnalyticsBridge {
    private static AnalyticsBridge mInstance;

    public static AnalyticsBridge getInstance() {
        if (mInstance == null) {
            mInstance = new AnalyticsBridge();
        }
        return mInstance;
    }

    public static void onEvent(String name, String jsonParams) {
        ThinkingData.sendEvent(name, jsonParams);
    }

    /** Kept as "groupA", which ThinkingData.sendEvent adds to every event. */
    public static void setGroupName(String group) {
        new SharedPreferencesUtils(AppActivity.app, "w").put("groupA", group);
    }
}
