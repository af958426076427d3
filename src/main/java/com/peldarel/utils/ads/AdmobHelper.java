/*
 * Supplies ads from AdMob, taking its priority from ConfigUtils.ADMOB_PRIORITY and skipping any ad
 * kind whose unit id in ConfigUtils is empty. The banner is an AdView inside a FrameLayout that is
 * added over the bottom of the Activity's content and toggled by visibility. Interstitial and
 * rewarded ads are loaded into fields, and the can-show checks test those fields for null. Show
 * calls run on the UI thread, and the registered full-screen callbacks clear the field and request
 * a new ad. Rewarded outcomes are passed on through NativeFunction.onRewardVideoCompleted.
 */
package com.peldarel.utils.ads;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.peldarel.nativeutils.ConfigUtils;
import com.peldarel.nativeutils.NativeFunction;

/**
 * AdMob ad source. Each full-screen ad object is used once, then cleared and reloaded after it is
 * dismissed or fails to show.
 */
public class AdmobHelper extends BaseAdHelper {
    private InterstitialAd interstitial;
    private RewardedAd mRewardedAd;
    private AdView adView = null;
    private FrameLayout adViewLayout = null;

    /**
     * Set to false when a show starts and to true by the earn listener; the dismiss callback
     * passes it on.
     */
    private boolean _rewarded = false;

    public AdmobHelper(Activity context) {
        super(context);
    }

    /**
     * After a dismiss or a failed show the field is cleared before preloading, because
     * preloadInterstitialAd returns early while interstitial is non-null.
     */
    private void registerInterstitialCallbacks() {
        if (interstitial == null) return;
        interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                interstitial = null;
                preloadInterstitialAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                interstitial = null;
                preloadInterstitialAd();
            }
        });
    }

    /**
     * The reward result is reported only once the ad closes, using _rewarded, which is set by the
     * earn listener during the show, or as not earned when the ad fails to show. A new ad is then
     * requested.
     */
    private void registerRewardedCallbacks() {
        if (mRewardedAd == null) return;
        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                mRewardedAd = null;
                NativeFunction.onRewardVideoCompleted(_rewarded);
                loadRewardVideoAds();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                mRewardedAd = null;
                NativeFunction.onRewardVideoCompleted(false);
                loadRewardVideoAds();
            }
        });
    }

    /**
     * Checks run in order: ads enabled, an Activity present, a non-empty banner id, then the base
     * CAN_REQUEST_ADS flag.
     */
    @Override
    public boolean canShowBannerAds() {
        if (!AdManager.getInstance().isAdsEnabled()) {
            return false;
        }

        if (activity == null) {
            return false;
        }

        if (ConfigUtils.ADMOB_BANNER_ID.length() == 0) {
            return false;
        }

        return super.canShowBannerAds();
    }

    @Override
    public boolean canShowInterAds() {
        if (!AdManager.getInstance().isAdsEnabled()) {
            return false;
        }

        if (ConfigUtils.ADMOB_INTER_ID.length() == 0) {
            return false;
        }

        // False until a load has completed, and false again once the ad is dismissed or fails to
        // show.
        if (interstitial == null) {
            return false;
        }

        return super.canShowInterAds();
    }

    /**
     * Unlike the banner and interstitial checks, this one does not consult isAdsEnabled. It needs
     * only a reward id, a loaded ad and the base flag.
     */
    @Override
    public boolean canShowRewardAds() {
        if (ConfigUtils.ADMOB_REWARD_ID.length() == 0) {
            return false;
        }

        if (mRewardedAd == null) {
            return false;
        }

        return super.canShowRewardAds();
    }

    @Override
    public void hideBannerAds() {
        if (adViewLayout != null) {
            adViewLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initAds() {
        // Priority is set before the base initAds starts loading, and AdManager sorts only after
        // initAds returns, so the sort sees this value.
        setPriorityFromString(ConfigUtils.ADMOB_PRIORITY);
        super.initAds();
    }

    @Override
    public void initBannerAds() {
        if (!canShowBannerAds()) return;

        // The same parameters, bottom and horizontally centered, size both the AdView and its
        // wrapper layout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        adView = new AdView(activity);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(ConfigUtils.ADMOB_BANNER_ID);
        adView.setLayoutParams(params);

        adViewLayout = new FrameLayout(activity);
        adViewLayout.setLayoutParams(params);
        adViewLayout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Adds the wrapper on top of the Activity's existing content instead of replacing it.
        activity.addContentView(adViewLayout, params);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });

        // adViewLayout is already set at this point, so showBannerAds does not call back into this
        // method.
        showBannerAds();
    }

    @Override
    public void initInterAds() {
        if (!AdManager.getInstance().isAdsEnabled()) {
            return;
        }

        if (ConfigUtils.ADMOB_INTER_ID.length() == 0) {
            return;
        }

        preloadInterstitialAd();
    }

    @Override
    public void initRewardAds() {
        loadRewardVideoAds();
    }

    /**
     * Unlike preloadInterstitialAd, this does not check isAdsEnabled or whether an ad is already
     * loaded. After a failed load mRewardedAd stays null, so canShowRewardAds is false until
     * another load succeeds.
     */
    public void loadRewardVideoAds() {
        if (ConfigUtils.ADMOB_REWARD_ID.length() == 0) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(activity, ConfigUtils.ADMOB_REWARD_ID,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("ADMOB TAG", loadAdError.getMessage());
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        Log.d("ADMOB TAG",
                                "Ad was loaded.");
                        // Callbacks are attached to each new ad object as it arrives, since every
                        // shown ad is replaced by a fresh one.
                        registerRewardedCallbacks();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The AdView exists only after initBannerAds, so lifecycle calls made before then skip it.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void preloadInterstitialAd() {
        if (!AdManager.getInstance().isAdsEnabled()) {
            return;
        }

        if (ConfigUtils.ADMOB_INTER_ID.length() == 0) {
            return;
        }

        // Keeps an interstitial that is already loaded from being replaced by a second request.
        if (interstitial != null) return;

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, ConfigUtils.ADMOB_INTER_ID,
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitial = null;
                        Log.d("ADMOB TAG", "onAdInterstitialFailedToLoad: " + loadAdError.getMessage());
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        interstitial = interstitialAd;
                        registerInterstitialCallbacks();
                        Log.d("ADMOB TAG", "onAdInterstitialLoaded");
                    }
                });
    }

    @Override
    public void showBannerAds() {
        if (!canShowBannerAds()) {
            hideBannerAds();
            return;
        }

        // canShowBannerAds has just passed, so initBannerAds builds the layout and the next line
        // has a layout to show.
        if(adViewLayout == null) {
            initBannerAds();
        }
        adViewLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showInterAds() {
        if (canShowInterAds()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the UI thread because the field can be cleared between
                    // posting and running.
                    if (interstitial != null) {
                        interstitial.show(activity);
                        Log.i("ADMOB TAG", "Show full screen ads");
                    }
                    // Right after show the field is still set, so this call returns at once. The
                    // real reload happens in the dismiss or failed-show callback.
                    preloadInterstitialAd();
                }
            });
        }
    }

    @Override
    public void showRewardAds() {
        // Reset before posting, so a reward from an earlier show cannot be reported for this one.
        _rewarded = false;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If no ad is loaded by the time this runs, nothing is shown and no reward
                // callback is made.
                if (canShowRewardAds()) {
                    mRewardedAd.show(activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            _rewarded = true;
                        }
                    });
                }
            }
        });
    }
}
