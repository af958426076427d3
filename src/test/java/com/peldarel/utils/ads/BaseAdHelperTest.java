/*
 * Checks how BaseAdHelper turns a priority string into the digits read back by index: "321" gives
 * 3, 2 and 1, while an empty or non-numeric string gives zero at every index.
 */
package com.peldarel.utils.ads;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class BaseAdHelperTest {
    private static int[] digits(String priority) {
        BaseAdHelper helper = new BaseAdHelper(null);
        helper.setPriorityFromString(priority);
        // Indices 1, 2 and 3 are read, so the returned array holds the digits in string order.
        return new int[]{helper.getPriorityByIndex(1), helper.getPriorityByIndex(2), helper.getPriorityByIndex(3)};
    }

    @Test
    public void priorityDigitsAreBannerInterstitialReward() {
        assertEquals("[3, 2, 1]", java.util.Arrays.toString(digits("321")));
        // An empty string and a string with no digits both read back as zeros.
        assertEquals("[0, 0, 0]", java.util.Arrays.toString(digits("")));
        assertEquals("[0, 0, 0]", java.util.Arrays.toString(digits("fast")));
    }
}
