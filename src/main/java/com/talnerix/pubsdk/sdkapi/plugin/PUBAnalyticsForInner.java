package com.talnerix.pubsdk.sdkapi.plugin;

import com.talnerix.pubsdk.base.log.Logger;

/**
 * Register and login analytics. No analytics service is part of this project, so each event is
 * logged.
 */
public class PUBAnalyticsForInner {
    private static final PUBAnalyticsForInner instance = new PUBAnalyticsForInner();

    public static PUBAnalyticsForInner getInstance() {
        return instance;
    }

    public void setRegister(String type, String accountId, boolean success) {
        Logger.i("analytics register " + type + " " + accountId + " " + success);
    }

    public void setLogin(String accountId) {
        Logger.i("analytics login " + accountId);
    }
}
