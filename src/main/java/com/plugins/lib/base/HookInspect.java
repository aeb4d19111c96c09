package com.plugins.lib.base;

import android.content.Context;
import android.content.pm.PackageManager;

/** Guard against hooking frameworks (Xposed and its forks, Substrate) that could fake a purchase. */
public class HookInspect {
	private static final String[] PACKAGES = {"de.robv.android.xposed.installer", "org.lsposed.manager",
			"org.meowcat.edxposed.manager", "io.va.exposed", "com.saurik.substrate"};
	private static final String[] CLASSES = {"de.robv.android.xposed.XposedBridge",
			"de.robv.android.xposed.XposedHelpers", "com.saurik.substrate.MS$2"};

	/** True when a known hooking framework is installed, or loaded in this process. */
	public static boolean isHooked(Context context) {
		PackageManager pm = context.getPackageManager();
		for (String name : PACKAGES) {
			try {
				pm.getPackageInfo(name, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		for (String name : CLASSES) {
			try {
				Class.forName(name, false, ClassLoader.getSystemClassLoader());
				return true;
			} catch (Throwable e) {
			}
		}
		// A hooked method runs with the framework's frames on the stack.
		for (StackTraceElement element : new Throwable().getStackTrace()) {
			String className = element.getClassName();
			if (className.startsWith("de.robv.android.xposed") || className.startsWith("com.saurik.substrate")) {
				return true;
			}
		}
		return false;
	}
}
