package org.cocos2dx.javascript.helpshift;

import com.helpshift.HelpshiftEventsListener;

import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Helpshift events listener. The unread message count, when it comes, is handed to the script
 * on the GL thread; other events are ignored.
 */
public class MyEventListener implements HelpshiftEventsListener {
    @Override
    public void onEventOccurred(String eventName, Map<String, Object> data) {
        if (!"receivedUnreadMessageCount".equals(eventName) || data == null) {
            return;
        }
        final Object count = data.get("count");
        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("talefun.SDKManager.helpshiftNotificationCountCallback(" + count + ")");
            }
        });
    }
}
