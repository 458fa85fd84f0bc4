/*
 * Checks how TTPUnityMainActivity launches and what setup builds. After launch the activity must
 * be RUNNING, be the static instance, and have stored its launch time. Setup must then give a
 * test-mode manager holding every listed service and send the interstitial and banner messages to
 * Unity; a second setup call must keep the same manager. Unity messages are read from the
 * UnityPlayer log, counting only those after a mark taken before launch.
 */
package com.jalrolio.ttplugins.ttpunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalrolio.ttplugins.GameLaunch;
import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.common.TTPAppInfo;
import com.jalrolio.ttplugins.ttpcore.common.TTPConnectivityManager;
import com.jalrolio.ttplugins.ttpcore.common.TTPFileUtils;
import com.jalrolio.ttplugins.ttpcore.common.TTPLocalStorage;
import com.jalrolio.ttplugins.ttpcore.TTPOnDemandResources;
import com.jalrolio.ttplugins.ttpcore.TTPStartup;
import com.jalrolio.ttplugins.ttpcore.interfaces.GeoService;
import com.jalrolio.ttplugins.ttpcore.interfaces.PopupNotifier;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;
import com.jalrolio.ttplugins.ttpcore.unity.TTPUnityCoreDelegate;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class TTPUnityMainActivityTest {

    @Test
    public void launchRunsTheActivityAndSetupBuildsOneManager() throws Exception {
        // Taken before launch so that the stored launch time can be bounded on both sides.
        long before = System.currentTimeMillis();
        // The message log is static and keeps growing across tests, so only entries after this
        // count belong to this launch.
        int mark = UnityPlayer.messages().size();
        TTPUnityMainActivity activity = GameLaunch.launch().get();

        // activityState is private, so it is read through reflection.
        Field state = TTPUnityMainActivity.class.getDeclaredField("activityState");
        state.setAccessible(true);
        assertEquals(TTPUnityMainActivity.ActivityState.RUNNING, state.get(activity));
        assertSame(activity, TTPUnityMainActivity.getActivityInstance());
        long launchTime = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                .getLong("lunchTimeInMili", 0);
        // The time must lie between before and now, which shows it was written during this launch.
        assertTrue(launchTime >= before && launchTime <= System.currentTimeMillis());

        activity.setup();
        TTPServiceManager manager = activity.getServiceManager();
        assertTrue(manager.getTtpConfiguration().isTestMode());
        for (Class<?> common : new Class<?>[] {TTPUnityMessenger.class, TTPServiceManager.class, TTPStartup.class,
                TTPAppInfo.class, TTPLocalStorage.class, TTPFileUtils.class, TTPConnectivityManager.class,
                TTPOnDemandResources.class, TTPUnityCoreDelegate.class, PopupNotifier.class, GeoService.class}) {
            // The simple class name is the failure message, so a missing service is named in the
            // report.
            assertNotNull(common.getSimpleName(), manager.getService(common));
        }
        // The interstitial message must be logged by the time setup returns. The banners message
        // is awaited because it can arrive later.
        assertTrue(GameLaunch.unityMessagesSince(mark).contains("TTPluginsGameObject.OnInterstitialLoaded({\"loaded\":true})"));
        GameLaunch.awaitUnity(mark, "TTPluginsGameObject.OnBannersReady()");

        // A repeated setup must reuse the existing manager instead of building a new one.
        activity.setup();
        assertSame(manager, activity.getServiceManager());
    }
}
