/*
 * Holds remote config values as public, mutable statics shared across the whole process, with no
 * accessors. The splash copies fetched values in, GameActivity and the ad code read them, and
 * tests write them directly to change behaviour partway through a run. GameTest re-runs these
 * initialisers before every test, so the values below are what a fresh process starts with.
 */
package com.peldarel.nativeutils;

/**
 * Remote config values as the splash screen copied them, read by GameActivity and the ad helpers.
 * Strings start empty because the helpers call length() on them.
 */
public class ConfigUtils {
    /**
     * A failed fetch keeps whatever is already here: LaunchTest sets this to 7, blocks the fetch
     * and still reads 7 after the splash.
     */
    public static int MIN_ADS = 0;
    public static int MAX_ADS = 0;
    public static int MIN_TIME_ADS = 0;

    /**
     * An empty id turns that ad helper off, and AdsTest relies on this to move showing on to the
     * other network.
     */
    public static String ADMOB_BANNER_ID = "";
    public static String ADMOB_INTER_ID = "";
    public static String ADMOB_REWARD_ID = "";
    public static String ADMOB_PRIORITY = "";

    public static String UNITY_ADS_ID = "";
    public static String UNITY_VIDEO_ID = "";
    public static String UNITY_REWARD_ID = "";
    public static String UNITY_BANNER_ID = "";
    public static String UNITY_PRIORITY = "";

    public static String VUNGLE_ADS_ID = "";
    public static String VUNGLE_VIDEO_ID = "";
    public static String VUNGLE_REWARD_ID = "";
    public static String VUNGLE_PRIORITY = "";

    public static boolean APPLOVIN_BANNER_ENABLED = false;
    public static boolean APPLOVIN_INTER_ENABLED = false;
    public static boolean APPLOVIN_REWARD_ENABLED = false;
    public static String APPLOVIN_PRIORITY = "";

    public static String SHARE_LINK = "";
    public static boolean CUSTOM_SHARE_ENABLED = false;

    public static String EXCLUDE_BLOCKS_STR = "";
    public static String N_POS_BLOCK_STR = "";
    public static String BALLANCE_STR = "";

    public static int BONUS_POS = 0;
    public static int MIN_BONUS_TIME = 0;
    public static int MAX_BONUS_TIME = 0;
    public static int MIN_BONUS_VALUE = 0;
    public static int MAX_BONUS_VALUE = 0;
    public static int MAX_BONUS_COUNT = 0;
    public static boolean BONUS_ENABLED = false;
    public static int BONUS_LIFETIME = 0;
    public static boolean SHOP_FREECOIN_ENABLED = false;
    public static int SHOP_FREECOIN_VALUE = 0;
    public static int SHOP_FREE_COIN_MAX_COUNT = 0;

    public static String INTERNAL_CONFIG = "";
    /**
     * GameActivity passes this to activePromotionConfig on create. The call made on resume
     * receives an empty string, so a promotion reaches the game only once.
     */
    public static String PROMOTION_CONFIG = "";

    public static boolean CAN_SHOW_UMP_SDK = false;
    /**
     * Becomes true after the consent step, both when consent was asked for and when the prompt was
     * switched off.
     */
    public static boolean CAN_REQUEST_ADS = false;
    public static boolean FORGROUND_ADS_ENABLED = false;
}
