/*
 * Social service that reports a parsed version string and otherwise takes no action. Its sign-in,
 * leaderboard, achievement and score calls return at once, and isSignedIn and
 * shouldShowSignInButton always report false. The constructor ignores its service map and
 * configuration.
 */
package com.jalrolio.ttplugins.tt_plugins_social;

import com.jalrolio.ttplugins.ttpcore.TTPServiceManager;
import com.jalrolio.ttplugins.ttpcore.common.TTPUtils;
import com.jalrolio.ttplugins.ttpcore.interfaces.Social;
import com.jalrolio.ttplugins.ttpcore.interfaces.internal.TTPService;

import org.json.JSONObject;

public class TTPSocial implements TTPService, Social
{
    public TTPSocial(TTPServiceManager.ServiceMap serviceMap, JSONObject config)
    {
    }

    @Override
    public String getServiceVersion()
    {
        // The version is fixed text handed to TTPUtils for parsing, so it never depends on
        // configuration.
        return TTPUtils.parseServiceVersion("2.9.0.79.1");
    }

    @Override
    public void signIn(boolean silent)
    {
    }

    @Override
    public boolean isSignedIn()
    {
        return false;
    }

    @Override
    public void signOut()
    {
    }

    @Override
    public boolean shouldShowSignInButton()
    {
        return false;
    }

    @Override
    public void showLeaderboard(String leaderboardId)
    {
    }

    @Override
    public void showAchievements()
    {
    }

    @Override
    public void setPlayerScore(long score, String leaderboardId)
    {
    }

    @Override
    public void reportProgress(String achievementId, double p)
    {
    }
}
