// Plain stand-in for the Smaato SDK's SmaatoSdk: initialisation does nothing here.
package com.smaato.sdk.core;

import android.app.Application;

public class SmaatoSdk {
    public static void init(Application application, String publisherId) {
    }
}
