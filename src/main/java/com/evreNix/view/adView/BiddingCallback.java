package com.evreNix.view.adView;

import com.facebook.biddingkit.gen.BidWithNotification;

/**
 * One bidder's answer. Its price is what a loser is told the auction cleared at, given also as a
 * significand in cents with exponent -2.
 */
public class BiddingCallback {
    private final BidWithNotification mBid;

    public BiddingCallback(BidWithNotification bid) {
        mBid = bid;
    }

    public BidWithNotification getBid() {
        return mBid;
    }

    public String getCachedUrl() {
        return null;
    }

    public double getLossAuctionBidPrice() {
        return mBid.getBid().getUsdCpmBidPrice();
    }

    public long getLossAuctionBidPriceSignificand() {
        return Math.round(getLossAuctionBidPrice() * 100);
    }

    public int getLossAuctionBidPriceExponent() {
        return -2;
    }
}
