// Stand-in for the Cocos2d-x engine's Cocos2dxJavascriptJavaBridge (plain; no script engine here).
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    /** Every script string given to evalString, in order: what the game's script would have run. */
    public static final List<String> evaluated = Collections.synchronizedList(new ArrayList<>());

    public static void evalString(String value) {
        evaluated.add(value);
        Log.i("Cocos2dxJavascriptJavaBridge", "evalString: " + value);
    }
}
