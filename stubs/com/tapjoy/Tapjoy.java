// Plain stand-in for the Tapjoy SDK entry point: connect and placements.
package com.tapjoy;

import android.content.Context;

public class Tapjoy {
    public static void connect(Context context, String sdkKey) {
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, listener);
    }
}
