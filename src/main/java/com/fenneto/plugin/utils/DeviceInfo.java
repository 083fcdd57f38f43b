/*
 * Returns the device's Settings.Secure ANDROID_ID; UnityPlayerActivity._contex must already hold a
 * context, or the call throws.
 */
package com.fenneto.plugin.utils;

import android.provider.Settings;

import com.fenneto.tzj.UnityPlayerActivity;

public class DeviceInfo {

    /** Reads ANDROID_ID through the running UnityPlayerActivity. */
    public static String GetAndroidID() {
        return Settings.Secure.getString(UnityPlayerActivity._contex.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
