package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Launches AppActivity as Android does; the bridges are then called as the game's script calls them. */
@RunWith(RobolectricTestRunner.class)
public abstract class BridgeTestBase {
    ActivityController<AppActivity> controller;
    AppActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        idle();
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
    }

    @After
    public void close() {
        controller.destroy();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What reached the script since the last call, once the main looper idles. */
    static List<String> script() {
        idle();
        List<String> out = new ArrayList<>(Cocos2dxJavascriptJavaBridge.evaluated);
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        return out;
    }

    Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }
}
