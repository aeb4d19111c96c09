package org.cocos2dx.javascript;

import android.util.Log;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;

/** The native side of the script's hot update: the downloaded assets and src in the writable path. */
public class HotUpdateBridge {
    private static HotUpdateBridge mInstance;

    public static HotUpdateBridge getInstance() {
        if (mInstance == null) {
            mInstance = new HotUpdateBridge();
        }
        return mInstance;
    }

    /** Deletes the folder and all in it. False when it is missing or something stays. */
    public boolean deleteDirectory(String path) {
        File dir = new File(path);
        if (!dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectory(file.getPath());
                } else {
                    file.delete();
                }
            }
        }
        return dir.delete();
    }

    /**
     * Drops the downloaded update and its record, then restarts the game, so the script's hot
     * update runs again from the packaged files.
     */
    public void retryToHotUpdate() {
        String path = Cocos2dxHelper.getWritablePath();
        Log.d("devlog", "retryToHotUpdate");
        deleteDirectory(path + "/assets");
        deleteDirectory(path + "/src");
        NativeBridge.setBFHotUpdateKeyAndVersion(0, "");
        NativeBridge.restartGame();
    }
}
