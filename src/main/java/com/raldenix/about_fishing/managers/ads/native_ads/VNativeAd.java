/*
 * Base FrameLayout for native ad views, which NativeController fills through setContent and then
 * adds to a layout; subclasses decide how the ad is presented.
 */
package com.raldenix.about_fishing.managers.ads.native_ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public abstract class VNativeAd extends FrameLayout {
    public VNativeAd(Context context) {
        super(context);
    }

    public VNativeAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VNativeAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * NativeController calls this before inserting the view, passing one cached ad per bind.
     */
    public abstract void setContent(UnifiedNativeAd unifiedNativeAd);
}
