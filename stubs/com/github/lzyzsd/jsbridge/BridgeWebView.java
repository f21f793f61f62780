// Stand-in for the JsBridge library's BridgeWebView (com.github.lzyzsd.jsbridge), which no
// reachable registry serves: only the members that the app calls.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private final Map<String, OnBridgeCallback> callbacks = new HashMap<>();
    private Gson gson = new Gson();

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Map<String, OnBridgeCallback> getCallbacks() {
        return callbacks;
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

    /**
     * Answers the page's call callbackId with data: on the UI thread, the page's
     * handleMessageFromNative gets {"responseId": callbackId, "responseData": data}.
     */
    public void sendResponse(String data, String callbackId) {
        Map<String, String> message = new LinkedHashMap<>();
        message.put("responseId", callbackId);
        message.put("responseData", data);
        String script = "handleMessageFromNative(" + gson.toJson(message) + ")";
        post(() -> evaluateJavascript(script, null));
    }

    /**
     * The object the page calls; send(data, callbackId) is the bridge's own call and returns
     * send(data).
     */
    public abstract static class BaseJavascriptInterface {

        public BaseJavascriptInterface(Map<String, OnBridgeCallback> callbacks) {
        }

        public abstract String send(String data);

        @JavascriptInterface
        public String send(String data, String callbackId) {
            return send(data);
        }
    }
}
