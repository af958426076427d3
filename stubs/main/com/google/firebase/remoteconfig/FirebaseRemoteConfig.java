// Stand-in for Firebase Remote Config. The server is the static map below, which a run or test
// fills; a fetch copies it into the active values, which are read over the app's XML defaults.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.app.Application;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class FirebaseRemoteConfig {
    /** The values the server holds; a fetch fails while the server is unreachable. */
    public static final Map<String, String> server = new HashMap<>();
    public static boolean reachable = true;

    private static final Map<Application, FirebaseRemoteConfig> perApp = new WeakHashMap<>();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return perApp.computeIfAbsent(ActivityThread.currentApplication(), app -> new FirebaseRemoteConfig());
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Task.finished(null, null);
    }

    /** Reads a {@code <defaultsMap>} of {@code <entry><key/><value/></entry>} elements. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        try (XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId)) {
            String tag = "", key = null, value = "";
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.START_TAG) {
                    tag = parser.getName();
                    if (tag.equals("entry")) {
                        key = null;
                        value = "";
                    }
                } else if (event == XmlResourceParser.TEXT) {
                    if (tag.equals("key")) key = parser.getText().trim();
                    if (tag.equals("value")) value = parser.getText();
                } else if (event == XmlResourceParser.END_TAG) {
                    if (parser.getName().equals("entry") && key != null) defaults.put(key, value);
                    tag = "";
                }
            }
            return Task.finished(null, null);
        } catch (Exception e) {
            return Task.finished(null, e);
        }
    }

    /** Succeeds with whether the activated values differ from those active before. */
    public Task<Boolean> fetchAndActivate() {
        if (!reachable) return Task.finished(null, new Exception("remote config server unreachable"));
        boolean changed = !active.equals(server);
        active.clear();
        active.putAll(server);
        return Task.finished(changed, null);
    }

    public String getString(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBoolean(String key) {
        return getString(key).trim().toLowerCase().matches("1|true|t|yes|y|on");
    }
}
