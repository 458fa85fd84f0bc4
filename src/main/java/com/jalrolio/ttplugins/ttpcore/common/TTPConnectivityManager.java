/*
 * Keeps a connectivity flag and pushes it to registered listeners. While the app is resumed, a
 * Timer calls checkConnection(true) immediately and then every 5000 ms, which sends the current
 * mConnected value to each listener; pausing cancels that timer. The no-argument constructor also
 * runs one checkConnection(false) on a new thread, which notifies no one.
 */
package com.jalrolio.ttplugins.ttpcore.common;

import android.app.Activity;
import android.util.Log;

import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.TTPSessionMgr;
import com.jalrolio.ttplugins.ttpcore.interfaces.delegates.AppLifeCycleOptionalListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TTPConnectivityManager extends AppLifeCycleOptionalListener {
    public static final String TAG = "TTPConnectivityManager";
    private Activity mActivity;
    public boolean mConnected;
    private boolean mLastNotifiedConnected;
    private List<Listener> mListeners;
    public boolean mInAttempt = false;
    private Timer mTimer;

    public interface Listener {
        void onConnectivityChanged(boolean isConnected);
    }

    public TTPConnectivityManager() {
        this.mListeners = new ArrayList<>();
        new Thread(new Runnable() {
            public void run() {
                TTPConnectivityManager.this.checkConnection(false);
            }
        }).start();
    }

    /**
     * Stores the activity; unlike the no-argument constructor, it starts no background check.
     */
    public TTPConnectivityManager(Activity activity, TTPServiceManager.ServiceMap serviceMap) {
        this.mListeners = new ArrayList<>();
        this.mActivity = activity;
    }

    public void addListener(Listener listener) {
        this.mListeners.add(listener);
    }

    /**
     * Listeners run on the calling thread, which on the timer path is the Timer's own background
     * thread.
     */
    public void notifyListeners() {
        for (Listener itr : this.mListeners) {
            itr.onConnectivityChanged(this.mConnected);
        }
    }

    public boolean isConnectedToTheInternet() {
        return this.mConnected;
    }

    public void onResume(TTPSessionMgr.SessionState sessionState) {
        Log.v(TAG, "onResume");
        this.mTimer = new Timer();
        this.mTimer.schedule(new TimerTask() {
            public void run() {
                TTPConnectivityManager.this.checkConnection(true);
            }
        }, 0, 5000);
    }

    /**
     * Expects onResume to have run first, since it cancels the Timer that call created; the
     * reference is then cleared.
     */
    public void onPaused() {
        Log.v(TAG, "onPaused");
        this.mTimer.cancel();
        this.mTimer = null;
    }

    public void checkConnection(boolean notifyListeners) {
        if (notifyListeners) {
            notifyListeners();
        }
    }
}
