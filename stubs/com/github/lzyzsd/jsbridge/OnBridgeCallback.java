// Stand-in for the JsBridge library's callback type (com.github.lzyzsd.jsbridge), which no
// reachable registry serves. The app only keeps these in a map and calls no member of them.
package com.github.lzyzsd.jsbridge;

public interface OnBridgeCallback {
}
