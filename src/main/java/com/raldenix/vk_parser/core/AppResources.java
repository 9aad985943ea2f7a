/*
 * Keeps the app's Resources in a static field for color and string-array lookups.
 */
package com.raldenix.vk_parser.core;

import android.content.Context;
import android.content.res.Resources;

public class AppResources {

    private static Resources resources;

    public static void init(Context context) {
        resources = context.getResources();
    }

    public static int getColor(int colorId) {
        // init must run first; before that resources is null and these calls throw
        // NullPointerException.
        return resources.getColor(colorId);
    }

    public static String[] getStringArray(int arrayId) {
        return resources.getStringArray(arrayId);
    }
}
