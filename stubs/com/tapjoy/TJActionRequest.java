// Plain stand-in for the Tapjoy SDK's purchase/reward action request type.
package com.tapjoy;

public interface TJActionRequest {
}
