/*
 * Holds one shared proxy that starts PUBSDKPlatform and maps each SDK result code onto a Unity
 * callback: init success, login success or failure, logout, and pay success or failure. Init
 * success also sets IsSDKInitSuccess and keeps the init JSON in InitResultJson.
 */
package com.qxkj.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.fenneto.plugin.utils.Logger;
import com.talnerix.pubsdk.sdkapi.listener.PUBIBaseCallback;
import com.talnerix.pubsdk.sdkapi.manager.PUBSDKPlatform;

/**
 * Starts the publisher SDK and turns its result codes into callbacks to Unity. The lifecycle
 * hooks have no SDK part behind them in this project, so each is logged.
 */
public class U8SdkProxy {
    private static final U8SdkProxy instance = new U8SdkProxy();
    /**
     * Empty until CODE_INIT_SUCCESS arrives, then JSON holding code 19001 and the SDK's msg.
     */
    public static String InitResultJson = "";
    /**
     * Set true only by an init success result; nothing here sets it back to false.
     */
    public boolean IsSDKInitSuccess = false;

    public static U8SdkProxy getInstance() {
        return instance;
    }

    public void onCreate(Activity activity) {
        // Each result code the platform passes on, including those reported during init, lands in
        // onSDKResult.
        PUBSDKPlatform.getInstance().init(activity, new PUBIBaseCallback() {
            @Override
            public void onResult(int code, String msg) {
                onSDKResult(code, msg);
            }
        });
    }

    private void onSDKResult(int code, String msg) {
        // Every code is logged first, including those the switch drops.
        Logger.LogError("U8SdkProxy onResult " + code + " " + msg);
        // The Success and Fail enum names are the code strings Unity receives.
        String success = SDKDefines.ResultCode.Success.toString();
        String fail = SDKDefines.ResultCode.Fail.toString();
        switch (code) {
            case PUBSDKPlatform.CODE_INIT_SUCCESS:
                IsSDKInitSuccess = true;
                JSONObject result = new JSONObject();
                result.put("code", code);
                result.put("msg", msg);
                InitResultJson = result.toJSONString();
                // For init, the data sent is the JSON kept in InitResultJson, not the raw msg.
                SDKBridge.sendMsg2Unity(SDKDefines.CallbackType.InitCallback, success, InitResultJson);
                break;
            case PUBSDKPlatform.CODE_LOGIN_SUCCESS:
                // For login, logout and pay, the SDK's msg goes on as data unchanged; only the
                // code string tells success from failure.
                SDKBridge.sendMsg2Unity(SDKDefines.CallbackType.LoginCallback, success, msg);
                break;
            case PUBSDKPlatform.CODE_LOGIN_FAIL:
                SDKBridge.sendMsg2Unity(SDKDefines.CallbackType.LoginCallback, fail, msg);
                break;
            case PUBSDKPlatform.CODE_LOGOUT:
                SDKBridge.sendMsg2Unity(SDKDefines.CallbackType.LogoutCallback, success, msg);
                break;
            case PUBSDKPlatform.CODE_PAY_SUCCESS:
                SDKBridge.sendMsg2Unity(SDKDefines.CallbackType.PayCallback, success, msg);
                break;
            case PUBSDKPlatform.CODE_PAY_FAIL:
                SDKBridge.sendMsg2Unity(SDKDefines.CallbackType.PayCallback, fail, msg);
                break;
            // Codes outside the six constants send no message to Unity.
            default:
                break;
        }
    }

    /**
     * These static hooks only log, so calling them in any order has no effect on the SDK.
     */
    public static void onNewIntent(Intent intent) {
        Logger.LogError("U8SdkProxy onNewIntent");
    }

    public static void onStart() {
        Logger.LogError("U8SdkProxy onStart");
    }

    public static void onResume() {
        Logger.LogError("U8SdkProxy onResume");
    }

    public static void onPause() {
        Logger.LogError("U8SdkProxy onPause");
    }

    public static void onStop() {
        Logger.LogError("U8SdkProxy onStop");
    }

    public static void onRestart() {
        Logger.LogError("U8SdkProxy onRestart");
    }

    public static void onDestroy() {
        Logger.LogError("U8SdkProxy onDestroy");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.LogError("U8SdkProxy onActivityResult " + requestCode + " " + resultCode);
    }

    public static void onSaveInstanceState(Bundle outState) {
        Logger.LogError("U8SdkProxy onSaveInstanceState");
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {
        Logger.LogError("U8SdkProxy onRestoreInstanceState");
    }
}
