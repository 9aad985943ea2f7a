/* Stand-in for play-services-ads (the old API this app calls; not served by any registry here).
   No ad arrives by itself: a load stays pending until a test calls fill or fail. */
package com.google.android.gms.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class InterstitialAd {
    private static final List<InterstitialAd> loading = new ArrayList<>();

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (!loading.contains(this)) loading.add(this);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Opens and closes the loaded ad; it is used up. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        if (listener != null) listener.onAdOpened();
        if (listener != null) listener.onAdClosed();
    }

    /** Test hook: every pending load finishes with an ad. */
    public static void fill() {
        for (InterstitialAd ad : takeLoading()) {
            ad.loaded = true;
            if (ad.listener != null) ad.listener.onAdLoaded();
        }
    }

    /** Test hook: every pending load fails with errorCode. */
    public static void fail(int errorCode) {
        for (InterstitialAd ad : takeLoading()) {
            if (ad.listener != null) ad.listener.onAdFailedToLoad(errorCode);
        }
    }

    private static List<InterstitialAd> takeLoading() {
        List<InterstitialAd> ads = new ArrayList<>(loading);
        loading.clear();
        return ads;
    }
}
