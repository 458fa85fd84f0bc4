/*
 * Holds an advertising id and its limit-ad-tracking flag, persists both in shared preferences, and
 * talks to a bound advertising-id service over raw Binder transactions. AdvertisingConnection
 * receives the service binder in onServiceConnected and hands it once to a caller blocked in
 * getBinder. AdvertisingInterface wraps that binder and issues the two transactions that fetch the
 * id and the flag. getAdvertisingIdInfo returns an AdInfo cached in static state, or null when
 * none is cached.
 */
package com.jalrolio.ttplugins.ttpcore.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

public final class TTPAdvertisingIdClient {
    private static final String TAG = "TTPAdvertisingIdClient";
    private static AdInfo mAdInfo;
    /**
     * Created lazily by the first getAdvertisingIdInfo call that finds no cached AdInfo.
     */
    private static Set<AdvertisingIdUpdateDelegate> mCallbacks;
    private static boolean mInProgress;
    /**
     * Set as a side effect of getPersistedAdInfo from the stored test key, defaulting to false.
     */
    private static boolean mTesting;

    public interface AdvertisingIdUpdateDelegate {
        void updateAdvertisingId(AdInfo adInfo);
    }

    public static final class AdInfo {
        /**
         * Preference keys, stored in the preferences file named after the app's package name.
         */
        public static final String UAICADvertisingId = "com.tabtale.publishingsdk.core.utils.TTPAdvertisingIdClient.AdInfo.advertisingId";
        public static final String UAICLimitedAdTrackingEnabled = "com.tabtale.publishingsdk.core.utils.TTPAdvertisingIdClient.AdInfo.limitAdTrackingEnabled";
        public static final String UAICTestIDFA = "testIDFA";
        private final String advertisingId;
        private final boolean limitAdTrackingEnabled;

        public String getId() {
            // A limited-tracking flag hides the stored id: an id of x with the flag set, and a
            // null id without it, both yield "anonymous".
            return (!this.limitAdTrackingEnabled && this.advertisingId != null) ? this.advertisingId : "anonymous";
        }

        public boolean isLimitAdTrackingEnabled() {
            return this.limitAdTrackingEnabled;
        }

        AdInfo(String advertisingId, boolean limitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        /**
         * The two separate apply calls write asynchronously, so the id and the flag are not
         * committed as one edit.
         */
        public void persist(Context context) {
            Log.d(TTPAdvertisingIdClient.TAG, "persist!" + getId());
            context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putString(UAICADvertisingId, this.advertisingId).apply();
            context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(UAICLimitedAdTrackingEnabled, this.limitAdTrackingEnabled).apply();
        }

        public static AdInfo getPersistedAdInfo(Context context) {
            Log.d(TTPAdvertisingIdClient.TAG, "getting persistent ad info !");
            String persistedId = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(UAICADvertisingId, null);
            // Read before the null check, so the test flag is refreshed even when no id has been
            // stored.
            TTPAdvertisingIdClient.mTesting = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean(UAICTestIDFA, false);
            if (persistedId == null) {
                return null;
            }
            return new AdInfo(persistedId, context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean(UAICLimitedAdTrackingEnabled, false));
        }
    }

    public static final class AdvertisingConnection implements ServiceConnection {
        boolean retrieved;
        private final LinkedBlockingQueue<IBinder> queue;

        private AdvertisingConnection() {
            this.retrieved = false;
            // Capacity one: the binder waits here until the single getBinder call takes it, and a
            // second onServiceConnected before that take blocks in put.
            this.queue = new LinkedBlockingQueue<>(1);
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                this.queue.put(service);
            } catch (InterruptedException e) {
            }
        }

        public void onServiceDisconnected(ComponentName name) {
        }

        /**
         * Callable once; a second call throws IllegalStateException. It blocks until
         * onServiceConnected delivers a binder, and Android delivers that callback on the main
         * thread, so calling this on the main thread would wait forever.
         */
        public IBinder getBinder() throws InterruptedException {
            if (this.retrieved) {
                throw new IllegalStateException();
            }
            this.retrieved = true;
            return this.queue.take();
        }
    }

    public static final class AdvertisingInterface implements IInterface {
        private final IBinder binder;

        public AdvertisingInterface(IBinder pBinder) {
            this.binder = pBinder;
        }

        public IBinder asBinder() {
            return this.binder;
        }

        /**
         * Sends transaction code 1 with the service's interface token; readException rethrows any
         * error the remote side reported before the id string is read, and both parcels are
         * recycled on every path.
         */
        public String getId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.binder.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        /**
         * The argument is sent as 1 or 0; a reply int of 0 maps to false and any other value to
         * true.
         */
        public boolean isLimitAdTrackingEnabled(boolean paramBoolean) throws RemoteException {
            boolean limited = true;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                data.writeInt(paramBoolean ? 1 : 0);
                this.binder.transact(2, data, reply, 0);
                reply.readException();
                if (reply.readInt() == 0) {
                    limited = false;
                }
                return limited;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }

    /**
     * Returns null whenever no AdInfo is cached, so callers must handle that case.
     */
    public static AdInfo getAdvertisingIdInfo(Context context, AdvertisingIdUpdateDelegate delegate) {
        if (mAdInfo != null) {
            return mAdInfo;
        }
        if (mCallbacks == null) {
            Log.d(TAG, "new hash set !");
            mCallbacks = new HashSet<>();
        }
        return null;
    }
}
