/*
 * Runs the app's AdMob setup as a singleton. On first access it initializes MobileAds, builds one
 * shared AdRequest, creates the interstitial, native and rewarded controllers with it, then marks
 * itself ready and fires initializedEvent. Its public methods return false or do nothing while a
 * controller is null. The ad unit ids are read through the global app, so first use must come
 * after MyApplication.onCreate.
 */
package com.raldenix.about_fishing.managers.ads

import android.os.Bundle

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.raldenix.about_fishing.app
import com.raldenix.about_fishing.managers.ads.native_ads.NativeController
import com.raldenix.about_fishing.managers.ads.native_ads.VNativeAdInFeed
import com.raldenix.about_fishing.R
import com.raldenix.engine.events.EmptyEvent
import com.raldenix.engine.managers.Manager

import android.view.ViewGroup

object AdsManager : Manager() {
    private var interstitialController: InterstitialController? = null
    private var rewardController: RewardVideoController? = null
    private var nativeController: NativeController? = null

    private var tryCount = 0

    val initializedEvent = EmptyEvent()
    private var initialized = false
    val isInitialized get() = initialized

    private lateinit var storedAdRequest: AdRequest
    val adRequest: AdRequest get() = storedAdRequest

    /**
     * The order matters: the request must exist before the controllers are built, because each one
     * receives it in its constructor, and listeners are told only after all three controllers
     * exist.
     */
    init {
        MobileAds.initialize(app)

        updateAdRequest(true)
        initAdComponents()

        initialized = true
        initializedEvent.invoke()
    }

    /**
     * Only the personalized form is used here; the other form adds an AdMob network extras bundle
     * with npa set to 1.
     */
    private fun updateAdRequest(isPersonalized: Boolean) {
        storedAdRequest = if (isPersonalized) {
            AdRequest.Builder().build()
        } else {
            val extras = Bundle()
            extras.putString("npa", "1")
            AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
        }
    }

    private fun initAdComponents() {
        interstitialController = InterstitialController(app, INTERSTITIAL_ID, adRequest)
        nativeController = NativeController(app, NATIVE_ID, adRequest)
        rewardController = RewardVideoController(app, REWARD_ID, adRequest)
    }

    // Offers an interstitial on every other attempt; the counter only advances past an even value once one is shown
    fun tryShowInter() {
        // Example: at count 0 with an ad shown, the count becomes 1, and the next call only bumps
        // it to 2; at 0 with no ad ready it stays 0, so the next call tries again.
        if (tryCount % 2 == 0) {
            if (showInterIfReady()) tryCount++
        } else {
            tryCount++
        }
    }

    fun showInterIfReady(): Boolean {
        return interstitialController?.showIfReady() ?: false
    }

    fun putNativeAdTo(parent: ViewGroup) {
        nativeController?.bindToContainer(parent, VNativeAdInFeed(app))
    }

    /**
     * Returns true only if a loaded video was shown; the callback then gets the reward item.
     */
    fun showReward(callback:(RewardItem) -> Unit): Boolean {
        return rewardController?.show(callback) ?: false
    }
}

val INTERSTITIAL_ID = app.resources.getString(R.string.admob_interstitial_ad)
val REWARD_ID = app.resources.getString(R.string.admob_reward_ad)
val NATIVE_ID = app.resources.getString(R.string.admob_native_ad)
