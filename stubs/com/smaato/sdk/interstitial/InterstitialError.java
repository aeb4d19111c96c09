// Plain stand-in for the Smaato SDK's InterstitialError.
package com.smaato.sdk.interstitial;

public enum InterstitialError {
    NO_AD_AVAILABLE
}
