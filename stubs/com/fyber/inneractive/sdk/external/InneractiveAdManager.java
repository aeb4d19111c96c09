// Plain stand-in for Fyber's (Inneractive) InneractiveAdManager: initialisation does nothing here.
package com.fyber.inneractive.sdk.external;

import android.content.Context;

public class InneractiveAdManager {
    public static void initialize(Context context, String appId) {
    }
}
