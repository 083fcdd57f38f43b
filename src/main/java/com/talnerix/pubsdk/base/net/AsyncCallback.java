package com.talnerix.pubsdk.base.net;

/**
 * The answer of an HttpProxy request, on the main thread.
 */
public interface AsyncCallback {
    void onFailed(String msg);

    void onSuccObj(Object obj);
}
