package com.evreNix.data;

/**
 * What an ad view tells about its configured unit.
 */
public interface DataInterface {
    String getAdId();
    String getAdType();
    double getDynamicPrice();
    String getLoaderName();
    String getName();
    double getPrice();
    String getSubLoaderName();
    int getWeight();
    boolean isAvailable();
    boolean shouldCover();
}
