/*
 * Wraps the ThinkingAnalyticsSDK client behind static methods that share process-wide state.
 * active() must run first: it records the app key in appId, creates the SDK instance (debug mode
 * also turns on track logging) and keeps a weak reference to the activity. Every later call looks
 * the SDK instance up again by appId. sendEvent and the setters without a Context argument use the
 * stored activity. sendEvent also appends common fields from the public static fields, read at
 * send time, so an event carries whatever values they hold at that moment.
 */
package com.plugin.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.google.ana.CommonFieldsCollector;
import com.plugins.lib.base.SharedPreferencesUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.json.JSONObject;

public class ThinkingData {
	public static String idfa = "";
	public static String packageName = "";
	public static String pluginVersion = "";
	public static String sysLanguage = "";

	public static String appId;
	/**
	 * Weak, so the activity can still be collected after it is destroyed; get() may return null,
	 * and sendEvent checks for that.
	 */
	public static WeakReference<Activity> currentActivity;

	/**
	 * These counters stay 0 until something assigns them, and sendEvent sends that 0 with each
	 * event.
	 */
	public static int sdkPlayDay;
	public static int sdkRetentionDay;
	public static int appCode;
	public static int sdkCode;

	public static void active(Activity activity, String appKey, String serverUrl, boolean isDebugMode) {

		appId = appKey;

		// Debug mode builds the config explicitly so it can set DEBUG mode; otherwise the SDK is
		// created from the key and server URL alone.
		if (isDebugMode) {
			TDConfig config = TDConfig.getInstance(activity,appKey, serverUrl);
			config.setMode(TDConfig.ModeEnum.DEBUG);
			ThinkingAnalyticsSDK.sharedInstance(config);
			ThinkingAnalyticsSDK.enableTrackLog(true);

		} else {
			ThinkingAnalyticsSDK.sharedInstance(activity,appKey, serverUrl);
		}

		// Until this runs, currentActivity is null and sendEvent returns without tracking
		// anything.
		currentActivity = new WeakReference<>(activity);
		// The collector runs on a new thread, so active() returns without waiting for it.
		new Thread(new CommonFieldsCollector(activity)).start();
	}

	/**
	 * Removes all super properties. An exception from the lookup or the call is swallowed, so
	 * callers get no signal of failure.
	 */
	public static void clearPublicEventProperties(Context context) {
		try {
			ThinkingAnalyticsSDK thinkingAnalyticsSDK = ThinkingAnalyticsSDK.sharedInstance(context, appId);
			if (thinkingAnalyticsSDK != null) {
				thinkingAnalyticsSDK.clearSuperProperties();
			}
		} catch (Exception e) {

		}
	}

