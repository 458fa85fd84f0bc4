package com.jalrolio.ttplugins.ttpcore.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrolio.ttplugins.ttpcore.TTPAppLifeCycleMgr;
import com.jalrolio.ttplugins.ttpcore.TTPSessionMgr;
import com.jalrolio.ttplugins.ttpcore.interfaces.delegates.AppLifeCycleOptionalListener;

/**
 * Manage a "stopwatch" for session time, and one for total game time across all
 * sessions.
 */
public class TTPGameTimeManager extends AppLifeCycleOptionalListener
{
    public static final String USERPREFS_KEY = "psdkAnalytics";
    public static final String USERPREFS_TOTAL_GAME_TIME_KEY = "psdkAnalyticsTotalGameTime";

    // Timestamp of when (if) the app went into the background since the last onResume.  -1 indicates we haven't
    // gone to background.
    private long mWentToBackgroundTime = -1;

    // Accumulate the amount of time the app was paused through a session. We need this for the "stop watch"
    // when the app comes back from background.
    private long mSessionAccumulatedDownTime = 0;

    // When did our current session start?
    private long mStartSessionTime = now();
    // When did we last go into the foreground?
    private long mResumeTime = now();

    // Total game time across all sessions, loaded once mAppInfo is set
    private long mTotalGameTime;

    private final TTPAppInfo mAppInfo;

    public TTPGameTimeManager(final TTPAppInfo inAppInfo, final TTPAppLifeCycleMgr inAppLifeCycleMgr)
    {
        mAppInfo = inAppInfo;
        // mAppInfo must already be assigned here, because loading the persisted total reads prefs
        // through its activity.
        mTotalGameTime = getTotalGameStartTimeFromPersistency();
        inAppLifeCycleMgr.register(new AppLifeCycleListener());
    }

    public long getTotalSessionTime()
    {
        long result;

        // -1 means foreground, so the session clock is still running and only earlier downtime is
        // subtracted.
        if (mWentToBackgroundTime == -1)
        {
            result = ((now() - mStartSessionTime) - mSessionAccumulatedDownTime);
        }
        else
        {
            // While in the background, the time since the pause is also subtracted, so the value
            // stays frozen. Example: start 0, 10s earlier downtime, paused at 100s, now 130s gives
            // 130 - 10 - 30 = 90s.
            long timeSinceOnPaused = getTimeSinceOnPaused();
            result = ((now() - mStartSessionTime) - mSessionAccumulatedDownTime) - timeSinceOnPaused;
        }

        return result;
    }

    public float getTotalSessionTimeInSecs()
    {
        return getTotalSessionTime() / 1000.0f;
    }

    public long getTotalGameTime()
    {
        // The persisted total already includes everything up to the last pause, so only the
        // current foreground stretch is added.
        return mTotalGameTime + timeSinceResume();
    }

    public float getTotalGameTimeInSecs()
    {
        return getTotalGameTime() / 1000.0f;
    }

    public long now()
    {
        return System.currentTimeMillis();
    }

    public long timeSinceResume()
    {
        // Returns 0 once paused. A second onPaused with no resume in between then adds nothing to
        // the total.
        if(mWentToBackgroundTime == -1)
        {
            return now() - mResumeTime;
        }
        return 0;
    }

    private long getTimeSinceOnPaused()
    {
        return now() - mWentToBackgroundTime;
    }

    public void sessionTimerReset()
    {
        mStartSessionTime = now();
        mSessionAccumulatedDownTime = 0;
        // Marks the app as in the foreground again, so the next resume does not add downtime from
        // before the reset.
        mWentToBackgroundTime = -1;
    }

    private long getTotalGameStartTimeFromPersistency()
    {
        final SharedPreferences lPlayerPrefs = mAppInfo.getActivity().getSharedPreferences(USERPREFS_KEY, Context.MODE_PRIVATE);

        return lPlayerPrefs.getLong(USERPREFS_TOTAL_GAME_TIME_KEY, 0);
    }

    public void setTotalGameTimeToPersistency(long inTime)
    {
        final SharedPreferences lPlayerPrefs = mAppInfo.getActivity().getSharedPreferences(USERPREFS_KEY, Context.MODE_PRIVATE);
        final SharedPreferences.Editor lPlayerPrefsEditor = lPlayerPrefs.edit();

        lPlayerPrefsEditor.putLong(USERPREFS_TOTAL_GAME_TIME_KEY, inTime);
        // apply() writes to disk asynchronously, so a failed write is not reported here.
        lPlayerPrefsEditor.apply();
    }

    class AppLifeCycleListener extends AppLifeCycleOptionalListener
    {
        @Override
        public void onResume(TTPSessionMgr.SessionState sessionState)
        {
            // Start the "stopwatch" for now.
            mResumeTime = now();

            // A new session discards the old session's start and downtime. mResumeTime is still
            // kept from the line above.
            if (TTPSessionMgr.isNewSession(sessionState))
            {
                sessionTimerReset();
            }
            else if (mWentToBackgroundTime != -1)
            {
                // Accumulate the amount we were down (if we were in the background).
                // for the stop watch.
                mSessionAccumulatedDownTime += now() - mWentToBackgroundTime;

                // Not down anymore
                mWentToBackgroundTime = -1;
            }
            // Else we were in the foreground and received a "resume".  We should not adjust our stop watch in
            // these cases.
        }

        @Override
        public void onPaused()
        {
            // This must run before mWentToBackgroundTime is set, because timeSinceResume() returns
            // 0 after that.
            mTotalGameTime += timeSinceResume();
            setTotalGameTimeToPersistency(mTotalGameTime);

            mWentToBackgroundTime = now();
        }

        @Override
        public void onStart()
        {

        }

        @Override
        public void onStop()
        {

        }

        @Override
        public void onDestroy()
        {

        }
    }
}
