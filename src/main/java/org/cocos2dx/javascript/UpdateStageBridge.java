package org.cocos2dx.javascript;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Refreshes the game's stage parameters from the fetched remote config ("stage_param", JSON text)
 * and hands them to the script on the GL thread.
 */
public class UpdateStageBridge {
    public static UpdateStageBridge mInstance;

    public static UpdateStageBridge getInstance() {
        if (mInstance == null) {
            mInstance = new UpdateStageBridge();
        }
        return mInstance;
    }

    public void updateStageParam() {
        final String param = FirebaseRemoteConfig.getInstance().getString("stage_param");
        // An absent key leaves the script's stage parameters as they are.
        if (param.isEmpty()) return;
        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Cocos2dxJavascriptJavaBridge.evalString("talefun.SDKManager.remoteCfgManager.onUpdateStageParam(" + param + ")");
                } catch (Exception e) {
                }
            }
        });
    }
}
