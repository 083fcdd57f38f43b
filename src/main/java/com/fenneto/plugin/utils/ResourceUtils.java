package com.fenneto.plugin.utils;

import android.content.Context;

/** Looks resources up by name in the app's own package. */
public class ResourceUtils {

    public static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getResString(Context context, String name) {
        return context.getString(getIdentifier(context, name, "string"));
    }
}
