package com.qxkj.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.talnerix.pubsdk.sdkapi.channelapi.PUBIUser;
import com.talnerix.pubsdk.sdkapi.manager.PUBConfigManager;
import com.talnerix.pubsdk.sdkapi.manager.PUBSDKPlatform;
import com.talnerix.pubsdk.sdkapi.model.PUBPayParams;
import com.unity3d.player.UnityPlayer;

/**
 * Carries the game's requests to the channel adapter's plugins, and every SDK callback back to
 * Unity as one message to UNITY_OBJECT.UNITY_METHOD.
 */
public class SDKBridge {
    public static final String UNITY_OBJECT = "[SDKRoot]";
    public static final String UNITY_METHOD = "OnSDKCallback";
    private static final SDKBridge instance = new SDKBridge();

    public static SDKBridge getInstance() {
        return instance;
    }

    /**
     * The message is JSON with callbackType, code and data.
     */
    public static void sendMsg2Unity(SDKDefines.CallbackType type, String code, String json) {
        JSONObject msg = new JSONObject();
        msg.put("callbackType", type.toString());
        msg.put("code", code);
        msg.put("data", json);
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, UNITY_METHOD, msg.toJSONString());
    }

    private PUBIUser user() {
        return PUBSDKPlatform.getInstance().getUserPlugin();
    }

    public void doLogin() {
        user().login();
    }

    public void doLogout() {
        user().logout();
    }

    public void doExit() {
        user().exit();
    }

    public void showAccountCenter() {
        user().showAccountCenter();
    }

    public void doSwitchLogin() {
        user().switchLogin();
    }

    /** Kept as the device environment that goes out with the login check. */
    public void doReqPayDeviceEnv(String json) {
        PUBConfigManager.getInstance().setExtInfo(json);
    }

    /** The game's JSON names the fields of PUBPayParams; price is in cents. */
    public void doPay(String json) {
        PUBPayParams params = JSON.parseObject(json, PUBPayParams.class, Feature.SupportNonPublicField);
        PUBSDKPlatform.getInstance().getPayPlugin().pay(params);
    }

    public void closePayWindow() {
        extraMethod("ReqClosePayWindow", new JSONObject());
    }

    public void doShowHistoryUsers() {
        extraMethod("ReqShowHistoryUsers", new JSONObject());
    }

    public void SupeDiscount() {
        extraMethod("ReqSupeDiscount", new JSONObject());
    }

    public void GMStore() {
        extraMethod("ReqGMStore", new JSONObject());
    }

    public void doRealNameAuthority(String realName, String idCard) {
        JSONObject values = new JSONObject();
        values.put("realName", realName);
        values.put("idCard", idCard);
        extraMethod("DoRealNameAuthority", values);
    }

    /** The channel adapter decides what to do with a request it has no method of its own for. */
    private void extraMethod(String name, JSONObject values) {
        user().invokeGameExtraMethod(name, values.toJSONString(), null);
    }
}
