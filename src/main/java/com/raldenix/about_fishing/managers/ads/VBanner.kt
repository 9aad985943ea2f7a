/*
 * Shows a smart banner ad inside a FrameLayout for as long as the view is attached to a window. It
 * uses the shared AdsManager request, and it waits for initializedEvent when the manager is not
 * yet ready.
 */
package com.raldenix.about_fishing.managers.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.raldenix.about_fishing.R
import com.raldenix.about_fishing.res

class VBanner(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private var adView: AdView? = null

    /**
     * The lambda is kept in a field, so the same instance goes to both += and -= on the event.
     */
    private val initBanner = {
        adView = AdView(context).apply {
            adUnitId = BANNER_ID
            adSize = AdSize.SMART_BANNER
        }
        adView?.loadAd(AdsManager.adRequest)

        addView(adView)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (AdsManager.isInitialized) {
            initBanner()
        }
        else {
            AdsManager.initializedEvent += initBanner
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        adView?.destroy()
        // The destroyed AdView is not cleared, but a later attach replaces it with a new one.
        adView?.let(::removeView)
        AdsManager.initializedEvent -= initBanner
    }
}

val BANNER_ID = res.getString(R.string.admob_bottom_banner)
