// Plain stand-in for Google Mobile Ads' AdMob adapter class: only named as the key of network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
