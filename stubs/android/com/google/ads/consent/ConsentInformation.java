/* Stand-in for the ads consent library (not served by any registry here). Like the service with
   no network, it answers nothing by itself: a request stays pending until a test calls answer or fail. Until
   then the location is unknown. */
package com.google.ads.consent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ConsentInformation {
    private static final ConsentInformation instance = new ConsentInformation();

    private final List<ConsentInfoUpdateListener> pending = new ArrayList<>();
    private boolean inEeaOrUnknown = true;

    public static ConsentInformation getInstance(Context context) {
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        pending.add(listener);
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return inEeaOrUnknown;
    }

    /** Test hook: the pending requests get status, from a place in the EEA or not. */
    public static void answer(ConsentStatus status, boolean inEea) {
        instance.inEeaOrUnknown = inEea;
        for (ConsentInfoUpdateListener listener : instance.takePending()) listener.onConsentInfoUpdated(status);
    }

    /** Test hook: the pending requests fail. */
    public static void fail(String reason) {
        for (ConsentInfoUpdateListener listener : instance.takePending()) listener.onFailedToUpdateConsentInfo(reason);
    }

    private List<ConsentInfoUpdateListener> takePending() {
        List<ConsentInfoUpdateListener> listeners = new ArrayList<>(pending);
        pending.clear();
        return listeners;
    }
}
