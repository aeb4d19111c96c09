// Plain stand-in for the Facebook bidding kit's bid price.
package com.facebook.biddingkit.gen;

public class Bid {
    private final Double price;

    public Bid(double usdCpm) {
        price = usdCpm;
    }

    public Double getUsdCpmBidPrice() {
        return price;
    }
}
