/*
 * Exercises NativeBridge's static calls after the shared base launches AppActivity, each test
 * checking the Android side effect through a Robolectric shadow: device facts, file helpers,
 * hot-update bookkeeping, share, mail and link intents, photo saving with its permission and
 * failure paths, the loading dialog, the WebView version probe, analytics login, in-app review,
 * vibration, policy acceptance and restarts. Answers sent to the script are read with script(),
 * and intents with started(), both of which consume what they return. Restart paths end the
 * process, so they run under a security manager that turns System.exit into an exception.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.*;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.google.android.play.core.review.ReviewManager;
import com.plugin.analytics.ThinkingData;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

public class NativeBridgeTest extends BridgeTestBase {
    @Test
    public void deviceFacts() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).setStreamMaxVolume(12);
        // With a maximum of 12, getMobileVolume's expected 50 below is 6 * 100 / 12.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        shadowOf(audio).setIsMusicActive(true);
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x30002;
        // getOpenGLESVersion is expected to answer this reqGlEsVersion value unchanged.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        assertEquals(244, NativeBridge.getAppVersionCode());
        assertEquals("2.4.4", NativeBridge.getAppVersionName());
        assertEquals(android.os.Build.VERSION.RELEASE, NativeBridge.getSysVersion());
        assertEquals("a1b2", NativeBridge.getAndroidID());
        assertEquals(50, NativeBridge.getMobileVolume());
        assertEquals(0x30002, NativeBridge.getOpenGLESVersion());
        assertEquals(0, NativeBridge.getLiuhaiHeight());
        assertTrue(NativeBridge.isNetworkAvailable() && NativeBridge.isMusicActive());
        for (String[] l : new String[][] {{"en", "US", "en"}, {"zh", "TW", "zh_TW"}, {"in", "ID", "id"}}) {
            Locale.setDefault(new Locale(l[0], l[1]));
            // Language and country are concatenated: zh keeps its region as zh_TW, and the in
            // locale must come back as id.
            assertEquals(l[2] + l[1], NativeBridge.getSystemLanguage() + NativeBridge.getSysCountry());
        }
        // The default locale is JVM-wide, so it is put back for later tests.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void files() throws Exception {
        String dir = activity.getFilesDir() + "/levels";
        assertTrue(NativeBridge.createFile(dir));
        // A second create of an existing directory answers false.
        assertFalse(NativeBridge.createFile(dir));
        Files.write(new File(dir, "a.json").toPath(), "{\"lv\":1}".getBytes("UTF-8"));
        assertTrue(NativeBridge.checkFileIsExist(dir + "/a.json"));
        NativeBridge.copyFile(dir + "/a.json", dir + "/b.json");
        assertEquals("{\"lv\":1}", NativeBridge.readJsonFile(dir + "/b.json"));
        // The listing is a JSON object from each child's name to its lastModified time.
        assertEquals(new File(dir, "b.json").lastModified(), new JSONObject(NativeBridge.getAllChildrenFilesName(dir)).getLong("b.json"));
        NativeBridge.deleteFile(dir + "/a.json");
        assertFalse(NativeBridge.checkFileIsExist(dir + "/a.json"));
        // A missing file reads as "", and listing a path that no longer exists also gives "".
        assertEquals("", NativeBridge.readJsonFile(dir + "/a.json") + NativeBridge.getAllChildrenFilesName(dir + "/a.json"));
    }

    @Test
    public void hotUpdateIsKeptOnlyForItsAppVersion() {
        File assets = new File(Cocos2dxHelper.getWritablePath(), "assets");
        new File(assets, "res").mkdirs();
        // Version 2.4.4 matches the app's version name, as deviceFacts checks, so initHotupdate
        // keeps the downloaded assets.
        NativeBridge.setBFHotUpdateKeyAndVersion(3, "2.4.4");
        NativeBridge.initHotupdate();
        assertTrue(assets.exists());
        NativeBridge.setBFHotUpdateKeyAndVersion(3, "2.4.3");
        NativeBridge.initHotupdate();
        assertFalse(assets.exists());
        // Once dropped, the key reads 0 and the version key is empty, so their concatenation is
        // "0".
        assertEquals("0", NativeBridge.getBFHotUpdateKey() + NativeBridge.getBFHotUpdateVersionKey());
    }

    @Test
    public void intentsStarted() throws Exception {
        File image = new File(activity.getFilesDir(), "shot.png");
        Files.write(image.toPath(), new byte[] {7, 8, 9});
        NativeBridge.shareImage(image.getPath());
        Uri shared = chosen().getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared content URI is the provider authority followed by the file's full path, and
        // it resolves back to the same bytes and the image/png type.
        assertEquals("content://com.facebook.internal.plugin.fileProvider" + image, shared.toString());
        assertArrayEquals(new byte[] {7, 8, 9}, activity.getContentResolver().openInputStream(shared).readAllBytes());
        assertEquals("image/png", activity.getContentResolver().getType(shared));
        NativeBridge.share();
        // The shared text ends with an id query naming the app's own package.
        assertTrue(chosen().getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + NativeBridge.getPackageName()));
        NativeBridge.openUrl("https://example.com/x");
        assertEquals("https://example.com/x", started().getDataString());
        NativeBridge.openFacebookApp();
        assertEquals(NativeBridge.FACEBOOK_URL, started().getDataString());
        assertEquals(NativeBridge.FACEBOOK_URL, NativeBridge.getFacebookPageURL(activity));
        // The second argument becomes the MaxLevel line in the mail body; the intent's data is
        // just the mailto: scheme.
        NativeBridge.sendMail("B", 42, "false", "help@example.com");
        Intent mail = started();
        assertEquals("mailto:", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("MaxLevel: 42"));
        NativeBridge.setPasteBoardContent("code-7");
        assertEquals("code-7", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
    }

    private Intent chosen() {
        // Share intents are wrapped in a chooser; the intent it offers is its EXTRA_INTENT.
        return started().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void refreshPhotoSavesToPhotosAndAnswers() throws Exception {
        File shot = new File(activity.getFilesDir(), "shot.png");
        Files.write(shot.toPath(), new byte[] {1, 2, 3});
        assertTrue(NativeBridge.checkIsAcceptPermission());
        // The photo's display name is the name, a dot and the extension, which the query below
        // finds as p1.png; on success the ok callback is evaluated with no arguments.
        NativeBridge.refreshPhoto("", "p1", shot.getPath(), "DCIM/Game", "png", "game.fail", "game.ok");
        assertEquals(List.of("game.ok()"), script());
        Uri photos = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor c = activity.getContentResolver().query(photos, new String[] {"_id"}, "_display_name=?", new String[] {"p1.png"}, null)) {
            assertTrue(c.moveToFirst());
            // All three bytes of the source reached the new media row.
            assertEquals(3, activity.getContentResolver().openInputStream(ContentUris.withAppendedId(photos, c.getLong(0))).readAllBytes().length);
        }
        // A source path that does not exist answers the fail callback instead.
        NativeBridge.refreshPhoto("", "p2", shot + "x", "DCIM/Game", "png", "game.fail", "game.ok");
        assertEquals(List.of("game.fail()"), script());
    }

    /** With the photos' storage full the copy fails: the row is dropped and the script hears its fail callback. */
    @Test
    public void refreshPhotoWithStorageFullAnswersFail() throws Exception {
        File shot = new File(activity.getFilesDir(), "shot.png");
        Files.write(shot.toPath(), new byte[] {1, 2, 3});
        List<Uri> rows = new ArrayList<>();
        ContentProvider full = new ContentProvider() {
            public boolean onCreate() { return true; }
            // insert records each row and numbers it by the list's size, delete drops the first,
            // and openFile always throws, so the copy after the insert fails.
            public Uri insert(Uri uri, ContentValues values) { rows.add(uri); return ContentUris.withAppendedId(uri, rows.size()); }
            public int delete(Uri uri, String where, String[] args) { rows.remove(0); return 1; }
            public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException { throw new FileNotFoundException("No space left on device"); }
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
            public String getType(Uri uri) { return null; }
            public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        };
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        full.attachInfo(activity, media);
        // Registered under MediaStore's authority, so the bridge's insert, open and delete reach
        // this provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, full);
        NativeBridge.refreshPhoto("", "p4", shot.getPath(), "DCIM/Game", "png", "game.fail", "game.ok");
        assertEquals(List.of("game.fail()"), script());
        // The empty list shows the bridge deleted the row it had inserted.
        assertEquals(List.of(), rows);
    }

    /** Before Android 6.0 the permission is granted at install; below Android 10 the photo waits for it, and refused, the script hears its fail callback. */
    @Test
    public void refreshPhotoAsksForTheStoragePermission() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            assertTrue(NativeBridge.checkIsAcceptPermission());
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
            // At API 28 the storage permission has not been granted in the test, so the check
            // fails.
            assertFalse(NativeBridge.checkIsAcceptPermission());
            // Nothing reaches the script while the permission request is pending.
            NativeBridge.refreshPhoto("", "p3", "shot.png", "DCIM/Game", "png", "game.fail", "game.ok");
            assertEquals(List.of(), script());
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
            // The activity passes the denied result on, and the waiting photo answers its fail
            // callback.
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
            assertEquals(List.of("game.fail()"), script());
        } finally {
            // SDK_INT is a static field set by reflection, so the finally sets it back even when
            // an assertion fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
    }

    @Test
    public void loadingAnimation() {
        NativeBridge.loadingAnimation(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shown by the first call is hidden by the second.
        NativeBridge.loadingAnimation(false);
        assertFalse(dialog.isShowing());
    }

    /** A WebView whose user agent is a Chrome one (the host's has none). */
    @Implements(WebView.class)
    public static class ChromeWebView extends ShadowWebView {
        @Implementation
        @Override
        protected WebSettings getSettings() {
            WebSettings settings = super.getSettings();
            // The bridge is expected to read the major version, 120, from the Chrome/ token of
            // this string.
            settings.setUserAgentString("Mozilla/5.0 (Linux; Android 15) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.6099.230 Mobile Safari/537.36");
            return settings;
        }
    }

    @Test
    @Config(shadows = ChromeWebView.class)
    public void checkWebviewVersionAnswersTheMajorVersionAndSendsTheEvent() throws Exception {
        // The group name set here is sent as the groupA property of the g_webview event.
        AnalyticsBridge.setGroupName("B");
        NativeBridge.checkWebviewVersion();
        assertEquals(List.of("talefun.SDKManager.checkWebviewVersionCallback(120)"), script());
        assertEquals("g_webview", lastRecord().getString("event"));
        assertEquals("B", lastRecord().getJSONObject("properties").getString("groupA"));
    }

    @Test
    public void loginTDAndLocalUserId() throws Exception {
        NativeBridge.loginTD("player-9");
        AnalyticsBridge.onEvent("level_end", "{}");
        assertEquals("player-9", lastRecord().getString("account_id"));
        // The local user id is the analytics distinct id, while loginTD sets the account id on
        // later events.
        assertEquals(lastRecord().getString("distinct_id"), NativeBridge.getLocalUserId());
    }

    private JSONObject lastRecord() {
        // Tracked events are kept in order on the instance for ThinkingData's app id; the last one
        // is the newest.
        List<JSONObject> records = ThinkingAnalyticsSDK.sharedInstance(activity, ThinkingData.appId).records;
        return records.get(records.size() - 1);
    }

    /** Launched with a flow asked for ahead, then without one. */
    @Test
    public void inAppReviewOpensTheReviewCard() {
        NativeBridge.initInAppReview("1");
        idle();
        // Both launches must start the review screen; idling first runs the review tasks'
        // callbacks.
        for (int i = 0; i < 2; i++) {
            NativeBridge.launchInAppReview();
            idle();
            assertEquals(ReviewManager.Screen.class.getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void mobileShakeAndAcceptPolicy() {
        NativeBridge.mobileShake("200");
        // The duration arrives as a string and is vibrated as 200 milliseconds.
        assertEquals(200, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // A fresh launch has not accepted the policy; acceptPolicy sets it for later reads.
        assertFalse(NativeBridge.isAcceptPolicy());
        NativeBridge.acceptPolicy();
        assertTrue(NativeBridge.isAcceptPolicy());
    }

    @Test
    public void restartGameSchedulesTheGameAndEndsTheProcess() {
        assertEndsProcess(NativeBridge::restartGame);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The scheduled alarm's pending intent relaunches AppActivity after the process ends.
        Intent relaunch = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AppActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void retryToHotUpdateDropsTheUpdateAndRestarts() {
        File src = new File(Cocos2dxHelper.getWritablePath(), "src");
        src.mkdirs();
        NativeBridge.setBFHotUpdateKeyAndVersion(3, "2.4.4");
        // retryToHotUpdate deletes the writable src directory and resets the update key to 0
        // before it exits.
        assertEndsProcess(NativeBridge::retryToHotUpdate);
        assertFalse(src.exists());
        assertEquals(0, NativeBridge.getBFHotUpdateKey());
    }

    /** Runs the call with System.exit refused, so the test JVM lives on. */
    @SuppressWarnings("removal")
    private static void assertEndsProcess(Runnable call) {
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything so only exit is refused; checkExit throws with the
        // status in its message.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) {}

            @Override public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            call.run();
            // Reached only if the call returned without trying to exit.
            fail("the process was not ended");
        } catch (SecurityException e) {
            // The process must end with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The previous security manager is reinstated even when the call fails.
            System.setSecurityManager(before);
        }
    }
}
