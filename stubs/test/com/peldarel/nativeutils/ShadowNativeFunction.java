// Stand-in for the native game library (libMyGame): a Robolectric shadow of NativeFunction,
// registered in robolectric.properties. It keeps what each entry point last received, so a run or
// test can read it, and answers getAdsEnabled() from a flag. No game logic.
package com.peldarel.nativeutils;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Implements(NativeFunction.class)
public class ShadowNativeFunction {
    /** Entry point name to the arguments of its last call. */
    public static final Map<String, List<Object>> received = new LinkedHashMap<>();
    /** Every call of onPurchaseCompleted and onRewardVideoCompleted, in order. */
    public static final List<String> results = new ArrayList<>();
    /**
     * Static, so this lasts across tests unless reset is called.
     */
    public static boolean adsEnabled = true;

    /** Back to a game that received nothing. */
    public static void reset() {
        received.clear();
        results.clear();
        adsEnabled = true;
    }

    private static void receive(String name, Object... args) {
        // A repeat call replaces the arguments, but the name keeps its first-call place in
        // iteration order.
        received.put(name, Arrays.asList(args));
        Log.i("NativeGame", name + Arrays.toString(args));
    }

    @Implementation
    protected static void setAdsShowConfig(int minAds, int maxAds) {
        receive("setAdsShowConfig", minAds, maxAds);
    }

    @Implementation
    protected static void setMinTimeAds(int minTime) {
        receive("setMinTimeAds", minTime);
    }

    @Implementation
    protected static void setGameBalanceConfig(String excludeBlocks, String nPosBlock, String balance) {
        receive("setGameBalanceConfig", excludeBlocks, nPosBlock, balance);
    }

    @Implementation
    protected static void setBonusConfigEnabled(boolean enabled, int pos) {
        receive("setBonusConfigEnabled", enabled, pos);
    }

    @Implementation
    protected static void setBonusConfigTime(int minTime, int maxTime, int lifeTime) {
        receive("setBonusConfigTime", minTime, maxTime, lifeTime);
    }

    @Implementation
    protected static void setBonusConfigValue(String values, int maxCount) {
        receive("setBonusConfigValue", values, maxCount);
    }

    @Implementation
    protected static void setShopConfigFreeCoinEnabled(boolean enabled) {
        receive("setShopConfigFreeCoinEnabled", enabled);
    }

    @Implementation
    protected static void setShopConfigFreeCoinData(int maxCount, int value) {
        receive("setShopConfigFreeCoinData", maxCount, value);
    }

    @Implementation
    protected static void setInternalConfig(String config) {
        receive("setInternalConfig", config);
    }

    @Implementation
    protected static void activePromotionConfig(String config) {
        receive("activePromotionConfig", config);
    }

    @Implementation
    protected static void setupReviewConfig(String config) {
        receive("setupReviewConfig", config);
    }

    @Implementation
    protected static void updateDailyRewardConfig(String config) {
        receive("updateDailyRewardConfig", config);
    }

    @Implementation
    protected static void resetBonusData() {
        receive("resetBonusData");
    }

    @Implementation
    protected static void onPurchaseCompleted(boolean success, String productId) {
        receive("onPurchaseCompleted", success, productId);
        results.add("purchase " + success + " " + productId);
    }

    @Implementation
    protected static void onRewardVideoCompleted(boolean rewarded) {
        receive("onRewardVideoCompleted", rewarded);
        results.add("reward " + rewarded);
    }

    @Implementation
    protected static void onReviewTouchedYes() {
        receive("onReviewTouchedYes");
    }

    @Implementation
    protected static boolean getAdsEnabled() {
        return adsEnabled;
    }
}
