/*
 * Gets remote configuration from a RemoteFetcher found in the service map and hands the result to
 * registered listeners and the Unity delegate. Without a fetcher it disables itself, and
 * addListener answers each listener at once with null. When the fetcher reports ready, onReady
 * measures how much of a 6000 ms window since setup or app start is left. If time is left, it
 * fetches under the abTestOnSessionStart decision point. Once time has run out and consent is
 * known, it logs an analytics event and delivers defaults instead. If time has run out and consent
 * is still pending, it stores the ready state so that applyConsent can replay onReady later.
 */
package com.jalrolio.ttplugins.tt_plugins_remote_config;

import android.util.Log;

import com.jalrolio.ttplugins.ttpcore.TTPAppLifeCycleMgr;
import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.TTPSessionMgr;
import com.jalrolio.ttplugins.ttpcore.common.TTPAppInfo;
import com.jalrolio.ttplugins.ttpcore.common.TTPFileUtils;
import com.jalrolio.ttplugins.ttpcore.interfaces.Analytics;
import com.jalrolio.ttplugins.ttpcore.interfaces.PrivacySettings;
import com.jalrolio.ttplugins.ttpcore.interfaces.RemoteConfig;
import com.jalrolio.ttplugins.ttpcore.interfaces.RemoteFetcher;
import com.jalrolio.ttplugins.ttpcore.interfaces.delegates.AppLifeCycleOptionalListener;
import com.jalrolio.ttplugins.ttpcore.unity.TTPUnityCoreDelegate;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPRemoteConfig implements RemoteConfig, RemoteFetcher.ReadyListener {
    private static final String TAG = "TTPRemoteConfig";
    RemoteFetcher mFetcher;
    public static final String AB_TEST_TT_PLUGINS_DECISION_POINT = "abTestOnSessionStart";
    private List<Listener> mListeners;
    private Set<String> mParametersToClear;
    private JSONObject mGlobalConfig;
    private TTPUnityCoreDelegate mUnityCoreDelegate;
    private PrivacySettings mPrivacySettings;
    private Boolean mReady = false;
    private Boolean mConsentReady = false;
    private Analytics mAnalytics;
    private Timer mTimer;


    private long mOnResumeTime = 0;

    protected TTPAppLifeCycleMgr mTTPAppLifeCycleMgr;
    private TTPAppInfo mAppInfo;

    /**
     * 30000 / 5 is 6000 milliseconds, the length of the window in which a fetch may still be
     * started.
     */
    public static final int MAXIMUM_REMOTE_CONFIG_DELAY_MILISEC = 30000 / 5;
    boolean mEnabled;


    TTPRemoteConfig() {

    }

    public TTPRemoteConfig(TTPServiceManager.ServiceMap serviceMap, JSONObject jsonObject) {
        setup(serviceMap, jsonObject);
    }

    void setup(TTPServiceManager.ServiceMap serviceMap, JSONObject jsonObject) {
        mAnalytics = serviceMap.getService(Analytics.class);
        mFetcher = serviceMap.getService(RemoteFetcher.class);

        if (mFetcher == null) {

            mEnabled = false;
            return;
        }


        mGlobalConfig = jsonObject;
        mEnabled = true;
        // Starts the window at setup; an APP_START resume restarts it later.
        mOnResumeTime = System.currentTimeMillis();
        mListeners = new LinkedList<>();
        mParametersToClear = new HashSet<>();

        // When a fetcher exists, the service map must also hold a lifecycle manager, since
        // register is called on it without a null check.
        mTTPAppLifeCycleMgr = serviceMap.getService(TTPAppLifeCycleMgr.class);
        mTTPAppLifeCycleMgr.register(new AppLifeCycleOptionalListener() {
            @Override
            public void onResume(TTPSessionMgr.SessionState state) {
                TTPRemoteConfig.this.onResume(state);
            }

            @Override
            public void onPaused() {
            }
        });

        mAppInfo = serviceMap.getService(TTPAppInfo.class);
        mUnityCoreDelegate = serviceMap.getService(TTPUnityCoreDelegate.class);
        mPrivacySettings = serviceMap.getService(PrivacySettings.class);

        if (mPrivacySettings != null) {
            mPrivacySettings.addListener(new PrivacySettings.Listener() {

                @Override
                public void onConsentUpdate() {
                    Log.v(TAG, "onConsentUpdate");
                    applyConsent();
                }
            });

        }

        // Last, since the fetcher may answer at once and its callbacks use the fields set above.
        mFetcher.registerToFetcher(this);
    }

    public void applyConsent() {
        Log.v(TAG, "onReady: applyConsent");
        mConsentReady = true;
        // A start time of 0 makes the elapsed time the whole epoch clock, so any later onReady
        // takes the no-fetch path unless an APP_START resume resets the time first.
        mOnResumeTime = 0;
        // Replays the readiness that onReady stored while consent was pending.
        if (mReady == true)
            onReady(true);

    }

    @Override
    public void addListener(Listener listener) {
        Log.v(TAG, "addListener: " + listener.getClass().getSimpleName() + ", enabled - " + mEnabled);
        // A disabled instance never stores the listener; it answers once, at once, with null.
        if (mEnabled == false) {
            listener.onRemoteConfigReady(null);
            return;
        }
        // Stored listeners are only called from later onReady calls or fetch completions, so one
        // added after those have run waits for the next one.
        mListeners.add(listener);
    }

    @Override
    public void addListener(Listener listener, Set<String> parametersToClear) {
        // the set only exists once setup found a fetcher
        if (mParametersToClear != null)
            mParametersToClear.addAll(parametersToClear);
        addListener(listener);
    }

    @Override
    public boolean isEnabled() {
        return mEnabled;
    }

    public void onResume(TTPSessionMgr.SessionState appState) {
        if (mEnabled == false)
            return;

        Log.v(TAG, "onResume: " + appState.name());
        // Only APP_START restarts the window; other states keep the earlier start time.
        if (appState == TTPSessionMgr.SessionState.APP_START)
        {
            mOnResumeTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onReady(final boolean ready) {
        Log.d(TAG, "onReady: ready=" + ready + " mEnabled=" + mEnabled);
        // A fetcher that is not ready gets every listener answered with null and no fetch.
        if (ready == false) {
            for (Listener listener :
                    mListeners) {
                listener.onRemoteConfigReady(null);
            }
            return;
        }

        if (mEnabled) {
            // calculate miliseconds which passed from init to engagement
            long timePassedFromOnResume = System.currentTimeMillis() - mOnResumeTime;
            // The subtraction and division happen on long values before the result is widened to
            // double, so whole seconds are cut off. For example, 2500 ms elapsed gives 3500 / 1000
            // = 3, and 5500 ms gives 500 / 1000 = 0, which already counts as no time left.
            double remainingTimeForEngagement = (MAXIMUM_REMOTE_CONFIG_DELAY_MILISEC - timePassedFromOnResume) / 1000;
            Log.v(TAG, "onReady: " + ready + " remainingTimeForEngagement - " + remainingTimeForEngagement);
            /**
             * don't request engage if no time is left for it and consent is ready.
             */
            if (remainingTimeForEngagement <= 0 && mConsentReady) {
                Log.v(TAG, "onReady: will not fetch configuration. calling listener.");

                if (!ready) {
                    Log.v(TAG, "onFetcherReady called , not triggering engage request fetcher is not ready");
                } else {
                    Log.v(TAG, "onFetcherReady called , not triggering engage request since 4 seconds passed.");
                }

                try {
                    JSONObject events = new JSONObject();
                    events.put("testName", "requestNotSent");
                    events.put("testGroup", "requestNotSent");
                    events.put("decisionPoint", AB_TEST_TT_PLUGINS_DECISION_POINT);
                    if (mAnalytics != null) {

                        // Logs under the same decision point that no request was sent this
                        // session.
                        mAnalytics.logEvent(7L, "abTest", events, false, true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Listeners still get an object carrying the disableAds flag, never null, on this
                // path.
                JSONObject responseParams = addDisableAds(null);

                for (Listener listener :
                        mListeners) {
                    listener.onRemoteConfigReady(responseParams);
                }
                notifyUnityCore(responseParams);

            } else if (remainingTimeForEngagement > 0) {
                Log.v(TAG, "onReady: will fetch configuration.");

                // The remaining whole seconds go to the fetcher along with an empty parameter
                // object.
                mFetcher.fetch(AB_TEST_TT_PLUGINS_DECISION_POINT, new JSONObject(), remainingTimeForEngagement, new RemoteFetcher.FetchListener() {
                    @Override
                    public void onFetchCompleted(String configurationName, JSONObject responseParams) {
                        Log.v(TAG, "onReady: onFetchCompleted: configurationName - " + configurationName + ", responseParams - " + (responseParams != null ? responseParams.toString() : "null"));

                        // The response gets the disableAds flag before the listeners and the Unity
                        // delegate see it, and a null response becomes a new object.
                        responseParams = addDisableAds(responseParams);
                        for (Listener listener :
                                mListeners) {
                            listener.onRemoteConfigReady(responseParams);
                        }

                        notifyUnityCore(responseParams);
                    }
                });
            } else {
                // This branch means time ran out without consent. Storing ready lets applyConsent
                // call onReady(true) once consent arrives.
                if (!mConsentReady)
                    mReady = ready;
            }
        }
    }

    public void notifyUnityCore(JSONObject responseParams) {
        // Without a Unity delegate in the service map, this does nothing.
        if (mUnityCoreDelegate != null) {
            mUnityCoreDelegate.onRemoteConfigUpdate(responseParams);
        }
    }

    public JSONObject addDisableAds(JSONObject responseParams) {
        if (responseParams == null) {
            responseParams = new JSONObject();
        }

        // A true flag already in the response is kept as it is. Otherwise the flag is set from
        // whether the noAds.txt asset opens. Given {"disableAds":false} and no such asset, open
        // throws, and the flag stays false.
        if (!responseParams.optBoolean("disableAds", false)) {
            boolean disableAds = false;
            // Uses mAppInfo without a null check, so the service map must supply TTPAppInfo before
            // this runs.
            try (InputStream inputStream = TTPFileUtils.getAssetManager(mAppInfo.getActivity()).open("noAds.txt")) {
                if (inputStream != null) {
                    disableAds = true;
                }
            } catch (IOException e) {
                Log.e(TAG, "start: failed to get InputStrem for noAds.txt (is the file missing from assets?), exception: " + e.getMessage());
            }


            try {
                responseParams.put("disableAds", disableAds);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return responseParams;
    }


}
