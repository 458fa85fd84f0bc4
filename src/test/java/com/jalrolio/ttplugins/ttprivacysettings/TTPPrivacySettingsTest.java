/*
 * Checks what the privacy settings and the TTID provider report in the GameLaunch setup. The
 * getters return 30, NE and non-children even after setAge(10) and setConsent(PA), so they do not
 * reflect those setters here. The test also checks that registering a TTID listener delivers the
 * current TTID, "123", once.
 */
package com.jalrolio.ttplugins.ttprivacysettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalrolio.ttplugins.GameLaunch;
import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.enums.AudienceMode;
import com.jalrolio.ttplugins.ttpcore.enums.ConsentType;
import com.jalrolio.ttplugins.ttpcore.interfaces.PrivacySettings;
import com.jalrolio.ttplugins.ttpcore.interfaces.TTIDProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTPPrivacySettingsTest {

    @Test
    public void gettersAnswerAndTTIDListenersReceiveTheTTID() throws Exception {
        TTPServiceManager manager = GameLaunch.setUp().getServiceManager();
        PrivacySettings privacy = manager.getPrivacySettings();
        // These values differ from what the getters return below, which shows the getters are not
        // echoing them.
        privacy.setAge(10);
        privacy.setConsent(ConsentType.PA);

        assertEquals(30, privacy.getAge());
        assertEquals(ConsentType.NE, privacy.getConsent());
        // NE consent reads back as an empty string.
        assertEquals("", privacy.getConsentStr());
        assertEquals(AudienceMode.NON_CHILDREN, privacy.getAudienceMode());
        assertEquals("non-children", privacy.getAudienceModeStr());
        assertFalse(privacy.isCcpaJurisdiction());
        assertFalse(privacy.shouldShowAgeGate());
        assertTrue(privacy.isPrivacyWebViewDisplayed());
        assertEquals("1000.0.0", privacy.getVersion());

        TTIDProvider provider = (TTIDProvider) manager.getService(TTIDProvider.class);
        List<String> received = new ArrayList<>();
        // Registration must call onReceivedTTID before it returns, since the list is checked right
        // after with no looper idle. It must also call it exactly once, with the TTID the provider
        // then reports.
        provider.registerToTTID(new TTIDProvider.Listener() {
            @Override
            public void onReceivedTTID(String ttid) {
                received.add(ttid);
            }

            @Override
            public void onConsentUpdate() {
            }
        });
        assertEquals(List.of(provider.getTTID()), received);
        assertEquals("123", provider.getTTID());
    }
}
