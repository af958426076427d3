// Stand-in for Firebase Analytics: keeps each event with its params in order, and the current
// screen, and logs them; nothing is sent anywhere.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class FirebaseAnalytics {
    private static final Map<Context, FirebaseAnalytics> perApp = new WeakHashMap<>();

    public final List<Pair<String, Bundle>> events = new ArrayList<>();
    public String currentScreen = null;

    public static FirebaseAnalytics getInstance(Context context) {
        return perApp.computeIfAbsent(context.getApplicationContext(), app -> new FirebaseAnalytics());
    }

    public void logEvent(String name, Bundle params) {
        events.add(new Pair<>(name, params));
        Log.i("FirebaseAnalytics", name + " " + params);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        currentScreen = screenName;
        Log.i("FirebaseAnalytics", "screen " + screenName);
    }
}
