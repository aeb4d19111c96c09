// Plain stand-in for Fyber's (Inneractive) unit controller base.
package com.fyber.inneractive.sdk.external;

public class InneractiveUnitController {
    public static class AdDisplayError extends Exception {
    }

    InneractiveAdSpot adSpot;
}
