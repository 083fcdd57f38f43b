/*
 * Static application hooks for the publisher SDK. Only initApplication does work, loading the
 * developer settings before it logs; the other two just log.
 */
package com.talnerix.pubsdk.sdkapi.platform;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.talnerix.pubsdk.base.SDKDevelopParams;
import com.talnerix.pubsdk.base.log.Logger;

/**
 * The publisher SDK's application hooks.
 */
public class PUBSDK {

    public static void attachBaseContext(Context base) {
        Logger.d("PUBSDK attachBaseContext");
    }

    public static void onConfigurationChanged(Application application, Configuration newConfig) {
        Logger.d("PUBSDK onConfigurationChanged " + newConfig);
    }

    public static void initApplication(Application application) {
        // Must run before PUBConfigManager reads channel_id or ad_id, or both read null.
        SDKDevelopParams.getInstance().load(application);
        Logger.d("PUBSDK initApplication");
    }
}
