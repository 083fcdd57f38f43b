/*
 * Launches UnityPlayerActivity through Robolectric's full lifecycle, with or without stored
 * consent, and reads results back from ShadowLog. Messages to Unity are INFO lines under
 * UnityPlayer.TAG. SDK callbacks are the messages addressed to SDKBridge's object and method, each
 * carrying JSON with a callbackType. awaitCallback drives the main looper, so callbacks posted
 * from other threads get delivered.
 */
package com.fenneto.tzj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenneto.plugin.utils.SPUtil;
import com.qxkj.sdk.SDKBridge;
import com.qxkj.sdk.SDKDefines;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as a device does and reads what reached Unity. */
final class TestApp {
    /**
     * Matches the "object.method: message" form UnityPlayer.UnitySendMessage logs, so only
     * callbacks addressed to the SDK bridge are picked.
     */
    private static final String SDK_PREFIX = SDKBridge.UNITY_OBJECT + "." + SDKBridge.UNITY_METHOD + ": ";

    private TestApp() {
    }

    static UnityPlayerActivity launch() {
        // setup runs create, start, post-create, resume and visible, so the consent dialog or the
        // Unity view exists when this returns.
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    static UnityPlayerActivity launchWithConsent() {
        // Consent is stored before the activity is built, so its onCreate already sees it.
        SPUtil.put(RuntimeEnvironment.getApplication(), PrivacyDialog.SP_PRIVACY, true);
        return launch();
    }

    /** Every message sent through UnityPlayer.UnitySendMessage, as "object.method: message". */
    static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            // Only INFO lines are messages to the game; the player's lifecycle calls are logged at
            // DEBUG under the same tag.
            if (item.type == Log.INFO) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Fails with an index error when nothing was logged under the tag.
        return logs.get(logs.size() - 1).msg;
    }

    static List<JSONObject> sdkCallbacks(SDKDefines.CallbackType type) {
        List<JSONObject> callbacks = new ArrayList<>();
        for (String message : unityMessages()) {
            if (message.startsWith(SDK_PREFIX)) {
                // Each prefixed message is parsed as JSON, so a non-JSON message to the bridge
                // makes this throw.
                JSONObject callback = JSON.parseObject(message.substring(SDK_PREFIX.length()));
                if (type.name().equals(callback.getString("callbackType"))) {
                    callbacks.add(callback);
                }
            }
        }
        return callbacks;
    }

    /** Runs the main looper until the count-th callback of the type has come, for up to 10 s. */
    static JSONObject awaitCallback(SDKDefines.CallbackType type, int count) throws InterruptedException {
        // Polls every 10 ms up to a 10 s deadline; each pass first idles the main looper so posted
        // work runs, then rescans every message from the start.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            List<JSONObject> callbacks = sdkCallbacks(type);
            if (callbacks.size() >= count) {
                // count is 1-based, e.g. count 2 returns the second callback of that type.
                return callbacks.get(count - 1);
            }
        }
        // On timeout the error lists every Unity message seen, to show what arrived instead.
        throw new AssertionError("no " + type + " number " + count + " in " + unityMessages());
    }
}
