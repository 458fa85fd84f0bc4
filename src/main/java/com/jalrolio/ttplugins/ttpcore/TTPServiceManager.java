/*
 * Builds the plugin's service registry. setup creates the shared core components and stores them
 * in a ServiceMap keyed by interface class. It then loads each optional module by reflection and
 * registers whichever ones construct. Every reflectively built module gets the same live
 * ServiceMap and the global JSON config, so a module can look up services registered before it,
 * which makes the order of registration significant. The getters only read the map, returning null
 * for any module whose class was absent or failed to construct. Apart from the two version
 * getters, they need setup to have run first, because the map and configuration are unset until
 * then.
 */
package com.jalrolio.ttplugins.ttpcore;

import android.app.Activity;
import android.util.Log;

import com.jalrolio.ttplugins.ttpcore.common.TTPAppInfo;
import com.jalrolio.ttplugins.ttpcore.common.TTPConfiguration;
import com.jalrolio.ttplugins.ttpcore.common.TTPConnectivityManager;
import com.jalrolio.ttplugins.ttpcore.common.TTPFileUtils;
import com.jalrolio.ttplugins.ttpcore.common.TTPLocalStorage;
import com.jalrolio.ttplugins.ttpcore.common.TTPPopupNotifier;
import com.jalrolio.ttplugins.ttpcore.common.houseinterstitial.TTPHouseInterstitialFactory;
import com.jalrolio.ttplugins.ttpcore.common.testmode.TTPConfigurationTestMode;
import com.jalrolio.ttplugins.ttpcore.interfaces.Analytics;
import com.jalrolio.ttplugins.ttpcore.interfaces.AppsFlyer;
import com.jalrolio.ttplugins.ttpcore.interfaces.Banners;
import com.jalrolio.ttplugins.ttpcore.interfaces.Billing;
import com.jalrolio.ttplugins.ttpcore.interfaces.CrashTool;
import com.jalrolio.ttplugins.ttpcore.interfaces.CrossDevicePersistency;
import com.jalrolio.ttplugins.ttpcore.interfaces.CrossPromotion;
import com.jalrolio.ttplugins.ttpcore.interfaces.ECPMService;
import com.jalrolio.ttplugins.ttpcore.interfaces.Elephant;
import com.jalrolio.ttplugins.ttpcore.interfaces.GeoService;
import com.jalrolio.ttplugins.ttpcore.interfaces.Interstitials;
import com.jalrolio.ttplugins.ttpcore.interfaces.NativeCampaign;
import com.jalrolio.ttplugins.ttpcore.interfaces.OpenAds;
import com.jalrolio.ttplugins.ttpcore.interfaces.PopupMgr;
import com.jalrolio.ttplugins.ttpcore.interfaces.PopupNotifier;
import com.jalrolio.ttplugins.ttpcore.interfaces.PrivacySettings;
import com.jalrolio.ttplugins.ttpcore.interfaces.RemoteConfig;
import com.jalrolio.ttplugins.ttpcore.interfaces.RemoteFetcher;
import com.jalrolio.ttplugins.ttpcore.interfaces.RewardedAds;
import com.jalrolio.ttplugins.ttpcore.interfaces.RewardedInterstitials;
import com.jalrolio.ttplugins.ttpcore.interfaces.Social;
import com.jalrolio.ttplugins.ttpcore.interfaces.Stand;
import com.jalrolio.ttplugins.ttpcore.interfaces.TTIDProvider;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPService;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPSetupListener;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;
import com.jalrolio.ttplugins.ttpcore.unity.TTPUnityCoreDelegate;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPServiceManager implements TTPService {
	public static final String TT_VERSION_KEY = "ttPluginsVersion";
	private static final String TT_VERSION_VAL = "4.1.0.1";
	private static final String TAG = TTPServiceManager.class.getSimpleName();

	/**
	 * Recreated empty on every setup call; notifyFinishedSetup starts one thread per entry in it.
	 */
	private List<TTPSetupListener> mSetupListeners;
	/**
	 * Global configuration section. After setup it is non-null and has a store entry, and it is
	 * the JSONObject handed to the constructor of each module loaded in setupExternalServices and
	 * to TTPSessionMgr.
	 */
	private JSONObject mConfig;
	private ServiceMap mServiceMap;
	private TTPConnectivityManager mTTPConnectivityManager;
	private TTPConfiguration mTTPConfiguration;

	private Analytics mAnalytics;
	private Banners mBanners;
	private Interstitials mInterstitials;
	private RewardedAds mRewardedAds;
	private Billing mBilling;
	private PrivacySettings mPrivacySettings;
	private CrashTool mCrashTool;
	private AppsFlyer mAppsFlyer;
	private PopupMgr mPopupMgr;

	/**
	 * Chosen in setup (the test-mode subclass when testMode is true). getConfiguration reads
	 * sections through it, so it must be assigned before the global section is loaded.
	 */
	private TTPConfiguration mTtpConfiguration;

	/**
	 * Fully qualified names of optional implementation classes, each resolved with Class.forName
	 * when setup runs, so a module absent from the build yields null and is simply left out of the
	 * map.
	 */
	private class ClassPaths {
		static final String UNITY_MESSENGER = "com.jalrolio.ttplugins.ttpunity.TTPUnityMessengerImpl";
		static final String ANALYTICS = "com.jalrolio.ttplugins.analytics.TTPAnalytics";
		static final String PRIVACY_SETTINGS = "com.jalrolio.ttplugins.ttprivacysettings.TTPPrivacySettings";
		static final String REMOTE_CONFIG = "com.jalrolio.ttplugins.tt_plugins_remote_config.TTPRemoteConfig";
		static final String CRASH_TOOL = "com.jalrolio.ttplugins.tt_plugins_crashtool.TTPCrashToolImpl";
		static final String ECPM_SERVICE = "com.jalrolio.ttplugins.ecpm.TTPEcpmService";
		static final String BILLING = "com.jalrolio.tt_plugins_billing.TTPBilling";
		static final String PROMOTION = "com.jalrolio.ttplugins.promotion.PromotionPageImpl";
		static final String APPSFLYER = "com.jalrolio.ttplugins.tt_plugins_appsflyer.TTPAppsFlyerImpl";
		static final String POPUP_MGR = "com.jalrolio.ttplugins.tt_plugins_popupmgr.TTPPopupsMgrImpl";
		static final String CROSS_PROMOTION = "com.jalrolio.ttplugins.tt_plugins_crosspromotion.TTPCrossPromotionImpl";
		static final String ELEPHANT = "com.jalrolio.ttplugins.tt_plugins_elephant.TTPElephantImpl";
		static final String BANNERS = "com.jalrolio.ttplugins.tt_plugins_banners.TTPBanners";
		static final String INTERSTITIALS = "com.jalrolio.ttplugins.tt_plugins_interstitials.TTPInterstitialImpl";
		static final String REWARDED_ADS = "com.jalrolio.ttplugins.tt_plugins_rewardedads.TTPRewardedAdsServiceImpl";
		static final String OPEN_ADS = "com.jalrolio.ttplugins.tt_plugins_openads.TTPOpenAdsImpl";
		static final String REWARDED_INTERSTITIALS = "com.jalrolio.ttplugins.tt_plugins_rewardedinterstitials.TTPRewardedInterstitialsImpl";
		static final String NATIVE_CAMPAIGN = "com.jalrolio.ttplugins.tt_plugins_native_campaign.NativeCampaignImpl";
		static final String SOCIAL = "com.jalrolio.ttplugins.tt_plugins_social.TTPSocial";
		static final String CROSS_DEVICE_PERSISTENCY = "com.jalrolio.ttplugins.crossdevicepersistency.TTPCrossDevicePersistencyImpl";
	}



	/**
	 * This API is for external services. It uses a reflection looking for a service class for
	 * specific path and constructor with ServiceMap, JSONObject input parameters.
	 * It will create instance for that class and return it as the expected class E.
	 * In case the class or constructor is not found or the instantiation fails, null will be returned.
	 *
	 * @param <E> the class of object it should return.
	 * @param serviceClassName the path for service class
	 * @return object instance of class E, or null in case of loading failure.
	 */
	private <E> E getInstanceForClassName(String serviceClassName)
	{
		// Each failure stage logs and falls through to return null, except
		// IllegalArgumentException, which is rethrown and propagates out of setup.
		try {
			Class<?> cl = Class.forName(serviceClassName);
			try {
				// The implementation must declare a constructor taking exactly (ServiceMap,
				// JSONObject); any other signature gives NoSuchMethodException and a null result.
				Constructor<?> constructor =
						cl.getDeclaredConstructor(ServiceMap.class,
								JSONObject.class);
				// Allows the constructor to be invoked even when it is private or package-private
				// in its own class.
				constructor.setAccessible(true);
				try {
					// Modules receive the live map and the current value of mConfig, so a module
					// constructed later can look up services put there by earlier ones.
					Object instance = constructor.newInstance(mServiceMap, mConfig);
					// The cast is unchecked, so a class that does not implement the expected
					// interface fails with ClassCastException at the caller's assignment, not
					// inside this method.
					return ((E) instance);
				} catch (InstantiationException e) {
					Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InstantiationException: " + e.getMessage());
				} catch (IllegalAccessException e) {
					Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InstantiationException: " + e.getMessage());
				} catch (IllegalArgumentException e) {
					Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", IllegalArgumentException: " + e.getMessage());
					throw e;
				} catch (InvocationTargetException e) {
					// Wraps any exception thrown by the module's own constructor; that module is
					// then treated as absent.
					Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", InvocationTargetException: " + e.getMessage());
				}
			} catch (NoSuchMethodException e) {
				Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", NoSuchMethodException: " + e.getMessage());
			} catch (SecurityException e) {
				Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", SecurityException: " + e.getMessage());
			}
		} catch (ClassNotFoundException e) {
			Log.e(TAG, Thread.currentThread().getStackTrace()[2].getMethodName() + ", ClassNotFoundException: " + e.getMessage());
		}
		return null;
	}

	/**
	 * Must run before the map-backed getters. Calling it again replaces the map, listeners and
	 * configuration with new instances.
	 */
	public void setup(Activity activity, boolean testMode) {
		long startTime = System.currentTimeMillis();
		mSetupListeners = new ArrayList<TTPSetupListener>();
		mServiceMap = new ServiceMap();

		//Construct common components
		TTPUnityMessenger unityMessenger;
		// Loaded before the global config is read, so this constructor receives whatever mConfig
		// already held, which is null on the first setup call.
		if ((unityMessenger = getInstanceForClassName(ClassPaths.UNITY_MESSENGER)) != null) {
			mServiceMap.put(TTPUnityMessenger.class, unityMessenger);
		} else {
			Log.e(TAG, "setup::TTPlugins missed TTPUnityMessenger implementation");
		}

		TTPAppInfo appInfo = new TTPAppInfo(activity);
		if (testMode) {
			Log.e(TAG, "WARNING: TTPlugins are set to TEST MODE. Local configurations may not apply.");
			mTtpConfiguration = new TTPConfigurationTestMode(appInfo);
		} else {
			mTtpConfiguration = new TTPConfiguration(appInfo);
		}

		// Read through mTtpConfiguration, which is why that field is assigned first.
		mConfig = getConfiguration("global");
		// A missing global section becomes an empty object, so TTPSessionMgr's optLong lookups
		// fall back to their defaults instead of failing on null.
		if (null == mConfig) {
			Log.w(TAG, "global config missing! TT Plugins will get default values for missing params.");
			mConfig = new JSONObject();
		}

		// The store entry is defaulted to google only when the key is absent; an explicit value is
		// kept.
		if (!mConfig.has("store")) {
			try {
				mConfig.put("store", "google");
			} catch (JSONException e) {
			}
		}

		TTPLocalStorage localStorage = new TTPLocalStorage(appInfo.getActivity());
		TTPStartup startup = new TTPStartup();
		// Reads sessionTime and restartTime from the finished mConfig, so the store default and
		// empty-object fallback above apply before this point.
		TTPSessionMgr sessionMgr = new TTPSessionMgr(mConfig, localStorage);
		TTPUnityCoreDelegate unityCoreDelegate = new TTPUnityCoreDelegate(unityMessenger);


		//put common components in the service map.
		mServiceMap.put(TTPConfiguration.class, mTtpConfiguration);
		// Registers the manager itself so modules can reach it through the map.
		mServiceMap.put(TTPServiceManager.class, this);
		mServiceMap.put(TTPStartup.class, startup);
		mServiceMap.put(TTPAppInfo.class, appInfo);
		mServiceMap.put(TTPLocalStorage.class, localStorage);
		mServiceMap.put(TTPSessionMgr.class, sessionMgr);
		mServiceMap.put(TTPAppLifeCycleMgr.class, new TTPAppLifeCycleMgr());
		mServiceMap.put(TTPFileUtils.class, new TTPFileUtils());
		// Also kept in a field; getConnectivityManager returns that field rather than the map
		// entry.
		mTTPConnectivityManager = new TTPConnectivityManager(appInfo.getActivity(), mServiceMap);
		mServiceMap.put(TTPConnectivityManager.class, mTTPConnectivityManager);
		mServiceMap.put(TTPOnDemandResources.class, new TTPOnDemandResources(appInfo.getActivity(), unityMessenger));
		mServiceMap.put(TTPUnityCoreDelegate.class, unityCoreDelegate);
		mServiceMap.put(PopupNotifier.class, new TTPPopupNotifier(unityCoreDelegate));
		mServiceMap.put(GeoService.class, new TTPGeoService(mServiceMap));
		// The singleton factory is given the same map before any optional module is loaded.
		TTPHouseInterstitialFactory.getInstance().init(mServiceMap);
		
		// Modules are built only after every core component is in the map, so their constructors
		// can look those up.
		setupExternalServices();
		// Called only after every optional module has been attempted and registered.
		startup.serviceManagerInitiated();

		// notify that the setup is finished
		notifyFinishedSetup();
	}

	/**
	 * Instantiates the optional external services that are present and registers them in the service map.
	 */
	private void setupExternalServices() {
		// Modules are loaded in this fixed sequence, and each constructor sees only the services
		// registered before it.
		Analytics analytics;
		if ((analytics = getInstanceForClassName(ClassPaths.ANALYTICS)) != null) {
			mServiceMap.put(Analytics.class, analytics);
			// The same instance is registered under both Analytics and RemoteFetcher, so both
			// lookups return one object.
			mServiceMap.put(RemoteFetcher.class, analytics);
		}

		CrashTool crashTool;
		if ((crashTool = getInstanceForClassName(ClassPaths.CRASH_TOOL)) != null) {
			mServiceMap.put(CrashTool.class, crashTool);
		}

		PrivacySettings privacySettings;
		if ((privacySettings = getInstanceForClassName(ClassPaths.PRIVACY_SETTINGS)) != null) {
			mServiceMap.put(PrivacySettings.class, privacySettings);
			// Likewise one instance serves both PrivacySettings and TTIDProvider lookups.
			mServiceMap.put(TTIDProvider.class, privacySettings);
		}

		RemoteConfig remoteConfig;
		if ((remoteConfig = getInstanceForClassName(ClassPaths.REMOTE_CONFIG)) != null) {
			mServiceMap.put(RemoteConfig.class, remoteConfig);

		} else {
			// Without a remote config module, the Unity delegate is sent
			// onRemoteConfigUpdate(null) right away, so the Unity side still receives an update
			// call.
			TTPUnityCoreDelegate unityCoreDelegate;
			if ((unityCoreDelegate = mServiceMap.getService(TTPUnityCoreDelegate.class)) != null) {
				unityCoreDelegate.onRemoteConfigUpdate(null);
			}
		}

		ECPMService ecpm;
		if ((ecpm = getInstanceForClassName(ClassPaths.ECPM_SERVICE)) != null) {
			mServiceMap.put(ECPMService.class, ecpm);
		}

		AppsFlyer appsFlyer;
		if ((appsFlyer = getInstanceForClassName(ClassPaths.APPSFLYER)) != null) {
			mServiceMap.put(AppsFlyer.class, appsFlyer);
		}

		Billing billing;
		if ((billing = getInstanceForClassName(ClassPaths.BILLING)) != null) {
			mServiceMap.put(Billing.class, billing);
		}

		PopupMgr popupMgr;
		if ((popupMgr = getInstanceForClassName(ClassPaths.POPUP_MGR)) != null) {
			mServiceMap.put(PopupMgr.class, popupMgr);
		}

		Elephant elephant;
		if ((elephant = getInstanceForClassName(ClassPaths.ELEPHANT)) != null) {
			mServiceMap.put(Elephant.class, elephant);
		}

		Banners banners;
		if ((banners = getInstanceForClassName(ClassPaths.BANNERS)) != null) {
			mServiceMap.put(Banners.class, banners);
		}
		
		Interstitials interstitials;
		if ((interstitials = getInstanceForClassName(ClassPaths.INTERSTITIALS)) != null) {
			mServiceMap.put(Interstitials.class, interstitials);
		}

		RewardedAds rewardedAds;
		if ((rewardedAds = getInstanceForClassName(ClassPaths.REWARDED_ADS)) != null) {
			mServiceMap.put(RewardedAds.class, rewardedAds);
		}

		OpenAds openAds;
		if ((openAds = getInstanceForClassName(ClassPaths.OPEN_ADS)) != null) {
			mServiceMap.put(OpenAds.class, openAds);
		}

		RewardedInterstitials rewardedInterstitials;
		if ((rewardedInterstitials = getInstanceForClassName(ClassPaths.REWARDED_INTERSTITIALS)) != null) {
			mServiceMap.put(RewardedInterstitials.class, rewardedInterstitials);
		}

		Stand stand;
		if ((stand = getInstanceForClassName(ClassPaths.PROMOTION)) != null) {
			// The PROMOTION class is registered under Stand; getPromotion and getStand both return
			// it.
			mServiceMap.put(Stand.class, stand);
		}

		CrossPromotion crossPromotion;
		if ((crossPromotion = getInstanceForClassName(ClassPaths.CROSS_PROMOTION)) != null) {
			mServiceMap.put(CrossPromotion.class, crossPromotion);
		}

		NativeCampaign nativeCampaign;
		if ((nativeCampaign = getInstanceForClassName(ClassPaths.NATIVE_CAMPAIGN)) != null) {
			mServiceMap.put(NativeCampaign.class, nativeCampaign);
		}

		Social social;
		if ((social = getInstanceForClassName(ClassPaths.SOCIAL)) != null) {
			mServiceMap.put(Social.class, social);
		}

		CrossDevicePersistency crossDevicePersistency;
		if ((crossDevicePersistency = getInstanceForClassName(ClassPaths.CROSS_DEVICE_PERSISTENCY)) != null) {
			// Both getCrossDevicePersistency and getCDP return this entry.
			mServiceMap.put(CrossDevicePersistency.class, crossDevicePersistency);
		}
	}

	public JSONObject getConfiguration(String name) {
		// May return null for an absent section, as setup's handling of global shows; fails before
		// setup because mTtpConfiguration is unset.
		return mTtpConfiguration.getConfiguration(name);
	}

	public JSONObject getGlobalConfiguration() {
		// The same instance setup passed to the module constructors and TTPSessionMgr.
		return mConfig;
	}

	public Banners getBanners() {
		return mServiceMap.getService(Banners.class);
	}

	public Analytics getAnalytics() {
		return mServiceMap.getService(Analytics.class);
	}

	public Object getService(Class<?> cls) {
		// Lookup is by exact key: pass the interface used at registration, e.g. Analytics.class,
		// not the implementation class, or the result is null.
		return mServiceMap.getService(cls);
	}
	
	public TTPConnectivityManager getConnectivityManager() {
		return mTTPConnectivityManager;
	}

	public Interstitials getInterstitials() {
		return mServiceMap.getService(Interstitials.class);
	}

	public OpenAds getOpenAds() {
		return mServiceMap.getService(OpenAds.class);
	}

	public RewardedAds getRewardedAds() {
		return mServiceMap.getService(RewardedAds.class);
	}

	public RewardedInterstitials getRewardedInterstitials() {
		return mServiceMap.getService(RewardedInterstitials.class);
	}

	public TTPAppLifeCycleMgr getAppLifeCycleMgr() {
		return mServiceMap.getService(TTPAppLifeCycleMgr.class);
	}

	public TTPSessionMgr getSessionMgr() {
		return mServiceMap.getService(TTPSessionMgr.class);
	}

	public TTPConfiguration getTtpConfiguration() {
		// Reads the map entry, which setup fills with the same object held in mTtpConfiguration.
		return mServiceMap.getService(TTPConfiguration.class);
	}

	public Billing getBilling() {
		return mServiceMap.getService(Billing.class);
	}

	public PrivacySettings getPrivacySettings() {
		return mServiceMap.getService(PrivacySettings.class);
	}

	public Stand getPromotion () {
		return mServiceMap.getService(Stand.class);
	}

	public Stand getStand () {
		return mServiceMap.getService(Stand.class);
	}

	public CrossPromotion getCrossPromotion () {
        return mServiceMap.getService(CrossPromotion.class);
    }

	public CrossDevicePersistency getCrossDevicePersistency() {
		return mServiceMap.getService(CrossDevicePersistency.class);
	}

	public CrashTool getCrashTool() {
		return mServiceMap.getService(CrashTool.class);
	}
	public AppsFlyer getAppsFlyer() {
		return mServiceMap.getService(AppsFlyer.class);
	}
	
	public PopupMgr getPopUpMgr() {
		return mServiceMap.getService(PopupMgr.class);
	}

	public NativeCampaign getNativeCampaign() {
		return mServiceMap.getService(NativeCampaign.class);
	}

	public Social getSocial() {
		return mServiceMap.getService(Social.class);
	}

	@Override
	public String getServiceVersion() {
		return "3.3.0.5";
	}

	public static String getTTPVersion()
	{
		return TT_VERSION_VAL;
	}

	private void notifyFinishedSetup() {
		// there are no items in the array, do nothing
		for (final TTPSetupListener listener : mSetupListeners) {
			// Each listener runs on its own new thread, so onSetupComplete may run after setup
			// returns, off the calling thread, and in any order relative to other listeners.
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					listener.onSetupComplete(mServiceMap);
				}
			});
			t.start();
		}
	}

	public TTPUnityMessenger getUnityMessenger() {
		return mServiceMap.getService(TTPUnityMessenger.class);
	}

	public CrossDevicePersistency getCDP(){
		return mServiceMap.getService(CrossDevicePersistency.class);
	}

	/**
	 * Registry keyed by Class; put overwrites any existing entry for the same key, and one object
	 * may sit under several keys.
	 */
	public static class ServiceMap {
		private HashMap<Class<?>, Object> mServiceMap;

		public ServiceMap(HashMap<Class<?>, Object> serviceMap) {
			// Wraps the given HashMap without copying, so changes through either reference are
			// visible through the other.
			mServiceMap = serviceMap;
		}

		ServiceMap() {
			// Package-private; used by setup to start from an empty map.
			mServiceMap = new HashMap<Class<?>, Object>();
		}

		public void put(Class<?> cls, Object obj) {
			mServiceMap.put(cls, obj);
		}

		@SuppressWarnings("unchecked")
		public <E> E getService(Class<?> cls) {
			try {
				E ref = (E) mServiceMap.get(cls);
				return ref;
			} catch(Exception e) {

			}
			return null;
		}

		public Collection<Object> services() {
			// A live view of the map's values, so it reflects later puts.
			return mServiceMap.values();
		}
	}
}
