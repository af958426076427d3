// Stand-in for Google's User Messaging Platform: the consent state of one app. There is no consent
// server here: an update always succeeds, and the state starts as startStatus says.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
    public enum ConsentStatus { UNKNOWN, REQUIRED, NOT_REQUIRED, OBTAINED }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    /** Where the player stands before any form was shown; a run or test may set REQUIRED. */
    public static ConsentStatus startStatus = ConsentStatus.NOT_REQUIRED;

    ConsentStatus status = startStatus;

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public ConsentStatus getConsentStatus() {
        return status;
    }

    public boolean isConsentFormAvailable() {
        return status == ConsentStatus.REQUIRED;
    }

    public boolean canRequestAds() {
        return status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED;
    }

    public void reset() {
        // The UMP SDK's reset goes back to UNKNOWN; this returns to startStatus.
        status = startStatus;
    }
}
