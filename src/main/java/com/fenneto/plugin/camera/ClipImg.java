package com.fenneto.plugin.camera;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

/**
 * Hands a picture that an activity result returns to Unity.
 */
public class ClipImg {
    private static ClipImg instance;
    private final Activity activity;

    private ClipImg(Activity activity) {
        this.activity = activity;
    }

    /** One instance for the activity; another activity gets a new one. */
    public static ClipImg getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new ClipImg(activity);
        }
        return instance;
    }

    /** Only RESULT_OK with a picture's Uri reaches Unity; the rest is ignored. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            UnityPlayer.UnitySendMessage("[UpdateRoot]", "OnClipImage", data.getData().toString());
        }
    }
}
