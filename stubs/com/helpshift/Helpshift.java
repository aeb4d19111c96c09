// Stand-in for the Helpshift support SDK: install, events listener, language,
// conversation, FAQs, FAQ section, single FAQ, unread count. Plain: each screen opens as an
// activity carrying the data given; there is no conversation, so the unread count is 0.
package com.helpshift;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class Helpshift {
    /** The support screen. */
    public static class Screen extends Activity {
    }

    private static HelpshiftEventsListener listener;
    static String language;

    public static void install(Application application, String platformId, String domain, Map<String, Object> config) throws UnsupportedOSVersionException {
    }

    public static void setHelpshiftEventsListener(HelpshiftEventsListener eventsListener) {
        listener = eventsListener;
    }

    public static void setLanguage(String lang) {
        language = lang;
    }

    /** Asks for the unread message count; it comes later to the events listener. */
    public static void requestUnreadMessageCount(boolean shouldFetchFromServer) {
        Map<String, Object> data = new HashMap<>();
        data.put("count", 0);
        data.put("fromCache", !shouldFetchFromServer);
        new Handler(Looper.getMainLooper()).post(() -> listener.onEventOccurred("receivedUnreadMessageCount", data));
    }

    public static void showConversation(Activity activity, Map<String, Object> config) {
        open(activity, "conversation", null, config);
    }

    public static void showFAQs(Activity activity, Map<String, Object> config) {
        open(activity, "faqs", null, config);
    }

    public static void showFAQSection(Activity activity, String sectionId, Map<String, Object> config) {
        open(activity, "faqSection", sectionId, config);
    }

    public static void showSingleFAQ(Activity activity, String faqId, Map<String, Object> config) {
        open(activity, "singleFaq", faqId, config);
    }

    private static void open(Activity activity, String screen, String id, Map<String, Object> config) {
        activity.startActivity(new Intent(activity, Screen.class).putExtra("screen", screen)
                .putExtra("id", id).putExtra("config", new HashMap<>(config)).putExtra("language", language));
    }
}
