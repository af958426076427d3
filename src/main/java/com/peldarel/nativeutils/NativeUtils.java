package com.peldarel.nativeutils;

/**
 * Static calls from the native game that need the running activity.
 */
public class NativeUtils {
    private static UtilActivity _activity = null;

    /**
     * Holds one activity; a later call replaces it.
     */
    public static void configure(UtilActivity activity) {
        _activity = activity;
    }

    public static void logEvent(String eventName) {
        // Events sent before configure() are dropped, not queued.
        if (_activity == null) return;
        _activity.logEvent(eventName);
    }
}
