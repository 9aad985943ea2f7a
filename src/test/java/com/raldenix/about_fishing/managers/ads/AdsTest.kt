/*
 * Exercises the ad controllers under Robolectric with ad classes whose static fill and fail calls
 * complete the pending load on demand: InterstitialAd, AdLoader and RewardedVideoAd. Looper idling
 * moves the clock through the retry delays, while the interstitial show window is measured with
 * Thread.sleep. The tests cover what MainActivity builds on start, interstitial show timing and
 * load retries, the native ad pool and its round-robin binding, the media view height cap,
 * rewarded-video callbacks and the rewarded listener composite. AdsManager's private controllers
 * are read by reflection so that the tests drive the instances the app uses.
 */
package com.raldenix.about_fishing.managers.ads

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.raldenix.about_fishing.MainActivity
import com.raldenix.about_fishing.R
import com.raldenix.about_fishing.managers.ads.native_ads.MediaViewNativeAdsSizeHacked
import com.raldenix.about_fishing.managers.ads.native_ads.NativeController
import com.raldenix.about_fishing.managers.ads.native_ads.VNativeAdInFeed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * A getter, so each use returns the application Robolectric created for the running test.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private val request = AdRequest.Builder().build()

    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Headlines of the native ads whose destroy was called, in call order, filled by ads made with
     * nativeAd.
     */
    private val destroyedAds = ArrayList<String>()

    /**
     * With icon = false, getIcon returns null, which lets a test reach the binding path for an ad
     * without an icon.
     */
    private fun nativeAd(headline: String, icon: Boolean = true) = object : UnifiedNativeAd() {
        override fun destroy() { destroyedAds.add(headline) }
        override fun getHeadline() = headline
        override fun getBody() = "$headline body"
        override fun getCallToAction() = "Buy"
        override fun getIcon() = if (!icon) null else object : NativeAd.Image() {
            override fun getDrawable() = ColorDrawable(0xFF0000)
        }
    }

    private val reward = object : RewardItem {
        override fun getType() = "coins"
        override fun getAmount() = 1
    }

    @Test
    fun theAppBuildsTheAdsAndTheBannerOnStartAndOffersAnInterstitialEveryOtherTry() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(AdsManager.isInitialized)
        // The banner is the second child of the fragment host's parent, and its first child must
        // be the AdView built for BANNER_ID.
        val banner = controller.get().findViewById<ViewGroup>(R.id.main_host_fragment).parent.let { (it as ViewGroup).getChildAt(1) as VBanner }
        assertEquals(BANNER_ID, (banner.getChildAt(0) as AdView).adUnitId)

        val shows = ArrayList<Unit>()
        // The private interstitialController is read so the test can count opened ads without
        // going through AdsManager.
        val interstitial = AdsManager::class.java.getDeclaredField("interstitialController")
                .apply { isAccessible = true }.get(AdsManager) as InterstitialController
        interstitial.adOpenedEvent.addListener { shows.add(Unit) }
        InterstitialAd.fill()
        // Only some tries show an ad, so the loop calls tryShowInter until the first ad opens,
        // whatever the counter held before; after it, shows is 1.
        while (shows.isEmpty()) AdsManager.tryShowInter()
        InterstitialAd.fill()
        // With a new ad loaded, the next try is a skipped one and shows stays 1; the try after it
        // shows the ad still held, making 2, so shows alternate with skips.
        AdsManager.tryShowInter()
        assertEquals(1, shows.size)
        AdsManager.tryShowInter()
        assertEquals(2, shows.size)

        controller.pause().stop().destroy()
        // Destroying the activity removes the AdView from the banner.
        assertEquals(0, banner.childCount)
    }

    @Test
    fun anInterstitialShowsNowOrOnALoadWithinThreeSeconds() {
        val interstitial = InterstitialController(context, "id", request)
        var shows = 0
        interstitial.adShowEvent.addListener { shows++ }

        // A show() with nothing loaded is held; the fill 2.5 s later falls inside the 3 s window,
        // so the ad shows once on load.
        interstitial.show()
        idle(2_500)
        InterstitialAd.fill()
        assertEquals(1, shows)

        interstitial.show()
        // The delay is measured on the wall clock.
        Thread.sleep(3_100)
        // After 3.1 s of wall time the held request has expired, so this fill only loads the ad;
        // the next show() then displays it at once, giving 2.
        InterstitialAd.fill()
        assertEquals(1, shows)
        interstitial.show()
        assertEquals(2, shows)
        interstitial.release()
    }

    @Test
    fun anInterstitialRetriesAFailedLoadReloadsOnCloseAndStopsOnRelease() {
        val interstitial = InterstitialController(context, "id", request)
        var loads = 0
        interstitial.adLoadedEvent.addListener { loads++ }

        // After a network-error failure the retry comes 5 s later: a fill at 4.9 s finds no
        // request to answer and counts no load, and the fill at 5.0 s counts one.
        InterstitialAd.fail(AdRequest.ERROR_CODE_NETWORK_ERROR)
        idle(4_900)
        InterstitialAd.fill()
        assertEquals(0, loads)
        idle(100)
        InterstitialAd.fill()
        assertEquals(1, loads)

        // showIfReady uses up the loaded ad, returning true once and false until another load
        // completes.
        assertTrue(interstitial.showIfReady())
        assertFalse(interstitial.showIfReady())
        // The reload after the show fails with error code 3, and its retry comes after 30 s:
        // nothing at 29.9 s, one more load at 30 s, giving 2.
        InterstitialAd.fail(3)
        idle(29_900)
        InterstitialAd.fill()
        assertEquals(1, loads)
        idle(100)
        InterstitialAd.fill()
        assertEquals(2, loads)

        // After release, neither a show() nor 30 s of idling followed by a fill brings another
        // load.
        interstitial.release()
        interstitial.show()
        idle(30_000)
        InterstitialAd.fill()
        assertEquals(2, loads)
    }

    @Test
    fun nativeAdsAreHeldFourAtMostAndBoundRoundRobin() {
        val native = NativeController(context, "id", request)
        val container = FrameLayout(context)
        // Binding before any ad has loaded adds no view to the container.
        native.bindToContainer(container, VNativeAdInFeed(context))
        assertEquals(0, container.childCount)

        for (i in 1..5) {
            // Each round waits 60 s so a reload may start, then loads one ad; ad 5 has no icon. By
            // round 5 the pool already holds four ads, so the fifth pushes out ad 1 and the pool
            // holds ad 2 to ad 5.
            idle(60_000)
            AdLoader.fill(nativeAd("ad $i", icon = i != 5))
            // A reload waits until every held ad was shown.
            repeat(minOf(i, 4)) { native.bindToContainer(container, VNativeAdInFeed(context)) }
        }
        container.removeAllViews()
        // Four binds into the emptied container give four different headlines, so binding cycles
        // through every held ad before it repeats one.
        repeat(4) { native.bindToContainer(container, VNativeAdInFeed(context)) }
        val headlines = (0 until 4).map { container.getChildAt(it).findViewById<TextView>(R.id.ad_headline).text.toString() }
        assertEquals(setOf("ad 2", "ad 3", "ad 4", "ad 5"), headlines.toSet())

        val list = LinearLayout(context).apply { addView(View(context)); addView(View(context)) }
        // bindToList places the ad view at index 1 of the list, and the body and call to action
        // come from the ad's own getters.
        native.bindToList(list, 1, VNativeAdInFeed(context))
        val ad = list.getChildAt(1)
        assertEquals("${(ad.findViewById<TextView>(R.id.ad_headline)).text} body", ad.findViewById<TextView>(R.id.ad_body).text.toString())
        assertEquals("Buy", ad.findViewById<Button>(R.id.ad_call_to_action).text.toString())
        // Ad 5 was made without an icon, so its icon view is hidden with GONE rather than left
        // empty.
        val withoutIcon = (0 until 4).map { container.getChildAt(it) }.single { it.findViewById<TextView>(R.id.ad_headline).text == "ad 5" }
        assertEquals(View.GONE, withoutIcon.findViewById<ImageView>(R.id.ad_icon).visibility)

        native.release()
        // The ads destroyed are exactly the four held at release.
        assertEquals(setOf("ad 2", "ad 3", "ad 4", "ad 5"), destroyedAds.toSet())
        // A load finishing after release is ignored: binding once more adds nothing, and the
        // container keeps its four views.
        idle(60_000)
        AdLoader.fill(nativeAd("late"))
        native.bindToContainer(container, VNativeAdInFeed(context))
        assertEquals(4, container.childCount)
    }

    @Test
    fun theMediaViewIsCappedByTheDisplayWidth() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val media = MediaViewNativeAdsSizeHacked(activity)
        // The 5000 px layout height is far above the cap, so the height assertion shows the view
        // replaced it.
        activity.findViewById<ViewGroup>(R.id.main_host_fragment).addView(media, ViewGroup.LayoutParams(100, 5_000))
        idle()
        // Fires the global-layout listeners by hand, since the cap is expected to be applied on a
        // layout pass.
        media.viewTreeObserver.dispatchOnGlobalLayout()

        val displayWidth = activity.windowManager.defaultDisplay.width
        // The expected height is the display width divided by MAX_WIDTH_TO_HEIGHT_RATIO, truncated
        // to whole pixels.
        assertEquals((displayWidth / MediaViewNativeAdsSizeHacked.MAX_WIDTH_TO_HEIGHT_RATIO).toInt(), media.layoutParams.height)
    }

    @Test
    fun aRewardedVideoCallsBackOncePerShowAndReloadsOnCloseOrAfterAFailure() {
        // The app's own controller: the rewarded-video instance, and so its listener, is one for the app.
        val rewarded = AdsManager::class.java.getDeclaredField("rewardController")
                .apply { isAccessible = true }.get(AdsManager) as RewardVideoController
        val rewards = ArrayList<RewardItem>()
        // With nothing loaded, show returns false and the callback never runs.
        assertFalse(rewarded.show { rewards.add(it) })

        // A network-error failure is retried after 5 s, and the fill that answers the retry
        // carries the reward item.
        RewardedVideoAd.fail(AdRequest.ERROR_CODE_NETWORK_ERROR)
        idle(5_000)
        RewardedVideoAd.fill(reward)
        assertTrue(rewarded.show { rewards.add(it) })
        assertEquals(listOf(reward), rewards)
        // The shown ad is spent, so a second show returns false until the next load.
        assertFalse(rewarded.show { rewards.add(it) })

        // The load that follows the close makes show succeed again; two rewards in all means the
        // first callback was not called again for this show.
        RewardedVideoAd.fill(reward)
        assertTrue(rewarded.show { rewards.add(it) })
        assertEquals(2, rewards.size)
    }

    @Test
    fun theCompositeForwardsToEveryListenerInOrder() {
        val calls = ArrayList<String>()
        fun listener(name: String) = object : RewardedVideoAdListener {
            override fun onRewardedVideoAdLoaded() { calls.add("$name loaded") }
            override fun onRewardedVideoAdOpened() { calls.add("$name opened") }
            override fun onRewardedVideoStarted() { calls.add("$name started") }
            override fun onRewardedVideoAdClosed() { calls.add("$name closed") }
            override fun onRewarded(item: RewardItem) { calls.add("$name rewarded ${item.amount}") }
            override fun onRewardedVideoAdLeftApplication() { calls.add("$name left") }
            override fun onRewardedVideoAdFailedToLoad(code: Int) { calls.add("$name failed $code") }
            override fun onRewardedVideoCompleted() { calls.add("$name completed") }
        }
        // The composite passes each event to its listeners in the order they were added; after -=
        // removes b, the close reaches a only.
        val composite = RewardedAdListenerComposite()
        val second = listener("b")
        composite += listener("a")
        composite += second
        composite.onRewarded(reward)
        composite.onRewardedVideoAdFailedToLoad(3)
        composite -= second
        composite.onRewardedVideoAdClosed()

        assertEquals(listOf("a rewarded 1", "b rewarded 1", "a failed 3", "b failed 3", "a closed"), calls)
    }
}
