package com.fenneto.plugin.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

/**
 * Asks for the microphone under a request code of its own, and tells Unity whether it was granted.
 */
public class PermissionUtils {
    public static final int REQUEST_CODE_MICROPHONE = 10201;

    public static void requestMicrophone(Activity activity) {
        activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_MICROPHONE);
    }

    /** Results of other request codes are not this class's and are left alone. */
    public static void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions,
                                                 int[] grantResults) {
        if (requestCode != REQUEST_CODE_MICROPHONE) {
            return;
        }
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        UnityPlayer.UnitySendMessage("[UpdateRoot]", "OnMicrophonePermission", String.valueOf(granted));
    }
}
