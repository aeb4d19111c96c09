package com.evreNix.view.adView;

import com.facebook.biddingkit.gen.BidWithNotification;

/**
 * Tells a bid response whether it won or lost the auction.
 */
public class BidWithNotificationUtils {
    public static void notifyBidWin(BidWithNotification bid, String data) {
        if (bid != null) {
            bid.notifyWin(data);
        }
    }

    public static void notifyBidLoss(BidWithNotification bid, String reason) {
        if (bid != null) {
            bid.notifyLoss(reason);
        }
    }
}
