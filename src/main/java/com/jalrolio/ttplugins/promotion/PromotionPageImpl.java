/*
 * Runs the "moreApps" promotion stand: it tracks which promotion types are ready, downloads the
 * missing ones on a single background thread, and reports loads, failures and closes to the
 * registered Stand listeners. setup must run before anything else; it pulls the shared services
 * through initialize, then subscribes to connectivity, app lifecycle, remote config and
 * installed-app changes. The ready set mReadyPromotionTypes is shared between the caller threads
 * and the executor, and every write to it is done under synchronized(this). When remote config is
 * enabled, downloads are held back until onRemoteConfigReady clears mWaitForRemote. Connectivity
 * loss, app resume and ready-page checks all reuse onPromotionLoadFailed to drop a type and notify
 * listeners.
 */
package com.jalrolio.ttplugins.promotion;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.jalrolio.ttplugins.promotion.unity.TTPUnityPromotionDelegate;
import com.jalrolio.ttplugins.ttpcore.TTPAppLifeCycleMgr;
import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.TTPSessionMgr;
import com.jalrolio.ttplugins.ttpcore.common.TTPAppInfo;
import com.jalrolio.ttplugins.ttpcore.common.TTPConfiguration;
import com.jalrolio.ttplugins.ttpcore.common.TTPConnectivityManager;
import com.jalrolio.ttplugins.ttpcore.common.TTPFileUtils;
import com.jalrolio.ttplugins.ttpcore.common.TTPLocalStorage;
import com.jalrolio.ttplugins.ttpcore.common.TTPUtils;
import com.jalrolio.ttplugins.ttpcore.enums.TTPsourceType;
import com.jalrolio.ttplugins.ttpcore.interfaces.Analytics;
import com.jalrolio.ttplugins.ttpcore.interfaces.Elephant;
import com.jalrolio.ttplugins.ttpcore.interfaces.PopupMgr;
import com.jalrolio.ttplugins.ttpcore.interfaces.PopupNotifier;
import com.jalrolio.ttplugins.ttpcore.interfaces.PrivacySettings;
import com.jalrolio.ttplugins.ttpcore.interfaces.RemoteConfig;
import com.jalrolio.ttplugins.ttpcore.interfaces.Stand;
import com.jalrolio.ttplugins.ttpcore.interfaces.TTIDProvider;
import com.jalrolio.ttplugins.ttpcore.interfaces.delegates.AppLifeCycleOptionalListener;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionPageImpl
    extends AppLifeCycleOptionalListener
    implements Stand, PromotionPage.Listener, TTPConnectivityManager.Listener, RemoteConfig.Listener, Elephant.Listener {
    /**
     * Serves both as the promotion-type key that showStand and isStandReady look up and as the
     * UILocation value in analytics payloads.
     */
    private static final String STAND_LOCATION_NAME = "moreApps";
    private static final String STAND_SERVER_SUBPATH = "/stand/remote-config/v1/";
    private static final String TAG = "PromotionPageImpl";
    private PrivacySettings mPrivacySettings;
    private Analytics mAnalytics;
    private TTPAppInfo mAppInfo;
    private TTPAppLifeCycleMgr mAppLifeCycleMgr;
    private String mCacheDir;
    private TTPConnectivityManager mConnectivityManager;
    private boolean mEnabled;
    private Map<String, String> mEtags;
    private ExecutorService mExecutionPool;
    private TTPFileUtils mFileUtils;
    private List<Stand.Listener> mListeners;
    private TTPLocalStorage mLocalStorage;
    private String mLocation;
    private PopupMgr mPopupMgr;
    private PopupNotifier mPopupNotifier;
    private Map<String, PromotionPage> mPromotions;
    private Set<String> mReadyPromotionTypes;
    private String mServerDomain;
    private TTPSessionMgr mSessionManager;
    private TTPServiceManager.ServiceMap mServiceMap;
    private boolean mShown;
    private String mStore;
    private TTIDProvider mTTIDProvider;
    private boolean mWaitForRemote;
    private long startEventTime;
    /**
     * Used only when the "promotion" configuration has no "serverDomain" entry.
     */
    private static final String DEFAULT_DOMAIN_GATEWAY = "gateway.ttpsdk.info";
    private static final String[] mRemoteParameters = {"disableAds"};
    /**
     * Set of parameter names passed to RemoteConfig.addListener when subscribing;
     * onRemoteConfigReady reads only "disableAds".
     */
    private static final Set<String> mRemoteParametersSet = new HashSet<>(Arrays.asList(mRemoteParameters));
    /**
     * Connects stand events to the popup manager and the popup notifier; setup registers it after
     * the messenger delegate, so it is notified after that delegate in each loop over mListeners.
     */
    private Stand.Listener mPopupMgrStandListener = new Stand.Listener() {
        @Override
        public void onLoaded() {

        }

        @Override
        public void onFailLoading(String location) {

        }

        // Pause and resume requests both carry this class's simple name as the tag, so the RESUME
        // sent from onDidClose matches this PAUSE.
        @Override
        public void onWillShow() {
            if (mPopupMgr != null) {
                mPopupMgr.onShow(TTPsourceType.TTP_STAND);
            }
            if (mPopupNotifier != null) {
                mPopupNotifier.requestPopupAction(PopupNotifier.Action.PAUSE, PromotionPageImpl.this.getClass().getSimpleName());
            }
        }

        @Override
        public void onDidFailShow(Stand.Listener.FailReason reason) {
            // POPUPS_MGR_DECLINED is not passed to the popup manager as a show failure; every
            // other reason is.
            if (reason != Stand.Listener.FailReason.POPUPS_MGR_DECLINED) {
                if (mPopupMgr != null) {
                    mPopupMgr.onShowFailed(TTPsourceType.TTP_STAND);
                }
            }
        }

        @Override
        public void onDidClose() {
            if (mPopupMgr != null) {
                mPopupMgr.onClose(TTPsourceType.TTP_STAND);
            }
            if (mPopupNotifier != null) {
                mPopupNotifier.requestPopupAction(PopupNotifier.Action.RESUME, PromotionPageImpl.this.getClass().getSimpleName());
            }
        }
    };

    /**
     * Leaves every field unset; setup must be called before any other method. createFileUtils and
     * executeRunnable are package-private so they can be overridden.
     */
    PromotionPageImpl() {
    }

    public PromotionPageImpl(TTPServiceManager.ServiceMap serviceMap, JSONObject config) {
        setup(serviceMap, config);
    }

    /**
     * Starts with an empty ready set and no pages, downloads allowed (mWaitForRemote false) and
     * the stand enabled; setup may then set mWaitForRemote.
     */
    private void initialize(TTPServiceManager.ServiceMap serviceMap, JSONObject config) {
        mReadyPromotionTypes = new HashSet<>();
        mServiceMap = serviceMap;
        mAppInfo = serviceMap.getService(TTPAppInfo.class);
        mAppLifeCycleMgr = serviceMap.getService(TTPAppLifeCycleMgr.class);
        mLocalStorage = serviceMap.getService(TTPLocalStorage.class);
        mAnalytics = serviceMap.getService(Analytics.class);
        mSessionManager = serviceMap.getService(TTPSessionMgr.class);
        mPrivacySettings = serviceMap.getService(PrivacySettings.class);
        mTTIDProvider = serviceMap.getService(TTIDProvider.class);
        mConnectivityManager = serviceMap.getService(TTPConnectivityManager.class);
        mPopupMgr = serviceMap.getService(PopupMgr.class);
        mPopupNotifier = serviceMap.getService(PopupNotifier.class);

        // Falls back to "google" when the config has no "store" key.
        mStore = config.optString("store", "google");
        mShown = false;
        mAppInfo = serviceMap.getService(TTPAppInfo.class);
        // Cache layout: skins are kept under skins/<md5 of skin URL>/, and each promotion type
        // gets its own folder beside them, which createPromotionType fills.
        mCacheDir = mAppInfo.getCacheDir() + "/ttpsdk/promoPage/";
        mEtags = new HashMap<>();
        mExecutionPool = Executors.newSingleThreadExecutor();
        mPromotions = new HashMap<>();
        // The TTPConfiguration service must return a non-null "promotion" object; only a missing
        // serverDomain key falls back to the default.
        mServerDomain = ((TTPConfiguration) serviceMap.getService(TTPConfiguration.class))
            .getConfiguration("promotion")
            .optString("serverDomain", DEFAULT_DOMAIN_GATEWAY);

        mWaitForRemote = false;
        mEnabled = true;
        mListeners = new ArrayList<>();
    }

    final void setup(TTPServiceManager.ServiceMap serviceMap, JSONObject config) {

        initialize(serviceMap, config);

        // Runs after initialize through the overridable factory, so a subclass can supply its own
        // file utilities.
        this.mFileUtils = createFileUtils();

        mConnectivityManager.addListener(this);

        TTPAppLifeCycleMgr appLifeCycleMgr = serviceMap.getService(TTPAppLifeCycleMgr.class);
        appLifeCycleMgr.register(this);

        RemoteConfig remoteConfig = serviceMap.getService(RemoteConfig.class);
        // With remote config active, downloadPromotionPages returns early until
        // onRemoteConfigReady clears this flag.
        if (remoteConfig != null && remoteConfig.isEnabled()) {
            mWaitForRemote = true;
            remoteConfig.addListener(this, mRemoteParametersSet);
        }

        TTPUnityMessenger unityMessenger = serviceMap.getService(TTPUnityMessenger.class);
        if (unityMessenger != null) {
            addListener(new TTPUnityPromotionDelegate(unityMessenger));
        }

        // Added last, so stand events reach any messenger delegate first and the popup manager
        // after it.
        addListener(mPopupMgrStandListener);

        Elephant elephant = serviceMap.getService(Elephant.class);
        if (elephant != null) {
            elephant.addListener(this);
        }
    }

    TTPFileUtils createFileUtils() {
        return new TTPFileUtils();
    }

    /**
     * A type counts as ready only if the device is online, the type is in the ready set and a page
     * is registered for it; the two set and map checks run together under the lock.
     */
    private boolean isPromotionReady(String promotionType) {
        Log.e(TAG, "PromotionPageImpl::isPromotionReady - " + promotionType);

        if (!mConnectivityManager.isConnectedToTheInternet()) {
            return false;
        }

        synchronized (this) {
            if (!mReadyPromotionTypes.contains(promotionType)) {
                return false;
            }

            PromotionPage promoPage = mPromotions.get(promotionType);
            if (promoPage == null) {
                Log.v(TAG, "unknown promotion type/location" + promotionType);
                return false;
            }

            return true;
        }
    }

    @Override
    public void onPromotionLoaded(String promotionPageType) {
        Log.e(TAG, "PromotionPageImpl::onLocationLoaded - " + promotionPageType);
        // A known page needs no action here and is not added to the ready set; only an unknown
        // type is reported to every listener as a load failure.
        PromotionPage promoPage = mPromotions.get(promotionPageType);
        if (promoPage != null) {
            return;
        }
        Log.e(TAG,
            "internal error - recieved onLocationLoaded for promotion page that is not in promotion page locations - " +
                promotionPageType);
        for (Stand.Listener listener : mListeners) {
            listener.onFailLoading(promotionPageType);
        }
    }

    @Override
    public void onPromotionLoadFailed(String location) {
        // The type is removed before listeners are told, so a listener that calls isStandReady
        // during onFailLoading already sees it as not ready.
        synchronized (this) {
            mReadyPromotionTypes.remove(location);
        }
        for (Stand.Listener listener : mListeners) {
            listener.onFailLoading(location);
        }
    }

    @Override
    public void onImpression(String location) {
    }

    @Override
    public void onClick(String appId) {
        // appId is not used; every click is logged the same way.
        sendUiInteractionEvent("Click");
    }

    /**
     * An unregistered type returns false, which onResume handles the same as missing files.
     */
    private boolean verifyPromotionPageOnDisk(String promotionPageType) {
        PromotionPage promoPage = mPromotions.get(promotionPageType);
        if (promoPage != null) {
            return promoPage.verifyOnDisk();
        }
        return false;
    }

    @Override
    public void onResume(TTPSessionMgr.SessionState sessionState) {
        Log.e(TAG, "PromotionPageImpl::onResume");

        // Works on a copy so that onPromotionLoadFailed can remove entries from the live set
        // during the loop, and so the lock is not held while listeners run.
        HashSet<String> readyPromotionTypes;
        synchronized (this) {
            readyPromotionTypes = new HashSet<>(mReadyPromotionTypes);
        }

        for (String promotionType : readyPromotionTypes) {
            // Missing files fail the location, which leaves the ready set and skips the ad-unit
            // check below.
            if (!verifyPromotionPageOnDisk(promotionType)) {
                Log.e(TAG, "PromotionPageImpl::onResume promotion appears ready - " + promotionType +
                    " although resources for this location are missing. failing location.");
                onPromotionLoadFailed(promotionType);
                continue;
            }

            // A registered page with a ready ad unit sends onLoaded to every listener; a missing
            // page or an ad unit that is not ready fails the type.
            PromotionPage promoPage = mPromotions.get(promotionType);
            if (promoPage == null || !promoPage.isAdUnitReady()) {
                onPromotionLoadFailed(promotionType);
            } else {
                for (Stand.Listener listener : mListeners) {
                    listener.onLoaded();
                }
            }
        }
        // Runs after the checks above, so any type that was just failed is downloaded again.
        downloadPromotions(TTPSessionMgr.isNewSession(sessionState));
    }

    private void downloadPromotions(final boolean isNewSession) {
        // The list of types not yet ready is built under the lock on the calling thread; the
        // download then runs on the executor thread.
        final ArrayList<String> promotionTypes = new ArrayList<>();
        synchronized (this) {
            for (String promotionType : mPromotions.keySet()) {
                if (!mReadyPromotionTypes.contains(promotionType)) {
                    promotionTypes.add(promotionType);
                }
            }
        }

        executeRunnable(new Runnable() {
            @Override
            public void run() {
                downloadPromotionPages(promotionTypes, isNewSession);
            }
        });
    }

    /**
     * The executor has one thread, so submitted downloads run one at a time in the order they were
     * submitted.
     */
    void executeRunnable(Runnable runnable) {
        mExecutionPool.submit(runnable);
    }

    private String getOrientation() {
        // Portrait and undefined both report "portrait".
        if (mAppInfo.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return "landscape";
        }
        return "portrait";
    }

    /**
     * Returns the width in dp: pixels divided by density and truncated, for example 1080 px at
     * density 2.75 gives 392.7, which becomes 392. On API 17 and above getRealMetrics gives the
     * full display size.
     */
    private int getDeviceWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mAppInfo
                .getActivity()
                .getWindowManager()
                .getDefaultDisplay()
                .getRealMetrics(displayMetrics);
        } else { // SDK < 17
            mAppInfo.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        return (int) (displayMetrics.widthPixels / displayMetrics.density);
    }

    /**
     * Same conversion for height: for example 2340 px at density 2.75 gives 850.9, which becomes
     * 850.
     */
    private int getDeviceHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // SDK >= 17
            mAppInfo
                .getActivity()
                .getWindowManager()
                .getDefaultDisplay()
                .getRealMetrics(displayMetrics);
        } else { // SDK < 17
            mAppInfo.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        return (int) (displayMetrics.heightPixels / displayMetrics.density);
    }


    /**
     * A skin is identified by the md5 of its URL, and an empty file named with that hash inside
     * the type folder marks the folder as holding that skin. If the marker exists, nothing is
     * copied. Otherwise the folder is cleared, filled from skins/<hash>, and then marked.
     */
    boolean createPromotionType(String promotionPageType) {
        PromotionPage promoPage = mPromotions.get(promotionPageType);
        if (promoPage == null) {
            Log.v(TAG, "unknown promotion type/location" + promotionPageType);
            return false;
        }

        String skinHash = TTPUtils.md5(promoPage.getSkinUrl());
        if (mFileUtils.isFileExist(mCacheDir + promotionPageType + "/" + skinHash)) {
            Log.v(TAG, "most current skin already exists in disk. will not download or change.");
            return true;
        }

        // Clearing first keeps files from an earlier skin out of the folder before the new skin is
        // copied in.
        mFileUtils.clearDir(mCacheDir + promotionPageType);
        if (mFileUtils.copyDirContent(mCacheDir + "skins/" + skinHash,
            mCacheDir + promotionPageType)) {
            // The marker is written only after a successful copy, so a failed copy leaves no
            // marker and the copy is tried again next time.
            mFileUtils.saveStringToFile(mCacheDir + promotionPageType + "/" + skinHash, "");
            return true;
        } else {
            Log.e(TAG, "failed to copy skin from skin folder to location folder.");
            return false;
        }
    }

    @Override
    public void addListener(Stand.Listener listener) {
        // There is no duplicate check; a listener that is added twice is notified twice.
        mListeners.add(listener);
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        if (isConnected) {
            // On reconnect, all registered types are passed, ready ones included;
            // downloadPromotionPages sends onLoaded for the ready ones and downloads the rest. The
            // key set is copied when the task runs, not when it is submitted.
            mExecutionPool.submit(new Runnable() {
                @Override
                public void run() {
                    downloadPromotionPages(
                        new ArrayList<>(mPromotions.keySet()), true);
                }
            });
            return;
        }
        // On disconnect, each ready location is reported as failed to every listener, but the
        // ready set itself is not changed.
        synchronized (this) {
            for (String location : mReadyPromotionTypes) {
                for (Stand.Listener listener : mListeners) {
                    listener.onFailLoading(location);
                }
            }
        }
    }

    private void downloadPromotionPage(final String promotionType, final boolean isNewSession) {
        throw new UnsupportedOperationException();
    }

    public void downloadPromotionPages(ArrayList<String> promotionTypes, boolean isNewSession) {
        // Either waiting for remote config or being disabled stops the whole batch before any
        // listener is called.
        if (this.mWaitForRemote || !this.mEnabled) {
            Log.v(TAG,
                "downloadPromotionPages:: will not continue - mWaitForRemote = " +
                    mWaitForRemote + ", mEnabled = " + this.mEnabled);
            return;
        }

        // Works on a copy, so later changes to the caller's list do not affect the loop.
        ArrayList<String> promotionTypesList = new ArrayList<>(promotionTypes);
        for (String promotionType : promotionTypesList) {
            boolean ready;
            synchronized (this) {
                ready = this.mReadyPromotionTypes.contains(promotionType);
            }
            // Each ready type sends one onLoaded to every listener, so three ready types mean
            // three onLoaded calls per listener.
            if (ready) {
                for (Stand.Listener listener : mListeners) {
                    listener.onLoaded();
                }
            } else {
                downloadPromotionPage(promotionType, isNewSession);
            }
        }
    }

    @Override
    public void showStandFromAnotherActivity(Activity activity, String location) {
    }

    @Override
    public boolean showStand(String location) {
        // The location is stored until onWebViewClosed clears it; the type shown is always
        // moreApps, whatever location is passed.
        this.mLocation = location;
        return showPromotionType(STAND_LOCATION_NAME);
    }

    @Override
    public boolean isStandReady() {
        // Checks only the ready set, without the connectivity check that isPromotionReady adds.
        return mReadyPromotionTypes.contains(STAND_LOCATION_NAME);
    }

    private boolean showPromotionType(String promotionType) {
        return true;
    }

    @Override
    public void onRemoteConfigReady(JSONObject remoteConfig) {
        if (remoteConfig != null) {
            // The fallback is !mEnabled, so a missing key leaves mEnabled as it was: with mEnabled
            // true the fallback is false and the result stays true. A value of disableAds true
            // sets mEnabled to false.
            this.mEnabled = !remoteConfig.optBoolean("disableAds", !this.mEnabled);
            if (!this.mEnabled) {
                Log.v(TAG, "disabling due to remote configuration");
            }
        }
        // Cleared even when remoteConfig is null, so the held-back downloads still start, flagged
        // as a new session.
        this.mWaitForRemote = false;
        downloadPromotions(true);
    }

    @Override
    public void onInstalledAppsUpdated() {
        // Each registered page filters its own ad units again after the installed-apps list
        // changes.
        for (PromotionPage promo : this.mPromotions.values()) {
            promo.filterInstalledAdUnits();
        }
    }

    public void sendUiInteractionEvent(String action) {
        Log.d("PromotionPageImpl", "sendUiInteractionEvent: " + action);
        JSONObject payload = new JSONObject();
        try {
            payload.put("UIAction", action);
            payload.put("UILocation", STAND_LOCATION_NAME);
            payload.put("UIName", "promotionPage");
            payload.put("UIType", "Popup");
            // Only "Close" resets startEventTime to 0; every other action leaves it unchanged.
            if (!action.equals("Impression") && action.equals("Close")) {
                this.startEventTime = 0;
            }
        } catch (JSONException e) {
            // If a put fails, the error is only printed and the event is still logged with the
            // fields set so far.
            e.printStackTrace();
        }
        Log.d("PromotionPageImpl", "sendUiInteractionEvent: " + action + " addedEvent=" + payload);
        if (this.mAnalytics != null) {
            this.mAnalytics.logEvent(6L, "uiInteraction", payload, false, true);
        }
    }

    private void logUsageDurationEvent() {
        // Logs the usage event with no payload; nothing is sent when analytics is unavailable.
        if (this.mAnalytics != null) {
            this.mAnalytics
                .logEvent(1L, Analytics.ANALYTICS_PROMO_PAGE_EVENT_USAGE,
                    null, false, true);
        }
    }

    public void onWebViewClosed() {
        // Close order: the shown flag is cleared, the Close and usage events are logged, and then
        // listeners get onDidClose, which makes the popup listener send RESUME.
        this.mShown = false;
        sendUiInteractionEvent("Close");
        logUsageDurationEvent();

        for (Stand.Listener listener : mListeners) {
            listener.onDidClose();
        }
        // The stored location is cleared only after every listener has been notified.
        this.mLocation = null;
    }
}
