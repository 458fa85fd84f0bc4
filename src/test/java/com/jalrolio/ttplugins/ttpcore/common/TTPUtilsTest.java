/*
 * Checks the static helpers of TTPUtils by feeding them small inputs and comparing the outputs.
 * The helpers covered are JSON key comparison and merging, step rounding and number formatting,
 * version-string parsing, conversion from micros, MD5, and client-id lookup. Robolectric supplies
 * the Android context that the client-id test needs for its TTPLocalStorage.
 */
package com.jalrolio.ttplugins.ttpcore.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalrolio.ttplugins.GameLaunch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TTPUtilsTest {

    /**
     * Sorts the array in place and returns that same array, so key sets can be compared with
     * assertArrayEquals whatever order the helpers return them in.
     */
    private static String[] sorted(String[] keys) {
        Arrays.sort(keys);
        return keys;
    }

    @Test
    public void jsonComparisonsTellChangedAndMissingKeysApart() throws Exception {
        // The fixtures differ in these ways: "same" is equal on both sides; "value" differs;
        // "type" goes from 1 to 1.5; "nested" gains a key; "list" has the same elements in another
        // order; "onlyFirst" and "onlySecond" each exist on one side only.
        JSONObject first = new JSONObject("{\"same\":1,\"value\":1,\"type\":1,\"nested\":{\"a\":1},\"list\":[1,2],\"onlyFirst\":1}");
        JSONObject second = new JSONObject("{\"same\":1,\"value\":2,\"type\":1.5,\"nested\":{\"a\":1,\"b\":2},\"list\":[2,1],\"onlySecond\":1}");

        // Conflict keys are those present on both sides with unequal values, so "same" and the
        // one-sided keys are left out. Reordering ["list"] and a numeric type change both count as
        // conflicts.
        assertArrayEquals(new String[] {"list", "nested", "type", "value"},
                sorted(TTPUtils.getJsonsConflictKeysChanged(first, second)));
        // Only the keys found on exactly one side are returned.
        assertArrayEquals(new String[] {"onlyFirst", "onlySecond"},
                sorted(TTPUtils.getJsonsMutuallyExclusiveKeys(first, second)));
        // The full change set is the union of the conflict keys and the mutually exclusive keys.
        assertArrayEquals(new String[] {"list", "nested", "onlyFirst", "onlySecond", "type", "value"},
                sorted(TTPUtils.getJsonsKeysChanged(first, second)));
        assertTrue(TTPUtils.compareJsons(new JSONObject("{\"a\":[{\"b\":1}]}"), new JSONObject("{\"a\":[{\"b\":1}]}")));
        // A null array compares as unequal instead of throwing.
        assertFalse(TTPUtils.compareJsonArrays(new JSONArray("[1]"), null));
    }

    @Test
    public void mergesTakeSharedKeysFromThePreferredSide() throws Exception {
        JSONObject first = new JSONObject("{\"shared\":1,\"onlyFirst\":1}");
        JSONObject second = new JSONObject("{\"shared\":2,\"onlySecond\":2}");

        // With preferFirst set to true, the shared key keeps the first object's 1. The size is 3:
        // shared, onlyFirst and onlySecond.
        JSONObject preferFirst = TTPUtils.mergeJsons(first, second, true);
        assertEquals(1, preferFirst.getInt("shared"));
        assertEquals(3, preferFirst.length());
        assertEquals(2, TTPUtils.mergeJsons(first, second, false).getInt("shared"));
        // A null first side gives back the second object itself, not a merged copy.
        assertSame(second, TTPUtils.mergeJsons(null, second, true));
        assertNull(TTPUtils.mergeJsons(null, null, true));
        // Concatenation keeps both the order and the duplicates: [a, b] + [a] gives a, b, a.
        assertArrayEquals(new String[] {"a", "b", "a"},
                TTPUtils.mergeJSONArrayToStringArray(new JSONArray("[\"a\",\"b\"]"), new JSONArray("[\"a\"]")));
    }

    @Test
    public void numbersAndVersionsFollowTheirRules() {
        int[] steps = {1, 5, 10};
        // The result is the first step not below the value, as text, so 3 gives "5".
        assertEquals("5", TTPUtils.roundTo(3, steps));
        // A value equal to a step maps to that step.
        assertEquals("5", TTPUtils.roundTo(5, steps));
        // A value above the last step gives that step plus "+": 12 with a last step of 10 gives
        // "10+".
        assertEquals("10+", TTPUtils.roundTo(12, steps));
        // A leading minus is accepted only when digits follow it. A plus sign and a decimal point
        // are both rejected.
        assertTrue(TTPUtils.isInteger("-12"));
        assertFalse(TTPUtils.isInteger("-"));
        assertFalse(TTPUtils.isInteger("+5"));
        assertFalse(TTPUtils.isInteger("1.0"));
        // The output uses plain notation without a trailing ".0" or an exponent, and 1e-11 prints
        // as "0".
        assertEquals("1234.5", TTPUtils.convertDoubleToString(1234.5));
        assertEquals("0", TTPUtils.convertDoubleToString(1e-11));
        // The service version is the part after the semicolon, and the TTPlugins version is the
        // part before it. Without a semicolon, or with null input, the result is "undefined".
        assertEquals("4.11.0.0-1.3.0.0", TTPUtils.parseServiceVersion("4.10.0.0-armv7a;4.11.0.0-1.3.0.0"));
        assertEquals("undefined", TTPUtils.parseServiceVersion(null));
        assertEquals("4.10.0.0-armv7a", TTPUtils.parseTTPluginsVersion("4.10.0.0-armv7a;4.11.0.0-1.3.0.0"));
        assertEquals("undefined", TTPUtils.parseTTPluginsVersion("4.10.0.0"));
        // 250000 micros gives 0.25, but 2000000 gives 0.5 rather than 2, so larger amounts are not
        // a plain division by a million.
        assertEquals(0.25f, TTPUtils.getNormalizedRevenueValueFromMicros(250000), 0);
        assertEquals(0.5f, TTPUtils.getNormalizedRevenueValueFromMicros(2000000), 0);
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", TTPUtils.md5(""));
    }

    @Test
    public void theAnalyticsClientIdWinsAndANewIdIsKept() throws Exception {
        TTPLocalStorage storage = new TTPLocalStorage(GameLaunch.launch().get());

        // With nothing stored yet, an id is generated and saved under "ttClientId". Later calls
        // return the saved id.
        String generated = TTPUtils.getTTClientId(storage);
        assertEquals(generated, TTPUtils.getTTClientId(storage));
        assertEquals(generated, storage.getString("ttClientId"));
        // Once "ttAnalyticsClientId" is set, it takes precedence over the saved "ttClientId".
        storage.setString("ttAnalyticsClientId", "analytics");
        assertEquals("analytics", TTPUtils.getTTClientId(storage));
    }
}
