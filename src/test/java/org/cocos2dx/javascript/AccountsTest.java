/*
 * Exercises the Facebook, Firebase auth, Firestore document, remote-config and analytics bridges
 * the way the script calls them on a launched AppActivity, reading back the script strings
 * gathered in Cocos2dxJavascriptJavaBridge.evaluated. run clears that list, runs the call, drains
 * the main looper and returns a copy, so each assertion sees only what one call sent. setUp logs
 * out of Facebook and Firebase and picks a fresh uid per test from a static counter, so accounts
 * and documents from earlier tests are not reused; tearDown destroys the activity. facebookLogin
 * answers the login screen the bridge opens and feeds its result back to AppActivity.
 */
package org.cocos2dx.javascript;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.facebook.FacebookActivity;
import com.facebook.Profile;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.plugin.analytics.ThinkingData;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.facebook.FBGameServiceBridge;
import org.cocos2dx.javascript.firestore.FirestoreCenter;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The account and cloud-save bridges as the game's script calls them on a launched AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * Prefix of every Facebook and Firestore callback the bridges evaluate in script.
     */
    private static final String FB = "talefun.SDKManager.fbManager.";
    /**
     * Per-test counter behind uid.
     */
    private static int n;
    private ActivityController<AppActivity> launched;
    private AppActivity app;
    private String uid;

    @Before
    public void setUp() {
        launched = Robolectric.buildActivity(AppActivity.class).setup();
        app = launched.get();
        FBGameServiceBridge.FacebookLogoutNoCallback();
        FirestoreBridge.FirebaseLogout();
        FirebaseAuth.getInstance().signOut();
        uid = "player" + (++n);
        // Drains whatever the launch and logouts posted, so their callbacks cannot appear in the
        // test's first run.
        run(() -> { });
    }

    @After
    public void tearDown() {
        launched.destroy();
    }

    /** What reaches the script from r, once the main looper is idle. */
    private static List<String> run(Runnable r) {
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        r.run();
        shadowOf(Looper.getMainLooper()).idle();
        // Copied because the next run clears the shared list.
        return new ArrayList<>(Cocos2dxJavascriptJavaBridge.evaluated);
    }

    private List<String> login(String token) {
        // Signs into Firebase with the token; tests pass uid as the token and expect that uid back
        // as the user id.
        return run(() -> FBGameServiceBridge.loginWithCustomToken(token));
    }

    /** FacebookLogin, the player answering the login screen with an account (null: going back). */
    private List<String> facebookLogin(String account) {
        return run(() -> {
            FBGameServiceBridge.FacebookLogin();
            // The login screen FacebookLogin asked for, built here from the same intent so the
            // player's answer can be simulated.
            ShadowActivity.IntentForResult asked = shadowOf(app).getNextStartedActivityForResult();
            FacebookActivity screen = Robolectric.buildActivity(FacebookActivity.class, asked.intent).setup().get();
            if (account == null) {
                // Going back is the cancelled case; an empty account text is the failed case.
                screen.onBackPressed();
            } else {
                screen.account.setText(account);
                screen.login.performClick();
            }
            // Hands the screen's result code and data to AppActivity as its activity result, which
            // is where the bridge's callbacks start.
            shadowOf(app).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        });
    }

    private String doc() {
        // getDoc sends one callback, returned as a single string.
        return run(FirestoreBridge::getDoc).get(0);
    }

    @Test
    public void facebookLoginLinksTheFirebaseAccount() {
        // The custom-token login reports true and the uid; the Facebook login then adds
        // facebook.com as the user's first provider and reports the same uid again.
        assertEquals(asList(FB + "AuthFirebaseByFBCallback(true,\"" + uid + "\")"), login(uid));
        List<String> got = facebookLogin("fb-" + uid);
        assertTrue(got.contains(FB + "fbLoginCallback(\"Success\")"));
        assertTrue(got.contains(FB + "AuthFirebaseByFBCallback(true,\"" + uid + "\")"));
        assertEquals("facebook.com", FirebaseAuth.getInstance().getCurrentUser().getProviderData().get(0).getProviderId());
    }

    @Test
    public void facebookLoginCancelledOrWithoutAccount() {
        login(uid);
        assertEquals(asList(FB + "fbLoginCallback(\"Cancel\")"), facebookLogin(null));
        // An empty account comes back as Failed rather than Cancel, and neither leaves a Facebook
        // login.
        assertEquals(asList(FB + "fbLoginCallback(\"Failed\")"), facebookLogin(""));
        assertFalse(FBGameServiceBridge.CheckFacebookLogin());
    }

    @Test
    public void facebookUserLinkedElsewhereSignsIntoThatAccount() {
        // Traced: uid's Firebase user gets the Facebook link, then a second user uid+b logs in
        // with the same Facebook account. The link fails with the already-associated error as the
        // second callback, and the bridge signs into uid's account, which becomes the local user
        // id.
        login(uid);
        facebookLogin("fb-" + uid);
        FBGameServiceBridge.FacebookLogoutNoCallback();
        login(uid + "b");
        List<String> got = facebookLogin("fb-" + uid);
        assertEquals(FB + "linkFacebookError(\"This credential is already associated with a different user account.\")", got.get(1));
        assertEquals(FB + "AuthFirebaseByFBCallback(true,\"" + uid + "\")", got.get(2));
        assertEquals(uid, FirestoreCenter.getLocalUserId());
    }

    @Test
    public void checkFacebookLogin() {
        assertFalse(FBGameServiceBridge.CheckFacebookLogin());
        // Without a Firebase user the Facebook login links nothing.
        assertEquals(asList(FB + "fbLoginCallback(\"Success\")"), facebookLogin("fb-" + uid));
        assertTrue(FBGameServiceBridge.CheckFacebookLogin());
        Profile.setCurrentProfile(null); // token saved, profile not loaded yet
        assertTrue(FBGameServiceBridge.CheckFacebookLogin());
        assertEquals("fb-" + uid, FBGameServiceBridge.getFacebookID());
        // Already logged in, FacebookLogin opens no login screen.
        FBGameServiceBridge.FacebookLogin();
        assertNull(shadowOf(app).getNextStartedActivityForResult());
    }

    @Test
    public void facebookLogoutOnOwnDeviceKeepsFirebaseElseSignsOut() {
        List<String> ok = asList(FB + "fbLogoutCallback(true)");
        // Logout with no Facebook login still reports true; with true the Firebase session
        // survives, with false both Firebase and Facebook end.
        assertEquals(ok, run(() -> FBGameServiceBridge.FacebookLogout(false)));
        login(uid);
        facebookLogin("fb-" + uid);
        assertEquals(ok, run(() -> FBGameServiceBridge.FacebookLogout(true)));
        assertTrue(FirestoreBridge.CheckFirebaseLogin());
        facebookLogin("fb-" + uid);
        assertEquals(ok, run(() -> FBGameServiceBridge.FacebookLogout(false)));
        assertFalse(FirestoreBridge.CheckFirebaseLogin() || FBGameServiceBridge.CheckFacebookLogin());
        // A Facebook login after both sessions ended, then a logout with false, reports false.
        facebookLogin("fb-" + uid);
        assertEquals(asList(FB + "fbLogoutCallback(false)"), run(() -> FBGameServiceBridge.FacebookLogout(false)));
    }

    @Test
    public void facebookLogoutNoCallback() {
        facebookLogin("fb-" + uid);
        // No script callback is sent, but the login and the Facebook id are cleared.
        assertEquals(emptyList(), run(FBGameServiceBridge::FacebookLogoutNoCallback));
        assertFalse(FBGameServiceBridge.CheckFacebookLogin());
        assertEquals("", FBGameServiceBridge.getFacebookID());
    }

    @Test
    public void loginWithCustomTokenAndAnEmptyOne() {
        // An empty token reports false with no uid and signs nobody in.
        assertEquals(asList(FB + "AuthFirebaseByFBCallback(false)"), login(""));
        assertFalse(FirestoreBridge.CheckFirebaseLogin());
        login(uid);
        // firebaseID holds the uid the last login reported.
        assertEquals(uid, FBGameServiceBridge.firebaseID);
    }

    @Test
    public void checkFirebaseLoginAndFirebaseLogout() {
        assertFalse(FirestoreBridge.CheckFirebaseLogin());
        login(uid);
        assertTrue(FirestoreBridge.CheckFirebaseLogin());
        FirestoreBridge.FirebaseLogout();
        assertFalse(FirestoreBridge.CheckFirebaseLogin());
        // Logout clears the local user id to an empty string as well as the auth user.
        assertEquals("", FirestoreCenter.getLocalUserId());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void createCheckAndDeleteDoc() {
        login(uid);
        // checkDocExist answers false before creation; createDoc reports Success the first time.
        assertEquals(asList(FB + "checkDocExistCallback(false)"), run(FirestoreBridge::checkDocExist));
        assertEquals(asList(FB + "createDocCallback(\"Success\")"), run(FirestoreBridge::createDoc));
        assertEquals(asList(FB + "checkDocExistCallback(true)"), run(FirestoreBridge::checkDocExist));
        // Already there: Exist is not one of the bridge's three states.
        assertEquals(asList(FB + "createDocCallback(\"\")"), run(FirestoreBridge::createDoc));
        // failNext makes the next Firestore operation fail with this error, so createDoc reports
        // Failed.
        FirebaseFirestore.getInstance().failNext(new IllegalStateException("UNAVAILABLE: client is offline"));
        assertEquals(asList(FB + "createDocCallback(\"Failed\")"), run(FirestoreBridge::createDoc));
        // deleteDoc reports nothing; the check after it shows the document is gone.
        assertEquals(emptyList(), run(FirestoreBridge::deleteDoc));
        assertEquals(asList(FB + "checkDocExistCallback(false)"), run(FirestoreBridge::checkDocExist));
    }

    @Test
    public void setDataUpdateDocAndIncrementUpdate() {
        login(uid);
        // updateDoc needs the document, and reports nothing either way.
        assertEquals(emptyList(), run(() -> FirestoreBridge.updateDoc("name", "ann")));
        // setData turns the dotted key bag.sword into a nested map; incrementUpdate then adds
        // shield to the same bag, and updateDoc, now that the document exists, adds name.
        assertEquals(asList(FB + "setDataCallback(true)"), run(() -> FirestoreBridge.setData("{\"coins\":5,\"bag.sword\":1}")));
        run(() -> FirestoreBridge.updateDoc("name", "ann"));
        run(() -> FirestoreBridge.incrementUpdate("{\"bag\":{\"shield\":2}}"));
        assertEquals(FB + "getDocCallback({\"coins\":5,\"bag\":{\"sword\":1,\"shield\":2},\"name\":\"ann\"},\"" + uid + "\",\"\")", doc());
    }

    @Test
    public void updateDocByBatch() {
        login(uid);
        // Without a document the batch fails; its first argument is echoed back in the completion
        // either way.
        assertEquals(asList(FB + "updateDocByBatchComplete(false,{\"all\":1})"), run(() -> FirestoreBridge.updateDocByBatch("{\"all\":1}", "{\"coins\":9}")));
        run(FirestoreBridge::createDoc);
        // After createDoc the batch succeeds and writes lv.stage as a nested lv map holding stage
        // 3.
        assertEquals(asList(FB + "updateDocByBatchComplete(true,{\"all\":2})"), run(() -> FirestoreBridge.updateDocByBatch("{\"all\":2}", "{\"coins\":9,\"lv.stage\":3}")));
        assertEquals(FB + "getDocCallback({\"coins\":9,\"lv\":{\"stage\":3}},\"" + uid + "\",\"\")", doc());
    }

    @Test
    public void permissionDeniedReloadsOnceUntilPendingWritesChecked() {
        login(uid);
        run(FirestoreBridge::createDoc);
        FirebaseAuth.getInstance().signOut(); // the session ended on the server's side
        List<String> reload = asList(FB + "reloading()");
        // The first denied write asks the script to reload; later denied writes stay silent until
        // checkWaitForPendingWrites completes, which re-arms the reload even when that check
        // itself fails with a user-change error.
        assertEquals(reload, run(() -> FirestoreBridge.updateDocByBatch("{}", "{\"coins\":1}")));
        assertEquals(emptyList(), run(() -> FirestoreBridge.updateDocByBatch("{}", "{\"coins\":2}")));
        assertEquals(asList(FB + "checkWaitForPendingWritesComplete()"), run(FirestoreBridge::checkWaitForPendingWrites));
        assertEquals(reload, run(() -> FirestoreBridge.updateDocByBatch("{}", "{\"coins\":3}")));
        FirebaseFirestore.getInstance().failNext(new IllegalStateException("cancelled due to User change"));
        assertEquals(asList(FB + "checkWaitForPendingWritesComplete()"), run(FirestoreBridge::checkWaitForPendingWrites));
        assertEquals(reload, run(() -> FirestoreBridge.updateDocByBatch("{}", "{\"coins\":4}")));
    }

    @Test
    public void getDocAndGetDocByKey() {
        login(uid);
        facebookLogin("fb-" + uid);
        // Before any data, getDoc returns null along with the Firebase uid and the Facebook id.
        assertEquals(FB + "getDocCallback(null,\"" + uid + "\",\"fb-" + uid + "\")", doc());
        run(() -> FirestoreBridge.setData("{\"bag\":{\"sword\":1}}"));
        assertEquals(asList(FB + "getDocByKeyCallback(\"bag\",{\"sword\":1})"), run(() -> FirestoreBridge.getDocByKey("bag")));
        // A missing key is answered with null as its value.
        assertEquals(asList(FB + "getDocByKeyCallback(\"gold\",null)"), run(() -> FirestoreBridge.getDocByKey("gold")));
    }

    @Test
    public void unlinkRemovesTheFacebookLink() {
        login(uid);
        facebookLogin("fb-" + uid);
        assertEquals(asList(FB + "unlinkComplete()"), run(FirestoreBridge::unlink));
        // After unlink the user has no providers left.
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().getProviderData().isEmpty());
    }

    @Test
    public void callsBeforeLoginGiveNoCallbackAndBadJsonIsDropped() {
        List<Runnable> calls = asList(FirestoreBridge::createDoc, FirestoreBridge::getDoc, FirestoreBridge::unlink,
                () -> FirestoreBridge.getDocByKey("a"), () -> FirestoreBridge.setData("{\"a\":1}"),
                () -> FirestoreBridge.updateDocByBatch("{}", "{\"a\":1}"));
        // Before login none of these calls reaches the script.
        for (Runnable call : calls) assertEquals(emptyList(), run(call));
        login(uid);
        run(FirestoreBridge::createDoc);
        // Truncated JSON, an array and a bare number are each rejected with no callback, and the
        // final getDoc shows the document still empty.
        for (String bad : asList("{\"a\":", "[1]", "7")) {
            assertEquals(emptyList(), run(() -> FirestoreBridge.setData(bad)));
            assertEquals(emptyList(), run(() -> FirestoreBridge.updateDocByBatch("{}", bad)));
            run(() -> FirestoreBridge.incrementUpdate(bad));
        }
        assertEquals(FB + "getDocCallback({},\"" + uid + "\",\"\")", doc());
    }

    @Test
    public void loadRemoteConfig() throws Exception {
        // The template file is found through a system property; ab_test and other_ab_test go to
        // the config callback, and stage_param triggers a separate update sent first.
        File template = File.createTempFile("remote", ".json");
        template.deleteOnExit();
        Files.write(template.toPath(), "{\"ab_test\":{\"g\":\"A\"},\"other_ab_test\":[1],\"stage_param\":{\"s\":2}}".getBytes());
        System.setProperty(FirebaseRemoteConfig.TEMPLATE, template.getPath());
        String cfg = "talefun.SDKManager.remoteCfgManager.";
        assertEquals(asList(cfg + "onUpdateStageParam({\"s\":2})", cfg + "onRemoteConfigCallBack({\"g\":\"A\"},[1])"),
                run(RemoteConfigBridge::loadRemoteConfig));
        // Without other_ab_test the second argument is null, and no stage update is sent when
        // stage_param is absent.
        Files.write(template.toPath(), "{\"ab_test\":{}}".getBytes());
        assertEquals(asList(cfg + "onRemoteConfigCallBack({},null)"), run(RemoteConfigBridge::loadRemoteConfig));
        // With no template property set, the load reports failure.
        System.clearProperty(FirebaseRemoteConfig.TEMPLATE);
        assertEquals(asList(cfg + "onRemoteConfigFailCallBack()"), run(RemoteConfigBridge::loadRemoteConfig));
    }

    @Test
    public void setGroupNameByCacheGoesOnTheNextEvent() throws Exception {
        // The cached group name is applied as groupA on the next analytics event.
        RemoteConfigBridge.setGroupNameByCache("B");
        AnalyticsBridge.onEvent("g_level", "{}");
        List<JSONObject> records = ThinkingAnalyticsSDK.sharedInstance(app, ThinkingData.appId).records;
        assertEquals("B", records.get(records.size() - 1).getJSONObject("properties").getString("groupA"));
    }

    @Test
    public void firebaseTokenKeptUntilInstanceIdDeleted() throws Exception {
        // The token stays the same across calls until deleteInstanceId, after which a different
        // one is returned.
        String token = new JSONObject(RemoteConfigBridge.getFirebaseToken()).getString("token");
        assertEquals(token, new JSONObject(RemoteConfigBridge.getFirebaseToken()).getString("token"));
        RemoteConfigBridge.deleteInstanceId();
        assertNotEquals(token, new JSONObject(RemoteConfigBridge.getFirebaseToken()).getString("token"));
    }
}
