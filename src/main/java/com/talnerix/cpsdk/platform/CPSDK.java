package com.talnerix.cpsdk.platform;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.talnerix.pubsdk.base.log.Logger;

/**
 * The CP SDK's application and permission hooks. Nothing in this project is behind them, so each
 * is logged.
 */
public class CPSDK {

    public static void attachBaseContext(Context base) {
        Logger.d("CPSDK attachBaseContext");
    }

    public static void onConfigurationChanged(Application application, Configuration newConfig) {
        Logger.d("CPSDK onConfigurationChanged " + newConfig);
    }

    public static void initApplication(Application application) {
        Logger.d("CPSDK initApplication");
    }

    public static void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.d("CPSDK onRequestPermissionResult " + requestCode);
    }
}
