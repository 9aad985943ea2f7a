/*
 * A MediaView that makes added ImageViews keep their aspect ratio and caps its own height relative
 * to the screen width. The display size is read once at construction. A global layout listener is
 * added on attach and removed on detach, and on each layout pass it shrinks the height when the
 * view is too tall for the display width.
 */
package com.raldenix.about_fishing.managers.ads.native_ads;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.formats.MediaView;

/**
 * Sets {@link ImageView#setAdjustViewBounds(boolean) setAdjustViewBounds(true)} to ImageViews
 * added to this MediaView and limits its height by {@link #MAX_WIDTH_TO_HEIGHT_RATIO}.
 */
public class MediaViewNativeAdsSizeHacked extends MediaView {
    /**
     * Height is capped at display width divided by this ratio; for a 1080 px wide display,
     * (int)(1080 / 1.9138756) gives 564 px.
     */
    public static final float MAX_WIDTH_TO_HEIGHT_RATIO = 1.9138756f;

    private int displayWidth;
    private int displayHeight;

    private ViewTreeObserver cachedTreeObserver;

    public MediaViewNativeAdsSizeHacked(Context context) {
        super(context);
        init();
    }

    public MediaViewNativeAdsSizeHacked(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public MediaViewNativeAdsSizeHacked(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init();
    }

    /**
     * Every constructor ends here, so each instance gets the size and the child listener.
     */
    private void init() {
        initSize();
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Only ImageView children are changed; other children keep their own settings.
                if (child instanceof ImageView) {
                    ((ImageView)child).setAdjustViewBounds(true);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });
    }

    private void initSize() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // Read once; the stored width and height are not updated afterwards.
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        displayWidth = size.x;
        displayHeight = size.y;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cached so that detach removes the listener from the same observer it was added to.
        cachedTreeObserver = getViewTreeObserver();
        cachedTreeObserver.addOnGlobalLayoutListener(fixHeight);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        //Remove the listener before disposing of this class
        if (cachedTreeObserver != null) {
            cachedTreeObserver.removeOnGlobalLayoutListener(fixHeight);
        }
        cachedTreeObserver = null;
    }

    /**
     * Kept in a field so that the identical listener instance is both added and removed; a new
     * method reference would not match on removal.
     */
    private ViewTreeObserver.OnGlobalLayoutListener fixHeight = this::fixHeight;

    /**
     * Reduces the height so that display width to height ratio
     * is not less than {@link #MAX_WIDTH_TO_HEIGHT_RATIO}.
     */
    private void fixHeight() {
        //Skip until the view has been laid out
        if (getWidth() == 0 || getHeight() == 0) return;
        // Uses the display width, not the view's own width; a 1080 px display with a 700 px tall
        // view gives 1.54, which is below the limit, so the height becomes 564. At 564 the ratio
        // is about 1.915, so the next layout pass leaves it alone.
        float widthToHeightRatio = (float)displayWidth / (float)getHeight();
        if (widthToHeightRatio < MAX_WIDTH_TO_HEIGHT_RATIO) {
            ViewGroup.LayoutParams params = getLayoutParams();
            // Assumes layout params are present, which holds while the view is attached inside a
            // parent.
            params.height = (int)(displayWidth / MAX_WIDTH_TO_HEIGHT_RATIO);
            setLayoutParams(params);
        }
    }
}
