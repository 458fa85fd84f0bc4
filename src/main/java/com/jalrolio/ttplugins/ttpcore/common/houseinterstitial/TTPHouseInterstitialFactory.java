/*
 * Keeps one shared factory that collects app info and the lifecycle manager from the service map
 * and passes them to each new house interstitial. init must run before createHouseInterstitial;
 * otherwise mAppInfo is still null and creation throws a NullPointerException. Each create call
 * builds a separate TTPHouseInterstitial bound to the given listener.
 */
package com.jalrolio.ttplugins.ttpcore.common.houseinterstitial;

import com.jalrolio.ttplugins.ttpcore.TTPAppLifeCycleMgr;
import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.common.TTPAppInfo;
import com.jalrolio.ttplugins.ttpcore.interfaces.delegates.TTPHouseInterstitialListener;

public class TTPHouseInterstitialFactory {
    private static TTPHouseInterstitialFactory mInstance = null;
    private TTPAppInfo mAppInfo;
    private TTPAppLifeCycleMgr mAppLifeCycleMgr;

    private TTPHouseInterstitialFactory() {
    }

    /**
     * The first call creates the instance; every later call returns that same object, so services
     * set by init are shared by all callers.
     */
    public static TTPHouseInterstitialFactory getInstance() {
        if (mInstance == null) {
            mInstance = new TTPHouseInterstitialFactory();
        }

        return mInstance;
    }


    public void init(TTPServiceManager.ServiceMap serviceMap) {
        this.mAppInfo = serviceMap.getService(TTPAppInfo.class);
        this.mAppLifeCycleMgr = serviceMap.getService(TTPAppLifeCycleMgr.class);
    }

    public TTPHouseInterstitial createHouseInterstitial(TTPHouseInterstitialListener listener) {
        // The activity is read from app info on each call, so every interstitial is bound to
        // whatever activity app info returns at creation time.
        return new TTPHouseInterstitial(this.mAppInfo.getActivity(), this.mAppLifeCycleMgr, listener);
    }
}
