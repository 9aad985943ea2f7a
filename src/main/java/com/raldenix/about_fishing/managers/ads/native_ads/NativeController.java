/*
 * Keeps a rolling cache of native ads loaded through a single AdLoader and hands them to VNativeAd
 * views placed in a list or container. After each load, a check is scheduled that loads another ad
 * only once every cached ad has been shown, re-checking every 10 s otherwise. Failed loads are
 * retried after a delay. An empty or null ad unit id leaves the controller inert, and release()
 * destroys the cached ads and silences further callbacks.
 */
package com.raldenix.about_fishing.managers.ads.native_ads;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.raldenix.vk_parser.engine.core.annotations.Name;
import com.raldenix.vk_parser.engine.extensions.ArrayListE;

public class NativeController {
    public static final String TEST_AD_UNIT_ID = "ca-app-pub-3940256099942544/2247696110";
    /**
     * Cache size; once full, each new load evicts the oldest ad.
     */
    private static final int ADS_LOAD_COUNT = 4;

    private Handler handler = new Handler();

    private AdLoader adLoader;
    private AdRequest adRequest;

    private VideoOptions videoOptions = new VideoOptions.Builder()
            .setStartMuted(true)
            .build();
    private NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE)
            .build();

    /**
     * Cached ads in load order, with the oldest at index 0.
     */
    private final ArrayListE<AdData> adsData = new ArrayListE<>();

    private NativeAdLoadListener adLoadListener;

    /**
     * Whether it's initialized correctly or not.<br>
     * It's {@code false} when no ad unit id was given.
     */
    private boolean isInitialized;

    private class AdData {
        public UnifiedNativeAd unifiedNativeAd;
        /**
         * Set by the bind methods; loadIfAllShowed waits until this is true for every cached ad.
         */
        public boolean wasShowed;

        public AdData(UnifiedNativeAd unifiedNativeAd) {
            this.unifiedNativeAd = unifiedNativeAd;
        }
    }

    public NativeController(Context context, String adUnitId, AdRequest adRequest) {
        this.adRequest = adRequest;
        adLoadListener = new NativeAdLoadListener();

        if (adUnitId == null || adUnitId.length() == 0) {
            isInitialized = false;
            // The listener already exists at this point, so release() still works on an inert
            // controller; adLoader stays null, and the bind methods return early.
            return;
        }
        isInitialized = true;

        adLoader = new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(adLoadListener)
                .withAdListener(adLoadListener)
                .withNativeAdOptions(nativeAdOptions)
                .build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Disposes of all resources, stops listening for callbacks from Google Ads and shouldn't
     * used in the future again
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        // Each cached ad is destroyed before the list is cleared, so no reference to a destroyed
        // ad remains.
        adsData.forEachItem(adData -> adData.unifiedNativeAd.destroy());
        adsData.clear();
        // Pending runnables were removed above; this flag turns any callbacks the SDK still
        // delivers into no-ops.
        adLoadListener.stopReceiveCallbacks();
    }

    /**
     * Fills {@code nativeAd} with the next loaded ad and inserts it into {@code list} at {@code adIndex}.
     * Does nothing if no ad is loaded.
     */
    public void bindToList(LinearLayout list, int adIndex, VNativeAd nativeAd) {
        if (!isInitialized) return;
        // With an empty cache no view is added to the layout.
        if (adsData.size() == 0) return;

        AdData adData = adsData.getNext();
        nativeAd.setContent(adData.unifiedNativeAd);

        list.addView(nativeAd, adIndex);

        // Marking the ad shown lets the scheduled check request a replacement once all cached ads
        // are marked.
        adData.wasShowed = true;
    }

    /**
     * Fills {@code nativeAd} with the next loaded ad and adds it to {@code container}.
     * Does nothing if no ad is loaded.
     */
    public void bindToContainer(ViewGroup container, VNativeAd nativeAd) {
        if (!isInitialized) return;
        if (adsData.size() == 0) return;

        AdData adData = adsData.getNext();
        nativeAd.setContent(adData.unifiedNativeAd);

        container.addView(nativeAd);

        adData.wasShowed = true;
    }

    @Name("NativeController")
    private class NativeAdLoadListener extends AdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
        private boolean stopReceiveCallbacks;

        /**
         * If every cached ad has been shown, one more is loaded; otherwise the same runnable posts
         * itself again in 10 s.
         */
        private Runnable loadIfAllShowed = () -> {
            if (adsData.all(data -> data.wasShowed)) {
                adLoader.loadAd(adRequest);
            } else {
                handler.postDelayed(this.loadIfAllShowed, 10_000);
            }
        };

        void stopReceiveCallbacks() {
            stopReceiveCallbacks = true;
        }

        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
            if (stopReceiveCallbacks) return;

            // With four ads cached, a fifth load removes index 0 and then appends, so the size
            // stays at four.
            if (adsData.size() >= ADS_LOAD_COUNT) adsData.remove(0);
            adsData.add(new AdData(unifiedNativeAd));
            // Checks again 20 s later while the cache is still filling, and 60 s later once it
            // holds four.
            long delay = adsData.size() < ADS_LOAD_COUNT
                    ? 20_000
                    : 60_000;
            handler.postDelayed(loadIfAllShowed, delay);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            if (stopReceiveCallbacks) return;

            // Retries after 10 s on a network error and 30 s otherwise.
            handler.postDelayed(
                    () -> adLoader.loadAd(adRequest),
                    errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR ? 10_000 : 30_000);
        }
    }
}
