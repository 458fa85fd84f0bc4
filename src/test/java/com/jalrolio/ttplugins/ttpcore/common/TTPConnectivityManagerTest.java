/*
 * Checks that TTPConnectivityManager reports its mConnected state to listeners in two ways. It
 * reports when checkConnection(true) is called, and it also reports from a timed check that
 * onResume starts and onPaused stops.
 */
package com.jalrolio.ttplugins.ttpcore.common;

import static org.junit.Assert.assertEquals;

import com.jalrolio.ttplugins.GameLaunch;
import com.jalrolio.ttplugins.ttpcore.TTPSessionMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class TTPConnectivityManagerTest {

    @Test
    public void listenersHearTheCurrentStateWhenAskedAndOnEachTimedCheck() throws Exception {
        TTPConnectivityManager connectivity = GameLaunch.setUp().getServiceManager().getConnectivityManager();
        // A thread-safe list is used because the timed check adds entries off the test thread.
        List<Boolean> heard = new CopyOnWriteArrayList<>();
        connectivity.addListener(heard::add);

        // checkConnection(false) tells no listener, so only the call with true adds an entry.
        connectivity.checkConnection(false);
        connectivity.mConnected = true;
        connectivity.checkConnection(true);
        assertEquals(List.of(true), heard);

        connectivity.mConnected = false;
        connectivity.onResume(TTPSessionMgr.SessionState.RESUME);
        long deadline = System.currentTimeMillis() + 5000;
        // Polls for up to 5000 ms until the timed check reports, instead of sleeping a fixed time.
        while (heard.size() < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        connectivity.onPaused();
        // Only the first two entries are compared, since the timer may report again before
        // onPaused stops it.
        assertEquals(List.of(true, false), heard.subList(0, 2));
    }
}
