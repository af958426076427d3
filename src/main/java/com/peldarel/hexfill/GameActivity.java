/*
 * Hosts the game screen on top of UtilActivity and hands configuration from ConfigUtils and
 * Firebase Remote Config to the native side through NativeFunction calls. Values are pushed on
 * creation and again on each resume, so what SplashActivity copied into ConfigUtils is applied
 * before GameHelper is set up.
 */
package com.peldarel.hexfill;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.peldarel.nativeutils.ConfigUtils;
import com.peldarel.nativeutils.NativeFunction;
import com.peldarel.nativeutils.UtilActivity;
import com.peldarel.utils.GameHelper;

public class GameActivity extends UtilActivity {
    private static final String TAG = "GameActivity";
    private static final String name = "MainGame";

    @Override
    public void onActivityResult(int request, int response, Intent data) {
        // GameHelper gets first claim on each result; when it returns true the result is consumed
        // and the superclass never sees it.
        if (GameHelper.getInstance().onActivityResult(request, response, data))
            return;
        super.onActivityResult(request, response, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launch that lands on top of an existing task finishes this copy and returns before the
        // config push and GameHelper setup.
        if (!isTaskRoot()) {
            finish();
            Log.w(TAG, "[Workaround] Ignore the activity started from icon!");
            return;
        }
        updateGameConfig();
        GameHelper.getInstance().setup(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On first start this follows the call in onCreate, so config is pushed twice.
        updateGameConfig();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void updateGameConfig() {
        NativeFunction.setAdsShowConfig(ConfigUtils.MIN_ADS, ConfigUtils.MAX_ADS);
        NativeFunction.setMinTimeAds(ConfigUtils.MIN_TIME_ADS);
        NativeFunction.setGameBalanceConfig(ConfigUtils.EXCLUDE_BLOCKS_STR, ConfigUtils.N_POS_BLOCK_STR, ConfigUtils.BALLANCE_STR);
        NativeFunction.setBonusConfigEnabled(ConfigUtils.BONUS_ENABLED, ConfigUtils.BONUS_POS);
        NativeFunction.setBonusConfigTime(ConfigUtils.MIN_BONUS_TIME, ConfigUtils.MAX_BONUS_TIME, ConfigUtils.BONUS_LIFETIME);
        NativeFunction.setBonusConfigValue(FirebaseRemoteConfig.getInstance().getString("bonus_value"), ConfigUtils.MAX_BONUS_COUNT);
        NativeFunction.setShopConfigFreeCoinEnabled(ConfigUtils.SHOP_FREECOIN_ENABLED);
        NativeFunction.setShopConfigFreeCoinData(ConfigUtils.SHOP_FREE_COIN_MAX_COUNT, ConfigUtils.SHOP_FREECOIN_VALUE);
        NativeFunction.setInternalConfig(ConfigUtils.INTERNAL_CONFIG);
        NativeFunction.activePromotionConfig(ConfigUtils.PROMOTION_CONFIG);
        // Cleared once handed over, so later calls from onResume pass an empty string instead of
        // the same promotion again.
        ConfigUtils.PROMOTION_CONFIG = "";

        FirebaseRemoteConfig firebase = FirebaseRemoteConfig.getInstance();
        NativeFunction.setupReviewConfig(firebase.getString("rate_config"));
        NativeFunction.updateDailyRewardConfig(firebase.getString("daily_reward"));
        // Runs last, after every bonus setting above is applied.
        NativeFunction.resetBonusData();
    }
}
