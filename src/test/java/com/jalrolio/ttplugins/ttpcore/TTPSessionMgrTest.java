/*
 * Checks TTPSessionMgr's defaults and its one-time carry-over of a legacy PSDK_SESSION_NUMBER.
 * With an empty config the session time is 300 and the restart time is 3600. A legacy count is
 * adopted only when it is non-zero and only while no sessionNumber key exists. The second test
 * pins which session states count as new.
 */
package com.jalrolio.ttplugins.ttpcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalrolio.ttplugins.GameLaunch;
import com.jalrolio.ttplugins.ttpcore.common.TTPLocalStorage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TTPSessionMgrTest {

    @Test
    public void legacySessionNumberIsCarriedOverOnlyOnceAndOnlyWhenSet() throws Exception {
        TTPLocalStorage storage = new TTPLocalStorage(GameLaunch.launch().get());
        TTPSessionMgr session = new TTPSessionMgr(new JSONObject(), storage);
        assertEquals(300, session.mSessionTime);
        assertEquals(3600, session.mRestartTime);
        assertEquals(0, session.mSessionNumber);

        // A legacy value of 0 is ignored: the number stays 0 and no sessionNumber key is written.
        storage.setLong("PSDK_SESSION_NUMBER", 0);
        assertEquals(0, new TTPSessionMgr(new JSONObject(), storage).mSessionNumber);
        assertFalse(storage.hasKey("sessionNumber"));

        storage.setLong("PSDK_SESSION_NUMBER", 9);
        // A non-zero legacy value is adopted, and firstRunAfterConvertFromPSDK is set to mark the
        // conversion.
        assertEquals(9, new TTPSessionMgr(new JSONObject(), storage).mSessionNumber);
        assertTrue(storage.getBoolean("firstRunAfterConvertFromPSDK", false));

        // Once sessionNumber exists it wins over the legacy key, which still holds 9.
        storage.setLong("sessionNumber", 4);
        assertEquals(4, new TTPSessionMgr(new JSONObject(), storage).mSessionNumber);
    }

    @Test
    public void onlyStartsRestartsAndNewSessionsAreNew() {
        assertTrue(TTPSessionMgr.isNewSession(TTPSessionMgr.SessionState.APP_START));
        assertTrue(TTPSessionMgr.isNewSession(TTPSessionMgr.SessionState.APP_RESTART));
        assertTrue(TTPSessionMgr.isNewSession(TTPSessionMgr.SessionState.NEW_SESSION));
        assertFalse(TTPSessionMgr.isNewSession(TTPSessionMgr.SessionState.RESUME));
        assertFalse(TTPSessionMgr.isNewSession(TTPSessionMgr.SessionState.NONE));
    }
}
