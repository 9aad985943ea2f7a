/* Stand-in for play-services-ads (the old API this app calls; not served by any registry here).
   No ad arrives by itself: a load stays pending until a test calls nothing here. */
package com.google.android.gms.ads;

public final class VideoOptions {
    private VideoOptions() {
    }

    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
