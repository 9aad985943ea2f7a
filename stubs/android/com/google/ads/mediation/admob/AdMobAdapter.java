/* Stand-in for play-services-ads' AdMobAdapter (not served by any registry here): only its class
   is used, as the key of a request's network extras. */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
