// Stand-in for the ByteDance ad SDK, an ad service that is not rebuilt: only what the app calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Plays a stand-in ad with no video: its events, watched to the end, on the main looper. */
    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener shown = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            shown.onAdShow();
            shown.onVideoComplete();
            shown.onRewardVerify(true, 1, "reward", 0, null);
            shown.onRewardArrived(true, 0, new Bundle());
            shown.onAdClose();
        });
    }
}
