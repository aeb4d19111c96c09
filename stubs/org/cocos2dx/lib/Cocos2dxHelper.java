// Stand-in for the Cocos2d-x engine's Cocos2dxHelper (plain; the engine is not rebuilt here).
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxHelper {
    static Context context;

    /** The app's files folder. */
    public static String getWritablePath() {
        return context.getFilesDir().getAbsolutePath();
    }
}
