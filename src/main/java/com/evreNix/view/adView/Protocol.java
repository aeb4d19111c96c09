/*
 * Holds the listener through which a header-bidding round returns either the bidders' answers or a
 * failure message.
 */
package com.evreNix.view.adView;

import java.util.List;

/**
 * Callbacks of header bidding.
 */
public class Protocol {
    public interface OnBiddingListener {
        void onBiddingSuccess(List<BiddingCallback> list);

        void onBiddingFailed(String message);
    }
}
