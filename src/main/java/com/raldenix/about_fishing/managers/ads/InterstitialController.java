/*
 * Wraps a single AdMob interstitial. It starts loading in the constructor and reloads after each
 * close. A failed load is retried after a delay that depends on the error code. show() either
 * displays the ad at once or records a pending request, which onAdLoaded honours if the load
 * finishes soon enough. Callers subscribe to the RunnableEvent fields, and release() detaches the
 * ad listener and cancels pending retries.
 */
package com.raldenix.about_fishing.managers.ads;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.raldenix.vk_parser.engine.core.annotations.Name;
import com.raldenix.vk_parser.engine.core.events.RunnableEvent;

@Name("InterstitialController")
public class InterstitialController extends AdListener {
    public static final String TEST_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    /**
     * Window in milliseconds after a show() call during which a late load still shows the ad; for
     * example, a load finishing 2500 ms after the call is shown, one finishing at 3500 ms is not.
     */
    private static final long MAX_SHOW_DELAY = 3000;

    private AdRequest adRequest;
    private InterstitialAd interstitialAd;
    /**
     * Set by show() and read by onAdLoaded; together with shouldShowAfterLoad it carries a pending
     * show request across the asynchronous load.
     */
    private long showCallTime;
    private boolean shouldShowAfterLoad;

    public final RunnableEvent adOpenedEvent = new RunnableEvent();
    public final RunnableEvent adFailedLoadEvent = new RunnableEvent();
    public final RunnableEvent adLoadedEvent = new RunnableEvent();
    public final RunnableEvent adShowEvent = new RunnableEvent();

    /**
     * A no-argument Handler binds to the looper of the constructing thread, so retry loads run on
     * that thread.
     */
    private Handler handler = new Handler();

    public InterstitialController(Context context, String adUnitId, AdRequest adRequest) {
        this.adRequest = adRequest;
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        // The listener is attached before loadAd so the first load's callbacks reach this object.
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd(adRequest);
    }

    public void release() {
        interstitialAd.setAdListener(null);
        // Drops retry loads still queued by onAdFailedToLoad.
        handler.removeCallbacksAndMessages(null);

        adLoadedEvent.clearCallbacks();
        adOpenedEvent.clearCallbacks();
        adFailedLoadEvent.clearCallbacks();
    }

    /**
     * Shows the ad if it's loaded. Otherwise shows it when it's loaded.
     */
    public void show() {
        showCallTime = System.currentTimeMillis();
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            // Cleared so that a later reload, for example after close, does not show the ad again
            // on its own.
            shouldShowAfterLoad = false;
            adShowEvent.invoke();
        } else {
            shouldShowAfterLoad = true;
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * Shows the ad only if it's already loaded
     * @return {@code true} if the ad was shown
     */
    public boolean showIfReady() {
        // Unlike show(), this neither records a pending request nor fires adShowEvent.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        }
        return false;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Retries after 5 s on a network error and 30 s otherwise; each new failure posts another
        // retry, so retries continue for as long as loads fail.
        handler.postDelayed(
                () -> interstitialAd.loadAd(adRequest),
                errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR ? 5_000 : 30_000);
        adFailedLoadEvent.invoke();
    }

    @Override
    public void onAdLoaded() {
        long showDelay = System.currentTimeMillis() - showCallTime;
        if (shouldShowAfterLoad && showDelay <= MAX_SHOW_DELAY) {
            // The ad is now loaded, so show() takes its immediate branch, shows it and clears the
            // pending flag.
            show();
        }
        adLoadedEvent.invoke();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        adOpenedEvent.invoke();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // Preloads the next ad so the next show() can display without waiting.
        interstitialAd.loadAd(adRequest);
    }
}
