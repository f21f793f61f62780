// Stand-in for the ByteDance ad SDK, an ad service that is not rebuilt: only what the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class CSJSplashAd {

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    /** How long the placeholder stays before it closes itself, as a real splash counts down. */
    private static final int COUNTDOWN_MILLIS = 3000;
    private static final int CLOSED_BY_COUNTDOWN = 3;

    private final TextView view;
    private SplashAdListener listener;

    CSJSplashAd(Context context) {
        view = new TextView(context);
        view.setText("广告");
        view.setTextSize(48);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(21, 101, 192));
        view.setGravity(Gravity.CENTER);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onSplashAdShow(CSJSplashAd.this);
                v.postDelayed(() -> listener.onSplashAdClose(CSJSplashAd.this, CLOSED_BY_COUNTDOWN),
                        COUNTDOWN_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }
}
