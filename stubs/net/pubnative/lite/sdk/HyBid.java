// Plain stand-in for PubNative HyBid's HyBid: initialisation does nothing here.
package net.pubnative.lite.sdk;

import android.app.Application;

public class HyBid {
    public static void initialize(String appToken, Application application) {
    }
}
