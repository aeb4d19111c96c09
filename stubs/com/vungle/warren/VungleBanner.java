// Plain stand-in for the Vungle SDK's banner view: it renders a loaded placement or reports an error.
package com.vungle.warren;

import android.content.Context;
import android.widget.FrameLayout;

import com.vungle.warren.error.VungleException;

public class VungleBanner extends FrameLayout {
    public VungleBanner(Context context, String placementId, PlayAdCallback callback) {
        super(context);
        Vungle.later(() -> {
            if (Vungle.canPlayAd(placementId)) callback.onAdStart(placementId);
            else callback.onError(placementId, new VungleException(VungleException.NO_SERVE));
        });
    }

    public void destroyAd() {
    }
}
