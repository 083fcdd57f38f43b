/*
 * Hosts the Unity player and bridges it to a platform SDK, to statistics reporting and to device
 * helpers. Startup waits on privacy consent. onCreate either initialises straight away when
 * consent was stored earlier, or shows PrivacyDialog and initialises when its Handler receives the
 * finished message. Because startInit is what creates the UnityPlayer and starts the SDK proxy,
 * lifecycle and input callbacks check mUnityPlayer or the consent flag before they forward
 * anything. ClientToSDK and SetDatas take string names, turn them into enum values and dispatch
 * them to SDKBridge or StatisticalEvent. The current activity is kept in a static field for
 * helpers that need a context.
 */
package com.fenneto.tzj;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.talnerix.cpsdk.platform.CPSDK;
import com.qxkj.Statistical.StatisticalDataTypes;
import com.qxkj.Statistical.StatisticalEvent;
import com.qxkj.plugins.Emulator;
import com.qxkj.sdk.SDKBridge;
import com.qxkj.sdk.SDKDefines;
import com.qxkj.sdk.U8SdkProxy;
import com.fenneto.plugin.camera.ClipImg;
import com.fenneto.plugin.utils.DeviceInfo;
import com.fenneto.plugin.utils.Logger;
import com.fenneto.plugin.utils.ParamsContainer;
import com.fenneto.plugin.utils.PermissionUtils;
import com.fenneto.plugin.utils.SPUtil;
import com.fenneto.plugin.utils.Utils;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {
    protected UnityPlayer mUnityPlayer;
    /**
     * Static reference to the most recently created instance. onCreate sets it, and it is passed
     * to the helpers and to the privacy dialog.
     */
    public static Activity _contex;
    /**
     * Evaluated during construction, while isSendSDKInitSuccessMsg is still false, so it starts
     * false; the shown code never reassigns it.
     */
    private boolean isInited = IsSDKInitFinish();
    /**
     * Set by ReInitSDK; IsSDKInitFinish needs it together with the proxy's success flag.
     */
    private boolean isSendSDKInitSuccessMsg = false;
    /**
     * Becomes true only on paths that also run startInit. It gates input handling and most
     * lifecycle forwarding, and onKeyDown, onKeyUp, onTouchEvent and onGenericMotionEvent use
     * mUnityPlayer without a null check once it is true.
     */
    private boolean _isAgreePrivacy = false;


    private void detectFileUriExposure(){
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    private void startInit(){
        // The command line is rewritten and stored back into the launch intent before the
        // UnityPlayer is created.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        // The activity is both the host and the lifecycle listener, so it receives
        // onUnityPlayerUnloaded and onUnityPlayerQuitted.
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // Kept so that onActivityResult can forward results to it.
        _clipImg = ClipImg.getInstance(_contex);
        Utils.stopMusic(_contex);

        detectFileUriExposure();

        // 给[UpdateRoot]设置初始的非暂停状态
        UnityPlayer.UnitySendMessage("[UpdateRoot]", "PauseGame", "false");

        // The SDK proxy is started only after the player exists and consent is given.
        U8SdkProxy.getInstance().onCreate(_contex);
        Logger.LogError("startInit finished!");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        _contex = UnityPlayerActivity.this;
        // Reads the stored consent, defaulting to false when none has been saved.
        _isAgreePrivacy = (boolean) SPUtil.get(this, PrivacyDialog.SP_PRIVACY, _isAgreePrivacy);
        Logger.LogError("onCreate: " + _isAgreePrivacy);
        if (!_isAgreePrivacy) {
            // A Handler built without a Looper argument binds to the current thread's Looper, here
            // the main thread's. A message sent during ShowPrivacy is therefore handled only after
            // onCreate returns.
            PrivacyDialog.ShowPrivacy(_contex, new Handler() {
                @Override
                public void dispatchMessage(Message msg) {
                    super.dispatchMessage(msg);

                    Logger.LogError("Delay to init sdk!");
                    // Every dispatched message is logged, but only the finished message starts
                    // initialisation, and only while isInited is false.
                    if (msg.what == PrivacyDialog.CN_MSG_PRIVACY_FINISHED && !isInited) {
                        Logger.LogError("Invoke init by SDK [UseHanlder]");
                        _isAgreePrivacy = true;
                        startInit();
                        // The system onStart may already have run while mUnityPlayer was null,
                        // which skipped the player resume and the proxy start, so it is called
                        // again by hand.
                        onStart();
                    }
                }
            });
        } else if (!isInited) {
            // Consent was stored on an earlier run, so initialisation runs directly without the
            // dialog.
            Logger.LogError("Invoke init by SDK!");
            startInit();
        }

    }

    public void ReInitSDK()
    {
        // Marking the message as sent lets IsSDKInitFinish report true once the proxy also reports
        // success.
        isSendSDKInitSuccessMsg = true;
        Logger.LogError("ReInitSDK: " + U8SdkProxy.InitResultJson);

        // Re-sends the stored init result to Unity as a successful InitCallback.
        SDKBridge.sendMsg2Unity(SDKDefines.CallbackType.InitCallback, SDKDefines.ResultCode.Success.toString(), U8SdkProxy.InitResultJson);
    }

    public boolean IsSDKInitFinish()
    {
        Logger.LogError("IsSDKInitFinish = " + U8SdkProxy.getInstance().IsSDKInitSuccess);
        // True only when the proxy reports success and ReInitSDK has run on this instance.
        return U8SdkProxy.getInstance().IsSDKInitSuccess && isSendSDKInitSuccessMsg;
    }

    public boolean UseSDK()
    {
        return true;
    }

    public static void OpenMarket(Activity activity, String url)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // If no app can handle the URL, startActivity throws ActivityNotFoundException to the
        // caller.
        activity.startActivity(intent);
    }

    public static void CopyToClipboard(Activity activity, String text)
    {
        // The text is used both as the clip label and as its content.
        ClipData clipData = ClipData.newPlainText(text, text);
        ClipboardManager clipboardManager = (ClipboardManager)activity.getSystemService(CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(clipData);
    }

    public void RequestPerimssion(String key, Object... jsonParams)
    {
        if (key != null) {
            Logger.LogError("RequestPerimssion: key is " + key);
            // Substring match, so a full name such as android.permission.RECORD_AUDIO also
            // matches. Any other key is only logged, and jsonParams is not read.
            if (key.contains("RECORD_AUDIO")) {
                PermissionUtils.requestMicrophone(_contex);
            } else {
                Logger.LogError("RequestPerimssion no implement! key is " + key);
            }
        } else {
            Logger.LogError("RequestPerimssion: key is null ");
        }
    }

    public static void RestartApp()
    {
        // Uses the static activity, so it acts on the most recently created instance.
        Utils.RestartApp(_contex);
    }

    public static String GetAndroidID()
    {
        return DeviceInfo.GetAndroidID();
    }

    public boolean IsEmulator()
    {
        Logger.LogError("IsEmulator = " + Emulator.getInstance().isEmulator(_contex));
        // Queries the detector twice, once for the log and once for the result.
        return Emulator.getInstance().isEmulator(_contex);
    }

    public String GetNetworkType()
    {
        return "WIFI";
    }

    public boolean IsRealNameAuthorized()
    {
        return true;
    }

    public static void DoRealNameAuthority(String realName, String idCardText)
    {
        SDKBridge.getInstance().doRealNameAuthority(realName, idCardText);
    }

    public void ClientToSDK(String FuncType, Object... jsonParams) {
        // valueOf throws IllegalArgumentException for a name that is not a RequestOptType
        // constant. FuncType must match a constant exactly, for example "ReqLogin".
        SDKDefines.RequestOptType eFuncType = SDKDefines.RequestOptType.valueOf(FuncType);
        // Only the first parameter is logged and used; any extra parameters are ignored.
        if (jsonParams != null && jsonParams.length > 0) {
            Logger.LogError("ClientToSDK " + eFuncType.toString() + " , JSON = " + jsonParams[0].toString());
        } else {
            Logger.LogError("ClientToSDK " + eFuncType.toString());
        }
        switch (eFuncType) {
            case ReqLogin:
                SDKBridge.getInstance().doLogin();
                break;
            case ReqLogout:
                SDKBridge.getInstance().doLogout();
                break;
            case ReqExit:
                SDKBridge.getInstance().doExit();
                break;
            case ReqPayDeviceEnv:
                if (jsonParams != null){
                    // Both payment requests forward the first parameter's string form.
                    SDKBridge.getInstance().doReqPayDeviceEnv(jsonParams[0].toString());
                }
                break;
            case ReqPay:
                if (jsonParams != null){
                    SDKBridge.getInstance().doPay(jsonParams[0].toString());
                }
                break;
            case ReqShowAccountCenter:
                SDKBridge.getInstance().showAccountCenter();
                break;
            case ReqSwitchLogin:
                SDKBridge.getInstance().doSwitchLogin();
                break;
            case ReqClosePayWindow:
                SDKBridge.getInstance().closePayWindow();
                break;
            case ReqShowHistoryUsers:
                SDKBridge.getInstance().doShowHistoryUsers();
                break;
            case ReqSupeDiscount:
                SDKBridge.getInstance().SupeDiscount();
                break;
            case ReqGMStore:
                SDKBridge.getInstance().GMStore();
                break;
            // Any other request type is accepted but does nothing.
            default:
                break;
        }
    }

    public void SetDatas(String dataType, String...jsonStrings) {
        // Only jsonStrings[0] is read; it is the payload for every data type.
        Logger.LogError("SetDatas\uff1a dataType = " + dataType + " ,jsonParam = " + jsonStrings[0]);
        try {
            // An unknown type name or a parse failure throws inside the try and is only printed,
            // so nothing is reported.
            StatisticalDataTypes type = StatisticalDataTypes.valueOf(dataType);
            ParamsContainer container = Utils.ParseJsonToParamsContainer(jsonStrings[0], type.toString());
            switch (type) {
                case DATA_USER_REGISTER:
                    //注册数据
                    StatisticalEvent.userRegisterDataSubmit(container);
                    break;

                case DATA_LOGIN:
                    //登录数据
                    StatisticalEvent.loginDataSubmit(container);
                    break;

                case DATA_CREATE_ROLE:
                    //创建角色时上报角色信息
                    StatisticalEvent.createRoleDataSubmit(container);
                    break;

                case DATA_ENTER_GAME:
                    //用户成功选择角色，进行游戏时的数据
                    StatisticalEvent.enterGameDataSubmit(container);
                    break;

                case DATA_ROLE_LEVELUP:
                    //角色升级事件
                    StatisticalEvent.levelUpDataSubmit(container);
                    break;
                case DATA_TUTORIAL:
                    //完成某个引导
                    StatisticalEvent.tutorialDataSubmit(container);
                    break;

                case DATA_SERVER_ROLE_INFO:
                    //区服角色信息
                    StatisticalEvent.serverRoleDataSubmit(container);
                    break;

                case DATA_RECHARGE:
                    //充值事件
                    StatisticalEvent.rechargeDataEvent(container);
                    break;
                case DATA_EXIT_GAME:
                    //退出游戏
                    StatisticalEvent.exitGameEvent(container);
                    break;

                case CUSTOM_EVENT:
                    //自定义事件
                    StatisticalEvent.setCustomData(jsonStrings[0], container);
                    break;
                case DATA_VIP_LEVELUP:
                    //vip升级
                    StatisticalEvent.vipLevelUpDataSubmit(container);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override protected void onNewIntent(Intent intent){
        Logger.LogError("onNewIntent1 _isAgreePrivacy : " + _isAgreePrivacy);
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return the new one.
        setIntent(intent);
        Logger.LogError("onNewIntent2 _isAgreePrivacy : " + _isAgreePrivacy);
        // Before startInit has run there is no player, so the intent is only stored.
        if(mUnityPlayer != null) {
            mUnityPlayer.newIntent(intent);
            U8SdkProxy.onNewIntent(intent);
        }
    }

    @Override protected void onResume() {
        super.onResume();
        Logger.LogError("onResume _isAgreePrivacy : " + _isAgreePrivacy);
        if(mUnityPlayer != null){
            mUnityPlayer.resume();
            U8SdkProxy.onResume();
        }
    }
    @Override protected void onPause() {
        super.onPause();
        Logger.LogError("onPause _isAgreePrivacy : " + _isAgreePrivacy);
        if(mUnityPlayer != null) {
            mUnityPlayer.pause();
            U8SdkProxy.onPause();
        }
    }

    @Override protected void onStart() {
        super.onStart();
        Logger.LogError("onStart _isAgreePrivacy : " + _isAgreePrivacy);
        if( mUnityPlayer != null) {
            mUnityPlayer.resume();
            U8SdkProxy.onStart();
            // Sends a focus notification so the player learns it has focus after starting. This
            // also happens on the manual call from the consent handler.
            onWindowFocusChanged(true);
        }
    }

    @Override protected void onStop() {
        super.onStop();
        if(mUnityPlayer != null) {
            mUnityPlayer.pause();
            U8SdkProxy.onStop();
        }
    }

    @Override protected void onDestroy() {
        // Without consent the player was never created, so only the base teardown runs.
        if (!_isAgreePrivacy) {
            super.onDestroy();
            return;
        }
        if(mUnityPlayer != null) {
            // The player quits before the proxy is destroyed and before the base onDestroy runs.
            mUnityPlayer.quit();
            U8SdkProxy.onDestroy();
        }

        super.onDestroy();
    }

    // Low Memory Unity
    @Override public void onLowMemory()
    {
        super.onLowMemory();
        // Memory and configuration callbacks reach the player only after consent.
        if (!_isAgreePrivacy) {
            return;
        }
        if(mUnityPlayer != null) {
            mUnityPlayer.lowMemory();
        }
    }

    // Trim Memory Unity
    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        if (!_isAgreePrivacy) {
            return;
        }

        // Only the running-critical trim level is passed on, as a low-memory call; other levels
        // are ignored.
        if(level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            if(mUnityPlayer != null) {
                mUnityPlayer.lowMemory();
            }
        }
    }

    // This ensures the layout will be correct.
    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if (!_isAgreePrivacy) {
            return;
        }

        if(mUnityPlayer != null) {
            mUnityPlayer.configurationChanged(newConfig);
        }
    }

    // Notify Unity of the focus change.
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (!_isAgreePrivacy) {
            return;
        }
        if(mUnityPlayer != null){
            mUnityPlayer.windowFocusChanged(hasFocus);
        }
    }

    // Force injection of ACTION_MULTIPLE key events by overriding dispatchKeyEvent().
    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        if (!_isAgreePrivacy) {
            return super.dispatchKeyEvent(event);
        }

        // Only ACTION_MULTIPLE events go straight to the player here. Other events continue
        // through normal dispatch and may reach onKeyDown or onKeyUp.
        if(event.getAction() == KeyEvent.ACTION_MULTIPLE)
        {
            if(mUnityPlayer != null){
                return mUnityPlayer.injectEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)     { if (!_isAgreePrivacy) {
            // Before consent there is no player, so key and motion events are reported as
            // unhandled. After consent, every such event goes to the player.
            return false;
        } else {
            return mUnityPlayer.injectEvent(event);
        } }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)   { if (!_isAgreePrivacy) {
            return false;
        } else {
            return mUnityPlayer.injectEvent(event);
        } }
    @Override public boolean onTouchEvent(MotionEvent event) {

        if (!_isAgreePrivacy) {
            return false;
        } else {
            return mUnityPlayer.injectEvent(event);
        }
    }
    @Override public boolean onGenericMotionEvent(MotionEvent event)   { if (!_isAgreePrivacy) {
            return false;
        } else {
            return mUnityPlayer.injectEvent(event);
        } }
    /**
     * Hook for subclasses to change the Unity command line. The default returns it unchanged,
     * including null.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) { return cmdLine; }

    @Override
    public void onUnityPlayerUnloaded() {
        // When Unity unloads, the task is moved to the back rather than the activity being
        // finished.
        moveTaskToBack(true);
    }
    @Override
    public void onUnityPlayerQuitted() {}

    @Override public void onBackPressed()
    {
        super.onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The clip helper exists only after startInit, whereas the SDK proxy receives every
        // result.
        if(_clipImg != null)
        {
            _clipImg.onActivityResult(requestCode, resultCode, data);
        }

        U8SdkProxy.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created in startInit and null until then.
     */
    private ClipImg _clipImg;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.LogError("onRequestPermissionsResult(requestCode:" + requestCode);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result is passed to both the permission helper and CPSDK, whatever the request
        // code.
        PermissionUtils.onRequestPermissionResult(_contex, requestCode, permissions,
                grantResults);
        // CPSDK 请求权限回调
        CPSDK.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // SDK state is saved and restored only after consent, which matches when the proxy was
        // started.
        if (!_isAgreePrivacy) {
            return;
        }
        U8SdkProxy.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (!_isAgreePrivacy) {
            return;
        }
        U8SdkProxy.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.LogError("onRestart _isAgreePrivacy : " + _isAgreePrivacy);
        if (!_isAgreePrivacy) {
            return;
        }
        // After consent, forwards the restart and sends focus to the player again, as onStart
        // does.
        U8SdkProxy.onRestart();
        onWindowFocusChanged(true);
    }
}
