/*
 * Wraps one private SharedPreferences file, looked up by name, for string reads and writes.
 */
package com.plugins.lib.base;

import android.content.Context;
import android.content.SharedPreferences;

/** String values in the SharedPreferences file of the given name. */
public class SharedPreferencesUtils {
	private final SharedPreferences preferences;

	public SharedPreferencesUtils(Context context, String name) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String get(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public void put(String key, String value) {
		// apply saves to disk in the background, and a get right after already sees the new value.
		preferences.edit().putString(key, value).apply();
	}
}
