// Plain stand-in for the Facebook bidding kit's bid response, which is told whether it won.
package com.facebook.biddingkit.gen;

/**
 * create drops currency, time and cached URL; the H2 setters and win or loss notices do nothing
 * here.
 */
public class BidWithNotification {
    private final String partnerName;
    private final String unitId;
    private final Bid bid;
    private final String ad;

    private BidWithNotification(String partnerName, String unitId, Bid bid, String ad) {
        this.partnerName = partnerName;
        this.unitId = unitId;
        this.bid = bid;
        this.ad = ad;
    }

    public static BidWithNotification create(String partnerName, String unitId, Bid bid, String currency, String ad, long time, String cachedUrl) {
        return new BidWithNotification(partnerName, unitId, bid, ad);
    }

    public String getPartnerName() {
        return partnerName;
    }

    public String getUnitId() {
        return unitId;
    }

    public Bid getBid() {
        return bid;
    }

    public String getAd() {
        return ad;
    }

    public void setH2UnitId(String unitId) {
    }

    public void setH2Bid(long significand, int exponent) {
    }

    public void notifyWin(String data) {
    }

    public void notifyLoss(String reason) {
    }
}
