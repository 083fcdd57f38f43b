package com.talnerix.pubsdk.sdkapi.channelapi;

import com.talnerix.pubsdk.sdkapi.model.PUBPayParams;

/**
 * The pay plugin that a channel adapter implements.
 */
public interface PUBIPay {
    boolean isSupportMethod(String method);

    void pay(PUBPayParams payParams);
}
