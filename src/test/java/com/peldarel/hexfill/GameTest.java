/*
 * Base class for the game's Robolectric tests. Before each test it re-runs the static initialisers
 * of the app and SDK classes that keep state between tests, and clears ShadowNativeFunction's
 * records. As a result no test sees another test's config, singletons or recorded calls. logs()
 * lets subclasses read what was written to the Android log.
 */
package com.peldarel.hexfill;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;
import com.peldarel.nativeutils.ConfigUtils;
import com.peldarel.nativeutils.NativeUtils;
import com.peldarel.nativeutils.ShadowNativeFunction;
import com.peldarel.utils.ConfigManager;
import com.peldarel.utils.GameHelper;
import com.peldarel.utils.ads.AdManager;
import com.unity3d.ads.UnityAds;

import games.moisoni.google_iab.BillingConnector;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.RobolectricInternals;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Each test starts from a freshly started process: the static state of the game's classes and of
 * the stand-ins is initialised again.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    @Before
    public void freshProcess() throws Exception {
        // Any class left out of this list keeps static values from an earlier test in the same
        // run, so every new class with static state has to be added here.
        Class<?>[] withState = {SplashActivity.class, ConfigUtils.class, NativeUtils.class, ConfigManager.class,
                GameHelper.class, AdManager.class, FirebaseRemoteConfig.class, ConsentInformation.class,
                RewardedAd.class, FirebaseStorage.class, GoogleSignIn.class, LeaderboardsClient.class,
                BillingConnector.class, UnityAds.class};
        for (Class<?> c : withState) {
            // Runs the class's static initialiser again, which puts each static field back to its
            // declared value.
            RobolectricInternals.performStaticInitialization(c);
        }
        ShadowNativeFunction.reset();
    }

    /** What the app and the stand-ins logged under these tags, in order, each as "tag msg". */
    static List<String> logs(String... tags) {
        List<String> wanted = Arrays.asList(tags);
        // Keeps ShadowLog's order; for example, logs("AdView") yields entries such as "AdView
        // loaded admob-banner".
        return ShadowLog.getLogs().stream().filter(item -> wanted.contains(item.tag))
                .map(item -> item.tag + " " + item.msg).collect(Collectors.toList());
    }
}
