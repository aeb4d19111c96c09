// Plain stand-in for Fyber's (Inneractive) ad spot: fills a request whose spot id is non-empty; the
// result comes later on the main looper.
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InneractiveAdSpot {
    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode);
    }

    private RequestListener listener;

    public void addUnitController(InneractiveUnitController controller) {
        controller.adSpot = this;
    }

    public void setRequestListener(RequestListener listener) {
        this.listener = listener;
    }

    public void requestAd(InneractiveAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!TextUtils.isEmpty(request.spotId)) listener.onInneractiveSuccessfulAdRequest(this);
            else listener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.NO_FILL);
        });
    }

    public void destroy() {
    }
}
