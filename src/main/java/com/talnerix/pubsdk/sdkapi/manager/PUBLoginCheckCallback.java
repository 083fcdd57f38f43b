package com.talnerix.pubsdk.sdkapi.manager;

/**
 * Receives the publisher server's answer to a login check.
 */
public interface PUBLoginCheckCallback {
    void loginResult(String loginInfo);
}
