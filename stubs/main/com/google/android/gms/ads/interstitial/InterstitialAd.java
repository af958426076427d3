// Stand-in for the Google Mobile Ads SDK: a full-screen ad. Every load fills and keeps an hour;
// showing it logs the ad and closes it again.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    /** A loaded ad keeps for an hour; shown later, it fails to show. */
    private static final long LIFETIME_MS = 60 * 60 * 1000;

    private final String adUnitId;
    private final long loadedAt = SystemClock.elapsedRealtime();
    private FullScreenContentCallback callback;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        // onAdLoaded runs before load returns; the SDK calls back later, and loads can fail.
        callback.onAdLoaded(new InterstitialAd(adUnitId));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (SystemClock.elapsedRealtime() - loadedAt > LIFETIME_MS) {
            Log.i("InterstitialAd", "expired " + adUnitId);
            if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError("The ad has expired."));
            return;
        }
        Log.i("InterstitialAd", "shown " + adUnitId);
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
