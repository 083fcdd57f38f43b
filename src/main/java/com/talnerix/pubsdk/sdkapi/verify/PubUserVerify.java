/*
 * Reports login and registration events to the analytics plugin from an auth result, and sends a
 * token login request to the server. The two parse methods differ only in input: a user object, or
 * a JSON string read by key. userAuth builds a JSON body from config values and the Base64 token,
 * posts it, and passes the outcome to the caller's callback.
 */
package com.talnerix.pubsdk.sdkapi.verify;

import android.util.Base64;

import com.talnerix.pubsdk.base.SDKDevelopParams;
import com.talnerix.pubsdk.base.log.Logger;
import com.talnerix.pubsdk.base.net.AsyncCallback;
import com.talnerix.pubsdk.base.net.HttpProxy;
import com.talnerix.pubsdk.sdkapi.manager.PUBConfigManager;
import com.talnerix.pubsdk.sdkapi.model.PUBUserParams;
import com.talnerix.pubsdk.sdkapi.plugin.PUBAnalyticsForInner;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class PubUserVerify {
	private static final String TAG = PubUserVerify.class.getName();

	/**
	 * Logs the user, records a registration under "iw" only for a new user, then records a login
	 * with the same account id for every user, and returns the same object.
	 */
	private static PUBUserParams parseAuthResult(PUBUserParams user) {
		Logger.d(TAG, user.toString());
		if (user.isNewUser()) {
			PUBAnalyticsForInner.getInstance().setRegister("iw", String.valueOf(user.getPubsdkAccountId()), true);
		}
		PUBAnalyticsForInner.getInstance().setLogin(String.valueOf(user.getPubsdkAccountId()));
		return user;
	}

    public static void parseAuthResultJson(String loginParams) {
        Logger.d(TAG,"PubUserVerify--"+loginParams);
        try {
            JSONObject param= JSON.parseObject(loginParams);
            // If "isNewUser" is absent, unboxing the null Boolean throws, and the catch below
            // skips both the registration and the login report; a null or invalid string also ends
            // here.
            if (param.getBoolean("isNewUser")) {
                PUBAnalyticsForInner.getInstance().setRegister("iw", param.getString("pubAccountId"), true);
            }
            PUBAnalyticsForInner.getInstance().setLogin(param.getString("pubAccountId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void userAuth(String token,final AsyncCallback callback) {
        try {
            JSONObject param = new JSONObject();
            param.put("channelId", PUBConfigManager.getInstance().getChannelId());
            param.put("adId", PUBConfigManager.getInstance().getAdId());
            // NO_WRAP keeps the Base64 text on one line; getBytes uses the platform default
            // charset. A null token throws here, so the callback is never called.
            param.put("ocToken", Base64.encodeToString(token.getBytes(), Base64.NO_WRAP));
            param.put("deviceEnv", PUBConfigManager.getInstance().getExtInfo());
            // The endpoint is the "pub_server_url" target value with "/sdk/client/login/oc"
            // appended.
            HttpProxy.postJ(SDKDevelopParams.getInstance().getStringTargetInfo("pub_server_url")
                    + "/sdk/client/login/oc", param, new AsyncCallback() {
                @Override
                public void onFailed(String msg) {
                    callback.onFailed(msg);
                }

                @Override
                public void onSuccObj(Object obj) {
                    // The caller always receives the success result in its string form.
                    callback.onSuccObj(obj.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
