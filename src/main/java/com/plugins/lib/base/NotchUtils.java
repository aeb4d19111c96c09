package com.plugins.lib.base;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/** The display cutout (notch) of an activity's window. */
public class NotchUtils {
	/**
	 * The cutout's safe insets in pixels as "top/bottom/left/right"; "0/0/0/0" without a cutout
	 * (before Android 9, or while the window is not attached).
	 */
	public static String getDisplayMargin(Activity activity) {
		int top = 0, bottom = 0, left = 0, right = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
			DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
			if (cutout != null) {
				top = cutout.getSafeInsetTop();
				bottom = cutout.getSafeInsetBottom();
				left = cutout.getSafeInsetLeft();
				right = cutout.getSafeInsetRight();
			}
		}
		return top + "/" + bottom + "/" + left + "/" + right;
	}
}
