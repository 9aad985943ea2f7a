/*
 * A color either fixed by a code or delegated to another ThemeColor; when a base is set, color and
 * drawable come from it, following chains of bases.
 */
package com.raldenix.vk_parser.view.theme;

import android.graphics.drawable.ColorDrawable;

public class ThemeColor {
    private int colorCode;
    private ThemeColor baseTheme;

    public ThemeColor(int colorCode) {
        this.colorCode = colorCode;
    }

    public ThemeColor(ThemeColor themeColor) {
        baseTheme = themeColor;
    }

    public int getColor() {
        return baseTheme != null ? baseTheme.getColor() : colorCode;
    }

    public ColorDrawable getDrawable() {
        return baseTheme != null ? baseTheme.getDrawable() : new ColorDrawable(colorCode);
    }
}
