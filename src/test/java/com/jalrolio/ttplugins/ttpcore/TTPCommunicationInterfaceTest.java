/*
 * Checks that the singleton TTPCommunicationInterface, which Unity calls, finds the already
 * running activity on setup and builds one TTPServiceManager for it. A second setup keeps that
 * same manager and sends one OnNativeAndroidResume message to PsdkEventSystem.
 */
package com.jalrolio.ttplugins.ttpcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.jalrolio.ttplugins.GameLaunch;
import com.jalrolio.ttplugins.ttpcore.common.TTPAppInfo;
import com.jalrolio.ttplugins.ttpunity.TTPUnityMainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTPCommunicationInterfaceTest {

    @Test
    public void unitysSetupFindsTheRunningActivityAndResumesOnEveryCall() throws Exception {
        TTPUnityMainActivity activity = GameLaunch.launch().get();
        TTPCommunicationInterface unitySide = TTPCommunicationInterface.getInstance();

        int setupMark = UnityPlayer.messages().size();
        unitySide.setup();
        // OnBannersReady is awaited as the sign that setup has finished, before the manager is
        // read.
        GameLaunch.awaitUnity(setupMark, "TTPluginsGameObject.OnBannersReady()");
        TTPServiceManager manager = unitySide.getServiceManager();
        assertSame(activity, ((TTPAppInfo) manager.getService(TTPAppInfo.class)).getActivity());
        int mark = UnityPlayer.messages().size();
        unitySide.setup();

        assertSame(manager, unitySide.getServiceManager());
        List<String> resumes = GameLaunch.unityMessagesSince(mark);
        // Other messages may follow the second setup, so only PsdkEventSystem ones are compared.
        resumes.removeIf(message -> !message.startsWith("PsdkEventSystem."));
        assertEquals(List.of("PsdkEventSystem.OnNativeAndroidResume()"), resumes);
    }
}
