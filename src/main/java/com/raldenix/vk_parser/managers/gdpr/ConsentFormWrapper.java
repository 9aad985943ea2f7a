/*
 * Wraps a consent form that offers both personalised and non-personalised options. loadAndShow
 * loads the form, and the inner listener shows it once loaded, then reports the user's choice or
 * any error to a ResultListener as (failed, isPersonalised). release cuts off every further
 * callback and makes later loadAndShow calls do nothing.
 */
package com.raldenix.vk_parser.managers.gdpr;

import android.content.Context;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.raldenix.vk_parser.engine.utills.DebugOnly;

import java.net.URL;

public class ConsentFormWrapper{

    private ConsentForm consentForm;
    private SafelyConsentFormListener safelyConsentFormListener = new SafelyConsentFormListener();
    private ResultListener resultListener;
    private boolean isReleased;

    /**
     * Each callback returns early once stopReceiveCallback has run, so a form still loading after
     * release neither shows nor reports.
     */
    private class SafelyConsentFormListener extends ConsentFormListener {

        private boolean stopReceive;

        void stopReceiveCallback(){
            stopReceive = true;
        }

        @Override
        public void onConsentFormLoaded() {
            if (stopReceive) {return;}
            try {
               consentForm.show();
            }catch(Throwable e){
                // A failure inside show is sent through the error path, so the caller still
                // receives a failed result.
                onConsentFormError(" consentForm.show() hasException " + e.getMessage());
            }
        }

        @Override
        public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
            if (stopReceive) {return;}
            if(resultListener != null) {
                // Only PERSONALIZED counts as personalised; any other closing status reports
                // false.
                resultListener.statusUpdated(false, consentStatus == ConsentStatus.PERSONALIZED);
            }
        }

        @Override
        public void onConsentFormError(String errorDescription) {
            if (stopReceive) {return;}
            DebugOnly.log("consent form error: " + errorDescription);
            if(resultListener != null) {
                resultListener.statusUpdated(true, false);
            }
        }
    }

    public interface ResultListener {
        void statusUpdated(boolean failed, boolean isPersonalised);
    }

    public ConsentFormWrapper(Context context, URL privacyUrl){
        // With no URL the form is never built, and loadAndShow then reports failed at once.
        if(privacyUrl == null){
            return;
        }

        consentForm = new ConsentForm.Builder(context, privacyUrl)
                .withListener(safelyConsentFormListener)
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
    }

    public void loadAndShow(ResultListener resultListener){
        if(isReleased){
            return;
        }

        this.resultListener = resultListener;
        if(consentForm == null){
            if(this.resultListener != null){
                this.resultListener.statusUpdated(true, false);
            }
            return;
        }

        consentForm.load();
    }

    public void release(){
        resultListener = null;
        safelyConsentFormListener.stopReceiveCallback();
        isReleased = true;
    }
}
