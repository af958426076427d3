package com.peldarel.hexfill;

import android.content.Intent;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.peldarel.nativeutils.ConfigUtils;
import com.peldarel.nativeutils.ShadowNativeFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game under Robolectric as Android's launcher would, and prints what happened. The
 * stand-in remote config server holds each -Dremote.KEY=VALUE given on the command line.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    /**
     * Launches SplashActivity with the launcher's intent, lets the main looper run through config,
     * consent and the 5-second splash, then creates the GameActivity that the splash started.
     * Answers null when the splash started nothing.
     */
    public static ActivityController<GameActivity> launch() {
        // Same action and category as the launcher, so SplashActivity sees an ordinary start.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, main).setup().get();
        // Five seconds covers the splash timer. LaunchTest shows the handover lands exactly at
        // 5000 ms.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) return null;
        // Started intents are tracked for the whole application. Clearing this one lets a later
        // getNextStartedActivity see only what the game starts, such as the share chooser.
        shadowOf(splash).clearNextStartedActivities();
        return Robolectric.buildActivity(GameActivity.class, next).setup();
    }

    @Test
    public void start() throws Exception {
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("remote.")) {
                // 7 is the length of "remote.", so -Dremote.min_ads=3 stores min_ads with the
                // value 3.
                FirebaseRemoteConfig.server.put(name.substring(7), System.getProperty(name));
            }
        }
        ActivityController<GameActivity> game = launch();
        System.out.println("== Splash handed over to: " + (game == null ? "nothing" : game.get().getLocalClassName()));
        System.out.println("== ConfigUtils after the fetch");
        // getFields lists public fields only, which covers every ConfigUtils value.
        for (Field field : ConfigUtils.class.getFields()) {
            // Robolectric's instrumentation adds an instance field of its own.
            if (Modifier.isStatic(field.getModifiers())) System.out.println("  " + field.getName() + " = " + field.get(null));
        }
        System.out.println("== What the native game received");
        ShadowNativeFunction.received.forEach((entry, args) -> System.out.println("  " + entry + " " + args));
    }
}
