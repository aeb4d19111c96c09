// Plain stand-in for Fyber's (Inneractive) InneractiveErrorCode.
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode {
    NO_FILL
}
