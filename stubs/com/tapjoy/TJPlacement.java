// Plain stand-in for the Tapjoy SDK's placement: a request fills unless the name is empty; showing
// delivers show, video completion and dismiss.
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    private boolean contentAvailable;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public boolean isContentAvailable() {
        return contentAvailable;
    }

    public void requestContent() {
        later(() -> {
            // Any non-empty name fills here, with no server request and no check that
            // Tapjoy.connect ran, unlike Tapjoy, whose fill comes from its servers.
            if (TextUtils.isEmpty(name)) {
                listener.onRequestFailure(this, new TJError(-1, "no placement"));
                return;
            }
            contentAvailable = true;
            listener.onRequestSuccess(this);
            listener.onContentReady(this);
        });
    }

    public void showContent() {
        later(() -> {
            contentAvailable = false;
            listener.onContentShow(this);
            if (videoListener != null) videoListener.onVideoComplete(this);
            listener.onContentDismiss(this);
        });
    }

    private static void later(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
