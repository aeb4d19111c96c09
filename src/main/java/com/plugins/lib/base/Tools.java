package com.plugins.lib.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.Locale;

/** Device facts read from Build, the default locale and ConnectivityManager. */
public class Tools {
	public static String getPhoneMode() {
		return Build.MODEL;
	}

	public static String getSysVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getSysCountry() {
		return Locale.getDefault().getCountry();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Copies the file at src to dist, replacing it; a failure is only printed. */
	public static void copyFile(String src, String dist) {
		try {
			java.nio.file.Files.copy(new java.io.File(src).toPath(), new java.io.File(dist).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
