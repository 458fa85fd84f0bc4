/*
 * Reads asset bundles packed into the app's assets and reports install requests to Unity through a
 * delegate built from the given messenger. mBundles is the only record of installed bundles and
 * this class never adds to it. So installBundle signals onInstalled only for names already in the
 * set and otherwise returns silently.
 */
package com.jalrolio.ttplugins.ttpcore;

import android.app.Activity;
import android.content.res.AssetManager;
import android.util.Log;

import com.jalrolio.ttplugins.ttpcore.common.TTPFileUtils;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;
import com.jalrolio.ttplugins.ttpcore.unity.TTPOnDemandResourcesDelegate;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;

public class TTPOnDemandResources {
    private static final String TAG = TTPOnDemandResources.class.getSimpleName();

    private Activity mActivity;
    private int mSessionId;
    private HashSet<String> mBundles = new HashSet<String>();
    private TTPOnDemandResourcesDelegate mDelegate;

    public TTPOnDemandResources(Activity activity, TTPUnityMessenger unityMessenger) {
        mActivity = activity;
        mDelegate = new TTPOnDemandResourcesDelegate(unityMessenger);
    }

    public void installBundle(String argsJson) {
        Log.v(TAG, "installBundle:: " + argsJson);

        if (isBundleInstalled(argsJson)) {
            Log.v(TAG, "installBundle:: " + argsJson + "already installed");
            mDelegate.onInstalled(argsJson);
        }
    }

    public boolean isBundleInstalled(String argsJson) {
        Log.v(TAG, "isBundleInstalled:: " + argsJson);
        return mBundles.contains(argsJson);
    }

    /**
     * argsJson is used directly as a file name under AssetBundles in the assets; the whole file is
     * read into memory, and a missing or unreadable asset yields null after the stack trace is
     * printed.
     */
    public byte[] getBundleData(String argsJson) {
        Log.v(TAG, "getBundleData:: " + argsJson);
        AssetManager assets = TTPFileUtils.getAssetManager(mActivity);
        // try-with-resources closes the asset stream on both the success and the IOException path.
        try (InputStream is = assets.open("AssetBundles" + File.separator + argsJson)) {
            byte[] buffer = new byte[8192];
            int len = -1;
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            // Copies in chunks of up to 8192 bytes until read returns -1, so files of any length
            // end up in one array.
            while ((len = is.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            return outStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
