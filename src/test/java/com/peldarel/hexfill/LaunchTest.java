/*
 * Checks the launch path from SplashActivity to GameActivity. It covers fetched values reaching
 * ConfigUtils and the native game, the consent step deciding when ads start, the five-second
 * fallback when the fetch fails, and GameActivity's own checks on create. Most tests go through
 * StartGame.launch. The last two build GameActivity by hand to reach states that a normal launch
 * does not.
 */
package com.peldarel.hexfill;

import android.content.Intent;
import android.view.WindowManager;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.peldarel.nativeutils.ConfigUtils;
import com.peldarel.nativeutils.ShadowNativeFunction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends GameTest {
    private static ConsentInformation consent() {
        return UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication());
    }

    @Test
    public void fetchedValuesReachTheNativeGame() {
        FirebaseRemoteConfig.server.put("min_ads", "3");
        FirebaseRemoteConfig.server.put("exclude_blocks", "1,2");
        FirebaseRemoteConfig.server.put("bonus_value", "5,10");
        FirebaseRemoteConfig.server.put("daily_reward", "10,20,30");

        GameActivity game = StartGame.launch().get();

        assertNotNull(game);
        assertEquals(3, ConfigUtils.MIN_ADS);
        // Keys the server does not hold keep their XML defaults.
        assertEquals(Arrays.asList(3, 4), ShadowNativeFunction.received.get("setAdsShowConfig"));
        // Only exclude_blocks was fetched, so the other two strings arrive empty.
        assertEquals(Arrays.asList("1,2", "", ""), ShadowNativeFunction.received.get("setGameBalanceConfig"));
        // The value string comes from the server, and the count of 3 comes from the defaults.
        assertEquals(Arrays.asList("5,10", 3), ShadowNativeFunction.received.get("setBonusConfigValue"));
        assertEquals(Arrays.asList("10,20,30"), ShadowNativeFunction.received.get("updateDailyRewardConfig"));
        // GameActivity sets the keep-screen-on flag on its window while the game runs.
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void consentStep() {
        // Required consent with the prompt on: the form shows and ads start only once consent is in.
        FirebaseRemoteConfig.server.put("can_show_ump_sdk", "true");
        // Makes the consent SDK report that consent is required at its next update.
        ConsentInformation.startStatus = ConsentInformation.ConsentStatus.REQUIRED;
        assertNotNull(StartGame.launch());
        // The order of these two lines shows that ads were initialised only after the form was
        // shown.
        assertEquals(Arrays.asList("ConsentForm shown", "MobileAds initialized"), logs("ConsentForm", "MobileAds"));
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, consent().getConsentStatus());
        assertTrue(ConfigUtils.CAN_REQUEST_ADS);
    }

    @Test
    public void consentPromptOffResetsStoredConsentAndAllowsAds() {
        // Showing a form before launch leaves consent OBTAINED, as for a player who agreed
        // earlier.
        UserMessagingPlatform.loadConsentForm(RuntimeEnvironment.getApplication(),
                form -> form.show(null, error -> { }), error -> { });
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, consent().getConsentStatus());
        ConsentInformation.startStatus = ConsentInformation.ConsentStatus.REQUIRED;

        assertNotNull(StartGame.launch());

        // With can_show_ump_sdk left at its default, the launch resets the stored consent, so the
        // status falls back to the start status of REQUIRED.
        assertEquals(ConsentInformation.ConsentStatus.REQUIRED, consent().getConsentStatus());
        assertTrue(ConfigUtils.CAN_REQUEST_ADS);
        // Ads start on the consent given before, and again once the skipped step allows them.
        assertEquals(2, logs("MobileAds").size());
    }

    @Test
    public void failedFetchKeepsConfigAndStillStartsAfterFiveSeconds() {
        // Set to 7 so that a kept value can be told apart from the fetched value of 3.
        ConfigUtils.MIN_ADS = 7;
        FirebaseRemoteConfig.server.put("min_ads", "3");
        FirebaseRemoteConfig.reachable = false;

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 4900 ms is just short of the splash delay, so nothing should have started yet; 100 ms
        // more brings the total to 5000 ms.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();

        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(7, ConfigUtils.MIN_ADS);
    }

    @Test
    public void promotionConfigIsHandedOnOnce() {
        ConfigUtils.PROMOTION_CONFIG = "sale:50";
        // Built directly without the splash, so only the preset ConfigUtils value is present.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).create();
        assertEquals(Arrays.asList("sale:50"), ShadowNativeFunction.received.get("activePromotionConfig"));
        // received keeps only the latest call's arguments, which after resume are an empty string.
        game.start().resume();
        assertEquals(Arrays.asList(""), ShadowNativeFunction.received.get("activePromotionConfig"));
    }

    @Test
    public void secondCopyThatIsNotTaskRootClosesAtOnce() {
        ActivityController<GameActivity> copy = Robolectric.buildActivity(GameActivity.class);
        // This has to be set before create, because the check runs during onCreate.
        shadowOf(copy.get()).setIsTaskRoot(false);
        copy.create();
        assertTrue(copy.get().isFinishing());
        // The copy finishes before any config is passed to the native game, but it still logs
        // under the GameActivity tag.
        assertTrue(ShadowNativeFunction.received.isEmpty());
        assertFalse(logs("GameActivity").isEmpty());
    }
}
