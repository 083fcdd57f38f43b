package com.talnerix.pubsdk.sdkapi.model;

/**
 * A user as the publisher's server answers it.
 */
public class PUBUserParams {
    private boolean isNewUser;
    private long pubsdkAccountId;

    public boolean isNewUser() {
        return isNewUser;
    }

    public long getPubsdkAccountId() {
        return pubsdkAccountId;
    }
}
