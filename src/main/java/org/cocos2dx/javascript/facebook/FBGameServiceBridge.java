/*
 * Bridges the Facebook Android SDK login flow to the game's JavaScript layer and to Firebase
 * sign-in through FirestoreCenter. Script code calls the static entry points to check, start or
 * end a Facebook session. The singleton registers one login callback, and each result goes through
 * checkResult. On success checkResult caches the profile, starts a Firebase sign-in with the
 * access token and reports the outcome to script. Firebase results, whether from the Facebook
 * token or a custom token, all end in AuthFirebaseCallback. The profile fields are static and
 * shared by these paths, and every script callback is queued with runOnGLThread so evalString runs
 * on the Cocos GL thread.
 */
package org.cocos2dx.javascript.facebook;

import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.firestore.FirestoreCenter;
import org.cocos2dx.javascript.firestore.dao.OnLinkErrorListener;
import org.cocos2dx.javascript.firestore.dao.OnLoginListener;
import org.cocos2dx.javascript.firestore.dao.OnLogoutListener;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class FBGameServiceBridge {
    /**
     * Created lazily by getInstance and reused for every later call.
     */
    private static FBGameServiceBridge mInstance;
    private CallbackManager callbackManager;
    /**
     * Cached profile values, filled by checkResult after a successful login (the ID also by
     * CheckFacebookLogin) and reset to empty by both logout methods.
     */
    private static String facebookID = "";
    private static String facebookName = "";
    private static String facebookIconUrl = "";
    /**
     * Replaced with FirestoreCenter's local user id each time a Firebase sign-in reports back,
     * whether it succeeded or failed.
     */
    public static String firebaseID = "";
    public static final String TAG = "shern FB Bridge";

    public static FBGameServiceBridge getInstance() {
        if (mInstance == null) {
            // The field is assigned before init runs because init calls getInstance again; with
            // the assignment first, that inner call returns this same object instead of building a
            // second one.
            mInstance = new FBGameServiceBridge();
            mInstance.init();
        }
        return mInstance;
    }

    /**
     * Counts the user as logged in only when a current token exists and has not expired. A valid
     * token also starts an asynchronous refresh, refills the cached ID if the SDK already holds a
     * profile, and notifies FirestoreCenter through isLogin.
     */
    public static boolean CheckFacebookLogin() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();

        if (accessToken != null) {
            Log.d(TAG, "CheckFacebookLogin isExpired: " + accessToken.isExpired());
        }

        if (isLoggedIn) {
            AccessToken.refreshCurrentAccessTokenAsync();
            Log.d(TAG, "CheckFacebookLogin isRefresh");
            Profile aProfile = Profile.getCurrentProfile();
            if (aProfile != null) facebookID = aProfile.getId();

        }

        Log.d(TAG, "CheckFacebookLogin isLogin: " + isLoggedIn);
        if(isLoggedIn){FirestoreCenter.getInstance().isLogin();}
        return isLoggedIn;
    }

    public static void FacebookLogin() {
        // An existing valid session returns here without opening the login screen and without
        // sending fbLoginCallback. Otherwise the result arrives later through the callback
        // registered in init, so getInstance must have run first.
        if (CheckFacebookLogin()) {
            return;
        }
        LoginManager.getInstance().logInWithReadPermissions(AppActivity.app, Arrays.asList("public_profile"));
    }

    /**
     * Sends fbLogoutCallback(true) in every branch except when a non-self-device Firestore logout
     * answers false. With isSelfDevice true only the Facebook session is cleared; with false the
     * Firestore session is also logged out and its answer is forwarded to script.
     */
    public static void FacebookLogout(boolean isSelfDevice) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();

        if (isLoggedIn) {
            try {
                facebookID = "";
                facebookName = "";
                facebookIconUrl = "";
                LoginManager.getInstance().logOut();
                // Clearing the token as well makes CheckFacebookLogin see no valid session
                // afterwards.
                AccessToken.setCurrentAccessToken(null);
                Log.d(TAG, "FacebookLogout isLoggedIn isSelfDevice: "+isSelfDevice);
                if(!isSelfDevice){
                    FirestoreCenter.getInstance().logout(new OnLogoutListener() {
                        @Override
                        public void onLogout(boolean isLoggedOut) {
                            String notifyCallback = isLoggedOut ? "talefun.SDKManager.fbManager.fbLogoutCallback(true)" : "talefun.SDKManager.fbManager.fbLogoutCallback(false)";
                            Log.d(TAG, "isLoggedIn result"+isLoggedOut);
                            // Script evaluation is posted to the GL thread, and any exception from
                            // evalString is swallowed, as in every other callback in this class.
                            AppActivity.app.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Cocos2dxJavascriptJavaBridge.evalString(notifyCallback);
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }
                    });
                }else{
                    AppActivity.app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Cocos2dxJavascriptJavaBridge.evalString("talefun.SDKManager.fbManager.fbLogoutCallback(true)");
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            }catch (Exception e){
                // Even when clearing the session throws, script is told the logout succeeded.
                Log.d(TAG, "isLoggedIn catch");
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Cocos2dxJavascriptJavaBridge.evalString("talefun.SDKManager.fbManager.fbLogoutCallback(true)");
                        } catch (Exception e) {
                        }
                    }
                });
            }

        }else{
            // No valid session counts as already logged out, so script still gets a success
            // callback.
            Log.d(TAG, "!isLoggedIn");
            AppActivity.app.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Cocos2dxJavascriptJavaBridge.evalString("talefun.SDKManager.fbManager.fbLogoutCallback(true)");
                    } catch (Exception e) {
                    }
                }
            });
        }
    }


    /**
     * Performs the same local sign-out as FacebookLogout but notifies neither script nor
     * FirestoreCenter. Exceptions are ignored, and a missing or expired token leaves the cached
     * fields untouched.
     */
    public static void FacebookLogoutNoCallback() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        if (isLoggedIn) {
            try {
                facebookID = "";
                facebookName = "";
                facebookIconUrl = "";
                LoginManager.getInstance().logOut();
                AccessToken.setCurrentAccessToken(null);
            }catch (Exception e){

            }

        }

    }

    /**
     * Returns null for a missing or expired token, which makes checkResult skip the Firebase
     * sign-in.
     */
    private AccessToken getFacebookAccessToken() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();

        if (isLoggedIn) {
            return accessToken;
        }

        return null;
    }

    public static String getFacebookID() {
        return facebookID;
    }

    /**
     * Registers the single login callback on this instance's callback manager, so every Facebook
     * login outcome reaches script through checkResult as a LoginResult value.
     */
    private void init() {
        LoginManager.getInstance().registerCallback(FBGameServiceBridge.getInstance().getCallbackManager(),
                new FacebookCallback<LoginResult>() {
                    // Kept in a field so the tracker can stop itself from inside its own callback.
                    private ProfileTracker mProfileTracker;

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d(TAG, "onSuccess");
                        Profile outProfile = Profile.getCurrentProfile();
                        // The SDK can finish a login before the profile has loaded, and
                        // checkResult reads the profile, so the report is deferred to the tracker.
                        if (outProfile == null) {
                            // Profile not loaded yet; report the result once it changes.
                            mProfileTracker = new ProfileTracker() {
                                @Override
                                protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                                    // Tracking stops once a non-null profile arrives, but
                                    // checkResult is invoked on each change.
                                    if (currentProfile != null) {
                                        mProfileTracker.stopTracking();
                                    }
                                    FBGameServiceBridge.getInstance().checkResult(OnLoginCallBackData.LoginResult.Success);

                                }
                            };
                        } else {
                            Log.d(TAG, outProfile.getFirstName());
                            FBGameServiceBridge.getInstance().checkResult(OnLoginCallBackData.LoginResult.Success);
                        }
                    }


                    @Override
                    public void onCancel() {
                        Log.d(TAG, "onCancel");
                        FBGameServiceBridge.getInstance().checkResult(OnLoginCallBackData.LoginResult.Cancel);
                    }

                    @Override
                    public void onError(FacebookException e) {
                        Log.d(TAG, "onError1" + e.getMessage());
                        FBGameServiceBridge.getInstance().checkResult(OnLoginCallBackData.LoginResult.Failed);
                    }
                });

    }

    /**
     * Clears FirestoreCenter's device-error flag, caches the local user id and calls
     * AuthFirebaseByFBCallback. For example, a successful sign-in with id abc sends
     * AuthFirebaseByFBCallback(true,"abc"), while a failure sends only false with no id.
     */
    public static void AuthFirebaseCallback(boolean isLoggedIn) {
        FirestoreCenter.getInstance().setIsDeviceError(false);
        firebaseID = FirestoreCenter.getInstance().getLocalUserId();
        Log.d(TAG, "firebaseID:" + firebaseID);


        final String notifyCallback = isLoggedIn ? "talefun.SDKManager.fbManager.AuthFirebaseByFBCallback(true,\"" + firebaseID + "\")" : "talefun.SDKManager.fbManager.AuthFirebaseByFBCallback(false)";
        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Cocos2dxJavascriptJavaBridge.evalString(notifyCallback);
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Signs into Firebase with a token supplied by script, with no Facebook step. The outcome
     * takes the same AuthFirebaseCallback route as a Facebook sign-in.
     */
    public static void loginWithCustomToken(String token) {
        System.out.println("shern loginWithCustomToken start");
        FirestoreCenter.getInstance().loginWithCustomToken(token, new OnLoginListener() {
            @Override
            public void onLogin(boolean result) {
                AuthFirebaseCallback(result);
            }
        });
    }

    /**
     * Maps the outcome to the string passed to fbLoginCallback; an enum value not matched below
     * leaves it empty.
     */
    public void checkResult(OnLoginCallBackData.LoginResult loginResult) {
        String loginResultStr = "";
        if (loginResult.equals(OnLoginCallBackData.LoginResult.Success))
            loginResultStr = "Success";
        else if (loginResult.equals(OnLoginCallBackData.LoginResult.Failed))
            loginResultStr = "Failed";
        else if (loginResult.equals(OnLoginCallBackData.LoginResult.Cancel))
            loginResultStr = "Cancel";
        else if (loginResult.equals(OnLoginCallBackData.LoginResult.Logined))
            loginResultStr = "Logined";


        // A final copy so the Runnable at the end can capture it.
        final String loginState = loginResultStr;

        // Only a success caches the profile and starts a Firebase sign-in; the script login
        // callback is still sent for every outcome.
        if (loginResult.equals(OnLoginCallBackData.LoginResult.Success)) {
            final AccessToken facebookAccessToken = getFacebookAccessToken();
            final Profile outProfile = Profile.getCurrentProfile();


            FBGameServiceBridge.facebookID = outProfile.getId();
            FBGameServiceBridge.facebookName = outProfile.getName();
            // Stores the address of a 132 by 132 profile picture.
            FBGameServiceBridge.facebookIconUrl = outProfile.getProfilePictureUri(132, 132).toString();
            Log.d(TAG, "facebookIconUrl:" + facebookIconUrl);
            Log.d(TAG, "facebookID:" + FBGameServiceBridge.facebookID);
            Log.d(TAG, "facebookName:" + FBGameServiceBridge.facebookName);


            // The Firebase sign-in started here reports separately through AuthFirebaseCallback,
            // independent of the fbLoginCallback queued below. An expired token skips it entirely.
            if (facebookAccessToken != null) {
                FirestoreCenter.getInstance().loginWithFacebook(
                        facebookAccessToken,
                        new OnLoginListener() {
                            @Override
                            public void onLogin(boolean result) {
                                AuthFirebaseCallback(result);
                            }

                        },
                        new OnLinkErrorListener() {
                            // Backslashes are doubled first so the backslashes added for quotes
                            // and line breaks are not doubled again. For example, a"b becomes
                            // a\"b, and a null message becomes the text null.
                            @Override
                            public void onError(final String error) {
                                // Escape the message so it stays a JS string literal.
                                final String safeError = String.valueOf(error).replace("\\", "\\\\").replace("\"", "\\\"")
                                        .replace("\n", "\\n").replace("\r", "\\r");
                                AppActivity.app.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Cocos2dxJavascriptJavaBridge.evalString("talefun.SDKManager.fbManager.linkFacebookError(\"" +
                                                    safeError + "\")");
                                        } catch (Exception e) {
                                        }
                                    }
                                });

                            }
                        });
            }



        }

        // Queued for every result. Success here means the Facebook login worked, not that the
        // Firebase sign-in did.
        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Cocos2dxJavascriptJavaBridge.evalString("talefun.SDKManager.fbManager.fbLoginCallback(\"" +
                            loginState + "\")");
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Created on first use and then reused, so the manager registered in init is the same one that
     * onActivityResult feeds.
     */
    public CallbackManager getCallbackManager() {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        return callbackManager;
    }

    /**
     * Must be forwarded from the activity's result so the SDK can deliver the login outcome to the
     * registered callback. The field is set during init, which getInstance runs before returning
     * the instance.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

}
