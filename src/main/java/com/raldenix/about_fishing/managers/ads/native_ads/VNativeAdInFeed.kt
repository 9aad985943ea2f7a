/*
 * Binds a Google unified native ad into a feed item. The constructor inflates the item layout into
 * this view. setContent then registers the child views with the UnifiedNativeAdView, attaches the
 * ad, and fills the headline, body, button text and icon from it.
 */
package com.raldenix.about_fishing.managers.ads.native_ads

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.raldenix.about_fishing.R

class VNativeAdInFeed @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : VNativeAd(context, attrs) {

    init {
        // Attaching with true makes the layout a child of this view, so the later findViewById
        // calls find its children.
        LayoutInflater.from(context).inflate(R.layout.item_exercise_native_ad, this, true)
    }

    override fun setContent(unifiedNativeAd: UnifiedNativeAd) {
        // The headline, body, icon, media and call-to-action views are assigned before
        // setNativeAd, so the ad view knows which child shows which asset.
        with(findViewById<UnifiedNativeAdView>(R.id.ad_view)) {
            headlineView = this@VNativeAdInFeed.findViewById<TextView>(R.id.ad_headline)
            bodyView = this@VNativeAdInFeed.findViewById<TextView>(R.id.ad_body)
            iconView = this@VNativeAdInFeed.findViewById<ImageView>(R.id.ad_icon)
            mediaView = this@VNativeAdInFeed.findViewById<MediaViewNativeAdsSizeHacked>(R.id.media_view)
            callToActionView = this@VNativeAdInFeed.findViewById<Button>(R.id.ad_call_to_action)
            setNativeAd(unifiedNativeAd)
        }

        findViewById<TextView>(R.id.ad_headline).text = unifiedNativeAd.headline
        findViewById<TextView>(R.id.ad_body).text = unifiedNativeAd.body
        findViewById<Button>(R.id.ad_call_to_action).text = unifiedNativeAd.callToAction
        // An ad without an icon hides the icon view instead of leaving an empty image.
        if (unifiedNativeAd.icon != null) {
            findViewById<ImageView>(R.id.ad_icon).setImageDrawable(unifiedNativeAd.icon.drawable)
        } else {
            findViewById<ImageView>(R.id.ad_icon).visibility = View.GONE
        }
    }

}
