/*
 * Runs as an activity on top of the Unity player activity, and also serves as a Unity messenger
 * and a versioned service. On create it records the launch time and publishes itself through a
 * static handle. setup() then builds one TTPServiceManager, passing in itself. Each later
 * lifecycle callback runs the superclass step first, records the new ActivityState, then forwards
 * the event to the app life cycle manager whenever one is available. Back presses reach the
 * superclass only when the forwarded listeners do not claim them.
 */
package com.jalrolio.ttplugins.ttpunity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.jalrolio.ttplugins.ttpcore.TTPAppLifeCycleMgr;
import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPService;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;
import com.unity3d.player.UnityPlayer;
import com.ygamey.DroneAttack.UnityPlayerActivity;

public class TTPUnityMainActivity extends UnityPlayerActivity implements TTPUnityMessenger, TTPService
{
    private static final String TAG = "TTPUnityMainActivity";
    private static final String[] testModeBundleIds = new String[]{
            "com.tabtaleint.uptaiap",
            "com.tabtaleint.ttplugins",
            "com.sunstorm.ttplugins",
            "com.sunstorm.uptaiap"};

    /**
     * Static handle to the most recently created instance; null until the first onCreate and
     * again once that instance is destroyed.
     */
    private static TTPUnityMainActivity mActivityInstance = null;
    /**
     * Last lifecycle step reached. Each callback sets it right after its superclass call, except
     * onCreate, which sets it before.
     */
    private ActivityState activityState = ActivityState.UNINITIALIZED;
    private TTPServiceManager mServiceManager;

    public static TTPUnityMainActivity getActivityInstance()
    {
        return mActivityInstance;
    }

    /**
     * Builds the service manager once; later calls return without effect. Until it runs,
     * getAppLifeCycleMgr returns null and lifecycle events are not forwarded.
     */
    public void setup() {
        if (mServiceManager == null)
        {
            mServiceManager = new TTPServiceManager();
            mServiceManager.setup(this, isTestMode());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Save launch time.
        long time = System.currentTimeMillis();
        // Stores the wall-clock launch time in milliseconds in a private preferences file named
        // after the package, replacing the value from any earlier launch. apply() writes it in the
        // background.
        SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        if (prefs != null)
        {
            prefs.edit().putLong("lunchTimeInMili", time).apply();
        }

        // Both are set before super.onCreate, so getActivityInstance already returns this instance
        // while the superclass's onCreate runs.
        activityState = ActivityState.CREATED_NOT_STARTED;
        mActivityInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        activityState = ActivityState.STARTED_NOT_RUNNING;
        if (getAppLifeCycleMgr() != null)
        {
            getAppLifeCycleMgr().onStart();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        activityState = ActivityState.RUNNING;
        if (getAppLifeCycleMgr() != null)
        {
            getAppLifeCycleMgr().onResume();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        activityState = ActivityState.PAUSED;
        if (getAppLifeCycleMgr() != null)
        {
            getAppLifeCycleMgr().onPaused();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        activityState = ActivityState.STOPPED;
        if (getAppLifeCycleMgr() != null)
        {
            getAppLifeCycleMgr().onStop();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        activityState = ActivityState.DESTROYED;
        // A newer instance may already have replaced this one; only this instance clears itself.
        if (mActivityInstance == this)
        {
            mActivityInstance = null;
        }
        if (getAppLifeCycleMgr() != null)
        {
            getAppLifeCycleMgr().onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (getAppLifeCycleMgr() != null)
        {
            getAppLifeCycleMgr().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Super runs only when no listener handled the back press.
        if (getAppLifeCycleMgr() == null || !getAppLifeCycleMgr().onBackPressed())
        {
            super.onBackPressed();
        }
    }

    private TTPAppLifeCycleMgr getAppLifeCycleMgr()
    {
        // Null until setup() has built the service manager, so nothing is handed on before it.
        return mServiceManager == null ? null : mServiceManager.getAppLifeCycleMgr();
    }

    public TTPServiceManager getServiceManager()
    {
        return mServiceManager;
    }

    @Override
    public void unitySendMessage(String methodName, String message)
    {
        // Delivers the call to the scene object named TTPluginsGameObject through
        // UnitySendMessage. methodName picks the method invoked on it, and message is its single
        // string argument.
        UnityPlayer.UnitySendMessage("TTPluginsGameObject", methodName, message);
    }

    private boolean isTestMode()
    {
        // Always true, so setup() always asks the service manager for test mode.
        return true;
    }

    public String getPackageInfo() {
        return "";
    }

    // TTPService
    @Override
    public String getServiceVersion() {
        return "1000.0.0.0";
    }

    @Override
    public void unitySendMessagePsdkEventSystem(String methodName) {

    }

    // Internal classes
    @SuppressWarnings({"unused", "RedundantSuppression"})
    enum ActivityState
    {
        // Declared in lifecycle order. onCreate, onStart, onResume, onPause, onStop and onDestroy
        // each set one constant after UNINITIALIZED.
        UNINITIALIZED,
        CREATED_NOT_STARTED,
        STARTED_NOT_RUNNING,
        RUNNING,
        PAUSED,
        STOPPED,
        DESTROYED
    }
}
