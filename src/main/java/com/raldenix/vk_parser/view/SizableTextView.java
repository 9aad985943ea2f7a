/*
 * A text view whose size follows a two-finger pinch: the size when the second finger lands is
 * scaled by the ratio of the current finger distance to the starting one, then clamped between
 * 10sp and 35sp. During the pinch the nearest RecyclerView ancestor is told not to intercept
 * touches, so the list stays still, and it is released when a finger lifts.
 */
package com.raldenix.vk_parser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.raldenix.vk_parser.engine.utills.SizeConverter;
import com.raldenix.vk_parser.engine.utills.ViewUtils;
import com.raldenix.vk_parser.engine.view.custom_views.FontTextView;

public class SizableTextView extends FontTextView implements View.OnTouchListener {

    private float minTextSize = SizeConverter.spToPx(10, getContext());
    private float maxTextSize = SizeConverter.spToPx(35, getContext());

    private float startTextSize;

    private float downX0;
    private float downX1;
    private float downY0;
    private float downY1;

    private RecyclerView parentScrollview;

    public SizableTextView(Context context) {
        super(context);
        init();
    }

    public SizableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Events with any pointer count other than two are consumed and ignored, so single-finger
        // taps and drags go no further.
        if(event.getPointerCount() != 2) {
            return true;
        }

        float newX0 = event.getX(0);
        float newX1 = event.getX(1);
        float newY0 = event.getY(0);
        float newY1 = event.getY(1);

        int action = event.getActionMasked();

        switch(action) {

            case MotionEvent.ACTION_POINTER_DOWN:
            // ACTION_DOWN has one pointer and is already dropped above, so the baseline is in
            // effect set on the second finger's ACTION_POINTER_DOWN.
            case MotionEvent.ACTION_DOWN:

                downX0 = newX0;
                downX1 = newX1;
                downY0 = newY0;
                downY1 = newY1;
                startTextSize = this.getTextSize();

                parentScrollview = ViewUtils.findViewInParent(this, RecyclerView.class);
                if(parentScrollview != null) {
                    parentScrollview.requestDisallowInterceptTouchEvent(true);
                }

                break;

            case MotionEvent.ACTION_MOVE:

                float currDistance = distance(newX0, newX1, newY0, newY1);
                float prevDistance = distance(downX0, downX1, downY0, downY1);

                // Example: fingers 100px apart at the start and 150px now give m = 1.5, so a 20px
                // starting size becomes 30px before clamping.
                float m = currDistance / prevDistance;

                setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtils.clamp(startTextSize * m, minTextSize, maxTextSize));

                break;

            // Pointer-up events still report both pointers, so this runs when either finger lifts.
            case MotionEvent.ACTION_POINTER_UP:
                if(parentScrollview != null) {
                    parentScrollview.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }

        return true;
    }

    private float distance(float x0, float x1, float y0, float y1) {
        return (float) Math.sqrt(Math.pow(x0 - x1, 2) + Math.pow(y0 - y1, 2));
    }


}
