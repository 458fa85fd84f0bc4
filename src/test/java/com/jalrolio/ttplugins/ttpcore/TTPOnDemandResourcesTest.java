/*
 * Checks that TTPOnDemandResources serves a bundle's bytes from the app's assets and returns null
 * for an unknown name. It also checks that no bundle reports as installed, and that installBundle
 * sends nothing to Unity.
 */
package com.jalrolio.ttplugins.ttpcore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.jalrolio.ttplugins.GameLaunch;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class TTPOnDemandResourcesTest {

    @Test
    public void bundlesAreReadFromTheAssets() throws Exception {
        TTPOnDemandResources resources = (TTPOnDemandResources)
                GameLaunch.setUp().getServiceManager().getService(TTPOnDemandResources.class);
        int mark = UnityPlayer.messages().size();

        // The sample asset holds the text bundle-bytes, compared here as its UTF-8 bytes.
        assertArrayEquals("bundle-bytes".getBytes(StandardCharsets.UTF_8), resources.getBundleData("sample"));
        assertNull(resources.getBundleData("missing"));
        assertFalse(resources.isBundleInstalled("sample"));
        resources.installBundle("sample");
        // Counting from the mark means any Unity message caused by installBundle would fail the
        // test.
        assertEquals(0, GameLaunch.unityMessagesSince(mark).size());
    }
}
