// Stand-in for the Cocos2d-x engine's Cocos2dxActivity (plain; the engine is not rebuilt here).
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.context = getApplicationContext();
        // A plain view stands where the game's GL view would be.
        setContentView(new FrameLayout(this));
    }

    /** There is no GL thread here: the runnable runs on the main looper. */
    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
