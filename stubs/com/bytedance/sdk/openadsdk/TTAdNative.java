// Stand-in for the ByteDance ad SDK, an ad service that is not rebuilt: only what the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdNative {

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);
    }

    private static final int NOT_INITIALISED = 40000;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** Answers on the main looper: an ad once TTAdSdk.init has run, else an error. */
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TTAdSdk.config == null) {
                listener.onError(NOT_INITIALISED, "sdk not initialised");
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TTAdSdk.config == null) {
                listener.onSplashLoadFail(new CSJAdError(NOT_INITIALISED, "sdk not initialised"));
                return;
            }
            listener.onSplashRenderSuccess(new CSJSplashAd(context));
        });
    }
}
