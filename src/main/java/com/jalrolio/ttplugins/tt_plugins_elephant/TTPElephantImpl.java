/*
 * Decides which applications count as local for the Elephant service and keeps listeners for
 * installed-app updates. The constructor loads the installedApps set from TTPLocalStorage,
 * registers for a TTID through the PrivacySettings service and reads serverDomain from the
 * elephant configuration. Each TTID that arrives is stored and starts newThreadServerRequest on
 * its own thread, while isLocalApp answers from the app's own id and the stored set.
 */
package com.jalrolio.ttplugins.tt_plugins_elephant;

import android.util.Log;

import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.common.TTPAppInfo;
import com.jalrolio.ttplugins.ttpcore.common.TTPConfiguration;
import com.jalrolio.ttplugins.ttpcore.common.TTPLocalStorage;
import com.jalrolio.ttplugins.ttpcore.interfaces.Elephant;
import com.jalrolio.ttplugins.ttpcore.interfaces.PrivacySettings;
import com.jalrolio.ttplugins.ttpcore.interfaces.TTIDProvider;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class TTPElephantImpl implements
        Elephant,
        TTIDProvider.Listener {
    /**
     * Latest TTID from onReceivedTTID; it is set before the request thread starts.
     */
    protected String mTtId;
    private boolean mFetched;
    private String mServerDomain;
    private PrivacySettings mPrivacySettings;

    protected Set<String> mInstalledApplications;
    protected TTPAppInfo mAppInfo;
    protected TTPLocalStorage mLocalStorage;

    protected TTPElephantImpl() {
    }



    protected List<Elephant.Listener> mListeners;

    private static final String TAG = "TTPElephantImpl";

    private static final String ELEPHANT = "elephant";
    private static final String SERVER_DOMAIN = "serverDomain";
    private static final String SERVER_ELEPHANT_PATH = "/elephant/register/google/";
    private static final int SERVER_REQUEST_TIMEOUT = 4000;

    public TTPElephantImpl(TTPServiceManager.ServiceMap ttpServiceMap, JSONObject jsonObject) {

        Log.d(TAG, "Elephant start.");
        mAppInfo = ttpServiceMap.getService(TTPAppInfo.class);
        mLocalStorage = new TTPLocalStorage(mAppInfo.getActivity());
        // Loaded once at construction; this class does not re-read the set from storage
        // afterwards.
        mInstalledApplications = mLocalStorage.getStringSet("installedApps");
        if (mInstalledApplications != null) {
            Log.d(TAG, "installedApps " + mInstalledApplications.toString());
        }


        mListeners = new LinkedList<Elephant.Listener>();
        mPrivacySettings = ttpServiceMap.getService(PrivacySettings.class);
        // The PrivacySettings service must also implement TTIDProvider or the cast throws
        // ClassCastException; when no such service exists, TTID registration is skipped.
        if (mPrivacySettings != null) {
            ((TTIDProvider) mPrivacySettings).registerToTTID(this);
        }
         // optString falls back to null when the elephant configuration has no serverDomain entry.
         mServerDomain = ttpServiceMap
                .<TTPConfiguration>getService(TTPConfiguration.class)
                .getConfiguration(ELEPHANT).optString(SERVER_DOMAIN, null);
    }

    public void addListener(Elephant.Listener listener) {
        // addListener and notifyListeners lock the same list, so an add from another thread waits
        // until a round of notifications ends; listeners are called in the order they were added.
        synchronized (mListeners) {
            Log.v(TAG, "addListener: "
                    + listener.getClass().getSimpleName());
            mListeners.add(listener);
        }
    }

    private void notifyListeners() {
        synchronized (mListeners) {
            for (Elephant.Listener listener : mListeners) {
                listener.onInstalledAppsUpdated();
            }
        }
    }

    public void requestServerForInstalledApps() {

        // Each call starts a new thread, so onReceivedTTID returns without waiting, and repeated
        // TTIDs start repeated requests.
        runOnThread(new Runnable() {
            @Override
            public void run() {
                newThreadServerRequest();
            }
        });

    }

    private void runOnThread(Runnable runnable) {
        (new Thread(runnable)).start();
    }

    public boolean isLocalApp(String bundle) {
        // Locks on this rather than on mListeners, so lookups and listener work do not block each
        // other.
        synchronized (this) {
            // The app's own id counts as local before the stored set is consulted, e.g. a bundle
            // equal to mAppInfo.getAppId() returns true without logging.
            if (bundle != null && bundle.equals(mAppInfo.getAppId())) {
                return true;
            }

            boolean isLocalApp = mInstalledApplications.contains(bundle);
            Log.v("isLocalApp", "isLocalApp, bundle is:" + bundle + " is local: " + (isLocalApp ? "yes" : "no"));
            return isLocalApp;
        }
    }

    @Override
    public void onReceivedTTID(String ttid) {
        mTtId = ttid;
        Log.d(TAG, "Elephant onReceivedTTID");
        requestServerForInstalledApps();
    }

    protected void newThreadServerRequest() {

    }

    public void onConsentUpdate() {

    }

}
