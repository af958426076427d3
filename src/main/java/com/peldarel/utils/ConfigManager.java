package com.peldarel.utils;

/**
 * Singleton holder for config load state; didConfigLoaded only becomes true through
 * onConfigFetchFail.
 */
public class ConfigManager {

    private static final ConfigManager ourInstance = new ConfigManager();
    public boolean didConfigLoaded = false;

    public static ConfigManager getInstance() {
        return ourInstance;
    }

    ConfigManager() {
    }

    private void onConfigFetchFail() {
        didConfigLoaded = true;
    }

    private void onConfigFetchSuccess() {
    }

    /**
     * Marks success immediately without fetching, so didConfigLoaded stays false after this call.
     */
    public void initConfig() {
        onConfigFetchSuccess();
    }

    public void fetchConfig() {
    }
}
