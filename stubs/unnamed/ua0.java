// Stand-in for the Helpshift support SDK (obfuscated name ua0): install, events listener, language,
// conversation, FAQs, FAQ section, single FAQ, unread count. Plain: each screen opens as an
// activity carrying the data given; there is no conversation, so the unread count is 0.
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class ua0 {
    /** The SDK's events listener. */
    public interface EventsListener {
        void onEventOccurred(String eventName, Map<String, Object> data);
    }

    /** The support screen. */
    public static class Screen extends Activity {
    }

    private static EventsListener listener;
    static String language;

    public static void c(Application application, String apiKey, String domain, Map<String, Object> config) throws ya0 {
    }

    public static void i(EventsListener eventsListener) {
        listener = eventsListener;
    }

    public static void j(String lang) {
        language = lang;
    }

    /** Asks for the unread message count; it comes later to the events listener. */
    public static void f(boolean fromServer) {
        Map<String, Object> data = new HashMap<>();
        data.put("count", 0);
        data.put("fromCache", !fromServer);
        new Handler(Looper.getMainLooper()).post(() -> listener.onEventOccurred("receivedUnreadMessageCount", data));
    }

    public static void k(Activity activity, Map<String, Object> config) {
        open(activity, "conversation", null, config);
    }

    public static void m(Activity activity, Map<String, Object> config) {
        open(activity, "faqs", null, config);
    }

    public static void l(Activity activity, String sectionId, Map<String, Object> config) {
        open(activity, "faqSection", sectionId, config);
    }

    public static void n(Activity activity, String faqId, Map<String, Object> config) {
        open(activity, "singleFaq", faqId, config);
    }

    private static void open(Activity activity, String screen, String id, Map<String, Object> config) {
        activity.startActivity(new Intent(activity, Screen.class).putExtra("screen", screen)
                .putExtra("id", id).putExtra("config", new HashMap<>(config)).putExtra("language", language));
    }
}
