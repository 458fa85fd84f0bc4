/*
 * Checks which packages count as local after setup, and that the TTID field holds 123. A package
 * stored under installedApps before setup is local, and one absent from storage is not. The first
 * package checked is local without being stored.
 */
package com.jalrolio.ttplugins.tt_plugins_elephant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalrolio.ttplugins.GameLaunch;
import com.jalrolio.ttplugins.ttpcore.common.TTPLocalStorage;
import com.jalrolio.ttplugins.ttpcore.interfaces.Elephant;
import com.jalrolio.ttplugins.ttpunity.TTPUnityMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TTPElephantImplTest {

    @Test
    public void ownAndStoredAppsAreLocalAndTheTTIDArrives() throws Exception {
        TTPUnityMainActivity activity = GameLaunch.launch().get();
        // The set is written between launch and setUp, so it is in storage before setup creates
        // the service.
        new TTPLocalStorage(activity).setStringSet("installedApps", Set.of("com.other.installed"));
        GameLaunch.setUp(activity);

        TTPElephantImpl elephant = (TTPElephantImpl) activity.getServiceManager().getService(Elephant.class);
        assertTrue(elephant.isLocalApp("com.twodoor.carcarrier"));
        assertTrue(elephant.isLocalApp("com.other.installed"));
        assertFalse(elephant.isLocalApp("com.not.installed"));
        assertEquals("123", elephant.mTtId);
    }
}
