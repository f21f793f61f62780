/*
 * Shows a splash ad in its own activity and finishes when the ad closes or fails to load. onCreate
 * sets an empty FrameLayout as the content view and asks the ad manager from AdConfig to load an
 * ad for SPLASH_CODE_ID. On render success it gives the ad its listener, then adds the ad's view
 * to that container.
 */
package com.seldedex.toutiao.mediation.java;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.seldedex.toutiao.config.AdConfig;

/**
 * Shows the splash ad over the page and finishes when the ad closes or fails to load, so the page
 * beneath comes into view.
 */
public class MediationSplashActivity extends Activity {

    /**
     * Passed to loadSplashAd as its timeout, in milliseconds.
     */
    private static final int LOAD_TIMEOUT_MILLIS = 3500;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);

        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.SPLASH_CODE_ID).build();
        // The load answers through a post to the main looper, so onCreate returns before either
        // callback runs.
        AdConfig.getAdManager().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError error) {
                Log.i("JIANLI_Ads", "splash load fail: code: " + error.getCode() + ", msg: " + error.getMsg());
                finish();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                // The listener is set before the view is added because the ad view calls it as
                // soon as the view is attached to the window.
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        Log.i("JIANLI_Ads", "splash show");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        finish();
                    }
                });
                container.addView(ad.getSplashView());
            }
        }, LOAD_TIMEOUT_MILLIS);
    }
}
