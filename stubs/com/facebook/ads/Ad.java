// Plain stand-in for the Facebook Audience Network SDK's Ad: any ad object handed to its listeners.
package com.facebook.ads;

public interface Ad {
}
