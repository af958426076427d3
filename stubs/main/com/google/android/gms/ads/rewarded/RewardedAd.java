// Stand-in for the Google Mobile Ads SDK: a rewarded video. Every load fills and keeps an hour;
// showing it plays to the end and grants the reward, unless a run or test says the player closes
// it first.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    /** Whether the player watches a video to the end. */
    public static boolean watchedToEnd = true;

    /** A loaded ad keeps for an hour; shown later, it fails to show. */
    private static final long LIFETIME_MS = 60 * 60 * 1000;

    private final String adUnitId;
    private final long loadedAt = SystemClock.elapsedRealtime();
    private FullScreenContentCallback callback;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedAdLoadCallback callback) {
        // onAdLoaded runs before load returns; the SDK calls back later, and loads can fail.
        callback.onAdLoaded(new RewardedAd(adUnitId));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (SystemClock.elapsedRealtime() - loadedAt > LIFETIME_MS) {
            Log.i("RewardedAd", "expired " + adUnitId);
            if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError("The ad has expired."));
            return;
        }
        Log.i("RewardedAd", "shown " + adUnitId);
        if (watchedToEnd) listener.onUserEarnedReward(new RewardItem());
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
