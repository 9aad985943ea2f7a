/*
 * Frame layout that reads a background_corner_radius dimension from its XML attributes and passes
 * it to ViewUtils.setViewBackgroundCornerRadius during construction. The constructors that take
 * attributes read the radius first. The Context-only constructor skips reading, so it passes the
 * field's default of 0.
 */
package com.raldenix.vk_parser.engine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.raldenix.vk_parser.R;
import com.raldenix.vk_parser.engine.utills.ViewUtils;

public class MyFrameLayout extends FrameLayout {

    private float backgroundCornerRadius;

    public MyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        init(context);
    }

    public MyFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
        init(context);
    }

    public MyFrameLayout(Context context) {
        super(context);
        init(context);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // getDimension converts to pixels, so 8dp on a density-2 screen gives 16. A missing
        // attribute gives 0, and the TypedArray must be recycled once read.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.MyFrameLayout);
        backgroundCornerRadius = arr.getDimension(R.styleable.MyFrameLayout_background_corner_radius, 0);
        arr.recycle();
    }

    private void init(Context context) {
        // Runs after initAttrs, so the radius read from attributes is already set.
        ViewUtils.setViewBackgroundCornerRadius(this, backgroundCornerRadius);
    }
}
