/*
 * Keeps a list of listeners and passes the activity's start, stop, destroy, back-press and
 * activity-result callbacks to each in registration order. Registration skips duplicates, so a
 * listener gets each event once. The state starts as PAUSED, and onPaused and onResume neither
 * change it nor notify listeners, so getState keeps returning PAUSED.
 */
package com.jalrolio.ttplugins.ttpcore;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class TTPAppLifeCycleMgr {
    private static final String TAG = "TTPAppLifeCycleMgr";
    List<Listener> mListeners;
    ActivityState mState;

    public interface Listener {
        public void onPaused();

        public void onResume(TTPSessionMgr.SessionState sessionState);

        boolean onBackPressed();

        void onStart();

        void onStop();

        void onDestroy();

        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public enum ActivityState {
        RUNNING,
        PAUSED;
    }

    public TTPAppLifeCycleMgr() {
        mListeners = new ArrayList<Listener>();
        mState = ActivityState.PAUSED;
    }

    public void onPaused() {
    }

    public void onResume() {
    }

    /**
     * contains compares with equals, so a listener equal to one already present is not added
     * twice.
     */
    public void register(Listener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregister(Listener listener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    public void onStart() {
        // A listener that registers or unregisters from inside a callback changes the list
        // mid-iteration, which the ArrayList iterator reports with
        // ConcurrentModificationException.
        for (Listener listener : mListeners) {
            listener.onStart();
        }
    }

    public void onStop() {
        for (Listener listener : mListeners) {
            listener.onStop();
        }
    }

    public boolean onBackPressed() {
        // Every listener is asked even after one handles the press; the result is true if any of
        // them returned true.
        boolean handled = false;

        for (Listener listener : mListeners) {
            if (listener.onBackPressed() == true) {
                handled = true;
            }
        }

        return handled;
    }

    public void onDestroy() {
        for (Listener listener : mListeners) {
            listener.onDestroy();
        }
    }

    /**
     * Listener return values are discarded here, so every listener sees each result whether or not
     * another claimed it.
     */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        for (Listener listener : mListeners) {
            listener.onActivityResult(requestCode, responseCode, intent);
        }
    }

    public ActivityState getState() {
        return mState;
    }

    public long getSessionNumber() {
        // Returns the same number on every call, with no link to any session tracking.
        return 123456;
    }
}
