/*
 * Checks two things about TTPServiceManager after setup. First, every module interface has a
 * registered service. Second, configuration comes from the app's assets, with a configuration file
 * in the cache directory taking precedence for the keys it holds. The second test writes that
 * cache file and a legacy session number before setup, so setup reads both. The session manager
 * then takes its times from the cached global section and carries the legacy number over into its
 * own key.
 */
package com.jalrolio.ttplugins.ttpcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalrolio.ttplugins.GameLaunch;
import com.jalrolio.ttplugins.ttpcore.common.TTPAppInfo;
import com.jalrolio.ttplugins.ttpcore.common.TTPFileUtils;
import com.jalrolio.ttplugins.ttpcore.common.TTPLocalStorage;
import com.jalrolio.ttplugins.ttpcore.interfaces.Analytics;
import com.jalrolio.ttplugins.ttpcore.interfaces.AppsFlyer;
import com.jalrolio.ttplugins.ttpcore.interfaces.Banners;
import com.jalrolio.ttplugins.ttpcore.interfaces.Billing;
import com.jalrolio.ttplugins.ttpcore.interfaces.CrashTool;
import com.jalrolio.ttplugins.ttpcore.interfaces.CrossDevicePersistency;
import com.jalrolio.ttplugins.ttpcore.interfaces.ECPMService;
import com.jalrolio.ttplugins.ttpcore.interfaces.Elephant;
import com.jalrolio.ttplugins.ttpcore.interfaces.Interstitials;
import com.jalrolio.ttplugins.ttpcore.interfaces.NativeCampaign;
import com.jalrolio.ttplugins.ttpcore.interfaces.OpenAds;
import com.jalrolio.ttplugins.ttpcore.interfaces.PopupMgr;
import com.jalrolio.ttplugins.ttpcore.interfaces.PrivacySettings;
import com.jalrolio.ttplugins.ttpcore.interfaces.RemoteConfig;
import com.jalrolio.ttplugins.ttpcore.interfaces.RemoteFetcher;
import com.jalrolio.ttplugins.ttpcore.interfaces.RewardedAds;
import com.jalrolio.ttplugins.ttpcore.interfaces.RewardedInterstitials;
import com.jalrolio.ttplugins.ttpcore.interfaces.Social;
import com.jalrolio.ttplugins.ttpcore.interfaces.Stand;
import com.jalrolio.ttplugins.ttpcore.interfaces.TTIDProvider;
import com.jalrolio.ttplugins.ttpunity.TTPUnityMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TTPServiceManagerTest {

    @Test
    public void setupRegistersEveryModule() throws Exception {
        TTPServiceManager manager = GameLaunch.setUp().getServiceManager();

        assertNotNull(manager.getAppLifeCycleMgr());
        // Each interface class is the key passed to getService. Its simple name is the failure
        // message, so a missing module is named in the report.
        for (Class<?> module : new Class<?>[] {Analytics.class, RemoteFetcher.class, CrashTool.class,
                PrivacySettings.class, TTIDProvider.class, RemoteConfig.class, ECPMService.class, AppsFlyer.class,
                Billing.class, PopupMgr.class, Elephant.class, Banners.class, Interstitials.class, RewardedAds.class,
                OpenAds.class, RewardedInterstitials.class, Stand.class, NativeCampaign.class, Social.class,
                CrossDevicePersistency.class}) {
            assertNotNull(module.getSimpleName(), manager.getService(module));
        }
        // Promotion and Stand are compared by reference and must be the same object.
        assertTrue(manager.getPromotion() == manager.getStand());
        assertNotNull(manager.getCrossPromotion());
    }

    @Test
    public void configurationComesFromAssetsAndTheTestModeCacheWins() throws Exception {
        TTPUnityMainActivity activity = GameLaunch.launch().get();
        // This is where the cached configuration is looked up under the cache directory; its
        // parent folders are created first so the file can be written.
        File cached = new File(new TTPAppInfo(activity).getCacheDir() + "/ttp/configurations/configuration.json");
        cached.getParentFile().mkdirs();
        // In the cached JSON, global sets the session and restart times, shadowed collides with a
        // key in the assets, and notAnObject is a number where an object is expected.
        new TTPFileUtils().saveStringToFile(cached.getPath(), "{\"global\":{\"sessionTime\":120,\"restartTime\":600},"
                + "\"shadowed\":{\"from\":\"cache\"},\"notAnObject\":5}");
        TTPLocalStorage storage = new TTPLocalStorage(activity);
        // The legacy counter is stored before setup so the session manager finds it when it is
        // built.
        storage.setLong("PSDK_SESSION_NUMBER", 7);
        GameLaunch.setUp(activity);
        TTPServiceManager manager = activity.getServiceManager();

        // sample exists only in the assets, while shadowed exists in both places and the cached
        // copy wins.
        assertEquals("assets", manager.getConfiguration("sample").optString("from"));
        assertEquals("cache", manager.getConfiguration("shadowed").optString("from"));
        // A non-object value or a missing key gives an empty object rather than null, which is why
        // length() can be called on the result.
        assertEquals(0, manager.getConfiguration("notAnObject").length());
        assertEquals(0, manager.getConfiguration("missing").length());
        // store comes from the assets' global section, even though the cache also has a global
        // section.
        assertEquals("google", manager.getGlobalConfiguration().optString("store"));
        TTPSessionMgr session = manager.getSessionMgr();
        assertEquals(120, session.mSessionTime);
        assertEquals(600, session.mRestartTime);
        assertEquals(7, session.mSessionNumber);
        // The legacy number is also written under sessionNumber, which takes precedence over the
        // legacy key once it exists.
        assertEquals(7, storage.getLong("sessionNumber", 0));
    }
}
