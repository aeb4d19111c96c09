package com.adListener;

/**
 * The game's listener for the ad config constants, given as JSON text once read.
 */
public interface ConfigConstantListener {
    void onConfigConstant(String constants);
}
