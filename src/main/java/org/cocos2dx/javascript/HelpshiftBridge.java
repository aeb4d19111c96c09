/*
 * Wraps the Helpshift SDK for the game: init installs it with a fixed config, registers an event
 * listener and sets the language from the device locale. The static show methods turn a JSON
 * string of custom issue fields into the nested map the SDK takes. They open screens on the
 * activity that init stored on the singleton, so init must first run on getInstance().
 */
package org.cocos2dx.javascript;

import android.os.Build;
import android.os.LocaleList;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.helpshift.Helpshift;
import com.helpshift.UnsupportedOSVersionException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.cocos2dx.javascript.helpshift.MyEventListener;

public class HelpshiftBridge {
    private static HelpshiftBridge mInstance = null;

    private static String TAG = "Helpshift";
    private static String CIF_TAG = "Helpshift CIF";
    private AppActivity mActivity;

    public MyEventListener myEventListener;

    /**
     * Each value is parsed again from its toString, so it may be a nested object or a JSON-encoded
     * string; example: {"vip":{"type":"date","value":"1700"}} gives customIssueFields vip =
     * {type=date, value=1700L}. Any error, such as a missing type, a non-string value or a
     * non-numeric date, returns an empty map, because customIssueFields is added only after the
     * loop finishes.
     */
    public static Map<String, Object> getCIFData(String data) {
        Map<String, Object> cifData = new HashMap<>();
        Map<String, Object> cIf = new HashMap<>();


        try{
            Map<String, Object> cIftemp = JSON.parseObject(data);
            for (String key: cIftemp.keySet()) {
                Map<String, Object> cIftemp2 = (Map) JSON.parse(cIftemp.get(key).toString());
                Map<String, Object> cIftemp3 = new HashMap<>();
                String tempData = (String)cIftemp2.get("type");
                if (tempData.equals("date")){
                    long value = Long.valueOf((String)cIftemp2.get("value"));
                    cIftemp3.put("type", tempData);
                    cIftemp3.put("value", value);
                }else{
                    String value = (String)cIftemp2.get("value");
                    cIftemp3.put("type", tempData);
                    cIftemp3.put("value", value);
                }
                cIf.put(key, cIftemp3);
            }
            cifData.put("customIssueFields", cIf);
        } catch (Exception e){


        }
        return cifData;
    }

    public static HelpshiftBridge getInstance() {
        if (mInstance == null) {
            mInstance = new HelpshiftBridge();
        }
        return mInstance;
    }

    public static void getNotificationCount() {
        Helpshift.requestUnreadMessageCount(true);
    }

    public static void showConversion(String cIf) {
        Map<String, Object> cifData = getCIFData(cIf);
        Log.d(TAG, "show conversion");
        Helpshift.showConversation(HelpshiftBridge.getInstance().mActivity, cifData);
    }

    public static void showFAQs(int type, String cIf, String sectionPublishId) {
        Log.d(TAG, "show FAQs");
        // An empty field string shows nothing here, while showConversion has no such check.
        if("".equals(cIf))
            return;
        Map<String, Object> cifData = getCIFData(cIf);
        Log.d(CIF_TAG, cifData.toString());
        // Type 0 shows all FAQs, 1 a section and 2 a single FAQ by the given id; any other value
        // shows nothing.
        if (type == 0) {
            Helpshift.showFAQs(HelpshiftBridge.getInstance().mActivity, cifData);
        } else if (type == 1) {
            Helpshift.showFAQSection(HelpshiftBridge.getInstance().mActivity, sectionPublishId, cifData);
        } else if (type == 2) {
            Helpshift.showSingleFAQ(HelpshiftBridge.getInstance().mActivity, sectionPublishId, cifData);
        };
    }

    public Map<String, Object> getHelpshiftInstallConfig() {
        Map<String, Object> config = new HashMap<>();
        config.put("enableInAppNotification", true);
        config.put("enableLogging", true);
        return config;
    }

    public String getSystemLanguage() {
        // From API 24 on, the first entry of the default locale list is used.
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                LocaleList.getDefault().get(0) :
                Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();

        // Example: zh_CN gives "zh-Hans", zh_TW gives "zh-Hant", and en_US gives "en".
        if (language.equals("zh")) {
            if (country.equals("CN")) {
                language += "-Hans";
            } else {
                language += "-Hant";
            }
        }

        return language;
    }

    /**
     * The listener is created before the calls below so it exists even if they fail. An
     * UnsupportedOSVersionException thrown by any of them is logged, and the remaining calls are
     * skipped.
     */
    public void init(AppActivity appActivity) {
        this.mActivity = appActivity;
        myEventListener = new MyEventListener();
        try {
            Helpshift.install(this.mActivity.getApplication(), "YOUR_HELPSHIFT_API_KEY", "studio.helpshift.example", getHelpshiftInstallConfig());
            Helpshift.setHelpshiftEventsListener(this.myEventListener);
            Helpshift.setLanguage(getSystemLanguage());
        } catch (UnsupportedOSVersionException e) {
            Log.e("Helpshift", "install call:", e);
        }
    }

}
