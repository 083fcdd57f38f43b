/*
 * Payment tests: ReqPay with a fixed order JSON, checking the PayCallback code and which order
 * fields reach LKAccording's cashier. The cashier is shared static state, so it is swapped inside
 * a test and restored afterwards, keeping later tests on the default unpaid cashier.
 */
package com.fenneto.tzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.qxkj.sdk.SDKDefines.CallbackType;

import java.util.HashMap;
import java.util.Map;

import net.luo.lk.vena.hook.LKAccording;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * A price of 600 must reach the cashier as money "6.00" (600 / 100). The extension is Base64
     * JSON whose pubsdkOrderId must become the order field PO-77.
     */
    private static final String PAY_JSON = "{\"productId\":\"gem60\",\"productName\":\"60 gems\",\"price\":600,"
            + "\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":\"12\",\"serverId\":\"s3\",\"extension\":\""
            + Base64.encodeToString("{\"pubsdkOrderId\":\"PO-77\"}".getBytes(), Base64.NO_WRAP) + "\"}";
    /**
     * Captured at construction so restoreCashier can put back the default cashier after each test.
     */
    private final LKAccording.Cashier unpaid = LKAccording.cashier;

    @After
    public void restoreCashier() {
        LKAccording.cashier = unpaid;
    }

    @Test
    public void unpaidPaymentFails() throws InterruptedException {
        TestApp.launchWithConsent().ClientToSDK("ReqPay", PAY_JSON);
        assertEquals("Fail", TestApp.awaitCallback(CallbackType.PayCallback, 1).getString("code"));
        // The default cashier answers unpaid, yet the order must still be logged by startPaying
        // with the converted amount and order id.
        String received = TestApp.lastLog(LKAccording.TAG);
        assertTrue(received, received.contains("money=6.00") && received.contains("order=PO-77"));
    }

    @Test
    public void paidPaymentSucceeds() throws InterruptedException {
        final Map<String, String> received = new HashMap<>();
        // This cashier records the fields it is given and reports paid, so the listener's success
        // path runs.
        LKAccording.cashier = order -> {
            received.putAll(order);
            return true;
        };
        TestApp.launchWithConsent().ClientToSDK("ReqPay", PAY_JSON);
        assertEquals("Success", TestApp.awaitCallback(CallbackType.PayCallback, 1).getString("code"));
        assertEquals("6.00", received.get("money"));
        assertEquals("PO-77", received.get("order"));
    }
}
