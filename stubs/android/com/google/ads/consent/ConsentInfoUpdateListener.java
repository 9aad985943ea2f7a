/* Stand-in for the ads consent library (not served by any registry here). Like the service with
   no network, it answers nothing by itself: a test sets the answers. */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
