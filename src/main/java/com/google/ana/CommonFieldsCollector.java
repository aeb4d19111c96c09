package com.google.ana;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.plugin.analytics.ThinkingData;

/**
 * Started on its own thread by ThinkingData.active: fills the common event fields that only the
 * activity can tell (the advertising id is not to be read on the main thread).
 */
public class CommonFieldsCollector implements Runnable {
	private final Activity activity;

	public CommonFieldsCollector(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ThinkingData.packageName = activity.getPackageName();
		ThinkingData.sysLanguage = ThinkingData.getSysLanguage();
		try {
			ThinkingData.appCode = activity.getPackageManager().getPackageInfo(ThinkingData.packageName, 0).versionCode;
			ThinkingData.idfa = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
		} catch (Exception e) {
			Log.w("ThinkingData", "common fields: " + e);
		}
	}
}
