/*
 * Checks that a house interstitial shown from a worker thread reports onShown on the main thread
 * and puts its view on top of the activity content. The test calls show on a new thread, joins
 * that thread, and then idles the main looper so that the work posted to it runs; the listener's
 * record and the content view are inspected only after that.
 */
package com.jalrolio.ttplugins.ttpcore.common.houseinterstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.jalrolio.ttplugins.GameLaunch;
import com.jalrolio.ttplugins.ttpcore.interfaces.delegates.TTPHouseInterstitialListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTPHouseInterstitialFactoryTest {

    @Test
    public void theListenerHearsShownOnTheUiThread() throws Exception {
        ViewGroup content = GameLaunch.setUp().findViewById(android.R.id.content);
        // Each onShown call appends whether it ran on the main looper, so [true] means exactly one
        // call, made on the UI thread.
        List<Boolean> shownOnUiThread = new ArrayList<>();
        TTPHouseInterstitial interstitial = TTPHouseInterstitialFactory.getInstance().createHouseInterstitial(
                new TTPHouseInterstitialListener() {
                    @Override
                    public void onShown() {
                        shownOnUiThread.add(Looper.myLooper() == Looper.getMainLooper());
                    }

                    @Override
                    public void onClicked() {
                    }

                    @Override
                    public void onClosed() {
                    }
                });

        Thread worker = new Thread(interstitial::show);
        worker.start();
        worker.join();
        // Runs the work that show posted to the main looper. Both assertions below depend on that
        // work having run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(true), shownOnUiThread);
        // The view must be the last child, that is, drawn above everything already in the content.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof HouseInterstitialView);
    }
}
