/* Stand-in for the ads consent library (not served by any registry here). Like the service with
   no network, it answers nothing by itself: a form's load stays pending until a test calls answer (the user's
   choice on the shown form) or fail. */
package com.google.ads.consent;

import android.content.Context;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ConsentForm {
    private static final List<ConsentForm> loading = new ArrayList<>();

    private final ConsentFormListener listener;
    private boolean shown;

    private ConsentForm(Builder builder) {
        listener = builder.listener;
    }

    public void load() {
        if (!loading.contains(this)) loading.add(this);
    }

    public void show() {
        shown = true;
        listener.onConsentFormOpened();
    }

    /** Test hook: the pending forms load, and the user answers status on each one shown. */
    public static void answer(ConsentStatus status) {
        for (ConsentForm form : takeLoading()) {
            form.listener.onConsentFormLoaded();
            if (form.shown) form.listener.onConsentFormClosed(status, false);
        }
    }

    /** Test hook: the pending forms fail to load. */
    public static void fail(String reason) {
        for (ConsentForm form : takeLoading()) form.listener.onConsentFormError(reason);
    }

    private static List<ConsentForm> takeLoading() {
        List<ConsentForm> forms = new ArrayList<>(loading);
        loading.clear();
        return forms;
    }

    public static class Builder {
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyPolicyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
