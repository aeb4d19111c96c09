/*
 * Keeps a single shared progress dialog that the user cannot cancel and whose only content is a
 * progress bar, rebuilt whenever a different context asks for it.
 */
package org.cocos2dx.javascript;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A dialog with a progress indicator, one per context. */
public class LoadingDialog extends Dialog {
    private static LoadingDialog mInstance;
    private final Context owner;

    private LoadingDialog(Context context) {
        super(context);
        owner = context;
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }

    public static LoadingDialog getInstance(Context context) {
        // Contexts are compared by reference, so a context other than the stored owner gets a
        // fresh dialog, which replaces the stored one.
        if (mInstance == null || mInstance.owner != context) {
            mInstance = new LoadingDialog(context);
        }
        return mInstance;
    }
}
