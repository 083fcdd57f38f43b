package com.fenneto.plugin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.alibaba.fastjson.JSON;

public class Utils {

    /** Takes the audio focus, so other apps' music stops. */
    public static void stopMusic(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /** Starts the app's launch intent in a new, cleared task and ends this process. */
    public static void RestartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static ParamsContainer ParseJsonToParamsContainer(String json, String type) {
        return new ParamsContainer(type, JSON.parseObject(json));
    }
}
