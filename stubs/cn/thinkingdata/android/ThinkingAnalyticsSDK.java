// Stands in for the ThinkingData SDK's ThinkingAnalyticsSDK (small working replacement: does the
// SDK's local work in memory and preferences, keeps the records it would send; no network).
package cn.thinkingdata.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingAnalyticsSDK {
    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();
    private static boolean trackLog;

    /** The records the SDK would send, in order: type, event, distinct_id, account_id, properties. */
    public final List<JSONObject> records = new ArrayList<>();
    /** The user's profile as the set / set-once / add records leave it. */
    public final JSONObject userProperties = new JSONObject();
    private final JSONObject superProperties = new JSONObject();
    private final SharedPreferences prefs;

    private ThinkingAnalyticsSDK(TDConfig config) {
        prefs = config.context.getSharedPreferences("thinkingdata_" + config.appId, 0);
        if (!prefs.contains("distinct_id")) {
            prefs.edit().putString("distinct_id", UUID.randomUUID().toString()).apply();
        }
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        ThinkingAnalyticsSDK sdk = instances.get(config.appId);
        if (sdk == null) {
            sdk = new ThinkingAnalyticsSDK(config);
            instances.put(config.appId, sdk);
        }
        return sdk;
    }

    public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        return sharedInstance(TDConfig.getInstance(context, appId, serverUrl));
    }

    /** The instance made for appId, or null before one is made. */
    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId) {
        return instances.get(appId);
    }

    public static void enableTrackLog(boolean enable) {
        trackLog = enable;
    }

    public synchronized String getDistinctId() {
        return prefs.getString("distinct_id", null);
    }

    public synchronized void login(String accountId) {
        prefs.edit().putString("account_id", accountId).apply();
    }

    /**
     * Only the super properties and the given ones are merged here; the real SDK also adds its
     * preset device and time fields to each event.
     */
    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject merged = copy(superProperties);
        putAll(merged, properties);
        record("track", eventName, merged);
    }

    public synchronized void setSuperProperties(JSONObject properties) {
        putAll(superProperties, properties);
    }

    public synchronized void unsetSuperProperty(String name) {
        superProperties.remove(name);
    }

    public synchronized void clearSuperProperties() {
        for (Iterator<String> keys = copy(superProperties).keys(); keys.hasNext(); ) {
            superProperties.remove(keys.next());
        }
    }

    public synchronized void user_set(JSONObject properties) {
        putAll(userProperties, properties);
        record("user_set", null, properties);
    }

    public synchronized void user_setOnce(JSONObject properties) {
        for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!userProperties.has(key)) {
                put(userProperties, key, properties.opt(key));
            }
        }
        record("user_setOnce", null, properties);
    }

    /** Adds each numeric value to the user's property of that name (missing counts as 0). */
    public synchronized void user_add(JSONObject properties) {
        for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = properties.opt(key);
            if (value instanceof Number) {
                put(userProperties, key, userProperties.optDouble(key, 0) + ((Number) value).doubleValue());
            }
        }
        record("user_add", null, properties);
    }

    private void record(String type, String eventName, JSONObject properties) {
        JSONObject record = new JSONObject();
        put(record, "type", type);
        put(record, "event", eventName);
        put(record, "distinct_id", getDistinctId());
        put(record, "account_id", prefs.getString("account_id", null));
        put(record, "properties", copy(properties));
        records.add(record);
        if (trackLog) {
            Log.d("ThinkingAnalyticsSDK", record.toString());
        }
    }

    private static JSONObject copy(JSONObject source) {
        JSONObject target = new JSONObject();
        putAll(target, source);
        return target;
    }

    private static void putAll(JSONObject target, JSONObject source) {
        if (source == null) {
            return;
        }
        for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
            String key = keys.next();
            put(target, key, source.opt(key));
        }
    }

    private static void put(JSONObject target, String key, Object value) {
        try {
            target.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
