/*
 * Reports a user's consent choice for rewarded-interstitial ad networks as analytics events.
 * setConsent first drops a call whose gotConsent equals the last stored choice, records the new
 * choice in mConsentMode, then takes either the CCPA branch or the GDPR branch, never both. In the
 * GDPR branch each per-network method hands its network id string to forwardConsentMode, which
 * logs one "forwardConsentMode" event through the given Analytics listener with isConsentRequired,
 * isUnderAge and gotConsent as requestPersonalizedAds. The CCPA-branch methods have empty bodies,
 * so a CCPA call changes only mConsentMode and the log output.
 */
package com.jalrolio.ttplugins.tt_plugins_rewardedinterstitials;

import android.content.Context;
import android.util.Log;

import com.jalrolio.ttplugins.ttpcore.interfaces.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

public final class TTPForwardConsentRewardedInter {
    private static final TTPForwardConsentRewardedInter instance = new TTPForwardConsentRewardedInter();
    private static final String TAG = "TTPForwardConsentRewardedInter";

    /**
     * Last consent choice: -1 until the first setConsent call that gets past the check, then 1 for
     * consent and 0 for refusal; only setConsent writes it.
     */
    private int mConsentMode = -1;

    public final void setConsent(final Context context,
                                 final boolean gotConsent,
                                 final boolean isUnderAge,
                                 final String ttId, boolean isConsentRequired,
                                 Analytics analyticsListener, boolean isCCPA) {
        // The duplicate check compares gotConsent alone, so a call that changes only isUnderAge,
        // isCCPA, ttId or isConsentRequired returns here without forwarding anything. Example:
        // stored 1 and gotConsent true gives 1 == 1 and returns; stored 1 and gotConsent false
        // gives 1 != 0 and continues.
        if (mConsentMode != -1){
            int previous = mConsentMode == 1 ? 1 : 0;
            if (previous == (gotConsent ? 1:0)) {
                Log.e("yynl","TTPForwardConsentRewardedInter  setConsent No need to set consent - consent has not changed.");
                return;
            }
        }
        // Stored before either branch runs, so the next call is compared against this choice even
        // when no listener is given and no event is logged.
        mConsentMode = gotConsent ? 1 : 0;

        // isCCPA picks exactly one rule set; a CCPA call logs no GDPR events, even with a listener
        // present.
        if (isCCPA) {
            setConsentCCPA(context, gotConsent);
        } else {
            setConsentGDPR(context, gotConsent, isUnderAge, ttId, isConsentRequired,
                    analyticsListener);
        }
    }

    /**
     * Each of the seven CCPA methods called here has an empty body, so hasConsent and the Context
     * reach no network from this branch.
     */
    private void setConsentCCPA(Context currentActivity, boolean hasConsent) {
        Log.e("yynl", "TTPForwardConsentRewardedInter  setConsentCCPA:: ");

        setConsentFacebookCCPA(hasConsent);
        setConsentAdColonyCCPA(hasConsent);
        setConsentIronSourceCCPA(hasConsent);
        setConsentVungleCCPA(hasConsent);
        setConsentUnityAdsCCPA(currentActivity, hasConsent);
        setConsentMintegralCCPA(hasConsent);
        setConsentFyberCCPA(hasConsent);
    }

    /**
     * With a non-null listener this logs nine events in call order: eight from the per-network
     * methods, since setConsentMintegral logs none, then a final one for "admob". With a null
     * listener no step logs anything.
     */
    private void setConsentGDPR(
            final Context currentActivity, final boolean gotConsent, final boolean isUnderAge,
            final String ttId, boolean isConsentRequired, Analytics analyticsListener) {
        Log.e("yynl","TTPForwardConsentRewardedInter  setConsentGDPR:: ");



        // Every wrapper called here passes gotConsent on as requestPersonalizedAds and differs
        // only in the network id string it sends.
        setConsentApplovin(currentActivity, gotConsent, isUnderAge, isConsentRequired,
                analyticsListener);
        setConsentIronSource(gotConsent, isUnderAge, isConsentRequired, analyticsListener);
        setConsentVungle(gotConsent, isUnderAge, ttId, isConsentRequired, analyticsListener);
        setConsentUnityAds(currentActivity, gotConsent, isUnderAge, isConsentRequired,
                analyticsListener);
        setConsentMopub(gotConsent, isUnderAge, isConsentRequired, analyticsListener);
        setConsentAddColony(gotConsent, isUnderAge, ttId, isConsentRequired, analyticsListener);
        setConsentInMobi(gotConsent, isUnderAge, isConsentRequired, analyticsListener);
        setConsentMintegral(currentActivity, gotConsent, isUnderAge, isConsentRequired,
                analyticsListener);
        this.setConsentFyber(gotConsent, isUnderAge, isConsentRequired, analyticsListener);

        // The "admob" event has no wrapper method and is logged directly, always last in the GDPR
        // branch.
        forwardConsentMode(analyticsListener, "admob", isUnderAge, gotConsent, isConsentRequired);
    }

