// Plain stand-in for PubNative HyBid's ad view: fills when the zone id is non-empty, with a bid of 1234
// points; the result comes later on the main looper.
package net.pubnative.lite.sdk.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

public class PNAdView extends FrameLayout {
    public interface Listener {
        void onAdLoaded();

        void onAdLoadFailed(Throwable error);

        void onAdImpression();

        void onAdClick();
    }

    private Integer bidPoints;

    public PNAdView(Context context) {
        super(context);
    }

    public void load(String zoneId, Listener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(zoneId)) {
                listener.onAdLoadFailed(new Exception("No fill"));
            } else {
                bidPoints = 1234;
                listener.onAdLoaded();
            }
        });
    }

    public Integer getBidPoints() {
        return bidPoints;
    }

    public void destroy() {
        bidPoints = null;
    }
}
