/* Stand-in for Hyphenate's EMCallBack (IM SDK not served here): result of an asynchronous call, delivered on a background thread. */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
