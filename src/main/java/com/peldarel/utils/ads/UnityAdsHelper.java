/*
 * Wraps the Unity Ads SDK behind the BaseAdHelper interface for banner, interstitial and rewarded
 * placements whose ids come from ConfigUtils. initAds sets the priority and initializes the SDK.
 * initInterAds and initRewardAds start loads whose callbacks set the two loaded flags. The canShow
 * methods combine config ids, the ads-enabled state, those flags and the base-class check, and the
 * show methods play an ad and then start the next load. The banner lives in one FrameLayout laid
 * over the activity content and is shown or hidden through its visibility, while rewarded outcomes
 * go to NativeFunction.onRewardVideoCompleted.
 */
package com.peldarel.utils.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.peldarel.nativeutils.ConfigUtils;
import com.peldarel.nativeutils.NativeFunction;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class UnityAdsHelper extends BaseAdHelper {
    /**
     * Only the interstitial load callback sets this, and each preload clears it first, so
     * canShowInterAds stays false while a load is pending.
     */
    private boolean _interstitialLoaded = false;
    /**
     * Follows the same rule as the interstitial flag, for the rewarded placement, and gates
     * canShowRewardAds.
     */
    private boolean _rewardedVideoLoaded = false;
    /**
     * Container for the banner view; it stays null until initBannerAds builds it, after which show
     * and hide only toggle its visibility.
     */
    private FrameLayout adViewLayout = null;

    public UnityAdsHelper(Activity act) {
        super(act);
    }

    /**
     * Logging entry used by the SDK callbacks; it only forwards to log below.
     */
    static void logAd(String message) {
        UnityAdsHelper.log(message);
    }

    // Logging is disabled.
    private static void log(String message) {
    }

    // preload interstitial
    private void preloadInterstitialAd() {
        log("preload interstitial ad");
        // Cleared first so a true left over from an ad already shown cannot let canShowInterAds
        // pass before the new load finishes.
        _interstitialLoaded = false;
        UnityAds.load(ConfigUtils.UNITY_VIDEO_ID, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(final String placementId) {
                logAd("Interstitial is loaded: " + placementId);
                // The flag changes only when the callback names this placement, so callbacks for
                // other ids leave it untouched.
                if (placementId.equals(ConfigUtils.UNITY_VIDEO_ID)) {
                    _interstitialLoaded = true;
                }
            }

            @Override
            public void onUnityAdsFailedToLoad(final String placementId,
                                               final UnityAds.UnityAdsLoadError error,
                                               final String message) {
                logAd("Interstitial is failed to load. Message:" + message);
                if (placementId.equals(ConfigUtils.UNITY_VIDEO_ID)) {
                    _interstitialLoaded = false;
                }
            }
        });
    }

    // preload reward video
    private void preloadRewardedVideo() {
        log("preload reward ad");
        // Cleared before loading for the same reason as in preloadInterstitialAd.
        _rewardedVideoLoaded = false;
        UnityAds.load(ConfigUtils.UNITY_REWARD_ID, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(final String placementId) {
                logAd("Rewarded is loaded. " + placementId);
                if (placementId.equals(ConfigUtils.UNITY_REWARD_ID)) {
                    _rewardedVideoLoaded = true;
                }
            }

            @Override
            public void onUnityAdsFailedToLoad(final String placementId,
                                               final UnityAds.UnityAdsLoadError error,
                                               final String message) {
                logAd("Rewarded is failed to load. Message: " + message);
                if (placementId.equals(ConfigUtils.UNITY_REWARD_ID)) {
                    _rewardedVideoLoaded = false;
                }
            }
        });
    }

    @Override
    public boolean canShowBannerAds() {
        // Each guard returns false before the base-class check: ads disabled, no activity to
        // attach the banner to, or no banner id configured.
        if (!AdManager.getInstance().isAdsEnabled()) {
            return false;
        }

        if (activity == null) {
            return false;
        }

        if (ConfigUtils.UNITY_BANNER_ID.length() == 0) {
            return false;
        }

        return super.canShowBannerAds();
    }

    @Override
    public boolean canShowInterAds() {
        // Interstitials need the native ads flag, an app id and a video placement id, and then
        // also a finished load and the base-class check.
        if (!NativeFunction.getAdsEnabled()) {
            return false;
        }

        if (ConfigUtils.UNITY_ADS_ID.length() == 0) {
            return false;
        }

        if (ConfigUtils.UNITY_VIDEO_ID.length() == 0) {
            return false;
        }

        return _interstitialLoaded && super.canShowInterAds();
    }

    @Override
    public boolean canShowRewardAds() {
        // Reward availability rests only on the app id, the reward placement id, the loaded flag
        // and the base-class check.
        if (ConfigUtils.UNITY_ADS_ID.length() == 0) {
            return false;
        }

        if (ConfigUtils.UNITY_REWARD_ID.length() == 0) {
            return false;
        }

        return _rewardedVideoLoaded && super.canShowRewardAds();
    }

    @Override
    public void hideBannerAds() {
        log("hide banner ad");
        // Before initBannerAds has built the container there is nothing to hide, so this does
        // nothing.
        if (adViewLayout != null) {
            adViewLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initAds() {
        // Priority is set before the app-id check, so it applies even when Unity Ads is not
        // configured.
        this.setPriorityFromString(ConfigUtils.UNITY_PRIORITY);

        if (ConfigUtils.UNITY_ADS_ID.length() == 0) {
            // Returning here also skips super.initAds().
            return;
        }

        // Because && binds tighter than ||, this runs when a reward id is set, or when a video id
        // is set and ads are enabled; for example an empty reward id with ads disabled skips
        // initialization.
        if (ConfigUtils.UNITY_REWARD_ID.length() != 0 || ConfigUtils.UNITY_VIDEO_ID.length() != 0
            && AdManager.getInstance().isAdsEnabled()) {
            // The false argument is the SDK's test-mode flag, so live ads are requested.
            UnityAds.initialize(activity, ConfigUtils.UNITY_ADS_ID, false, new IUnityAdsInitializationListener() {
                @Override
                public void onInitializationComplete() {
                    logAd("Initialize completed");
                }

                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                    logAd("Initialize failed. Message:" + message);
                }
            });
        }

        super.initAds();
    }

    @Override
    public void initBannerAds() {
        // Stops before any view is created when banners are not allowed, leaving adViewLayout
        // null.
        if (!canShowBannerAds()) {
            return;
        }

        log("init banner ad");

        // One params object, full width and content height, anchored bottom centre, is shared by
        // the banner, its container and addContentView.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams
            (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        // The banner size is computed by the SDK from the activity rather than fixed.
        BannerView bannerView = new BannerView(activity, ConfigUtils.UNITY_BANNER_ID,
            UnityBannerSize.getDynamicSize(activity));
        bannerView.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerAdView) {
                logAd("BannerAd is loaded");
                // Makes the container visible once an ad arrives, since a failed load hides it.
                showBannerAds();
            }

            @Override
            public void onBannerClick(BannerView bannerView) {
                logAd("BannerAd is clicked");
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
                logAd("BannerAd is failed to load. Code:"
                    + errorInfo.errorCode + "; Message:" + errorInfo.errorMessage);
                // Hides the container so an empty banner area is not left on screen.
                hideBannerAds();
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) {
                logAd("BannerAd is left application");
            }
        });

        bannerView.setLayoutParams(lp);
        // adViewLayout is assigned before showBannerAds runs below, so that call finds it non-null
        // and does not re-enter initBannerAds.
        adViewLayout = new FrameLayout(activity);
        adViewLayout.setLayoutParams(lp);
        adViewLayout.addView(bannerView);

        // addContentView places the container on top of the activity's existing content instead of
        // replacing it.
        activity.addContentView(adViewLayout, lp);

        // Loading is asynchronous; the listener above reacts when it succeeds or fails.
        bannerView.load();

        showBannerAds();
    }

    @Override
    public void initInterAds() {
        // Loading is skipped when ads are disabled or no video id is set, so _interstitialLoaded
        // stays false and canShowInterAds refuses.
        if (!AdManager.getInstance().isAdsEnabled()) {
            return;
        }

        if (ConfigUtils.UNITY_VIDEO_ID.length() == 0) {
            return;
        }

        log("init interstitial ad");
        preloadInterstitialAd();
    }

    @Override
    public void initRewardAds() {
        log("init reward ad");
        // No config checks happen here; an empty reward id is instead rejected by
        // canShowRewardAds.
        preloadRewardedVideo();
    }

    @Override
    public void showBannerAds() {
        // Hiding on refusal means a banner shown earlier disappears once banners are no longer
        // allowed.
        if (!canShowBannerAds()) {
            hideBannerAds();
            return;
        }

        if (adViewLayout == null) {
            // A first call builds the banner; initBannerAds calls back into this method after
            // setting adViewLayout, so the recursion stops after one level.
            initBannerAds();
        }

        log("show banner ad");
        adViewLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showInterAds() {
        // Does nothing unless a load has completed; the loaded flag is not cleared here, only when
        // preloadInterstitialAd runs from the listener.
        if (!canShowInterAds()) {
            return;
        }

        log("show interstitial ad");
        UnityAds.show(activity, ConfigUtils.UNITY_VIDEO_ID, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                logAd("Interstitial failed to show");
                // A failed show starts a new load so another interstitial can become available.
                if (placementId.equals(ConfigUtils.UNITY_VIDEO_ID)) {
                    preloadInterstitialAd();
                }
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
                logAd("Interstitial show start");
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
                logAd("Interstitial clicked");
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                logAd("Interstitial show completed: " + state.toString());
                if (placementId.equals(ConfigUtils.UNITY_VIDEO_ID)) {
                    // The next interstitial is loaded after this one finishes or fails to show.
                    preloadInterstitialAd();
                }
            }
        });
    }

    @Override
    public void showRewardAds() {
        if (!canShowRewardAds()) {
            return;
        }

        log("Show reward ad");

        // The listener reports the outcome to NativeFunction and then starts a new load, on
        // failure and on completion alike.
        UnityAds.show(activity, ConfigUtils.UNITY_REWARD_ID, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                logAd("Rewarded show failed. Message: " + message);
                if (placementId.equals(ConfigUtils.UNITY_REWARD_ID)) {
                    // Reports no reward only when the failure belongs to the reward placement; the
                    // reload below runs for any placement.
                    NativeFunction.onRewardVideoCompleted(false);
                }
                preloadRewardedVideo();
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
                logAd("Rewarded show start");
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
                logAd("Rewarded clicked");
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                logAd("Rewarded completed. placement:" + placementId + "; state: " + state.toString());
                if (placementId.equals(ConfigUtils.UNITY_REWARD_ID)) {
                    // The reward is granted only for COMPLETED; any other completion state, such
                    // as a skip, reports false.
                    NativeFunction.onRewardVideoCompleted(state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED));
                }
                preloadRewardedVideo();
            }
        });
    }
}
