/*
 * Declares the Java side of the native game library's entry points. The splash and GameActivity
 * push config in through the set and update methods, and results of purchases, rewarded videos and
 * the review prompt go back through the on methods. In tests ShadowNativeFunction takes their
 * place and records each call's arguments under the method name.
 */
package com.peldarel.nativeutils;

/**
 * Entry points of the native game library (libMyGame, loaded by UtilActivity).
 */
public class NativeFunction {
    /**
     * When only min_ads is fetched, as 3, the game receives (3, 4), where 4 is the default for the
     * maximum.
     */
    public static native void setAdsShowConfig(int minAds, int maxAds);

    public static native void setMinTimeAds(int minTime);

    public static native void setGameBalanceConfig(String excludeBlocks, String nPosBlock, String balance);

    public static native void setBonusConfigEnabled(boolean enabled, int pos);

    public static native void setBonusConfigTime(int minTime, int maxTime, int lifeTime);

    public static native void setBonusConfigValue(String values, int maxCount);

    public static native void setShopConfigFreeCoinEnabled(boolean enabled);

    public static native void setShopConfigFreeCoinData(int maxCount, int value);

    public static native void setInternalConfig(String config);

    public static native void activePromotionConfig(String config);

    public static native void setupReviewConfig(String config);

    public static native void updateDailyRewardConfig(String config);

    public static native void resetBonusData();

    public static native void onPurchaseCompleted(boolean success, String productId);

    public static native void onRewardVideoCompleted(boolean rewarded);

    public static native void onReviewTouchedYes();

    /**
     * While this answers false, banners hide and interstitials are skipped, but rewarded videos
     * still show.
     */
    public static native boolean getAdsEnabled();
}
