/*
 * Follows TTPAnalytics through setup and game events. An install referrer written to
 * cacheDir/ttpsdk/ir.json before setup is read once. Valid JSON leads to an ApplicationInstalled
 * event and the file's removal, while unreadable content leaves the file in place and logs no
 * event. Game event names ask the game's AdsManager for a numbered interval ad, and the
 * remote-value calls answer Unity at once with fixed results.
 */
package com.jalrolio.ttplugins.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalrolio.ttplugins.GameLaunch;
import com.jalrolio.ttplugins.ttpcore.common.TTPAppInfo;
import com.jalrolio.ttplugins.ttpcore.common.TTPFileUtils;
import com.jalrolio.ttplugins.ttpunity.TTPUnityMainActivity;
import com.mygame.AdsManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTPAnalyticsTest {

    /**
     * The file must exist before setUp, since setup is when it is read; the helper returns it so a
     * test can check afterwards whether it was removed.
     */
    private static File installReferrer(TTPUnityMainActivity activity, String content) {
        File file = new File(new TTPAppInfo(activity).getCacheDir() + "/ttpsdk/ir.json");
        file.getParentFile().mkdirs();
        new TTPFileUtils().saveStringToFile(file.getPath(), content);
        return file;
    }

    /**
     * Matches whole log messages under the yynl tag, so a message with extra text does not count.
     */
    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("yynl").stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void setupReportsRemoteValuesReadyAndGameEventsAskForAds() throws Exception {
        TTPUnityMainActivity activity = GameLaunch.launch().get();
        File referrer = installReferrer(activity, "{\"source\":\"store\"}");
        int mark = UnityPlayer.messages().size();
        GameLaunch.setUp(activity);
        TTPAnalytics analytics = (TTPAnalytics) activity.getServiceManager().getAnalytics();
        assertTrue(GameLaunch.unityMessagesSince(mark).contains("TTPluginsGameObject.onRemoteValueProviderReady({\"ready\":true})"));
        assertTrue(logged("TTPAnalytics logEvent1: ApplicationInstalled"));
        assertFalse(referrer.exists());

        int requests = AdsManager.requests().size();
        analytics.logEvent(1L, "missionStarted", "{\"mission\":1}", false, false);
        assertEquals(List.of("showExtraAd(interval06)"), GameLaunch.since(AdsManager.requests(), requests));

        mark = UnityPlayer.messages().size();
        // getRemoteValue answers false, and the listener call with null still triggers both
        // completion messages, in this order.
        assertFalse(analytics.getRemoteValue("key", 1.0, null));
        analytics.addDDNAEngagementAnaltycsListener(null);
        assertEquals(List.of("TTPluginsGameObject.onRequestValueComplete()",
                "TTPluginsGameObject.onRequestValueDictionaryComplete({\"ready\":true})"), GameLaunch.unityMessagesSince(mark));
    }

    @Test
    public void eachGameEventAsksForItsIntervalAdAndOthersForNone() throws Exception {
        TTPAnalytics analytics = (TTPAnalytics) GameLaunch.setUp().getServiceManager().getAnalytics();
        String[] events = {"GameLevelStart", "missionCompleted", "EnterLobby", "missionStarted", "miniLevelStarted",
                "miniLevelCompleted", "moneyTransaction", "armoryClick", "RaceButtonClick", "baseClick"};
        List<String> expected = new ArrayList<>();
        int requests = AdsManager.requests().size();

        for (int i = 0; i < events.length; i++) {
            // Names are wrapped as game_<event>_1, so an event still asks for its ad when it
            // appears inside a longer name.
            analytics.logEvent(1L, "game_" + events[i] + "_1", "", false, false);
            // Events take intervals in array order starting at 03: GameLevelStart gives
            // interval03, missionStarted at index 3 gives interval06, and baseClick at index 9
            // gives interval12.
            expected.add(String.format("showExtraAd(interval%02d)", i + 3));
        }
        // levelUp is none of the listed events, and the expected list holds no entry for it, so it
        // asks for no ad.
        analytics.logEvent(1L, "levelUp", "", false, false);

        assertEquals(expected, GameLaunch.since(AdsManager.requests(), requests));
    }

    @Test
    public void anUnreadableInstallReferrerIsKept() throws Exception {
        TTPUnityMainActivity activity = GameLaunch.launch().get();
        File referrer = installReferrer(activity, "not json");
        GameLaunch.setUp(activity);

        assertTrue(referrer.exists());
        assertFalse(logged("TTPAnalytics logEvent1: ApplicationInstalled"));
    }
}
