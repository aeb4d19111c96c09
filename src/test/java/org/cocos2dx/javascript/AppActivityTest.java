/*
 * Launches AppActivity under Robolectric from a view intent holding a level link, runs five
 * seconds of the main looper's clock, then prints and checks what the launch left behind: all
 * three ad kinds ready, the ad notices evaluated as script, the analytics app id, the static
 * activity reference, the removed update directory and the link's level, read once. A rewarded
 * video is then shown, and its completion, with its item, must reach the script.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.evreNix.EvreNix;
import com.plugin.analytics.ThinkingData;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /** The README's start command runs this: it prints what the launch did. */
    @Test
    public void launchFromALevelLink() {
        ShadowLog.stream = System.out;
        // Its parent, assets, is what the check near the end expects gone, so the launch removes
        // the whole directory, not only res.
        File staleUpdate = new File(RuntimeEnvironment.getApplication().getFilesDir(), "assets/res");
        staleUpdate.mkdirs(); // no hot update is recorded, so the launch drops it
        // The evaluated list is static, so strings left by earlier tests are cleared before the
        // launch.
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://game.example/fb?level=12"));
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, link).setup();
        AppActivity launched = controller.get();
        // Moves the looper clock five seconds, so tasks the launch posted with a delay run before
        // the readiness checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        boolean banner = EvreNix.isBannerReady(), interstitial = EvreNix.isInterstitialReady(), video = EvreNix.isRewardVideoReady();
        System.out.println("ads loaded: banner " + banner + ", interstitial " + interstitial + ", reward video " + video);
        System.out.println("evalString log: " + Cocos2dxJavascriptJavaBridge.evaluated);
        assertTrue(banner && interstitial && video);
        // The ad SDK's notices reach the script: the launch's loads, then a watched reward video with its item.
        assertTrue(Cocos2dxJavascriptJavaBridge.evaluated.containsAll(List.of("talefun.SDKManager.onBannerLoaded(true)", "talefun.SDKManager.onRewardedVideoReady(\"\")")));
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        assertTrue(EvreNix.showRewardVideo("coins_50"));
        // Runs the tasks the show posted, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Cocos2dxJavascriptJavaBridge.evaluated.contains("talefun.SDKManager.onRewardedVideoCompleted(\"coins_50\")"));
        assertEquals("game-td-app-key", ThinkingData.appId);
        // The launched activity is held in the static AppActivity.app.
        assertSame(launched, AppActivity.app);
        assertFalse(staleUpdate.getParentFile().exists());
        // The level is handed out once: the second read answers an empty string.
        assertEquals("12", NativeBridge.getNeedDownloadFBLevel());
        assertEquals("", NativeBridge.getNeedDownloadFBLevel());
        controller.destroy();
    }
}
