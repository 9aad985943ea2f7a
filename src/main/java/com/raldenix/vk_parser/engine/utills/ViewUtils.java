/*
 * View helpers: round a plain color background, hide every child of a group, and search up the
 * parents for an exact class.
 */
package com.raldenix.vk_parser.engine.utills;

import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

public class ViewUtils {

    public static void setViewBackgroundCornerRadius(final View view, final float radius) {
        // Only a solid ColorDrawable background is replaced; any other background, or none, leaves
        // the view unchanged.
        if (!(view.getBackground() instanceof ColorDrawable)) return;

        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(radius);

        int backgroundColor = ((ColorDrawable) view.getBackground()).getColor();
        shape.setColor(backgroundColor);
        view.setBackground(shape);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop, an outline matching the rounded rectangle lets shadows and clipping
            // follow the corners.
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
        }
    }

    public static void setAllInvisible(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++)
            viewGroup.getChildAt(i).setVisibility(View.INVISIBLE);
    }

    public static <T extends View> T findViewInParent(View view, Class<T> clazz) {
        try {
            View parent = (View) view.getParent();
            // Matches the exact class only, not subclasses; when the chain ends, the failing cast
            // or null parent is caught and null is returned.
            return parent.getClass().equals(clazz) ? (T) parent : findViewInParent(parent, clazz);
        } catch (Throwable ex) {
            return null;
        }
    }

}
