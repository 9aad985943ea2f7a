package com.raldenix.vk_parser.engine.utills;

import android.content.Context;
import android.util.TypedValue;

public class SizeConverter {
    /**
     * Scaled pixels to pixels at the context's density and font scale.
     */
    public static float spToPx(float sp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
