/*
 * Checks TTPStartup's readiness rule: it is ready only after serviceManagerInitiated has been
 * called and every prerequisite it handed out has been fulfilled. Listeners hear onReady only
 * once. After a full setup with nothing pending, the startup is already ready.
 */
package com.jalrolio.ttplugins.ttpcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalrolio.ttplugins.GameLaunch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTPStartupTest {

    @Test
    public void setupWithNothingPendingLeavesItReady() throws Exception {
        TTPStartup startup = (TTPStartup) GameLaunch.setUp().getServiceManager().getService(TTPStartup.class);

        assertTrue(startup.isReady());
    }

    @Test
    public void readyOnceInitiatedAndEveryPrerequisiteFulfilled() {
        TTPStartup startup = new TTPStartup();
        List<String> heard = new ArrayList<>();
        startup.registerListener(new TTPStartup.StartupListener() {
            @Override
            public void onNotReady() {
                heard.add("notReady");
            }

            @Override
            public void onReady() {
                heard.add("ready");
            }
        });
        TTPStartup.Prerequisite first = startup.createStartupPrerequisite();
        TTPStartup.Prerequisite second = startup.createStartupPrerequisite();

        first.prerequisiteFulfilled();
        // Fulfilling the same prerequisite twice counts once, so the startup is still waiting for
        // second.
        first.prerequisiteFulfilled();
        startup.serviceManagerInitiated();
        assertFalse(startup.isReady());
        second.prerequisiteFulfilled();
        // The repeated fulfilment after readiness does not fire onReady again, and onNotReady
        // never fires in this order of calls.
        second.prerequisiteFulfilled();

        assertTrue(startup.isReady());
        assertEquals(List.of("ready"), heard);
    }
}
