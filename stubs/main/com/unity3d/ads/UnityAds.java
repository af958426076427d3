// Stand-in for the Unity Ads SDK. There is no ad network here: start-up succeeds, every placement
// fills and keeps an hour, and a shown ad plays to the end.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class UnityAds {
    public enum UnityAdsInitializationError { }

    public enum UnityAdsLoadError { }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { COMPLETED }

    private static final long LIFETIME_MS = 60 * 60 * 1000;

    /** When each placement's ad was loaded; an ad is used up when shown. */
    private static final Map<String, Long> loadedAt = new HashMap<>();

    public static void initialize(Context context, String gameId, boolean testMode,
                                  IUnityAdsInitializationListener listener) {
        Log.i("UnityAds", "initialized " + gameId);
        listener.onInitializationComplete();
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        // Loads even before initialize; the Unity Ads SDK fails such a load.
        loadedAt.put(placementId, SystemClock.elapsedRealtime());
        listener.onUnityAdsAdLoaded(placementId);
    }

    public static void show(Activity activity, String placementId, UnityAdsShowOptions options,
                            IUnityAdsShowListener listener) {
        Long loaded = loadedAt.remove(placementId);
        if (loaded == null || SystemClock.elapsedRealtime() - loaded > LIFETIME_MS) {
            Log.i("UnityAds", "not ready " + placementId);
            listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "No ad is ready.");
            return;
        }
        Log.i("UnityAds", "shown " + placementId);
        listener.onUnityAdsShowStart(placementId);
        listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
    }
}
