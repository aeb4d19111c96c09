/*
 * Asks every bidder named in the unit's JSON key for a bid, all through one shared callback. The
 * listener hears once, after each bidder has answered with either a bid or an error: success with
 * all gathered bids, or failure when none bid. A key that is empty or not JSON fails before any
 * request is made.
 */
package com.evreNix;

import android.content.Context;

import com.evreNix.view.adView.BiddingCallback;
import com.evreNix.view.adView.Protocol;
import com.facebook.biddingkit.gen.BidWithNotification;
import com.facebook.biddingkit.gen.Bidder;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Header bidding. The unit's ad key is JSON naming each bidder and its unit id, e.g.
 * {"facebook":"123_456"}; a key that is not JSON fails at once.
 */
public class BiddingHelper {
    public static void requestHeaderBidding(Context context, String adKey, FacebookAdBidFormat format, final Protocol.OnBiddingListener listener) {
        final JSONObject bidders;
        try {
            bidders = new JSONObject(adKey);
        } catch (Exception e) {
            listener.onBiddingFailed("not a bidding key");
            return;
        }
        if (bidders.length() == 0) {
            listener.onBiddingFailed("no bidders");
            return;
        }
        final List<BiddingCallback> bids = new ArrayList<>();
        // The answer count sits in an array so the callback can change it; with two bidders, the
        // first answer returns early and the second reports.
        final int[] answers = {0};
        Bidder.Callback callback = new Bidder.Callback() {
            @Override
            public void onResponse(BidWithNotification bid) {
                bids.add(new BiddingCallback(bid));
                // A bid counts as an answer through the same path as an error, so whichever answer
                // comes last triggers the report.
                onError(null);
            }

            @Override
            public void onError(String message) {
                if (++answers[0] < bidders.length()) {
                    return;
                }
                if (bids.isEmpty()) {
                    listener.onBiddingFailed("no bid");
                } else {
                    listener.onBiddingSuccess(bids);
                }
            }
        };
        for (Iterator<String> it = bidders.keys(); it.hasNext(); ) {
            String partner = it.next();
            Bidder.requestBid(context, partner, bidders.optString(partner), format, callback);
        }
    }
}
