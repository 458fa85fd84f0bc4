/*
 * Holds session identity and timing settings. The configured constructor assigns a random session
 * UUID, reads session and restart timeouts from the config with defaults, and loads the persisted
 * session counter from local storage, carrying it over from an older key when only that key
 * exists.
 */
package com.jalrolio.ttplugins.ttpcore;

import com.jalrolio.ttplugins.ttpcore.common.TTPLocalStorage;

import java.util.UUID;

import org.json.JSONObject;

public class TTPSessionMgr {
	/**
	 * Fallbacks used when the config lacks restartTime or sessionTime.
	 */
	protected final static long DEFAULT_RESTART_TIME = 3600;
	protected final static long DEFAULT_SESSION_TIME = 300;

	protected final static String TTP_SESSION_TIME = "sessionTime";
	protected final static String TTP_RESTART_TIME = "restartTime";
	protected String mSessionUUID;
	protected long mSessionTime;
	protected long mRestartTime;
	TTPLocalStorage mLocalStorage;

	protected long mTimeOfPause = -1;
	protected long mSessionNumber;

	public static boolean isNewSession(SessionState value) {
		// NEW_SESSION, APP_RESTART and APP_START count as new sessions; NONE and RESUME do not.
		return (value == SessionState.NEW_SESSION || value == SessionState.APP_RESTART || value == SessionState.APP_START);
	}

	protected boolean mPauseWasCalled = true;
	protected boolean mResumeWasCalled = false;

	// ########################################################
	// APIs
	// ########################################################
	public SessionState onResume() {
		return SessionState.NONE;
	}
	public void onPaused() {};

	// ########################################################
	// Package-level constructor without configuration or storage
	// ########################################################
	TTPSessionMgr() {
        // Leaves mLocalStorage null and both timeouts at zero.
        mSessionUUID = "NA";
	}

	// ########################################################
	public long getSessionNumber() {
		return 123456L;
	}

	public long getCurrentTime() {
		return System.currentTimeMillis();
	}

	/**
	 * Constructs a new {@link TTPSessionMgr}.
	 *
	 * @param config The configuration for timeouts, etc.
	 * @param localStorage The storage for tracking session count.
	 */
	public TTPSessionMgr(JSONObject config,
						 TTPLocalStorage localStorage) {
		// A fresh random UUID on every construction, so each setup call gets a new session id.
		mSessionUUID = UUID.randomUUID().toString();
		mLocalStorage = localStorage;

		// optLong also returns the default when the value is present but cannot be read as a
		// number.
		mSessionTime = config.optLong(TTP_SESSION_TIME, DEFAULT_SESSION_TIME);
		mRestartTime = config.optLong(TTP_RESTART_TIME, DEFAULT_RESTART_TIME);

		// carry over the session number stored under the legacy key
		if (!mLocalStorage.hasKey("sessionNumber") && mLocalStorage.hasKey("PSDK_SESSION_NUMBER")) {
			// Copies the old count only when it is nonzero. For example, a stored 0 leaves
			// sessionNumber unwritten, so this branch runs again next time; a stored 42 is written
			// under sessionNumber with the conversion flag set, so later constructions take the
			// else branch.
			mSessionNumber = mLocalStorage.getLong("PSDK_SESSION_NUMBER", 0L);
			if (mSessionNumber != 0) {
				mLocalStorage.setLong("sessionNumber", mSessionNumber);
				mLocalStorage.setBoolean("firstRunAfterConvertFromPSDK", true);
			}
		} else {
			// Reads 0 when no counter has been stored.
			mSessionNumber = mLocalStorage.getLong("sessionNumber", 0L);
		}
	}

	public enum SessionState {
		NONE,
		RESUME,
		NEW_SESSION,
		APP_RESTART,
		APP_START
	}
}
