/*
 * Runs the base tool helpers against Robolectric's application context: hook detection through
 * installed packages, network availability from the active connection, and display margins on an
 * ordinary activity.
 */
package com.plugins.lib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseToolsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void hookGuardFindsInstalledFramework() {
        assertFalse(HookInspect.isHooked(context));
        // Installing a package under this name in the shadow package manager is enough to make
        // isHooked answer true.
        PackageInfo xposed = new PackageInfo();
        xposed.packageName = "de.robv.android.xposed.installer";
        shadowOf(context.getPackageManager()).installPackage(xposed);
        assertTrue(HookInspect.isHooked(context));
    }

    @Test
    public void networkAvailableOnlyWhenConnected() {
        assertTrue(Tools.isNetworkAvailable(context));
        // With no active network info the check reports no network.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Tools.isNetworkAvailable(context));
    }

    @Test
    public void noCutoutGivesZeroMargins() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Margins come as four slash-separated values; an ordinary activity with no display cutout
        // gives all zeros.
        assertEquals("0/0/0/0", NotchUtils.getDisplayMargin(activity));
    }
}
