/*
 * Checks AdInfo. getId returns anonymous when limit ad tracking is on or the id is null. persist
 * stores the raw id in shared preferences named after the package. getPersistedAdInfo returns null
 * until something has been persisted.
 */
package com.jalrolio.ttplugins.ttpcore.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TTPAdvertisingIdClientTest {

    @Test
    public void theIdIsAnonymousWhenLimitedOrMissingButPersistedRaw() {
        assertEquals("id-1", new TTPAdvertisingIdClient.AdInfo("id-1", false).getId());
        assertEquals("anonymous", new TTPAdvertisingIdClient.AdInfo("id-1", true).getId());
        assertEquals("anonymous", new TTPAdvertisingIdClient.AdInfo(null, false).getId());

        Context context = RuntimeEnvironment.getApplication();
        // A fresh application has nothing stored yet, so null here shows there is no default
        // AdInfo.
        assertNull(TTPAdvertisingIdClient.AdInfo.getPersistedAdInfo(context));
        new TTPAdvertisingIdClient.AdInfo("id-2", true).persist(context);
        TTPAdvertisingIdClient.AdInfo persisted = TTPAdvertisingIdClient.AdInfo.getPersistedAdInfo(context);
        assertTrue(persisted.isLimitAdTrackingEnabled());
        assertEquals("anonymous", persisted.getId());
        // The stored value is the raw id-2, even though getId on the reloaded info returns
        // anonymous.
        assertEquals("id-2", context.getSharedPreferences(context.getPackageName(), 0)
                .getString(TTPAdvertisingIdClient.AdInfo.UAICADvertisingId, null));
    }
}
