// Plain stand-in for the Tapjoy SDK's placement video listener (video completion only).
package com.tapjoy;

public interface TJPlacementVideoListener {
    void onVideoComplete(TJPlacement placement);
}
