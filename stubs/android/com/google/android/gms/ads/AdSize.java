/* Stand-in for play-services-ads (the old API this app calls; not served by any registry here). */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
