/*
 * Runs the task only when the device API level is at least the given target.
 */
package com.raldenix.vk_parser.engine.utills;

import android.os.Build;

public class TargetApiHelper {
    public static void invoke(Runnable runnable, int target) {
        if (Build.VERSION.SDK_INT >= target)
            runnable.run();
    }
}
