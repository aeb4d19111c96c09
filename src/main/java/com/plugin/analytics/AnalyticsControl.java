package com.plugin.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;

/** The analytics calls the bridges make: the user id through ThinkingData, purchases to Facebook and AppsFlyer. */
public class AnalyticsControl {
	/** The game's only caller passes false for sync; the user id goes to ThinkingData either way. */
	public static void setUserId(Activity activity, String userId, boolean sync) {
		ThinkingData.setUserId(activity, userId);
	}

	public static String getUserDistinctId(Context context) {
		return ThinkingData.getUserDistinctId(context);
	}

	/** Logged against the activity ThinkingData holds; dropped when it has none. */
	public static void sendFacebookPurchaseEvent(double price, String currency, Bundle params) {
		Activity activity = ThinkingData.currentActivity == null ? null : ThinkingData.currentActivity.get();
		if (activity != null) {
			AppEventsLogger.newLogger(activity).logPurchase(BigDecimal.valueOf(price), Currency.getInstance(currency), params);
		}
	}

	/** The purchase data carries no signature of its own, so none is passed. */
	public static void sendAppsFlyerEvent(Activity activity, String publicKey, String purchaseData, double price,
			String currency, Map<String, String> params) {
		AppsFlyerLib.getInstance().validateAndLogInAppPurchase(activity, publicKey, "", purchaseData,
				String.valueOf(price), currency, params);
	}
}
