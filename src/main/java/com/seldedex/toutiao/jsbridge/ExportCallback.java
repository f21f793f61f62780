/*
 * Reports the outcome of a PDF export as one plain message string.
 */
package com.seldedex.toutiao.jsbridge;

public interface ExportCallback {
    void onSuccess(String message);
    void onFailure(String error);
}
