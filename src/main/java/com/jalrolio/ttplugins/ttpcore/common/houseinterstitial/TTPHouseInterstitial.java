/*
 * Builds a house interstitial on demand and lays it over the current activity's content. The
 * constructor stores the activity and listener, then calls cacheVideos. Each show call posts work
 * to the UI thread, creates a new HouseInterstitialView, attaches it at full size to the
 * activity's content frame, hands it the listener and shows it. From then on the view itself owns
 * closing: it removes itself from that content frame and reports onClosed to the same listener.
 * Repeated show calls replace the mMainLayout and houseInterstitialView references with the newest
 * ones.
 */
package com.jalrolio.ttplugins.ttpcore.common.houseinterstitial;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;

import com.jalrolio.ttplugins.ttpcore.TTPAppLifeCycleMgr;
import com.jalrolio.ttplugins.ttpcore.common.TTPFileUtils;
import com.jalrolio.ttplugins.ttpcore.interfaces.delegates.TTPHouseInterstitialListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TTPHouseInterstitial {

    private static int lastShownIndex = 0;
    private static final String VIDEO_CACHE_DIR = "/houseads/videos";
    private static final String TAG = TTPHouseInterstitial.class.getName();
    private ViewGroup mMainLayout;
    private String mCurrentVideo;
    private HouseInterstitialView houseInterstitialView;
    private TTPFileUtils mFileUtils = new TTPFileUtils();
    private List<String> mVideoNames = new ArrayList<>();
    private Activity mActivity;
    private TTPHouseInterstitialListener mDelegate;
    private JSONObject mConfiguration;

    public TTPHouseInterstitial(Activity activity, TTPAppLifeCycleMgr lifeCycleMgr, TTPHouseInterstitialListener delegate) {
        this.mActivity = activity;
        this.mDelegate = delegate;
        this.cacheVideos();
    }

    private void cacheVideos() {
    }

    /**
     * Views must be created and touched on the UI thread, so the whole setup is posted there. Each
     * call builds a new view over the activity's content instead of reusing the previous one.
     */
    public void show() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // android.R.id.content is the activity's root content frame, so a child added here
                // is drawn above the app's own layout.
                mMainLayout = mActivity.findViewById(android.R.id.content);
                // The content frame is passed as parent so the view can later remove itself from
                // it on close.
                houseInterstitialView = new HouseInterstitialView(mActivity, mMainLayout);
                // MATCH_PARENT in both directions makes the view cover the whole content frame.
                mMainLayout.addView(houseInterstitialView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The delegate must be set before show, because show reports onShown at once and
                // would otherwise have no one to tell.
                houseInterstitialView.setInterstitialDelegate(mDelegate);
                houseInterstitialView.show(null);
            }
        });
    }

    private Uri findVideo() {
        return null;
    }
}
