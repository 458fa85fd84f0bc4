/*
 * Shows that eCPM values stored under per-format keys are read only when loadECPMValuesFromCache
 * runs. Before that call the banners value is 0.0; after it, each of the four stored formats
 * returns its own value. Formats given no stored value stay at 0.0.
 */
package com.jalrolio.ttplugins.ecpm;

import static org.junit.Assert.assertEquals;

import com.jalrolio.ttplugins.GameLaunch;
import com.jalrolio.ttplugins.ttpcore.common.TTPLocalStorage;
import com.jalrolio.ttplugins.ttpcore.enums.TTPMonetizationType;
import com.jalrolio.ttplugins.ttpcore.interfaces.ECPMService;
import com.jalrolio.ttplugins.ttpunity.TTPUnityMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TTPEcpmServiceTest {

    @Test
    public void eachFormatHoldsItsCachedValue() throws Exception {
        TTPUnityMainActivity activity = GameLaunch.setUp();
        TTPEcpmService ecpm = (TTPEcpmService) activity.getServiceManager().getService(ECPMService.class);
        TTPLocalStorage storage = new TTPLocalStorage(activity);
        // Values such as 1.5f are exact in binary, so widening the float to double keeps them
        // equal and the zero delta holds.
        storage.setFloat("bannersEcpmValue", 1.5f);
        storage.setFloat("interstitialEcpmValue", 2.5f);
        storage.setFloat("rewardedAdsEcpmValue", 3.5f);
        storage.setFloat("openAdsEcpmValue", 4.5f);
        assertEquals(0.0, ecpm.getECPM(TTPMonetizationType.TTP_BANNERS), 0);

        ecpm.loadECPMValuesFromCache();

        assertEquals(1.5, ecpm.getECPM(TTPMonetizationType.TTP_BANNERS), 0);
        assertEquals(2.5, ecpm.getECPM(TTPMonetizationType.TTP_INTERSTITIAL), 0);
        assertEquals(3.5, ecpm.getECPM(TTPMonetizationType.TTP_RV), 0);
        assertEquals(4.5, ecpm.getECPM(TTPMonetizationType.TTP_OPEN_ADS), 0);
        // These two formats were given no stored value, so they still read 0.0.
        assertEquals(0.0, ecpm.getECPM(TTPMonetizationType.TTP_REWARDED_INTER), 0);
        assertEquals(0.0, ecpm.getECPM(TTPMonetizationType.TTP_NONE), 0);
    }
}
