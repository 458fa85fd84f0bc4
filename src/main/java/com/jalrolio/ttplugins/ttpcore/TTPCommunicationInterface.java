/*
 * Singleton entry point that finds the foreground activity by reflection and lazily builds the
 * service manager against it. setup must run before getServiceManager returns anything but null.
 * The first call creates the manager and later calls reuse it. Every call sends an
 * OnNativeAndroidResume event to Unity when a messenger exists. getRunningActivity reads
 * ActivityThread's private activity records and returns the first one not marked paused, or null
 * when reflection fails or every record is paused.
 */
package com.jalrolio.ttplugins.ttpcore;

import android.app.Activity;
import android.util.Log;

import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;

public class TTPCommunicationInterface {
    private static final String TAG = TTPCommunicationInterface.class.getSimpleName();

    private static final TTPCommunicationInterface INSTANCE = new TTPCommunicationInterface();
    private static final String[] testModeBundleIds = {
            "com.tabtaleint.uptaiap",
            "com.tabtaleint.ttplugins",
            "com.sunstorm.ttplugins",
            "com.sunstorm.uptaiap"};
    private TTPServiceManager mServiceManager;

    private TTPCommunicationInterface() {
    }

    public static TTPCommunicationInterface getInstance() {
        return INSTANCE;
    }

    /**
     * True only when the package name exactly matches one of the listed ids; the activity must be
     * non-null.
     */
    private boolean isTestMode(final Activity activity) {
        return Arrays.asList(testModeBundleIds).contains(activity.getPackageName());
    }

    public static Activity getRunningActivity() {
        /**
         * currentActivityThread() is static, so it is invoked with a null receiver;
         * the activity records are read from ActivityThread's mActivities field.
         * */
        Object obj = null;
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method activityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
            Object activityThread = activityThreadMethod.invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            obj = activitiesField.get(activityThread);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.d(TAG, "getActivity::error=" + e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.d(TAG, "getActivity::error=" + e.getMessage());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            Log.d(TAG, "getActivity::error=" + e.getMessage());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Log.d(TAG, "getActivity::error=" + e.getMessage());
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            Log.d(TAG, "getActivity::error=" + e.getMessage());
        }

        /**
         * Map<IBinder, ActivityClientRecord> mActivities
         * */
        if (obj == null) return null;

        Map activities = (Map) obj;

        try {
            // Records come in the map's own iteration order, so when several are unpaused the one
            // returned is whichever comes first, not necessarily the newest.
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                boolean paused = pausedField.getBoolean(activityRecord);
                if (!paused) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (NoSuchFieldException e) {
            // A record class lacking the paused or activity field ends the search, and the method
            // falls through to null.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setup() {
        Log.e(TAG, "TTPCommunicationInterface setup::");
        Activity activity = getRunningActivity();

        // Setup continues after logging, so the manager may be set up with a null activity.
        if (activity == null) {
            Log.e(TAG, "setup::failed to get running activity");
        }

        // Only the first call creates the manager; later calls skip this block even if the
        // foreground activity has changed since.
        if (mServiceManager == null) {
            // Init
            mServiceManager = new TTPServiceManager();
            mServiceManager.setup(activity, true);
        }

        TTPUnityMessenger unityMessenger = mServiceManager.getUnityMessenger();
        if (unityMessenger != null) {
            unityMessenger.unitySendMessagePsdkEventSystem("OnNativeAndroidResume");
        }

    }

    public TTPServiceManager getServiceManager() {
        return mServiceManager;
    }

    /**
     * Returns the same text on every call and never consults mServiceManager.
     */
    public String getPackageInfo() {
        return "Service Manager Null";
    }
}
