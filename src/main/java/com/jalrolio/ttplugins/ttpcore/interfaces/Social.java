/*
 * Declares sign-in with a silent flag, sign-out and status, achievement progress as a double
 * percent, and long scores per leaderboard name.
 */
package com.jalrolio.ttplugins.ttpcore.interfaces;

public interface Social
{ 
    public void signIn(boolean silent);
    public void signOut();
    public boolean isSignedIn();
    public boolean shouldShowSignInButton();
    public void reportProgress(String achieve, double percent);
    public void showAchievements();
    public void setPlayerScore(long score, String leaderboard); 
    public void showLeaderboard(String leaderboard);
}
