/*
 * Tests of SDK start-up once consent is stored: the InitCallback sent to Unity and its agreement
 * with the result U8SdkProxy keeps. They also check re-initialisation and how ClientToSDK routes
 * named requests.
 */
package com.fenneto.tzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qxkj.sdk.SDKDefines;
import com.qxkj.sdk.U8SdkProxy;

import net.luo.lk.vena.hook.LKAccording;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    @Test
    public void sdkInitAfterConsentReachesUnity() throws InterruptedException {
        TestApp.launchWithConsent();
        JSONObject init = TestApp.awaitCallback(SDKDefines.CallbackType.InitCallback, 1);
        assertEquals("Success", init.getString("code"));
        // The callback's data field is itself a JSON string carrying code 19001, and
        // U8SdkProxy.InitResultJson holds the same string.
        assertEquals(19001, JSON.parseObject(init.getString("data")).getIntValue("code"));
        assertEquals(init.getString("data"), U8SdkProxy.InitResultJson);
        assertTrue(U8SdkProxy.getInstance().IsSDKInitSuccess);
    }

    @Test
    public void reInitSendsInitAgainAndFinishesInit() throws InterruptedException {
        UnityPlayerActivity activity = TestApp.launchWithConsent();
        // After launch, init is not yet counted as finished; ReInitSDK marks it finished and sends
        // a second InitCallback with the same data.
        assertFalse(activity.IsSDKInitFinish());
        activity.ReInitSDK();
        assertTrue(activity.IsSDKInitFinish());
        JSONObject again = TestApp.awaitCallback(SDKDefines.CallbackType.InitCallback, 2);
        assertEquals(U8SdkProxy.InitResultJson, again.getString("data"));
    }

    @Test
    public void requestsReachTheChannelAdapterAndUnknownOnesThrow() {
        UnityPlayerActivity activity = TestApp.launchWithConsent();
        activity.ClientToSDK("ReqShowAccountCenter");
        // ReqShowAccountCenter must reach the channel's enterUserCenter, seen as the last line
        // under its log tag, while an unknown request name throws IllegalArgumentException rather
        // than being ignored.
        assertEquals("enterUserCenter", TestApp.lastLog(LKAccording.TAG));
        assertThrows(IllegalArgumentException.class, () -> activity.ClientToSDK("ReqNothing"));
    }
}
