package com.peldarel.hexfill;

import android.view.WindowManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.peldarel.nativeutils.ConfigUtils;
import com.peldarel.nativeutils.ShadowNativeFunction;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends GameTest {
    @Test
    public void fetchedValuesReachTheNativeGame() {
        FirebaseRemoteConfig.server.put("min_ads", "3");
        FirebaseRemoteConfig.server.put("exclude_blocks", "1,2");
        FirebaseRemoteConfig.server.put("bonus_value", "5,10");
        FirebaseRemoteConfig.server.put("daily_reward", "10,20,30");

        GameActivity game = StartGame.launch();

        assertNotNull(game);
        assertEquals(3, ConfigUtils.MIN_ADS);
        // Keys the server does not hold keep their XML defaults.
        assertEquals(Arrays.asList(3, 4), ShadowNativeFunction.received.get("setAdsShowConfig"));
        assertEquals(Arrays.asList("1,2", "", ""), ShadowNativeFunction.received.get("setGameBalanceConfig"));
        assertEquals(Arrays.asList("5,10", 3), ShadowNativeFunction.received.get("setBonusConfigValue"));
        assertEquals(Arrays.asList("10,20,30"), ShadowNativeFunction.received.get("updateDailyRewardConfig"));
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }
}
