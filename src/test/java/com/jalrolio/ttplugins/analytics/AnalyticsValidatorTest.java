/*
 * Pins AnalyticsValidator's warnings, read back from Robolectric's log for the validator's tag.
 * Valid input, including a null map, logs nothing. Each exceeded limit logs its own warning, while
 * the parameters themselves stay as given.
 */
package com.jalrolio.ttplugins.analytics;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsValidatorTest {

    private static List<String> warnings() {
        return ShadowLog.getLogsForTag(AnalyticsValidator.TAG).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void validParamsPassSilently() throws Exception {
        AnalyticsValidator validator = new AnalyticsValidator();
        // Spaces, commas, colons, dots, plus, hyphen and underscore all pass in a value, and a
        // number value is accepted as well.
        validator.validateParams(new JSONObject("{\"level\":\"Level 1-a, b: c.d+e_f\",\"count\":10}"));
        validator.validateParams((Map<String, String>) null);

        assertEquals(List.of(), warnings());
    }

    @Test
    public void eachLimitWarnsAndNothingIsRejected() {
        Map<String, String> params = new HashMap<>();
        // Ten 300-character values plus the bad pair make 11 parameters, one over the maximum of
        // 10.
        for (int i = 0; i < 10; i++) {
            params.put("key" + i, "x".repeat(300));
        }
        params.put("bad;key", "bad/value");
        Map<String, String> before = new HashMap<>(params);

        new AnalyticsValidator().validateParams(params);

        List<String> warnings = warnings();
        assertEquals(4, warnings.size());
        assertEquals("number of parameters 11 exceeds the maximum allowed 10", warnings.get(0));
        // Ten values are too long, yet the length warning is logged only once.
        assertEquals(1, warnings.stream().filter(w -> w.startsWith("At least one parameter's")).count());
        assertEquals(List.of("The parameter's key name: bad;key contain invalid character",
                "The parameter's value name: bad/value contain invalid character"), warnings.subList(2, 4));
        assertEquals(before, params);
    }
}
