package com.talnerix.pubsdk.sdkapi.listener;

/**
 * Receives each result code of the publisher SDK, with its message.
 */
public interface PUBIBaseCallback {
    void onResult(int code, String msg);
}
