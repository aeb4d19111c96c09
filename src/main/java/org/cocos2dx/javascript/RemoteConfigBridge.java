/*
 * Fetches Firebase Remote Config and hands the results to the Cocos JavaScript layer.
 * loadRemoteConfig fetches and activates the config. On success it reads two string keys into
 * static fields, asks UpdateStageBridge to refresh stage parameters, and then onFetchCallback
 * posts a JavaScript call carrying both values. On failure it posts a failure call instead.
 * AppActivity.app must be set before either method runs. The class also returns the FCM token as a
 * JSON string and can delete the instance ID.
 */
package org.cocos2dx.javascript;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigBridge {

    /**
     * Created lazily by getInstance(). It keeps no state of its own; the fetched values live in
     * the static fields.
     */
    public static RemoteConfigBridge mInstance;
    public static String remoteData = "";
    public static String remoteOtherData = "";
    public static boolean enterGameFlag = false;

    public static RemoteConfigBridge getInstance() {
        if (mInstance == null) {
            mInstance = new RemoteConfigBridge();
        }
        return mInstance;
    }

    public static void loadRemoteConfig() {
        // The listener is scoped to the activity, so the Task API removes it when the activity
        // stops.
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(AppActivity.app, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful()) {
                    // Both fields are written before the callback is posted, so the JavaScript
                    // side reads this fetch's values. The stage update also runs before JavaScript
                    // is told.
                    remoteData = RemoteConfigBridge.getInstance().wrapRemoteConfig();
                    remoteOtherData = RemoteConfigBridge.getInstance().wrapRemoteOtherConfig();
                    UpdateStageBridge.getInstance().updateStageParam();
                    RemoteConfigBridge.getInstance().onFetchCallback(true);
                } else {
                    RemoteConfigBridge.getInstance().onFetchCallback(false);
                }
            }
        });
    }

    public void onFetchCallback(boolean isSuc) {
        // evalString is posted to the GL thread because the JavaScript engine runs there.
        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (isSuc) {
                    // Both values are spliced in unquoted, so each key must hold JSON text or
                    // another JavaScript expression. An empty value goes as null.
                    Cocos2dxJavascriptJavaBridge.evalString("talefun.SDKManager.remoteCfgManager.onRemoteConfigCallBack("+(remoteData.isEmpty() ? "null" : remoteData)+","+(remoteOtherData.isEmpty() ? "null" : remoteOtherData)+")");
                } else {
                    Cocos2dxJavascriptJavaBridge.evalString("talefun.SDKManager.remoteCfgManager.onRemoteConfigFailCallBack()");
                }
            }
        });
    }

    public String wrapRemoteConfig() {
        String remoteData = "";
        try {
            // Firebase returns "" for a key with no value, and onFetchCallback then sends null in
            // its place.
            remoteData = FirebaseRemoteConfig.getInstance().getString("ab_test");
            return remoteData;
        } catch (Exception e) {
        }
        return remoteData;
    }

    public String wrapRemoteOtherConfig() {
        String remoteData = "";
        try {
            remoteData = FirebaseRemoteConfig.getInstance().getString("other_ab_test");
            return remoteData;
        } catch (Exception e) {
        }
        return remoteData;
    }

    public static void setGroupNameByCache(String cache) {
        // Sets the flag before passing the cached group name on to AnalyticsBridge.
        enterGameFlag = true;
        AnalyticsBridge.setGroupName(cache);
    }

    public static String getFirebaseToken() {
        try {
            String senderId = FirebaseApp.getInstance().getOptions().getGcmSenderId();
            NativeBridge.log("senderId: " + senderId);
            // getToken blocks on network I/O, so callers must not invoke this on the main thread.
            String token = FirebaseInstanceId.getInstance().getToken(senderId, "FCM");
            JSONObject tokenInfo = new JSONObject();
            NativeBridge.log("token: " + token);
            try {
                // Wraps the token with fixed version and releaseTime fields. Any IOException or
                // JSONException ends in "".
                tokenInfo.put("token", token);
                tokenInfo.put("version", 101);
                tokenInfo.put("releaseTime", "1970-01-01");
                return tokenInfo.toString();
            } catch (JSONException e) {

            }
        } catch (IOException e) {
            NativeBridge.log("IOException: " + e.toString());
        }
        return "";
    }

    public static void deleteInstanceId() {
        try {
            // Deleting the instance ID invalidates tokens issued for it. Errors are ignored.
            FirebaseInstanceId.getInstance().deleteInstanceId();
        } catch (IOException e) {
        }
    }
}
