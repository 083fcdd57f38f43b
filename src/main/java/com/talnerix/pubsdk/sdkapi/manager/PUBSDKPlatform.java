package com.talnerix.pubsdk.sdkapi.manager;

import android.app.Activity;

import com.talnerix.pubsdk.base.log.Logger;
import com.talnerix.pubsdk.base.net.AsyncCallback;
import com.talnerix.pubsdk.sdkapi.channelapi.PUBIPay;
import com.talnerix.pubsdk.sdkapi.channelapi.PUBIUser;
import com.talnerix.pubsdk.sdkapi.listener.PUBIBaseCallback;
import com.talnerix.pubsdk.sdkapi.verify.PubUserVerify;
import com.talnerix.pubsdk.thirdsdk.ThirdGamePay;
import com.talnerix.pubsdk.thirdsdk.ThirdGameUser;

/**
 * Holds the channel adapter's user and pay plugins and hands each result code to the listener.
 */
public class PUBSDKPlatform {
    public static final int CODE_INIT_SUCCESS = 19001;
    public static final int CODE_LOGIN_SUCCESS = 19002;
    public static final int CODE_LOGIN_FAIL = 19003;
    public static final int CODE_LOGOUT = 19008;
    public static final int CODE_PAY_SUCCESS = 19010;
    public static final int CODE_PAY_FAIL = 19011;

    private static final PUBSDKPlatform instance = new PUBSDKPlatform();
    private PUBIBaseCallback listener;
    private PUBIUser userPlugin;
    private PUBIPay payPlugin;

    public static PUBSDKPlatform getInstance() {
        return instance;
    }

    /**
     * The listener is kept first, because building the user plugin initialises the channel SDK,
     * which reports at once.
     */
    public void init(Activity activity, PUBIBaseCallback listener) {
        this.listener = listener;
        userPlugin = new ThirdGameUser(activity);
        payPlugin = new ThirdGamePay(activity);
    }

    public PUBIUser getUserPlugin() {
        return userPlugin;
    }

    public PUBIPay getPayPlugin() {
        return payPlugin;
    }

    public void onResult(int code, String msg) {
        Logger.d("PUBSDKPlatform onResult " + code + " " + msg);
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    /**
     * Checks the channel's login with the publisher's server. Its answer goes to the callback; a
     * failure is reported as CODE_LOGIN_FAIL.
     */
    public void onLoginResultWithCheckNotReport(String info, final PUBLoginCheckCallback callback) {
        PubUserVerify.userAuth(info, new AsyncCallback() {
            @Override
            public void onFailed(String msg) {
                onResult(CODE_LOGIN_FAIL, msg);
            }

            @Override
            public void onSuccObj(Object obj) {
                callback.loginResult((String) obj);
            }
        });
    }

    public void reportLoginSucc2Pub(String loginInfo) {
        PubUserVerify.parseAuthResultJson(loginInfo);
        onResult(CODE_LOGIN_SUCCESS, loginInfo);
    }
}
