// Plain stand-in for the Pangle (TT) ads SDK entry point: init and the banner and reward video loads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TTAdSdk {
    public interface LoadListener<T> {
        void onError(int code, String message);

        void onLoad(T ad);
    }

    /**
     * Empty here, so no load depends on it, unlike the Pangle SDK, which must be initialised
     * before ads load.
     */
    public static void init(Context context, String appId) {
    }

    public static void loadBannerExpressAd(Context context, String codeId, LoadListener<TTNativeExpressAd> listener) {
        load(codeId, listener, new TTNativeExpressAd(context));
    }

    public static void loadRewardVideoAd(String codeId, LoadListener<TTRewardVideoAd> listener) {
        load(codeId, listener, new TTRewardVideoAd());
    }

    private static <T> void load(String codeId, LoadListener<T> listener, T ad) {
        later(() -> {
            if (TextUtils.isEmpty(codeId)) listener.onError(20001, "no fill");
            else listener.onLoad(ad);
        });
    }

    static void later(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
