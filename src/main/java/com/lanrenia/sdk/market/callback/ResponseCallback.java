package com.lanrenia.sdk.market.callback;

/**
 * Answer of one request to the SDK server, delivered on the main thread.
 */
public interface ResponseCallback {
    /**
     * @param tag          names the request
     * @param responseBody the answer's body text
     */
    void onSuccess(String tag, Object responseBody);

    void onFailure(String tag, Throwable error);
}
