package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.google.android.play.core.review.ReviewManager;
import com.plugin.analytics.ThinkingData;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NativeBridgeTest extends BridgeTestBase {
    @Test
    public void deviceFacts() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).setStreamMaxVolume(12);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        shadowOf(audio).setIsMusicActive(true);
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x30002;
        shadowOf((android.app.ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);

        assertEquals(244, NativeBridge.getAppVersionCode());
        assertEquals("2.4.4", NativeBridge.getAppVersionName());
        assertEquals(Build.VERSION.RELEASE, NativeBridge.getSysVersion());
        assertEquals("a1b2", NativeBridge.getAndroidID());
        assertEquals(50, NativeBridge.getMobileVolume());
        assertEquals(0x30002, NativeBridge.getOpenGLESVersion());
        assertEquals(0, NativeBridge.getLiuhaiHeight());
        assertFalse(NativeBridge.isLiuHaiScreen());
        assertTrue(NativeBridge.isNetworkAvailable());
        assertTrue(NativeBridge.isMusicActive());
        String[][] languages = {{"en", "US", "en"}, {"zh", "TW", "zh_TW"}, {"in", "ID", "id"}};
        for (String[] l : languages) {
            Locale.setDefault(new Locale(l[0], l[1]));
            assertEquals(l[2], NativeBridge.getSystemLanguage());
            assertEquals(l[1], NativeBridge.getSysCountry());
        }
        Locale.setDefault(Locale.US);
    }

    @Test
    public void files() throws Exception {
        String dir = activity.getFilesDir() + "/levels";
        assertTrue(NativeBridge.createFile(dir));
        assertFalse(NativeBridge.createFile(dir));
        Files.write(new File(dir, "a.json").toPath(), "{\"lv\":1}".getBytes("UTF-8"));
        assertTrue(NativeBridge.checkFileIsExist(dir + "/a.json"));
        NativeBridge.copyFile(dir + "/a.json", dir + "/b.json");
        assertEquals("{\"lv\":1}", NativeBridge.readJsonFile(dir + "/b.json"));
        JSONObject children = new JSONObject(NativeBridge.getAllChildrenFilesName(dir));
        assertEquals(new File(dir, "b.json").lastModified(), children.getLong("b.json"));
        NativeBridge.deleteFile(dir + "/a.json");
        assertFalse(NativeBridge.checkFileIsExist(dir + "/a.json"));
        assertEquals("", NativeBridge.readJsonFile(dir + "/a.json"));
        assertEquals("", NativeBridge.getAllChildrenFilesName(dir + "/a.json"));
    }

    @Test
    public void hotUpdateIsKeptOnlyForItsAppVersion() {
        File assets = new File(Cocos2dxHelper.getWritablePath(), "assets");
        new File(assets, "res").mkdirs();
        NativeBridge.setBFHotUpdateKeyAndVersion(3, "2.4.4");
        NativeBridge.initHotupdate();
        assertTrue(assets.exists());
        NativeBridge.setBFHotUpdateKeyAndVersion(3, "2.4.3");
        NativeBridge.initHotupdate();
        assertFalse(assets.exists());
        assertEquals(0, NativeBridge.getBFHotUpdateKey());
        assertEquals("", NativeBridge.getBFHotUpdateVersionKey());
    }

    @Test
    public void intentsStarted() throws Exception {
        File image = new File(activity.getFilesDir(), "shot.png");
        image.createNewFile();
        NativeBridge.shareImage(image.getPath());
        Intent shared = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.facebook.internal.plugin.fileProvider" + image.getPath(), shared.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        NativeBridge.share();
        shared = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + NativeBridge.getPackageName()));
        NativeBridge.openUrl("https://example.com/x");
        assertEquals("https://example.com/x", started().getDataString());
        NativeBridge.openFacebookApp();
        assertEquals(NativeBridge.FACEBOOK_URL, started().getDataString());
        assertEquals(NativeBridge.FACEBOOK_URL, NativeBridge.getFacebookPageURL(activity));
        NativeBridge.sendMail("B", 42, "false", "help@example.com");
        Intent mail = started();
        assertEquals("mailto:", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("MaxLevel: 42"));
        NativeBridge.setPasteBoardContent("code-7");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void refreshPhotoSavesToPhotosAndAnswers() throws Exception {
        File shot = new File(activity.getFilesDir(), "shot.png");
        Files.write(shot.toPath(), new byte[] {1, 2, 3});
        assertTrue(NativeBridge.checkIsAcceptPermission());
        NativeBridge.refreshPhoto("", "p1", shot.getPath(), "DCIM/Game", "png", "game.saveFail", "game.saveOk");
        assertEquals(List.of("game.saveOk()"), script());
        Uri photos = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor c = activity.getContentResolver().query(photos, new String[] {MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DISPLAY_NAME + "=?", new String[] {"p1.png"}, null)) {
            assertTrue(c.moveToFirst());
            Uri saved = ContentUris.withAppendedId(photos, c.getLong(0));
            assertEquals(3, activity.getContentResolver().openInputStream(saved).readAllBytes().length);
        }
        NativeBridge.refreshPhoto("", "p2", shot.getPath() + "x", "DCIM/Game", "png", "game.saveFail", "game.saveOk");
        assertEquals(List.of("game.saveFail()"), script());
    }

    @Test
    public void loadingAnimation() {
        NativeBridge.loadingAnimation(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        NativeBridge.loadingAnimation(false);
        assertFalse(dialog.isShowing());
    }

    /** The host's WebView has no user agent, so only the event is sent and no version reaches the script. */
    @Test
    public void checkWebviewVersionSendsEventWithGroup() throws Exception {
        AnalyticsBridge.setGroupName("B");
        NativeBridge.checkWebviewVersion();
        assertEquals(List.of(), script());
        JSONObject event = lastRecord();
        assertEquals("g_webview", event.getString("event"));
        assertEquals("B", event.getJSONObject("properties").getString("groupA"));
    }

    @Test
    public void loginTDAndLocalUserId() throws Exception {
        NativeBridge.loginTD("player-9");
        AnalyticsBridge.onEvent("level_end", "{\"lv\":3}");
        assertEquals("player-9", lastRecord().getString("account_id"));
        assertEquals(lastRecord().getString("distinct_id"), NativeBridge.getLocalUserId());
    }

    private JSONObject lastRecord() {
        List<JSONObject> records = ThinkingAnalyticsSDK.sharedInstance(activity, ThinkingData.appId).records;
        return records.get(records.size() - 1);
    }

    @Test
    public void inAppReviewOpensTheReviewCard() {
        NativeBridge.initInAppReview("1");
        idle();
        NativeBridge.launchInAppReview();
        idle();
        assertEquals(ReviewManager.Screen.class.getName(), started().getComponent().getClassName());
        NativeBridge.launchInAppReview();
        idle();
        assertEquals(ReviewManager.Screen.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void mobileShakeAndAcceptPolicy() {
        NativeBridge.mobileShake("200");
        assertEquals(200, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        NativeBridge.acceptPolicy();
        assertTrue(NativeBridge.isAcceptPolicy());
    }

    @Test
    public void restartGameSchedulesTheGameAndEndsTheProcess() {
        assertEndsProcess(NativeBridge::restartGame);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Intent relaunch = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AppActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void retryToHotUpdateDropsTheUpdateAndRestarts() {
        File src = new File(Cocos2dxHelper.getWritablePath(), "src");
        src.mkdirs();
        NativeBridge.setBFHotUpdateKeyAndVersion(3, "2.4.4");
        assertEndsProcess(NativeBridge::retryToHotUpdate);
        assertFalse(src.exists());
        assertEquals(0, NativeBridge.getBFHotUpdateKey());
    }

    /** Runs the call with System.exit refused, so the test JVM lives on. */
    @SuppressWarnings("removal")
    private static void assertEndsProcess(Runnable call) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            call.run();
            fail("the process was not ended");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }
}
