/*
 * Tests of sign-in and sign-out, where ReqLogin sent through the activity is checked by a
 * LoginServer. Results are read as LoginCallback and LogoutCallback messages to Unity. Each test
 * gets a fresh server that is stopped afterwards, so its record of seen account ids starts empty
 * every time.
 */
package com.fenneto.tzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qxkj.sdk.SDKDefines.CallbackType;
import com.talnerix.pubsdk.base.SDKDevelopParams;
import com.talnerix.server.LoginServer;

import java.io.IOException;
import java.net.URI;

import net.luo.lk.vena.hook.LKAccording;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private LoginServer server;

    @Before
    public void startServer() throws IOException {
        // The server must listen where the SDK will call, so its port is read from the same
        // pub_server_url setting.
        String url = SDKDevelopParams.getInstance().getStringTargetInfo("pub_server_url");
        server = new LoginServer(URI.create(url).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * count is which LoginCallback since launch to wait for; a failed assertion prints the whole
     * callback. The result is the callback's data field, parsed as JSON.
     */
    private static JSONObject login(UnityPlayerActivity activity, int count) throws InterruptedException {
        activity.ClientToSDK("ReqLogin");
        JSONObject callback = TestApp.awaitCallback(CallbackType.LoginCallback, count);
        assertEquals(callback.toJSONString(), "Success", callback.getString("code"));
        return JSON.parseObject(callback.getString("data"));
    }

    @Test
    public void loginIsCheckedByTheServer() throws InterruptedException {
        JSONObject answer = login(TestApp.launchWithConsent(), 1);
        assertTrue(answer.getBoolean("isNewUser"));
        assertTrue(answer.getLongValue("pubAccountId") > 0);
    }

    @Test
    public void secondLoginReusesTheKeptLogin() throws InterruptedException {
        UnityPlayerActivity activity = TestApp.launchWithConsent();
        JSONObject first = login(activity, 1);
        // The second login waits for the second callback; the server has already seen this account
        // id, so isNewUser is false and the id matches.
        JSONObject second = login(activity, 2);
        assertFalse(second.getBoolean("isNewUser"));
        assertEquals(first.getString("pubAccountId"), second.getString("pubAccountId"));
    }

    @Test
    public void logoutReachesUnity() throws InterruptedException {
        UnityPlayerActivity activity = TestApp.launchWithConsent();
        login(activity, 1);
        activity.ClientToSDK("ReqLogout");
        assertEquals("Success", TestApp.awaitCallback(CallbackType.LogoutCallback, 1).getString("code"));
        // Logging out must also clear the channel SDK's stored login info.
        assertNull(LKAccording.userEvent().loginUserInfoStr());
    }

    @Test
    public void unreachableServerFailsLogin() throws InterruptedException {
        // Stopping the server before launch makes the login request fail, which must be reported
        // to Unity as Fail.
        server.stop();
        TestApp.launchWithConsent().ClientToSDK("ReqLogin");
        assertEquals("Fail", TestApp.awaitCallback(CallbackType.LoginCallback, 1).getString("code"));
    }
}
