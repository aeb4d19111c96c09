/*
 * Holds one ad unit as fastjson maps it from the config's ads array. Fields missing from the
 * config keep these defaults, so a unit is available unless the config says otherwise.
 */
package com.evreNix.data;

/**
 * One configured ad unit, read from the ad config: name is the adapter class in
 * com.evreNix.view.adView, type its ad kind.
 */
public class AdInfoData {
    public String name = "";
    public String type = "";
    public String adId = "";
    public double price;
    /**
     * -1 when the config gives no dynamic price.
     */
    public double dynamicPrice = -1;
    public int weight;
    public String loaderName = "";
    public int subLoaderName;
    public boolean available = true;
    public boolean cover;

    public String getName() {
        return name;
    }

    public String getAdType() {
        return type;
    }

    public String getAdId() {
        return adId;
    }

    public double getPrice() {
        return price;
    }

    public double getDynamicPrice() {
        return dynamicPrice;
    }

    public int getWeight() {
        return weight;
    }

    public String getLoaderName() {
        return loaderName;
    }

    public int getSubLoaderName() {
        return subLoaderName;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean shouldCover() {
        return cover;
    }
}
