/*
 * Gates a readiness flag on two conditions: every registered Prerequisite has reported fulfilment,
 * and serviceManagerInitiated has been called. Each Prerequisite adds itself to the pending set
 * when constructed and removes itself through prerequisiteFulfilled. Whichever of that removal or
 * serviceManagerInitiated leaves the set empty with initialization complete sets the flag and
 * calls onReady on each registered listener. Prerequisites registered as recurring are put back
 * into the pending set by resetPSDKReady, which also clears the flag and calls onNotReady.
 */
package com.jalrolio.ttplugins.ttpcore;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class TTPStartup {
    private boolean mIsServiceInitializationComplete;
    private boolean mIsTTPluginsReady;
    /**
     * Subset of prerequisites that resetPSDKReady restores to the pending set; only register with
     * true adds to it, and fulfilment never removes from it.
     */
    private Set<Prerequisite> mPrerequisitesForReady;
    private Set<Prerequisite> mRecurringPrerequisitesForReady;
    /**
     * A listener added after readiness was reached gets no onReady for that past transition; it is
     * only called on later changes.
     */
    private Set<StartupListener> mStartupListeners;

    public class Prerequisite {
        TTPStartup mStartUp;

        public Prerequisite(TTPStartup startUp) {
            this.mStartUp = startUp;
            // Registers as non-recurring, so a Prerequisite built here is dropped for good once it
            // is fulfilled or once resetPSDKReady clears the pending set.
            startUp.register(this, false);
        }

        public void prerequisiteFulfilled() {
            this.mStartUp.onStartupPrerequisiteFulfilled(this);
        }
    }

    public interface StartupListener {
        void onNotReady();

        void onReady();
    }

    public TTPStartup() {
        this.mIsServiceInitializationComplete = false;
        this.mIsTTPluginsReady = false;
        this.mPrerequisitesForReady = new HashSet<>();
        this.mRecurringPrerequisitesForReady = new HashSet<>();
        this.mStartupListeners = new HashSet<>();
    }

    public boolean isReady() {
        return this.mIsTTPluginsReady;
    }

    public Prerequisite createStartupPrerequisite() {
        return new Prerequisite(this);
    }

    public void register(Prerequisite prerequisite, boolean resetPSDKReady) {
        this.mPrerequisitesForReady.add(prerequisite);
        if (resetPSDKReady) {
            this.mRecurringPrerequisitesForReady.add(prerequisite);
        }
    }

    public void onStartupPrerequisiteFulfilled(Prerequisite prerequisite) {
        // Prerequisite does not override equals, so the sets compare by identity, and a second
        // fulfilment from the same object, or one from an object not in the pending set, is
        // ignored.
        if (this.mPrerequisitesForReady.contains(prerequisite)) {
            this.mPrerequisitesForReady.remove(prerequisite);
            // Readiness is evaluated here and in serviceManagerInitiated, whichever comes last.
            if (this.mPrerequisitesForReady.isEmpty() && this.mIsServiceInitializationComplete) {
                this.mIsTTPluginsReady = true;
                for (StartupListener startupListener : this.mStartupListeners) {
                    startupListener.onReady();
                }
            }
        }
    }

    private void resetPSDKReady() {
        if (!this.mPrerequisitesForReady.isEmpty()) {
            Log.v("TTPStartup", "some service registered as a prerequisite and did not send fulfilled. first service: " + this.mPrerequisitesForReady.iterator().next().getClass().getSimpleName());
        }
        this.mIsTTPluginsReady = false;
        for (StartupListener startupListener : this.mStartupListeners) {
            startupListener.onNotReady();
        }
        this.mPrerequisitesForReady.clear();
        this.mPrerequisitesForReady.addAll(this.mRecurringPrerequisitesForReady);
    }

    public void serviceManagerInitiated() {
        this.mIsServiceInitializationComplete = true;
        // Prerequisites that were all fulfilled before this call, or none registered, leave
        // readiness to be evaluated here.
        if (this.mPrerequisitesForReady.isEmpty()) {
            this.mIsTTPluginsReady = true;
            for (StartupListener startupListener : this.mStartupListeners) {
                startupListener.onReady();
            }
        }
    }

    public void registerListener(StartupListener listener) {
        this.mStartupListeners.add(listener);
    }
}
