package com.talnerix.pubsdk.sdkapi.manager;

import com.talnerix.pubsdk.base.SDKDevelopParams;

/**
 * The channel and ad ids from the developer settings, and the device environment that the game
 * sends, which goes out with the login check.
 */
public class PUBConfigManager {
    private static final PUBConfigManager instance = new PUBConfigManager();
    private String extInfo = "";

    public static PUBConfigManager getInstance() {
        return instance;
    }

    public String getChannelId() {
        return SDKDevelopParams.getInstance().getStringTargetInfo("channel_id");
    }

    public String getAdId() {
        return SDKDevelopParams.getInstance().getStringTargetInfo("ad_id");
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }
}
