/*
 * Reports a purchase-validation result to Unity. The price, currency, product id and validation
 * flag are logged and packed into a JSON object, with null strings replaced by "NA" and a null
 * flag treated as false, then sent as the argument of the Unity method "OnValidateResponse"
 * through the messenger given at construction.
 */
package com.jalrolio.tt_plugins_billing.unity;

import android.util.Log;

import com.jalrolio.ttplugins.ttpcore.interfaces.delegates.BillingDelegate;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPUnityBillingDelegate implements BillingDelegate
{
    private static final String TAG = "TTPUnityBillingDelegate";
    /**
     * May be null, in which case each response is still logged and assembled but never sent.
     */
    private TTPUnityMessenger mUnityMessenger;
    //--------------------------------------------------------
    //region public methods
    public TTPUnityBillingDelegate(TTPUnityMessenger messenger) {
        mUnityMessenger = messenger;
    }
    //--------------------------------------------------------
    //region BillingDelegate
    @Override
    public void validationResponse(String price,
                                   String currency,
                                   String skuToBuy,
                                   Boolean validationPassed) {
        Log.d(TAG,
                "validationResponse: price=" + price +
                " currency=" + currency +
                " productId=" + skuToBuy +
                " status=" + validationPassed);
        // Example: price "0.99", currency null, productId "gold" and validationPassed null yield
        // {"price":"0.99","currency":"NA","productId":"gold","valid":false}.
        JSONObject paramsData = new JSONObject();
        if (price == null) {
            price = "NA";
        }
        try {
            paramsData.put("price", price);
            if (currency == null) {
                currency = "NA";
            }
            paramsData.put("currency", currency);
            if (skuToBuy == null) {
                skuToBuy = "NA";
            }
            paramsData.put("productId", skuToBuy);
            boolean status;
            if (validationPassed != null) {
                status = validationPassed.booleanValue();
            } else {
                status = false;
            }
            paramsData.put("valid", status);
        } catch(JSONException e) {
            // If a put fails, the fields already added are kept and the partial object is still
            // sent below.
            Log.e(TAG, "validationResponse::failed to assemble json message");
        }
        String unityMethod = "OnValidateResponse";
        String unityParams = paramsData.toString();
        if (mUnityMessenger != null) {
            mUnityMessenger.unitySendMessage(unityMethod, unityParams);
        }
    }
}
