/*
 * Checks how ThinkingData and AnalyticsControl shape the records they hand to the
 * ThinkingAnalytics SDK, whose records list and userProperties object the tests read back. setUp
 * activates ThinkingData with a new app id per test, numbered from a static counter, so each test
 * reads records for its own id; the counter's parity also alternates the last argument of active.
 * It then runs CommonFieldsCollector synchronously before any event is sent. Tests cover event
 * parameters merged with common fields, malformed input, identity, public and user properties,
 * language formatting and purchase forwarding.
 */
package com.plugin.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.ana.CommonFieldsCollector;
import com.plugins.lib.base.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThinkingDataTest {
    /**
     * Incremented in each setUp; gives the app id its suffix and alternates the boolean passed to
     * active.
     */
    private static int run;
    private Activity activity;
    private List<JSONObject> records;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThinkingData.active(activity, "app" + (++run), "https://receiver.invalid", run % 2 == 0);
        // active fills the common fields on its own thread; run that work here too so the test
        // does not race it (both write the same values).
        new CommonFieldsCollector(activity).run();
        // The list ThinkingData's records for this app id land in; every test asserts against it.
        records = ThinkingAnalyticsSDK.sharedInstance(activity, ThinkingData.appId).records;
    }

    /**
     * Properties of the newest record; optJSONObject yields null when the record has none.
     */
    private JSONObject lastProperties() {
        return records.get(records.size() - 1).optJSONObject("properties");
    }

    @Test
    public void sendEventCarriesParamsAndCommonFields() throws Exception {
        // Stores groupA under the preferences named w; the event then carries B as groupA, while
        // groupC, never stored, reads back as null text.
        new SharedPreferencesUtils(activity, "w").put("groupA", "B");
        ThinkingData.sendEvent("level_up", "{\"level\":3,\"pn\":\"mine\"}");

        JSONObject record = records.get(0);
        assertEquals("level_up", record.getString("event"));
        assertEquals(ThinkingData.getUserDistinctId(activity), record.getString("distinct_id"));
        JSONObject p = record.getJSONObject("properties");
        assertEquals(3, p.getInt("level"));
        // The params set pn to mine, but the record holds the package name, so the common field
        // wins over a param with the same key.
        assertEquals(activity.getPackageName(), p.getString("pn"));
        assertEquals(ThinkingData.getSysLanguage(), p.getString("lan"));
        assertEquals("00000000-0000-0000-0000-000000000000", p.getString("idfa"));
        assertEquals(244, p.getInt("app_code"));
        assertEquals("B", p.getString("groupA"));
        assertEquals("null", p.getString("groupC"));
    }

    @Test
    public void malformedParamsStillSendCommonFields() {
        // Invalid JSON, null and a JSON array each still produce a record whose properties hold
        // exactly ten entries.
        for (String params : new String[] {"not json", null, "[1]"}) {
            ThinkingData.sendEvent("e", params);
            JSONObject p = lastProperties();
            assertEquals(activity.getPackageName(), p.optString("pn"));
            assertEquals(10, p.length());
        }
        // One record per call, so a bad params string never suppresses the event.
        assertEquals(3, records.size());
    }

    @Test
    public void emptyNameOrNoActivitySendsNothing() throws Exception {
        // An empty or null event name sends nothing; after onDestroy neither events nor user
        // properties are sent, so the list stays empty.
        ThinkingData.sendEvent("", "{}");
        ThinkingData.sendEvent(null, "{}");
        ThinkingData.onDestroy();
        ThinkingData.sendEvent("e", "{}");
        ThinkingData.setUserProperty(new JSONObject("{\"a\":1}"));
        assertTrue(records.isEmpty());
    }

    @Test
    public void userIdAndDistinctId() throws Exception {
        // AnalyticsControl and ThinkingData return the same distinct id, and it is stored in the
        // preferences named thinkingdata_ plus the app id.
        String distinctId = AnalyticsControl.getUserDistinctId(activity.getApplicationContext());
        assertFalse(distinctId.isEmpty());
        assertEquals(distinctId, ThinkingData.getUserDistinctId(activity));
        // Made once and kept in the app's preferences.
        assertEquals(distinctId, activity.getSharedPreferences("thinkingdata_" + ThinkingData.appId, 0).getString("distinct_id", ""));

        ThinkingData.sendEvent("before", "{}");
        // Setting the user id affects only later events: the first record has no account_id, the
        // second carries u42 with the distinct id unchanged.
        AnalyticsControl.setUserId(activity, "u42", false);
        ThinkingData.sendEvent("after", "{}");
        assertFalse(records.get(0).has("account_id"));
        assertEquals("u42", records.get(1).getString("account_id"));
        assertEquals(distinctId, records.get(1).getString("distinct_id"));
    }

    @Test
    public void publicEventPropertiesSetClearedOneAndAll() throws Exception {
        // level 9 is set as a public property, but the event's own level 2 wins on the record.
        ThinkingData.setPublicEventProperties(activity, new JSONObject("{\"vip\":1,\"server\":\"eu\",\"level\":9}"));
        ThinkingData.sendEvent("e", "{\"level\":2}");
        JSONObject p = lastProperties();
        assertEquals(1, p.getInt("vip"));
        assertEquals("eu", p.getString("server"));
        assertEquals(2, p.getInt("level"));

        // Clearing one key removes only vip; clearing all then removes server and the overridden
        // level too.
        ThinkingData.clearPublicEventProperty(activity, "vip");
        ThinkingData.sendEvent("e", "{}");
        assertFalse(lastProperties().has("vip"));
        assertEquals("eu", lastProperties().getString("server"));

        ThinkingData.clearPublicEventProperties(activity);
        ThinkingData.sendEvent("e", "{}");
        assertFalse(lastProperties().has("server"));
        assertFalse(lastProperties().has("level"));
    }

    @Test
    public void userPropertiesSetSetOnceAndAdded() throws Exception {
        // Traced: set gives name ann and coins 1; level is set to 2; setOnce keeps name as ann but
        // adds first d1; add gives coins 1+5=6 and level 2-1=1. Each call writes one record of the
        // type listed below, all with the same distinct id.
        ThinkingData.setUserProperties(activity, new JSONObject("{\"name\":\"ann\",\"coins\":1}"));
        ThinkingData.setUserProperty(new JSONObject("{\"level\":2}"));
        ThinkingData.setOnceProperty(new JSONObject("{\"name\":\"bob\",\"first\":\"d1\"}"));
        ThinkingData.setAddedProperty(new JSONObject("{\"coins\":5,\"level\":-1}"));

        JSONObject user = ThinkingAnalyticsSDK.sharedInstance(activity, ThinkingData.appId).userProperties;
        assertEquals("ann", user.getString("name"));
        assertEquals("d1", user.getString("first"));
        assertEquals(6, user.getInt("coins"));
        assertEquals(1, user.getInt("level"));
        String[] types = {"user_set", "user_set", "user_setOnce", "user_add"};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], records.get(i).getString("type"));
            assertEquals(ThinkingData.getUserDistinctId(activity), records.get(i).getString("distinct_id"));
        }
    }

    @Test
    public void sysLanguageKeepsCountryOnlyForChinese() {
        // The default locale is process-wide, so it is restored in finally even when an assertion
        // fails.
        Locale saved = Locale.getDefault();
        try {
            // Chinese keeps language and country (zh_TW), while English keeps only the language
            // (en, not en_US).
            Locale.setDefault(Locale.TAIWAN);
            assertEquals("zh_TW", ThinkingData.getSysLanguage());
            Locale.setDefault(Locale.US);
            assertEquals("en", ThinkingData.getSysLanguage());
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void purchasesGoToFacebookAndAppsFlyer() {
        // The purchase lists record amount and currency and, for AppsFlyer, the receipt JSON; only
        // the last entry of each is checked.
        AnalyticsControl.sendFacebookPurchaseEvent(1.99, "USD", null);
        AnalyticsControl.sendAppsFlyerEvent(activity, "key", "{\"orderId\":\"GPA.1\"}", 1.99, "USD", new HashMap<>());
        assertEquals("1.99 USD", AppEventsLogger.purchases.get(AppEventsLogger.purchases.size() - 1));
        assertEquals("1.99 USD {\"orderId\":\"GPA.1\"}", AppsFlyerLib.purchases.get(AppsFlyerLib.purchases.size() - 1));

        // After onDestroy the Facebook purchase is dropped, so the list size stays the same.
        ThinkingData.onDestroy();
        int logged = AppEventsLogger.purchases.size();
        AnalyticsControl.sendFacebookPurchaseEvent(1.99, "USD", null);
        assertEquals(logged, AppEventsLogger.purchases.size());
    }
}
