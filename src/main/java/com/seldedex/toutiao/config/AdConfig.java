package com.seldedex.toutiao.config;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * The app's one place for the ad SDK: its set-up, its start and its ad manager.
 */
public class AdConfig {

    /**
     * The ad account's app id and splash code id. These are placeholders; the real values are the
     * ad account's.
     */
    public static final String APP_ID = "5000000";
    public static final String SPLASH_CODE_ID = "800000000";

    public static void init(Context context) {
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(APP_ID).build());
    }

    /**
     * Starts the SDK; onSdkReady follows once it has started.
     */
    public static void start(Context context) {
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                onSdkReady(context);
            }

            @Override
            public void fail(int code, String msg) {
                Log.e("JIANLI_Ads", "sdk start fail: code: " + code + ", msg: " + msg);
            }
        });
    }

    public static void onSdkReady(Context context) {
        Log.i("JIANLI_Ads", "sdk ready");
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
