/*
 * States a view reports to AdManager.rewardVideoNotice, which maps each to a listener call.
 */
package com.evreNix.utils;

public enum RewardVideoEnum {
    READY, COMPLETED, FAILED
}
