// Plain stand-in for the Facebook bidding kit's bidders: a partner bids (1.0 USD CPM) for a non-empty
// unit id and declines an empty one; the answer comes later on the main looper.
package com.facebook.biddingkit.gen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class Bidder {
    public interface Callback {
        void onResponse(BidWithNotification bid);

        void onError(String message);
    }

    public static void requestBid(Context context, String partner, String unitId, FacebookAdBidFormat format, Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(unitId)) callback.onError("no bid");
            else callback.onResponse(BidWithNotification.create(partner, unitId, new Bid(1.0), null, "bid:" + unitId, System.currentTimeMillis(), null));
        });
    }
}
