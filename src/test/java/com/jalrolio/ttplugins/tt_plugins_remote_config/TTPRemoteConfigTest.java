/*
 * Checks what remote config tells Unity. Setup normally sends one OnRemoteConfigUpdate with
 * disableAds false, and sends disableAds true when the app's assets hold noAds.txt. After consent
 * is applied, onReady(true) answers Unity the same way without calling the fetcher, which a
 * recording proxy shows.
 */
package com.jalrolio.ttplugins.tt_plugins_remote_config;

import static org.junit.Assert.assertEquals;

import android.content.res.ApkAssets;
import android.content.res.AssetManager;

import com.jalrolio.ttplugins.GameLaunch;
import com.jalrolio.ttplugins.ttpcore.common.TTPFileUtils;
import com.jalrolio.ttplugins.ttpcore.interfaces.RemoteConfig;
import com.jalrolio.ttplugins.ttpcore.interfaces.RemoteFetcher;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class TTPRemoteConfigTest {

    /**
     * Runs a full setUp and keeps only the OnRemoteConfigUpdate messages sent since the mark,
     * dropping the banners, open ad and other setup messages.
     */
    private static List<String> remoteConfigUpdatesAtSetup() throws Exception {
        int mark = UnityPlayer.messages().size();
        GameLaunch.setUp();
        List<String> updates = GameLaunch.unityMessagesSince(mark);
        updates.removeIf(message -> !message.contains("OnRemoteConfigUpdate"));
        return updates;
    }

    @Test
    public void setupTellsUnityAdsAreEnabled() throws Exception {
        assertEquals(List.of("TTPluginsGameObject.OnRemoteConfigUpdate({\"disableAds\":false})"),
                remoteConfigUpdatesAtSetup());
    }

    @Test
    public void onceConsentIsAppliedAReadyFetcherIsNotAskedAndUnityIsAnswered() throws Exception {
        TTPRemoteConfig remoteConfig = (TTPRemoteConfig) GameLaunch.setUp().getServiceManager().getService(RemoteConfig.class);
        List<String> fetcherCalls = new ArrayList<>();
        // A dynamic proxy implements every RemoteFetcher method by recording its name and
        // returning null, so any call at all shows up in fetcherCalls.
        remoteConfig.mFetcher = (RemoteFetcher) Proxy.newProxyInstance(RemoteFetcher.class.getClassLoader(),
                new Class<?>[] {RemoteFetcher.class}, (proxy, method, args) -> {
                    fetcherCalls.add(method.getName());
                    return null;
                });
        int mark = UnityPlayer.messages().size();

        remoteConfig.applyConsent();
        remoteConfig.onReady(true);

        assertEquals(List.of(), fetcherCalls);
        assertEquals(List.of("TTPluginsGameObject.OnRemoteConfigUpdate({\"disableAds\":false})"),
                GameLaunch.unityMessagesSince(mark));
    }

    @Test
    public void setupTellsUnityAdsAreDisabledWhenTheAssetsHoldNoAds() throws Exception {
        // The app's resource apk again, with assets/noAds.txt added.
        File apk = File.createTempFile("noAds", ".apk");
        // The new package holds the manifest from the built resources plus a zero-byte noAds.txt;
        // the test relies on that asset being present, not on its content.
        try (ZipFile app = new ZipFile("target/resources.ap_");
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            out.write(app.getInputStream(app.getEntry("AndroidManifest.xml")).readAllBytes());
            out.putNextEntry(new ZipEntry("assets/noAds.txt"));
        }
        // ApkAssets and the builder load the temporary package into an asset manager of its own.
        AssetManager assets = new AssetManager.Builder().addApkAssets(ApkAssets.loadFromPath(apk.getPath())).build();
        // TTPFileUtils keeps the process's asset manager once it has one.
        Field cached = TTPFileUtils.class.getDeclaredField("assetManager");
        cached.setAccessible(true);
        // Setting the private static field makes TTPFileUtils read assets from the new package
        // during the setup that follows.
        cached.set(null, assets);
        try {
            assertEquals(List.of("TTPluginsGameObject.OnRemoteConfigUpdate({\"disableAds\":true})"),
                    remoteConfigUpdatesAtSetup());
        } finally {
            // Clearing the field in finally lets later tests obtain the process's own asset
            // manager again, and the temporary package is deleted either way.
            cached.set(null, null);
            apk.delete();
        }
    }
}
