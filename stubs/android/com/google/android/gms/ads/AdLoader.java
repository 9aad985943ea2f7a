/* Stand-in for play-services-ads (the old API this app calls; not served by any registry here).
   No ad arrives by itself: a load stays pending until a test calls fill or fail. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

public class AdLoader {
    private static final List<AdLoader> loading = new ArrayList<>();

    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        nativeListener = builder.nativeListener;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        if (!loading.contains(this)) loading.add(this);
    }

    /** Test hook: every pending load finishes with ad. */
    public static void fill(UnifiedNativeAd ad) {
        for (AdLoader loader : takeLoading()) {
            if (loader.nativeListener != null) loader.nativeListener.onUnifiedNativeAdLoaded(ad);
            if (loader.adListener != null) loader.adListener.onAdLoaded();
        }
    }

    /** Test hook: every pending load fails with errorCode. */
    public static void fail(int errorCode) {
        for (AdLoader loader : takeLoading()) {
            if (loader.adListener != null) loader.adListener.onAdFailedToLoad(errorCode);
        }
    }

    private static List<AdLoader> takeLoading() {
        List<AdLoader> loaders = new ArrayList<>(loading);
        loading.clear();
        return loaders;
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
