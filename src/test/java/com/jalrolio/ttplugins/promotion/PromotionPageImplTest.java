/*
 * Covers the promotion stand and one PromotionPage. The stand reports not ready yet still accepts
 * a show, and closing its web view sends Unity OnPromotionClosed then OnPopupClosed. The page test
 * builds a service map holding only TTPAppInfo and Elephant. It feeds a page JSON through fromJson
 * and back out through toJson, and checks that readiness waits on a selected ad unit.
 */
package com.jalrolio.ttplugins.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalrolio.ttplugins.GameLaunch;
import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.common.TTPAppInfo;
import com.jalrolio.ttplugins.ttpcore.interfaces.Elephant;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PromotionPageImplTest {

    @Test
    public void closingTheStandReachesUnity() throws Exception {
        PromotionPageImpl stand = (PromotionPageImpl) GameLaunch.setUp().getServiceManager().getStand();
        int mark = UnityPlayer.messages().size();

        assertFalse(stand.isStandReady());
        assertTrue(stand.showStand("mainMenu"));
        stand.onWebViewClosed();

        List<String> messages = GameLaunch.unityMessagesSince(mark);
        assertEquals(List.of("TTPluginsGameObject.OnPromotionClosed()", "TTPluginsGameObject.OnPopupClosed()"), messages);
    }

    @Test
    public void aPageTakesItsAdUnitsAndLimitsFromTheJsonAndIsReadyAtTheMinimum() throws Exception {
        TTPServiceManager manager = GameLaunch.setUp().getServiceManager();
        TTPAppInfo appInfo = (TTPAppInfo) manager.getService(TTPAppInfo.class);
        HashMap<Class<?>, Object> services = new HashMap<>();
        services.put(TTPAppInfo.class, appInfo);
        services.put(Elephant.class, manager.getService(Elephant.class));
        TTPServiceManager.ServiceMap serviceMap = new TTPServiceManager.ServiceMap(services);
        AdUnitMgr adUnitMgr = new AdUnitMgr(appInfo, serviceMap);
        PromotionPage page = new PromotionPage(serviceMap, adUnitMgr, null);
        JSONObject adUnit = new JSONObject("{\"adUnitId\":\"a1\",\"type\":\"app\",\"bundleId\":\"com.other\","
                + "\"switchPriorities\":[],\"creativeSets\":[{}]}");

        // Of the two listed ad units, only the complete one is kept; the second, bare entry is
        // dropped, which toJson shows as a single ad unit.
        assertTrue(page.fromJson(new JSONObject("{\"promotionPage\":{\"skinUrl\":\"https://host/skin.zip\","
                + "\"minMaxAdUnitToDownload\":[{\"type\":\"app\",\"min\":1,\"max\":3}],"
                + "\"adUnits\":[" + adUnit + ",{\"adUnitId\":\"\"}]}}")));

        JSONObject json = page.toJson().getJSONObject("promotionPage");
        assertEquals(1, json.getJSONArray("adUnits").length());
        // The per-type limits come back unchanged: type app, min 1, max 3.
        assertEquals(3, json.getJSONArray("minMaxAdUnitToDownload").getJSONObject(0).getInt("max"));
        assertFalse(page.isAdUnitReady());
        // getAdUnitForJson gives the unit the manager registered for that JSON, the one the page
        // holds; selecting it meets the app minimum of 1, so the page turns ready.
        adUnitMgr.getAdUnitForJson(adUnit).setSelected(true);
        assertTrue(page.isAdUnitReady());
    }
}
