// Plain stand-in for the Facebook bidding kit's ad formats.
package com.facebook.biddingkit.gen;

public enum FacebookAdBidFormat {
    NATIVE
}
