/*
 * Keeps one rewarded video ad loaded for a single ad unit and shows it on demand. Loading starts
 * in the constructor and runs again whenever a video is closed. After a failed load it is retried
 * after a delay. A callback passed to show is stored and runs at most once, when the reward
 * arrives.
 */
package com.raldenix.about_fishing.managers.ads

import android.content.Context
import android.os.Handler

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.raldenix.engine.extensions.post

class RewardVideoController(
    val context: Context,
    val adUnitId: String,
    val adRequest: AdRequest
) {
    private val rewardedAd: RewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context)
    private var rewardedListener: ((RewardItem) -> Unit)? = null
    /**
     * Handler() binds to the looper of the constructing thread, so the controller must be created
     * on a thread that has one.
     */
    internal val handler = Handler()

    init {
        rewardedAd.rewardedVideoAdListener = object : RewardedVideoAdListener {
            override fun onRewardedVideoAdClosed() {
                load()
            }
            // The callback is cleared after use, so a second reward event without a new show call
            // reaches no one.
            override fun onRewarded(item: RewardItem) {
                rewardedListener?.invoke(item)
                rewardedListener = null
            }
            override fun onRewardedVideoAdFailedToLoad(code: Int) {
                // A network error retries after 5 seconds; any other code waits 30 seconds before
                // the next load.
                val timeout = if (code == AdRequest.ERROR_CODE_NETWORK_ERROR) 5000L else 30_000L
                handler.post(timeout) { load() }
            }


            override fun onRewardedVideoAdLoaded() {}
            override fun onRewardedVideoAdLeftApplication() {}
            override fun onRewardedVideoAdOpened() {}
            override fun onRewardedVideoStarted() {}
            override fun onRewardedVideoCompleted() {}
        }
        load()
    }

    private fun load() {
        rewardedAd.loadAd(adUnitId, adRequest)
    }

    /**
     * When no ad is loaded, it returns false and keeps the previous callback; calling it again
     * replaces the stored callback.
     */
    fun show(callback:(RewardItem) -> Unit): Boolean {
        if (rewardedAd.isLoaded) {
            rewardedListener = callback
            rewardedAd.show()
            return true
        }
        return false
    }
}
