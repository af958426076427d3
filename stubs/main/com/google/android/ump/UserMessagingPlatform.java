// Stand-in for Google's User Messaging Platform: hands out the app's consent state and its form.
package com.google.android.ump;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class UserMessagingPlatform {
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    private static final Map<Context, ConsentInformation> perApp = new WeakHashMap<>();

    public static ConsentInformation getConsentInformation(Context context) {
        return perApp.computeIfAbsent(context.getApplicationContext(), app -> new ConsentInformation());
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        // onFailure is never called here; the real platform calls it when a form can't load.
        onSuccess.onConsentFormLoadSuccess(new ConsentForm(getConsentInformation(context)));
    }
}
