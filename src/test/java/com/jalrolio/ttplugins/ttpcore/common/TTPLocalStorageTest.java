/*
 * Checks that TTPLocalStorage instances built on the same activity share one store, so a value
 * written through one is read through another. It also checks that a string set never written
 * comes back empty rather than null.
 */
package com.jalrolio.ttplugins.ttpcore.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalrolio.ttplugins.GameLaunch;
import com.jalrolio.ttplugins.ttpunity.TTPUnityMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TTPLocalStorageTest {

    @Test
    public void everyInstanceSharesTheAppsPrefsAndAbsentSetsAreEmpty() throws Exception {
        TTPUnityMainActivity activity = GameLaunch.launch().get();
        TTPLocalStorage storage = new TTPLocalStorage(activity);

        assertEquals(Set.of(), storage.getStringSet("apps"));
        storage.setStringSet("apps", Set.of("a"));
        storage.setInt("level", 3);
        TTPLocalStorage other = new TTPLocalStorage(activity);
        assertEquals(Set.of("a"), other.getStringSet("apps"));
        assertEquals(3, other.getInt("level", 0));
        // delete returns true for a key that exists, and the removal is seen through every
        // instance.
        assertTrue(other.delete("level"));
        assertFalse(storage.hasKey("level"));
    }
}
