package com.peldarel.utils;

/**
 * Singleton holder for config load state; didConfigLoaded becomes true once a fetch has ended,
 * whether it succeeded or failed.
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
        didConfigLoaded = true;
    }

    /**
     * Marks success immediately without fetching, so didConfigLoaded is true after this call.
     */
    public void initConfig() {
        onConfigFetchSuccess();
    }

    public void fetchConfig() {
    }
}