    /*** AD NETWORKS ***/

    /**
     * APPLOVIN
     */
    private void setConsentApplovin(Context currentActivity, final boolean gotConsent,
                                    final boolean isUnderAge, boolean isConsentRequired,
                                    Analytics analyticsListener) {
        forwardConsentMode(analyticsListener, "applovin", isUnderAge, gotConsent, isConsentRequired);
    }

    /**
     * IRONSOURCE
     */
    private void setConsentIronSource(final boolean gotConsent, final boolean isUnderAge,
                                      boolean isConsentRequired, Analytics analyticsListener) {
        forwardConsentMode(analyticsListener, "ironsource", isUnderAge, gotConsent,
                isConsentRequired);
    }

    /**
     * VUNGLE
     */
    private void setConsentVungle(final boolean gotConsent,
                                  final boolean isUnderAge,
                                  final String ttId,
                                  boolean isConsentRequired,
                                  Analytics analyticsListener) {
        forwardConsentMode(analyticsListener, "vungle", isUnderAge, gotConsent, isConsentRequired);
    }

    /**
     * UNITY ADS
     */
    private void setConsentUnityAds(Context currentActivity, final boolean gotConsent,
                                    final boolean isUnderAge, boolean isConsentRequired,
                                    Analytics analyticsListener) {
        forwardConsentMode(analyticsListener, "unityads", isUnderAge, gotConsent, isConsentRequired);
    }

    /**
     * MOPUB
     */

    private void setConsentMopub(final boolean gotConsent,
                                 final boolean isUnderAge,
                                 boolean isConsentRequired, Analytics analyticsListener) {
        forwardConsentMode(analyticsListener, "mopub", isUnderAge, gotConsent, isConsentRequired);
    }

    /**
     * ADCOLONY
     */
    protected final void setConsentAddColony(final boolean gotConsent,
                                             final boolean isUnderAge, final String ttId,
                                             boolean isConsentRequired,
                                             Analytics analyticsListener) {
        forwardConsentMode(analyticsListener, "adcolony", isUnderAge, gotConsent, isConsentRequired);
    }

    /**
     * INMOBI
     */
    private void setConsentInMobi(final boolean gotConsent,
                                  final boolean isUnderAge,
                                  boolean isConsentRequired,
                                  Analytics analyticsListener) {
        forwardConsentMode(analyticsListener, "inmobi", isUnderAge, gotConsent, isConsentRequired);
    }

    private void setConsentMintegral(Context currentActivity, final boolean gotConsent,
                                     final boolean isUnderAge,
                                     boolean isConsentRequired,
                                     Analytics analyticsListener) {
    }

    /**
     * FYBER
     */
    public final void setConsentFyber(final boolean gotConsent, final boolean isUnderAge,
                                      boolean isConsentRequired, Analytics analyticsListener) {
        // setConsentFyber is public, so it can be called outside setConsent; such a call logs its
        // event without the duplicate check and leaves mConsentMode unchanged.
        forwardConsentMode(analyticsListener, "fyber", isUnderAge, gotConsent, isConsentRequired);
    }

    private final void forwardConsentMode(Analytics analyticsListener, String adNetworkId,
                                          boolean isUnderAge, boolean requestPersonalizedAds,
                                          boolean isConsentRequired) {
        // A null listener is allowed: nothing is built or logged and no exception reaches the
        // caller.
        if (analyticsListener != null) {
            try {
                // A fresh object per network, e.g. for gotConsent true, isUnderAge false and
                // isConsentRequired true it maps adNetwork to the id string, isConsentRequired to
                // true, isUnderAge to false and requestPersonalizedAds to true.
                JSONObject data = new JSONObject();
                data.put("adNetwork", adNetworkId);
                data.put("isConsentRequired", isConsentRequired);
                data.put("isUnderAge", isUnderAge);
                data.put("requestPersonalizedAds", requestPersonalizedAds);

                // The event name is the same for every network; events are told apart only by the
                // adNetwork key.
                analyticsListener.logEvent(1L, "forwardConsentMode", data, false, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /*** AD NETWORKS :: CCPA ***/
    private final void setConsentFacebookCCPA(boolean gotConsent) {
    }

    private final void setConsentAdColonyCCPA(boolean gotConsent) {
    }

    private final void setConsentIronSourceCCPA(boolean gotConsent) {
    }

    private final void setConsentVungleCCPA(boolean gotConsent) {
    }

    private final void setConsentUnityAdsCCPA(Context currentActivity, boolean gotConsent) {
    }

    public final void setConsentFyberCCPA(boolean gotConsent) {
    }


    private final void setConsentMintegralCCPA(boolean gotConsent) {
    }

    public final void setDefferedMintegralConsent(Context currentActivity,
                                                  Analytics analyticsListener) {
    }
}
