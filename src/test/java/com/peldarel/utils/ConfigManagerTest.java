/*
 * Checks that calling initConfig on the shared ConfigManager instance leaves its didConfigLoaded
 * flag set.
 */
package com.peldarel.utils;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class ConfigManagerTest {
    @Test
    public void initConfigLeavesConfigLoaded() {
        ConfigManager.getInstance().initConfig();
        assertTrue(ConfigManager.getInstance().didConfigLoaded);
    }
}
