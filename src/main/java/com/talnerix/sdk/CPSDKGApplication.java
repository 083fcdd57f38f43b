/*
 * Application class that brackets each lifecycle step of the inherited third-party base with the
 * two SDKs: CPSDK runs before super and PUBSDK runs after it.
 */
package com.talnerix.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.talnerix.cpsdk.platform.CPSDK;
import com.talnerix.pubsdk.sdkapi.platform.PUBSDK;

import net.luo.lk.vena.hook.LkApp;

public class CPSDKGApplication extends LkApp {

    @Override
    protected void attachBaseContext(Context base) {
        // CPSDK gets the base context before super attaches it, and PUBSDK after.
        CPSDK.attachBaseContext(base);
        super.attachBaseContext(base);
        PUBSDK.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        CPSDK.onConfigurationChanged(this, newConfig);
        super.onConfigurationChanged(newConfig);
        PUBSDK.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        // CPSDK is set up before the base class's onCreate, and PUBSDK after it.
        CPSDK.initApplication(this);
        super.onCreate();
        PUBSDK.initApplication(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
