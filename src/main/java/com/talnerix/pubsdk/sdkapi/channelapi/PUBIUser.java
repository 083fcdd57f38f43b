/*
 * The contract a channel adapter fulfils for account work. In this project SDKBridge calls login,
 * logout, exit, showAccountCenter, switchLogin and invokeGameExtraMethod, and StatisticalEvent
 * calls onEventLog.
 */
package com.talnerix.pubsdk.sdkapi.channelapi;

import android.app.Activity;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONObject;
import com.talnerix.pubsdk.sdkapi.listener.PUBIBaseCallback;
import com.talnerix.pubsdk.sdkapi.model.PUBGameUserExtraData;

/**
 * The user plugin that a channel adapter implements.
 */
public interface PUBIUser {
    boolean isSupportMethod(String method);

    void showLoginView();

    void login();

    void logout();

    boolean showAccountCenter();

    void exit();

    void share(Activity context);

    void submitExtraData(PUBGameUserExtraData extraData);

    void onEventLog(String eventId, JSONObject jsonObject);

    void switchLogin();

    boolean onKeyDown(int keyCode, KeyEvent event);

    void showCustomer(Activity context);

    void showFlotWindow(Activity context);

    boolean isGuest();

    void guestBind(Activity context);

    void postGiftCode(String code);

    void loginCustom(String customString);

    /**
     * SDKBridge passes the request name as method, a JSON object's text as params, and a null
     * callback.
     */
    void invokeGameExtraMethod(String method, String params, PUBIBaseCallback callback);
}
