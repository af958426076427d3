/*
 * Drives AdManager through a full launch with AdMob and Unity configured. Each test checks the
 * effects through the views it adds, the SDK log lines, the stored show time and the results sent
 * to the game. GameTest restores static state before each test, so server values and ConfigUtils
 * edits made here last for that test only. shown() turns the log into the sequence of full-screen
 * ads actually displayed.
 */
package com.peldarel.hexfill;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.peldarel.nativeutils.ConfigUtils;
import com.peldarel.nativeutils.ShadowNativeFunction;
import com.peldarel.utils.ads.AdManager;
import com.unity3d.services.banners.BannerView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends GameTest {
    /** The full-screen ads shown so far, in order. */
    private static List<String> shown() {
        // Load lines and other log lines under these tags are dropped, leaving only successful
        // shows, so a failed show leaves no entry.
        return logs("InterstitialAd", "UnityAds", "RewardedAd").stream()
                .filter(line -> line.contains(" shown ")).collect(Collectors.toList());
    }

    /** Launches with both networks configured: banners AdMob first, interstitials Unity first, rewards AdMob first. */
    private static ActivityController<GameActivity> launchWithAds() {
        // The splash fetch returns whatever is put in this map, so entries must be in place before
        // StartGame.launch runs.
        Map<String, String> server = FirebaseRemoteConfig.server;
        server.put("admob_banner_id", "admob-banner");
        server.put("admob_inter_id", "admob-inter");
        server.put("admob_reward_id", "admob-reward");
        server.put("admob_pri", "213");
        server.put("unity_ads_id", "unity-game");
        server.put("unity_video_id", "unity-video");
        server.put("unity_reward_id", "unity-reward");
        server.put("unity_banner_id", "unity-banner");
        server.put("unity_pri", "132");
        return StartGame.launch();
    }

    private static ViewGroup content(GameActivity game) {
        return game.findViewById(android.R.id.content);
    }

    private static int visibility(GameActivity game, int child) {
        return content(game).getChildAt(child).getVisibility();
    }

    @Test
    public void bannersSitAtTheBottomAndHideAndShowAgain() {
        ActivityController<GameActivity> controller = launchWithAds();
        GameActivity game = controller.get();

        // The engine's view, then the banners by banner priority.
        assertEquals(3, content(game).getChildCount());
        // Child 0 is the engine's view and the banner frames follow in priority order, which puts
        // AdMob at index 1 and Unity at index 2.
        FrameLayout admob = (FrameLayout) content(game).getChildAt(1);
        FrameLayout unity = (FrameLayout) content(game).getChildAt(2);
        assertTrue(admob.getChildAt(0) instanceof AdView);
        assertTrue(unity.getChildAt(0) instanceof BannerView);
        // Only the vertical bits are compared, because the frame's gravity may also carry a
        // horizontal part.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) admob.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);

        AdManager.getInstance().hideBannerAds();
        assertEquals(View.GONE, visibility(game, 1));
        assertEquals(View.GONE, visibility(game, 2));
        AdManager.getInstance().showBannerAds();
        assertEquals(View.VISIBLE, visibility(game, 1));
        assertEquals(View.VISIBLE, visibility(game, 2));

        // While the game says ads are off, showing them hides them.
        ShadowNativeFunction.adsEnabled = false;
        AdManager.getInstance().showBannerAds();
        assertEquals(View.GONE, visibility(game, 1));
        assertEquals(View.GONE, visibility(game, 2));

        // The expected AdView log follows from these calls. Setup has already loaded and resumed
        // the view; then pause, resume, pause and destroy each add one line, while stop adds none.
        controller.pause().resume().pause().stop().destroy();
        assertEquals(Arrays.asList("AdView loaded admob-banner", "AdView resumed admob-banner", "AdView paused admob-banner",
                "AdView resumed admob-banner", "AdView paused admob-banner", "AdView destroyed admob-banner"), logs("AdView"));
    }

    @Test
    public void interstitialShowsFromTheFirstHelperByPriorityAndStoresTheTime() {
        GameActivity game = launchWithAds().get();

        AdManager.getInstance().showInterAds();

        assertEquals(Arrays.asList("UnityAds shown unity-video"), shown());
        // A missing key reads as 0, so a non-zero value proves that a show time was stored in the
        // adtime preferences.
        assertNotEquals(0, game.getSharedPreferences("adtime", 0).getLong("last_show_time_inter", 0));

        // An empty id switches a helper off.
        ConfigUtils.UNITY_VIDEO_ID = "";
        AdManager.getInstance().showInterAds();
        // With Unity's interstitial id empty, the next request goes to AdMob, which becomes the
        // second entry in the shown list.
        assertEquals("InterstitialAd shown admob-inter", shown().get(1));
    }

    @Test
    public void interstitialHelpersTakeTurnsInRandomMode() {
        GameActivity game = launchWithAds().get();
        // In random mode each request moves on to the next helper, so three requests give Unity,
        // then AdMob, then Unity.
        AdManager.getInstance().setRandomAdsEnabled(true);

        for (int i = 0; i < 3; ++i) {
            AdManager.getInstance().showInterAds();
        }

        assertEquals(Arrays.asList("UnityAds shown unity-video", "InterstitialAd shown admob-inter",
                "UnityAds shown unity-video"), shown());
        // Random mode stores no show time, so the key keeps its default of 0.
        assertEquals(0, game.getSharedPreferences("adtime", 0).getLong("last_show_time_inter", 0));
    }

    @Test
    public void rewardedVideoTellsTheGameWhetherItWasWatched() {
        launchWithAds();
        // Rewards show while other ads are off.
        ShadowNativeFunction.adsEnabled = false;
        // This request shows nothing, so the shown list checked below holds only the two rewards.
        AdManager.getInstance().showInterAds();

        assertTrue(AdManager.getInstance().canShowRewardAds());
        AdManager.getInstance().showRewardAds();
        // Makes the next rewarded video end unwatched, so the game receives false for that one.
        RewardedAd.watchedToEnd = false;
        AdManager.getInstance().showRewardAds();

        assertEquals(Arrays.asList("RewardedAd shown admob-reward", "RewardedAd shown admob-reward"), shown());
        assertEquals(Arrays.asList("reward true", "reward false"), ShadowNativeFunction.results);
    }

    @Test
    public void anAdThatFailsToShowIsLoadedAgain() {
        launchWithAds();
        // Loaded ads keep an hour; after that each fails to show once, and the next one shows.
        ShadowLooper.idleMainLooper(2, TimeUnit.HOURS);
        for (int i = 0; i < 2; ++i) {
            AdManager.getInstance().showInterAds();
            AdManager.getInstance().showRewardAds();
            ConfigUtils.UNITY_VIDEO_ID = "";
            ConfigUtils.ADMOB_REWARD_ID = "";
            AdManager.getInstance().showInterAds();
            AdManager.getInstance().showRewardAds();
            ConfigUtils.UNITY_VIDEO_ID = "unity-video";
            ConfigUtils.ADMOB_REWARD_ID = "admob-reward";
        }

        assertEquals(Arrays.asList("UnityAds shown unity-video", "RewardedAd shown admob-reward",
                "InterstitialAd shown admob-inter", "UnityAds shown unity-reward"), shown());
        assertEquals(Arrays.asList("reward false", "reward false", "reward true", "reward true"),
                ShadowNativeFunction.results);
    }

    @Test
    public void playerIsToldWhenNoRewardedVideoIsReady() {
        GameActivity game = StartGame.launch().get();

        // With no ad ids on the server no rewarded video can load. The player gets the
        // reward_no_ads dialog and the game is sent nothing.
        assertEquals(false, AdManager.getInstance().canShowRewardAds());
        AdManager.getInstance().showRewardAds();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.reward_no_ads), shadowOf(dialog).getMessage().toString());
        assertTrue(ShadowNativeFunction.results.isEmpty());
    }
}
