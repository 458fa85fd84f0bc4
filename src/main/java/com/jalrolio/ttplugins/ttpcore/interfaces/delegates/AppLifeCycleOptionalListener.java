/*
 * Supplies empty lifecycle listener callbacks so subclasses override only those they need. Both
 * boolean callbacks return false, and the void ones do nothing.
 */
package com.jalrolio.ttplugins.ttpcore.interfaces.delegates;

import android.content.Intent;

import com.jalrolio.ttplugins.ttpcore.TTPAppLifeCycleMgr;
import com.jalrolio.ttplugins.ttpcore.TTPSessionMgr;

public abstract class AppLifeCycleOptionalListener implements TTPAppLifeCycleMgr.Listener {

    @Override
    public void onStart() {
    }

    @Override
    public void onResume(TTPSessionMgr.SessionState sessionState) {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean onActivityResult(int resultCode, int requestCode, Intent data) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
