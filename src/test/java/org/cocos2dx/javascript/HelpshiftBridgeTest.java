/*
 * Drives HelpshiftBridge as the script would, after the shared base launches AppActivity, and
 * inspects the screen intents it starts: each carries a screen name, an optional id and a config
 * map whose customIssueFields are built from CIF's JSON. Invalid CIF input drops those fields, and
 * an unknown FAQ type starts nothing.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.helpshift.Helpshift;

public class HelpshiftBridgeTest extends BridgeTestBase {
    /**
     * The date field's digit string must come out as a long, while the number field's value stays
     * the string "12", as assertScreen checks.
     */
    static final String CIF = "{\"joined\":{\"type\":\"date\",\"value\":\"1700000000000\"},\"level\":{\"type\":\"number\",\"value\":\"12\"}}";

    /** init (at launch) joined the events listener: the unread count reaches the script. */
    @Test
    public void unreadCountReachesTheScript() {
        HelpshiftBridge.getNotificationCount();
        assertEquals(List.of("talefun.SDKManager.helpshiftNotificationCountCallback(0)"), script());
    }

    @Test
    public void conversationCarriesTheCustomIssueFields() {
        HelpshiftBridge.showConversion(CIF);
        assertScreen(started(), "conversation", null);
    }

    @Test
    public void eachFaqTypeOpensItsScreen() {
        String[] screens = {"faqs", "faqSection", "singleFaq"};
        for (int type = 0; type < 3; type++) {
            HelpshiftBridge.showFAQs(type, CIF, "s-7");
            // Type 0 opens all FAQs with no id; types 1 and 2 pass the section or FAQ id through.
            assertScreen(started(), screens[type], type == 0 ? null : "s-7");
        }
        HelpshiftBridge.showFAQs(3, CIF, "s-7");
        HelpshiftBridge.showFAQs(0, new String(""), "s-7"); // an empty string from the script is not the literal ""
        // started() takes intents off the queue, so one null here shows that neither call above
        // opened a screen.
        assertNull(started());
    }

    @Test
    public void malformedCifGivesNoCustomIssueFields() {
        // A date value that is not digits drops the whole customIssueFields entry, as does text
        // that is not JSON.
        assertFalse(HelpshiftBridge.getCIFData("{\"joined\":{\"type\":\"date\",\"value\":\"soon\"}}").containsKey("customIssueFields"));
        assertFalse(HelpshiftBridge.getCIFData("not json").containsKey("customIssueFields"));
    }

    @SuppressWarnings("unchecked")
    private static void assertScreen(Intent intent, String screen, String id) {
        assertEquals(Helpshift.Screen.class.getName(), intent.getComponent().getClassName());
        assertEquals(screen, intent.getStringExtra("screen"));
        assertEquals(id, intent.getStringExtra("id"));
        Map<String, Map<String, Map<String, Object>>> config = (Map<String, Map<String, Map<String, Object>>>) intent.getSerializableExtra("config");
        assertEquals(1700000000000L, config.get("customIssueFields").get("joined").get("value"));
        assertEquals("12", config.get("customIssueFields").get("level").get("value"));
    }
}
