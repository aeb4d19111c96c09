// Plain stand-in for Fyber's (Inneractive) full-screen events listener.
package com.fyber.inneractive.sdk.external;

/**
 * Receives display events of a full-screen ad spot.
 */
public interface InneractiveFullscreenAdEventsListener {
    void onAdWillOpenExternalApp(InneractiveAdSpot adSpot);

    void onAdWillCloseInternalBrowser(InneractiveAdSpot adSpot);

    void onAdEnteredErrorState(InneractiveAdSpot adSpot, InneractiveUnitController.AdDisplayError error);

    void onAdDismissed(InneractiveAdSpot adSpot);

    void onAdImpression(InneractiveAdSpot adSpot);

    void onAdClicked(InneractiveAdSpot adSpot);
}
