// Plain stand-in for the AppLovin MAX SDK's MaxReward.
package com.applovin.mediation;

public class MaxReward {
}
