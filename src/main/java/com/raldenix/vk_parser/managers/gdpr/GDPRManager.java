/*
 * Singleton manager that decides whether ads may be personalised. start requests consent info and
 * arms a timeout, and only the first of reply, failure or timeout is handled. That either settles
 * the status directly or, for an unknown status in the EEA, shows the consent form. Each settled
 * status goes through notifyStatusUpdated, which stores it in the field and in Prefs and calls
 * onReadyCallback. start must run before release, loadAndShowForm or isInEeaOrUnknown, since those
 * use the form, listener and context it sets.
 */
package com.raldenix.vk_parser.managers.gdpr;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.raldenix.vk_parser.core.Prefs;
import com.raldenix.vk_parser.engine.managers_logic.Manager;
import com.raldenix.vk_parser.engine.utills.DebugOnly;

import java.net.MalformedURLException;
import java.net.URL;

public class GDPRManager extends Manager{

    private class ConsentUpdateListener implements ConsentInfoUpdateListener {

        private boolean stopReceive;

        public void stopReceiveCallbacks() {
            stopReceive = true;
        }

        /**
         * onTimeout is passed to postDelayed with the given delay, which is 10_000 ms from start.
         * It fails the update only if no answer has arrived first.
         */
        public ConsentUpdateListener(long updateTimeout){
            postDelayed(this::onTimeout, updateTimeout);
        }

        private void onTimeout(){
            if(stopReceive){return;}
            onFailedToUpdateConsentInfo("timeout");
        }

        @Override
        public void onConsentInfoUpdated(ConsentStatus consentStatus) {
            if(stopReceive){return;}
            // Setting stopReceive before acting turns a later timeout or repeated callback into a
            // no-op.
            stopReceive = true;
            DebugOnly.log("onConsentInfoUpdated = "+consentStatus);
            // Outside the EEA the status is treated as personalised whatever the reply says.
            if(!isInEeaOrUnknown()){
                notifyStatusUpdated(true);
                return;
            }

            if (consentStatus == ConsentStatus.PERSONALIZED) {
                notifyStatusUpdated(true);
            }
            if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                notifyStatusUpdated(false);
            }
            // For UNKNOWN, the form's result settles the status later.
            if (consentStatus == ConsentStatus.UNKNOWN) {
                loadAndShowForm();
            }
        }

        @Override
        public void onFailedToUpdateConsentInfo(String errorDescription) {
            if(stopReceive){return;}
            stopReceive = true;
            Log.e("MY", "onFailedToUpdateConsentInfo = "+errorDescription);
            // On failure or timeout, the value read from Prefs in start is reused.
            notifyStatusUpdated(isPersonalizedLast);
        }
    }

    private static final String[] PUBLISHER_IDS = {"pub-3940256099942544"};
    private static final String PRIVACY_POLICY_URL = "file:///android_asset/privacy_policy.html";
    private static final long UPDATE_TIMEOUT = 10_000;

    private static GDPRManager singleton = new GDPRManager();
    private Context context;
    private ConsentFormWrapper consentForm;

    private boolean isPersonalized;

    /**
     * Set only in start, from Prefs. notifyStatusUpdated writes Prefs but not this field, so it
     * keeps the value from before this start.
     */
    private boolean isPersonalizedLast;
    private ConsentUpdateListener consentUpdateListener;

    public static GDPRManager getInstance() {
        return singleton;
    }

    /**
     * Asks the consent service for this app's status; the answer, a failure or the timeout makes
     * the manager ready.
     */
    @Override
    public void start(Activity activity) {
        context = activity;
        Prefs.init(activity);
        isPersonalizedLast = Prefs.isPersonalisedLast(false);
        consentForm = new ConsentFormWrapper(activity, privacyPolicyUrl());
        consentUpdateListener = new ConsentUpdateListener(UPDATE_TIMEOUT);
        ConsentInformation.getInstance(activity).requestConsentInfoUpdate(PUBLISHER_IDS, consentUpdateListener);
    }

    private static URL privacyPolicyUrl() {
        try {
            return new URL(PRIVACY_POLICY_URL);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    @Override
    public void release(){
        // After release, pending consent-info callbacks and form results are ignored.
        consentForm.release();
        consentUpdateListener.stopReceiveCallbacks();
        context = null;
    }

    public boolean isInEeaOrUnknown(){
        return ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown();
    }

    public boolean isPersonalized(){
        return isPersonalized;
    }

    private void notifyStatusUpdated(boolean isPersonalised){
        isPersonalized = isPersonalised;
        Prefs.setPersonalisedLast(isPersonalised);
        onReadyCallback();
        DebugOnly.log("notifyStatusUpdated isPersonalized= "+isPersonalised);
    }

    public void loadAndShowForm(){
        consentForm.loadAndShow((failed, isPersonalised) ->
                //Если не удалось получить ответ от сервера сохраняем последний валидный статус
                notifyStatusUpdated(failed? isPersonalizedLast : isPersonalised));
    }
}
