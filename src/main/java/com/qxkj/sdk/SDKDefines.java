package com.qxkj.sdk;

public class SDKDefines {
    /** What an SDK callback to Unity answers. */
    public enum CallbackType {
        InitCallback, LoginCallback, LogoutCallback, PayCallback
    }

    public enum ResultCode {
        Success, Fail
    }

    /** The requests that the game sends through UnityPlayerActivity.ClientToSDK. */
    public enum RequestOptType {
        ReqLogin, ReqLogout, ReqExit, ReqPayDeviceEnv, ReqPay, ReqShowAccountCenter, ReqSwitchLogin,
        ReqClosePayWindow, ReqShowHistoryUsers, ReqSupeDiscount, ReqGMStore
    }
}
