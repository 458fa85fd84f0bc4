/*
 * Checks TTPGameTimeManager's two stopwatches against a clock the test controls. Session time and
 * total game time both stop while paused and continue on resume. A new session resets only session
 * time, and the game total up to the last pause is stored so a fresh manager starts from it. The
 * manager registers itself as the first listener of the lifecycle manager it is given.
 */
package com.jalrolio.ttplugins.ttpcore;

import static org.junit.Assert.assertEquals;

import com.jalrolio.ttplugins.GameLaunch;
import com.jalrolio.ttplugins.ttpcore.common.TTPAppInfo;
import com.jalrolio.ttplugins.ttpcore.common.TTPGameTimeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TTPGameTimeManagerTest {

    /**
     * A one-element array lets the anonymous subclass read a value the test changes between steps.
     */
    private final long[] clock = {1000};

    private TTPGameTimeManager clocked(TTPAppInfo appInfo, TTPAppLifeCycleMgr lifeCycle) {
        return new TTPGameTimeManager(appInfo, lifeCycle) {
            @Override
            public long now() {
                return clock[0];
            }
        };
    }

    @Test
    public void theStopwatchesStopInTheBackgroundAndANewSessionRestarts() throws Exception {
        TTPAppInfo appInfo = new TTPAppInfo(GameLaunch.launch().get());
        TTPAppLifeCycleMgr lifeCycle = new TTPAppLifeCycleMgr();
        TTPGameTimeManager time = clocked(appInfo, lifeCycle);
        // TTPAppLifeCycleMgr's own onPaused and onResume pass nothing on, so its listener is driven directly.
        TTPAppLifeCycleMgr.Listener listener = lifeCycle.mListeners.get(0);

        clock[0] = 1100;
        listener.onPaused();
        clock[0] = 1130;
        // Started at 1000 and paused at 1100 gives 100; the 30 ticks after the pause are not
        // counted.
        assertEquals(100, time.getTotalSessionTime());
        assertEquals(100, time.getTotalGameTime());

        listener.onResume(TTPSessionMgr.SessionState.RESUME);
        clock[0] = 1150;
        // Resumed at 1130 and read at 1150, so 100 + 20 = 120 for both stopwatches.
        assertEquals(120, time.getTotalSessionTime());
        assertEquals(120, time.getTotalGameTime());
        // The total up to the last pause is kept for the next start.
        assertEquals(100, clocked(appInfo, new TTPAppLifeCycleMgr()).getTotalGameTime());

        listener.onPaused();
        // A second pause in a row changes nothing; both stopwatches stand at 120, paused at 1150.
        listener.onPaused();
        clock[0] = 1200;
        listener.onResume(TTPSessionMgr.SessionState.NEW_SESSION);
        clock[0] = 1210;
        // NEW_SESSION restarts session time at 1200, giving 10 at 1210, while game time continues:
        // 120 + 10 = 130.
        assertEquals(10, time.getTotalSessionTime());
        assertEquals(130, time.getTotalGameTime());
    }
}
