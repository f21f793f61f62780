/*
 * Exposes rewarded-video ads and PDF export to the page's JavaScript and replies through the
 * bridge WebView's sendResponse. loadAds and watchAds both call loadRewardAd, which rebuilds both
 * listeners and requests an ad; the load listener stores the ad in rewardVideoAd once it arrives.
 * watchAds shows the stored ad, if there is one, with the interaction listener, starts loading the
 * next one and records the caller's callback id in pendingCallbackId. Each later ad event and load
 * error replies to that id with a small JSON object such as {"ads":"AdClose"}.
 */
package com.seldedex.toutiao.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.OnBridgeCallback;
import com.seldedex.toutiao.config.AdConfig;

import java.util.Map;

public class RewardAdBridge extends BridgeWebView.BaseJavascriptInterface {

    /**
     * Holds the most recently loaded ad; showRewardAd does nothing while it is null. Each new load
     * replaces it, and showing it does not clear it.
     */
    public TTRewardVideoAd rewardVideoAd;
    public BridgeWebView webView;
    public Activity activity;
    public TTAdNative.RewardVideoAdListener rewardVideoAdListener;
    public TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener;
    /**
     * The listeners read this field when an event fires, not when they are created, so each reply
     * goes to the id stored at that moment; before the first watchAds call it is null.
     */
    public String pendingCallbackId;

    /**
     * The callback map goes to the bridge base class; the context argument is not stored.
     */
    public RewardAdBridge(Map<String, OnBridgeCallback> callbacksListMap, BridgeWebView webView, Context context, Activity activity) {
        super(callbacksListMap);
        this.webView = webView;
        this.activity = activity;
    }

    /**
     * Builds new listener objects on every load. Both capture this bridge, so their replies use
     * webView and pendingCallbackId as they stand when an event fires.
     */
    public final void initListeners() {
        rewardVideoAdListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                // A load failure goes to the id kept by watchAds, not to the loadAds caller, who
                // was already answered with "success".
                webView.sendResponse("{\"ads\":" + "\"Error\"}", pendingCallbackId);
                Log.i("JIANLI_Ads", "reward load fail" + ": errCode: " + errCode + ", errMsg: " + errMsg);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i("JIANLI_Ads", "reward load success");
                // The load callback and the cached callback both store the ad, so rewardVideoAd is
                // set as soon as either fires.
                rewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {
                Log.i("JIANLI_Ads", "reward cached success");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.i("JIANLI_Ads", "reward cached success 2");
                rewardVideoAd = ad;
            }
        };

        rewardAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {

                Log.i("JIANLI_Ads", "reward show");

            }

            @Override
            public void onAdVideoBarClick() {
                Log.i("JIANLI_Ads", "reward click");
            }

            @Override
            public void onAdClose() {
                Log.i("JIANLI_Ads", "reward close");
                // Every event replies in the same shape, {"ads":"<event>"}, so the page tells
                // events apart by the ads value.
                webView.sendResponse("{\"ads\":" + "\"AdClose\"}", pendingCallbackId);
            }


            @Override
            public void onVideoComplete() {
                Log.i("JIANLI_Ads", "reward onVideoComplete");
                webView.sendResponse("{\"ads\":" + "\"VideoComplete\"}", pendingCallbackId);
            }

            @Override
            public void onVideoError() {
                Log.i("JIANLI_Ads", "reward onVideoError");
                webView.sendResponse("{\"ads\":" + "\"VideoError\"}", pendingCallbackId);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                // The verify arguments, such as amount, name and error, are not passed on; the
                // page only learns that verification fired.
                webView.sendResponse("{\"ads\":" + "\"RewardVerify\"}", pendingCallbackId);
                Log.i("JIANLI_Ads", "reward onRewardVerify");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                webView.sendResponse("{\"ads\":" + "\"RewardArrived\"}", pendingCallbackId);
                Log.i("JIANLI_Ads", "reward onRewardArrived");
            }

            @Override
            public void onSkippedVideo() {
                webView.sendResponse("{\"ads\":" + "\"SkippedVideo\"}", pendingCallbackId);
                Log.i("JIANLI_Ads", "reward onSkippedVideo");
            }
        };

    }

    public final void loadRewardAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("103114740") // 激励视频 广告代码位
                .setOrientation(1)
                .build();
        // A new TTAdNative is created for each load and bound to the hosting activity.
        TTAdNative ttAdNative = AdConfig.getAdManager().createAdNative(activity);
        // The listeners must exist before the request, since loadRewardVideoAd takes the load
        // listener.
        initListeners();
        ttAdNative.loadRewardVideoAd(adSlot, rewardVideoAdListener);
    }

    public void showRewardAd() {
        // Without a loaded ad only a log line is written, and the page gets no ad event for this
        // call.
        if(rewardVideoAd == null){
            Log.i("JIANLI_Ads","请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        // Attached right before showing, so this ad's events produce replies.
        rewardVideoAd.setRewardAdInteractionListener(rewardAdInteractionListener);
        rewardVideoAd.showRewardVideoAd(activity);

    }

    @JavascriptInterface
    public void loadAds(String data, String callbackId) {
        //加载广告
        loadRewardAd();
        // Replies at once after the request starts, so this reply says nothing about whether the
        // load later succeeds.
        webView.sendResponse("success", callbackId);
    }

    @JavascriptInterface
    public void saveImg(String data, String callbackId) {

        //导出为PDF
        ImageExporter.saveBase64AsPdf(data, new ExportCallback() {
            @Override
            public void onSuccess(String message) {
                webView.sendResponse("export_pdf_success", callbackId);
            }

            @Override
            public void onFailure(String error) {
                // Both an unmounted card and a write error map to this one reply; the error text
                // is dropped.
                webView.sendResponse("export_failure_success", callbackId);
            }
        });
    }

    @JavascriptInterface
    public void watchAds(String data, String callbackId) {
        //播放激励广告
        showRewardAd();
        loadRewardAd();
        this.pendingCallbackId = callbackId;
    }

    @Override
    public String send(String data) {
        // Returns a fixed string whatever data is passed.
        return "it is default response";
    }
}
