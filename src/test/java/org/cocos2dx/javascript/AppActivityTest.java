package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /** The README's start command runs this: it prints what the launch did. */
    @Test
    public void launch() {
        ShadowLog.stream = System.out;
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://game.example/fb?level=12"));
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("evalString log: " + Cocos2dxJavascriptJavaBridge.evaluated);
        assertSame(activity, AppActivity.app);
        assertEquals("12", NativeBridge.getNeedDownloadFBLevel());
        assertEquals("", NativeBridge.getNeedDownloadFBLevel());
    }
}
