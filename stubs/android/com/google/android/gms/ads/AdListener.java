/* Stand-in for play-services-ads (the old API this app calls; not served by any registry here).
   No ad arrives by itself: a load stays pending until a test calls nothing here. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
