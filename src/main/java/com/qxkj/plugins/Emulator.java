/*
 * Decides whether the app runs on an emulator by joining five Build fields, lower-cased, and
 * looking for any fixed substring. One shared instance serves every caller, and the context
 * argument is never read.
 */
package com.qxkj.plugins;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * Tells an emulator from a device by the marks that emulators leave in Build.
 */
public class Emulator {
    private static final String[] MARKS = {
            "generic", "emulator", "sdk_gphone", "android sdk built for", "goldfish", "ranchu", "vbox", "genymotion"
    };
    private static final Emulator instance = new Emulator();

    public static Emulator getInstance() {
        return instance;
    }

    public boolean isEmulator(Context context) {
        // Locale.ROOT keeps the lower-casing the same under any device language.
        String build = (Build.FINGERPRINT + "|" + Build.MODEL + "|" + Build.MANUFACTURER + "|" + Build.BRAND
                + "|" + Build.HARDWARE).toLowerCase(Locale.ROOT);
        for (String mark : MARKS) {
            if (build.contains(mark)) {
                return true;
            }
        }
        return false;
    }
}
