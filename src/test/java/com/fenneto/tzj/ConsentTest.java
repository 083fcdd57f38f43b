/*
 * Robolectric tests of the privacy consent flow in UnityPlayerActivity: the dialog shown on a
 * first launch, the two tappable keys in its tip text, and what accepting, refusing or an already
 * stored consent lead to. Each test starts the activity through TestApp and acts on the latest
 * dialog's views, found by resource name. It then checks the stored preference, the toast, the
 * activity's content view and the messages logged toward Unity.
 */
package com.fenneto.tzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.fenneto.plugin.utils.ResourceUtils;
import com.fenneto.plugin.utils.SPUtil;
import com.qxkj.sdk.SDKDefines;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    /**
     * Resolves the view by its resource name at run time through ResourceUtils.getIdentifier with
     * type "id", so tests need no generated R ids.
     */
    private static TextView view(Dialog dialog, String id) {
        return dialog.findViewById(ResourceUtils.getIdentifier(dialog.getContext(), id, "id"));
    }

    /**
     * Child 0 of the content frame is whatever the activity set as its content view, which lets
     * tests tell whether the UnityPlayer has been attached.
     */
    private static Object contentOf(UnityPlayerActivity activity) {
        return ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void firstLaunchShowsTipsWithTappableKeys() {
        UnityPlayerActivity activity = TestApp.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Spanned tips = (Spanned) view(dialog, "tv_privacy_tips").getText();
        // The dialog must take 80% of the display width, with integer division, e.g. a 480 px wide
        // display gives 384.
        assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth() * 8 / 10,
                dialog.getWindow().getAttributes().width);

        String[][] keys = {{"privacy_tips_key1", "https://example.com/tzj/user_protocol.html"},
                {"privacy_tips_key2", "https://example.com/tzj/privacy_protocol.html"}};
        for (String[] key : keys) {
            String text = ResourceUtils.getResString(activity, key[0]);
            // Each key is located by searching the rendered text for its resource string; indexOf
            // takes the first occurrence, so the key text must not appear earlier in the tips.
            int start = tips.toString().indexOf(text);
            ForegroundColorSpan[] colours = tips.getSpans(start, start + text.length(), ForegroundColorSpan.class);
            assertEquals(Color.parseColor("#036EB8"), colours[0].getForegroundColor());
            ClickableSpan[] links = tips.getSpans(start, start + text.length(), ClickableSpan.class);
            assertEquals(1, links.length);
            // Clicking the single clickable span over the key must start an ACTION_VIEW intent
            // whose data is the page paired with that key.
            links[0].onClick(view(dialog, "tv_privacy_tips"));
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(key[1], opened.getDataString());
        }
        // Adding colour and click spans must leave the plain text identical to the privacy_tips
        // resource.
        assertEquals(ResourceUtils.getResString(activity, "privacy_tips"), tips.toString());
    }

    @Test
    public void acceptStartsUnityAndTheSdk() throws InterruptedException {
        UnityPlayerActivity activity = TestApp.launch();
        view(ShadowDialog.getLatestDialog(), "btn_enter").performClick();
        // Idling the main looper runs the work the click posted, so its effects exist before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();

        // The default is false, so this passes only if accepting stored true.
        assertEquals(true, SPUtil.get(activity, PrivacyDialog.SP_PRIVACY, false));
        assertEquals(ResourceUtils.getResString(activity, "confirmed"), ShadowToast.getTextOfLatestToast());
        assertTrue(contentOf(activity) instanceof UnityPlayer);
        assertTrue(TestApp.unityMessages().contains("[UpdateRoot].PauseGame: false"));
        assertEquals("Success", TestApp.awaitCallback(SDKDefines.CallbackType.InitCallback, 1).getString("code"));
    }

    @Test
    public void refuseStoresFalseAndFinishes() {
        UnityPlayerActivity activity = TestApp.launch();
        view(ShadowDialog.getLatestDialog(), "btn_exit").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The default here is true, so this passes only if refusing explicitly stored false.
        assertEquals(false, SPUtil.get(activity, PrivacyDialog.SP_PRIVACY, true));
        assertTrue(activity.isFinishing());
        assertFalse(contentOf(activity) instanceof UnityPlayer);
        assertTrue(TestApp.unityMessages().isEmpty());
    }

    @Test
    public void laterLaunchWithConsentStartsAtOnce() {
        UnityPlayerActivity activity = TestApp.launchWithConsent();
        // With consent already stored, no dialog is created at all, and Unity is attached and
        // unpaused straight away.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(contentOf(activity) instanceof UnityPlayer);
        assertTrue(TestApp.unityMessages().contains("[UpdateRoot].PauseGame: false"));
    }
}
