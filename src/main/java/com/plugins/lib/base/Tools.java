/*
 * Static helpers: device facts and a byte copier. copy is shared by copyFile and by AppActivity's
 * photo saving.
 */
package com.plugins.lib.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
		// Having no service and having no active network both count as offline.
		return info != null && info.isConnected();
	}

	/** Copies the file at src to dist, replacing it; a failure is only printed. */
	public static void copyFile(String src, String dist) {
		// Both streams close on exit, even after a failure; an existing file at dist is
		// overwritten.
		try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dist)) {
			copy(in, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		// Reads up to 8192 bytes per pass and stops when read returns -1 at the end. For example,
		// 20000 bytes take passes of 8192, 8192 and 3616. The streams are left open for the
		// caller.
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
	}
}
