/*
 * Checks that GeoService reads its code from TTPLocalStorage under geoCode, treats a missing or
 * empty value as no code, and keeps the first non-empty code it finds.
 */
package com.jalrolio.ttplugins.ttpcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalrolio.ttplugins.GameLaunch;
import com.jalrolio.ttplugins.ttpcore.common.TTPLocalStorage;
import com.jalrolio.ttplugins.ttpcore.interfaces.GeoService;
import com.jalrolio.ttplugins.ttpunity.TTPUnityMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TTPGeoServiceTest {

    @Test
    public void theStoredCodeIsReadUntilOneIsFoundThenKept() throws Exception {
        TTPUnityMainActivity activity = GameLaunch.setUp();
        GeoService geo = (GeoService) activity.getServiceManager().getService(GeoService.class);
        TTPLocalStorage storage = new TTPLocalStorage(activity);

        assertNull(geo.getGeo());
        // An empty string counts as no code, so the next call reads storage again.
        storage.setString("geoCode", "");
        assertNull(geo.getGeo());
        storage.setString("geoCode", "IL");
        assertEquals("IL", geo.getGeo());
        // Once IL has been found it is kept, so the newly stored US is not seen.
        storage.setString("geoCode", "US");
        assertEquals("IL", geo.getGeo());
    }
}
