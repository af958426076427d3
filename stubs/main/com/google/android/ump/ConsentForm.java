// Stand-in for Google's User Messaging Platform: the consent form. Showing it stands for the
// player giving consent.
package com.google.android.ump;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.Nullable;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(@Nullable FormError formError);
    }

    private final ConsentInformation information;

    ConsentForm(ConsentInformation information) {
        this.information = information;
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        Log.i("ConsentForm", "shown");
        information.status = ConsentInformation.ConsentStatus.OBTAINED;
        listener.onConsentFormDismissed(null);
    }
}
