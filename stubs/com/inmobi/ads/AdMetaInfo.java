// Plain stand-in for the InMobi SDK's AdMetaInfo: the bid (USD CPM) of a fetched ad.
package com.inmobi.ads;

public class AdMetaInfo {
    public double getBid() {
        return 1.0;
    }
}