	public static void clearPublicEventProperty(Context context, String name) {
		try {
			ThinkingAnalyticsSDK analyticsHelper = ThinkingAnalyticsSDK.sharedInstance(context, appId);
			if (analyticsHelper != null) {
				analyticsHelper.unsetSuperProperty(name);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Only Chinese gets the country appended: zh with CN gives "zh_CN", while en with US gives
	 * just "en". The sysLanguage field is not updated here.
	 */
	public static String getSysLanguage() {
		String language = Locale.getDefault().getLanguage();
		String country = Locale.getDefault().getCountry();
		if (language.equals("zh")) {
			language = language + "_" + country;
		}
		return language;
	}

	/**
	 * Returns "" when no SDK instance is returned or the lookup throws.
	 */
	public static String getUserDistinctId(Context context) {
		String distinctId = "";
		try {
			ThinkingAnalyticsSDK analyticsHelper = ThinkingAnalyticsSDK.sharedInstance(context, appId);
			if (analyticsHelper != null) {
				distinctId = analyticsHelper.getDistinctId();
			}
		} catch (Exception e) {

		}
		return distinctId;
	}

	/**
	 * After this, sendEvent returns early. The setters that call currentActivity.get() throw
	 * NullPointerException, which their catch blocks swallow.
	 */
	public static void onDestroy() {
		currentActivity = null;
	}

	public static void onPause() {
	}

	public static void onResume() {
	}

	public static void sendEvent(String eventName, String params) {

		// An empty or null event name and a missing activity both drop the event silently.
		if (TextUtils.isEmpty(eventName)) {
			return;
		}

		if (currentActivity == null || currentActivity.get() == null) {
			return;
		}

		JSONObject jsonParams;
		try {
			// Null or malformed params fall through to an empty object, so the event is still sent
			// with only the common fields.
			jsonParams = new JSONObject(params);
		} catch (Exception e) {
			jsonParams = new JSONObject();
		}


		// groupA and groupC are read from this preference store, with "null" passed as the
		// default.
		SharedPreferencesUtils mCache = new SharedPreferencesUtils(currentActivity.get(), "w");
		try {
			// put() replaces any caller key with the same name, so these common fields take
			// precedence over params.
			jsonParams.put("lan", sysLanguage);
			jsonParams.put("pn", packageName);
			jsonParams.put("tf_plugin_version", pluginVersion);
			jsonParams.put("idfa", idfa);
			jsonParams.put("groupA", mCache.get("groupA", "null"));
			jsonParams.put("groupC", mCache.get("groupC", "null"));
			jsonParams.put("sdk_play_day", sdkPlayDay);
			jsonParams.put("sdk_retention_day", sdkRetentionDay);
			jsonParams.put("app_code", appCode);
			jsonParams.put("sdk_code", sdkCode);
		} catch (Exception e) {

		}

		try {
			ThinkingAnalyticsSDK analyticsHelper = ThinkingAnalyticsSDK.sharedInstance(currentActivity.get(), appId);
			if (analyticsHelper != null) {
				analyticsHelper.track(eventName, jsonParams);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Uses the stored activity. With none stored, get() throws, the exception is caught, and
	 * nothing is sent.
	 */
	public static void setAddedProperty(JSONObject properties) {
		try {
			ThinkingAnalyticsSDK analyticsHelper = ThinkingAnalyticsSDK.sharedInstance(currentActivity.get(), appId);
			if (analyticsHelper != null) {
				analyticsHelper.user_add(properties);
			}
		} catch (Exception e) {
		}
	}

	public static void setOnceProperty(JSONObject properties) {
		try {
			ThinkingAnalyticsSDK analyticsHelper = ThinkingAnalyticsSDK.sharedInstance(currentActivity.get(), appId);
			if (analyticsHelper != null) {
				analyticsHelper.user_setOnce(properties);
			}
		} catch (Exception e) {
		}
	}

	public static void setPublicEventProperties(Context context, JSONObject params) {
		try {
			ThinkingAnalyticsSDK analyticsHelper = ThinkingAnalyticsSDK.sharedInstance(context, appId);
			if (analyticsHelper != null) {
				analyticsHelper.setSuperProperties(params);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The only method here that prints its caught exception instead of ignoring it.
	 */
	public static void setUserId(Activity context, String userId) {
		try {
			ThinkingAnalyticsSDK analyticsHelper = ThinkingAnalyticsSDK.sharedInstance(context, appId);
			if (analyticsHelper != null) {
				analyticsHelper.login(userId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

  public static void setUserProperties(Activity context, JSONObject properties) {
	  try {
		  ThinkingAnalyticsSDK analyticsHelper = ThinkingAnalyticsSDK.sharedInstance(context, appId);
		  if (analyticsHelper != null) {
			  analyticsHelper.user_set(properties);
		  }
	  } catch (Exception e) {
	  }
  }

	public static void setUserProperty(JSONObject params) {
		try {
			ThinkingAnalyticsSDK sdkInstance = ThinkingAnalyticsSDK.sharedInstance(currentActivity.get(), appId);
			if (sdkInstance != null) {
				sdkInstance.user_set(params);
			}
		} catch (Exception e) {
		}
	}

}
