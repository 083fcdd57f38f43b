package com.fenneto.tzj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.fenneto.plugin.utils.ResourceUtils;
import com.qxkj.sdk.SDKDefines.CallbackType;
import com.talnerix.pubsdk.base.SDKDevelopParams;
import com.talnerix.server.LoginServer;

import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start on Robolectric, its host here: a first launch as a device runs it, with the
 * stand-in login server running. The user agrees to the privacy tips and the game logs in. It
 * prints what the screen shows and each message sent to Unity. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        String url = SDKDevelopParams.getInstance().getStringTargetInfo("pub_server_url");
        LoginServer server = new LoginServer(URI.create(url).getPort());
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        UnityPlayerActivity activity = TestApp.launch();

        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Screen: dialog");
        for (String id : new String[]{"tv_privacy_tips", "btn_exit", "btn_enter"}) {
            TextView view = dialog.findViewById(ResourceUtils.getIdentifier(activity, id, "id"));
            System.out.println("  " + id + ": " + view.getText());
        }
        System.out.println("User taps btn_enter");
        dialog.findViewById(ResourceUtils.getIdentifier(activity, "btn_enter", "id")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("Screen: " + activity.findViewById(android.R.id.content).getClass().getSimpleName()
                + " holding " + ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

        System.out.println("Game calls ClientToSDK(\"ReqLogin\")");
        activity.ClientToSDK("ReqLogin");
        TestApp.awaitCallback(CallbackType.LoginCallback, 1);
        server.stop();
        System.out.println("Messages sent to Unity:");
        for (String message : TestApp.unityMessages()) {
            System.out.println("  " + message);
        }
    }
}
