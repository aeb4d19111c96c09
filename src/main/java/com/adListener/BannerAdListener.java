package com.adListener;

/**
 * The game's banner listener: told whether a banner loaded.
 */
public interface BannerAdListener {
    void onBannerLoaded(boolean loaded);
}
