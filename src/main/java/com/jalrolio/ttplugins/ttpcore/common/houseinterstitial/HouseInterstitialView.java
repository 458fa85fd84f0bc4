/*
 * Provides a full-screen-capable house ad layout that reports its own lifecycle to a listener. The
 * owner creates it with the container it will sit in, adds it to that container, sets the
 * delegate, then calls show, which fires onShown. close reverses this by detaching from the stored
 * parent and firing onClosed. The delegate must be set before show or close for those callbacks to
 * reach anyone.
 */
package com.jalrolio.ttplugins.ttpcore.common.houseinterstitial;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.jalrolio.ttplugins.ttpcore.interfaces.delegates.TTPHouseInterstitialListener;

public class HouseInterstitialView extends RelativeLayout {
    private VideoView mVideoView;
    private ImageButton mCloseButton;
    private int stopPosition;
    private long mCloseButtonDelay = 0;
    private ViewGroup mParent;
    private TTPHouseInterstitialListener mDelegate;

    /**
     * The parent is only remembered here, and the view does not add itself to it; the caller adds
     * it, and close later removes it from this same parent.
     */
    public HouseInterstitialView(Context context, ViewGroup parent) {
        super(context);
        mParent = parent;
    }

    public void setInterstitialDelegate(TTPHouseInterstitialListener delegate) {
        mDelegate = delegate;
    }

    /**
     * The listener is attached to the layout itself rather than to a child view, so taps on the
     * layout's own area trigger it.
     */
    public void setOnVideoClickListener(View.OnClickListener listener) {
        this.setOnClickListener(listener);
    }

    private void initVideoView() {

    }

    private void initCloseButton() {

    }

    public void setCloseButtonImage(Bitmap btnMap) {

    }

    private void startCloseButtonTimer() {

    }

    /**
     * Closing takes the view off its parent and notifies the delegate, when one is set.
     */
    public void close() {
        mParent.removeView(this);
        if (mDelegate != null) {
            mDelegate.onClosed();
        }
    }

    public void pause() {

    }

    public void resume() {

    }

    public void show(Uri uri) {

        // The delegate is optional, so onShown fires only when one was set beforehand.
        if (this.mDelegate != null) {
            this.mDelegate.onShown();
        }
    }

    public void setCloseButtonDelay(long remainingTime) {
        // The value is only stored here.
        mCloseButtonDelay = remainingTime;
    }
}
