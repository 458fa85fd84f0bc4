package com.jalrolio.tt_plugins_billing;

import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.interfaces.Billing;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPNoAdsItemPurchased;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPService;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Billing service that keeps no-ads purchase listeners and reports a version taken from a fixed
 * string.
 */
public class TTPBilling implements
        Billing,
        TTPService
{
    /**
     * A listener registered twice is stored once, since the set ignores duplicates.
     */
    private HashSet<TTPNoAdsItemPurchased> mListeners = new HashSet<>();
    //--------------------------------------------------------
    //region public methods
    public TTPBilling(TTPServiceManager.ServiceMap services, JSONObject data){
       setup(services, data);
    }

    @Override
    public void registerNoAdsItemPurchasedListener(TTPNoAdsItemPurchased listener) {
        mListeners.add(listener);
    }

    @Override
    public String getServiceVersion() {
        // The string has no ';', so it is returned unchanged as "2.6.0.0.4".
        return parseServiceVersion("2.6.0.0.4");
    }
    //endregion
    /**
     * Strips everything up to and including the first ';' from the version string.
     *
     * @param fullVersion the raw version string, may be null
     * @return the version part after ';', the whole string if there is none, or "undefined" for null
     */
    private String parseServiceVersion(String fullVersion){
        if(fullVersion==null){
            return "undefined";
        }else if(fullVersion.contains(";")){
            // Only the first ';' counts: "a;1.2" gives "1.2" and "a;b;c" gives "b;c".
            return fullVersion.substring(fullVersion.indexOf(";")+1);
        }else{
            return fullVersion;
        }
    }
    //--------------------------------------------------------
    //region TTPService
    //endregion
    //--------------------------------------------------------
    //region private methods

    private void setup(TTPServiceManager.ServiceMap services, JSONObject config){
    }

    //endregion
    @Override
    public boolean isNoAdsItemPurchased() {
        return false;
    }

    @Override
    public void setNoAdsItemPurchased(boolean consumed) {

    }

    @Override
    public void validateReceiptAndReport(String signedData,
                                         String signature,
                                         String productId,
                                         String trackingId)
    {

    }
}
