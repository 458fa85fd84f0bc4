package com.jalrolio.ttplugins.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalrolio.ttplugins.analytics.TTPAnalytics;
import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpunity.TTPUnityMainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game's plug-in layer under Robolectric as Android would, then does what the game's
 * Unity scripts do first: setup() and a few calls. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() throws Exception {
        // Android starts the launcher activity that the manifest names.
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        TTPUnityMainActivity activity = (TTPUnityMainActivity) Robolectric.buildActivity(launcher, launch).setup().get();

        // Unity's part.
        activity.setup();
        TTPServiceManager services = activity.getServiceManager();
        services.getBanners().show();
        services.getInterstitials().show("levelEnd");
        services.getRewardedAds().show("freeCoins");
        ((TTPAnalytics) services.getAnalytics()).logEvent(1L, "missionStarted", "{\"mission\":1}", false, false);

        // Unity's messages and the ads asked for are printed as they come; banners report ready
        // from a worker thread, so the run waits for that one.
        long deadline = System.currentTimeMillis() + 5000;
        while (!UnityPlayer.messages().toString().contains("OnBannersReady") && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
    }
}
