/*
 * Provides the default ad source that the concrete helpers extend. It holds the Activity and a
 * three-digit priority, answers every can-show check with ConfigUtils.CAN_REQUEST_ADS, and leaves
 * the other hooks empty. Its initAds starts interstitial loading, then reward loading.
 */
package com.peldarel.utils.ads;

import android.app.Activity;

import com.peldarel.nativeutils.ConfigUtils;

public class BaseAdHelper {
    protected int priority = 0;
    protected Activity activity = null;

    public BaseAdHelper(Activity context) {
        activity = context;
    }

    /**
     * Reset to 0 first, so an empty or unparsable string leaves 0 rather than the old value; "213"
     * gives 213.
     */
    protected void setPriorityFromString(String str) {
        priority = 0;

        if (str.length() == 0) return;

        try {
            priority = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean canShowBannerAds() {
        return ConfigUtils.CAN_REQUEST_ADS;
    }

    public boolean canShowInterAds() {
        return ConfigUtils.CAN_REQUEST_ADS;
    }

    public boolean canShowRewardAds() {
        return ConfigUtils.CAN_REQUEST_ADS;
    }

    public int getPriority() {
        return priority;
    }

    // Priority digits: hundreds = banner, tens = interstitial, ones = reward
    public int getPriorityByIndex(int index) {
        // For 213, index 1 gives 2, index 2 gives 1 and index 3 gives 3, and any other index gives
        // 0. A value above 999 gives a hundreds part above 9; for example, 1234 gives 12 for
        // banners.
        int value = 0;
        switch (index) {
            case 3:
                value = priority % 10;
                break;
            case 2:
                value = priority % 100 / 10;
                break;
            case 1:
                value = priority / 100;
                break;
        }

        return value;
    }

    public void hideBannerAds() {

    }

    public void initAds() {
        initInterAds();
        initRewardAds();
    }

    public void initBannerAds() {

    }

    public void initInterAds() {

    }

    public void initRewardAds() {

    }

    public void onDestroy() {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void showBannerAds() {

    }

    public void showInterAds() {

    }

    public void showRewardAds() {

    }
}
