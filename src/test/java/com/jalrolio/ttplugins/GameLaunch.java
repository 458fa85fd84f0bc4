/*
 * Drives the app's start from tests the way the platform does. launch() asks the package manager
 * for the launch intent and builds that activity to resumed, and setUp() then runs the activity's
 * setup() and blocks until Unity has received OnBannersReady. The message helpers take a mark, the
 * size of a recorded list before an action, and return what was added after it. This is how each
 * test separates its own messages from those of earlier tests.
 */
package com.jalrolio.ttplugins;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalrolio.ttplugins.ttpunity.TTPUnityMainActivity;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Starts the program as Android and Unity do: the manifest's launcher activity, then setup().
 */
public final class GameLaunch {
    private GameLaunch() {
    }

    /**
     * Android's part: the launch intent's activity, built through its lifecycle to resumed.
     */
    public static ActivityController<TTPUnityMainActivity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the launch intent, so changing the manifest's launcher changes what
        // every test starts; asSubclass throws at once if that class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked")
        ActivityController<TTPUnityMainActivity> controller =
                (ActivityController<TTPUnityMainActivity>) Robolectric.buildActivity(launcher, intent);
        // Robolectric's setup() runs create, start, post-create, resume and visible in that order.
        return controller.setup();
    }

    /**
     * Android's and Unity's parts: the launched activity after setup(), once the banners' worker
     * thread has reported too.
     */
    public static TTPUnityMainActivity setUp() throws ClassNotFoundException, InterruptedException {
        return setUp(launch().get());
    }

    /**
     * Unity's part on a launched activity: setup(), once the banners' worker thread has reported
     * too, so that no message of one test's setup arrives in the next.
     */
    public static TTPUnityMainActivity setUp(TTPUnityMainActivity activity) throws InterruptedException {
        int mark = UnityPlayer.messages().size();
        activity.setup();
        awaitUnity(mark, "TTPluginsGameObject.OnBannersReady()");
        return activity;
    }

    /**
     * The entries of a stand-in's record from index mark on; the record's size gives a mark.
     */
    public static List<String> since(List<String> record, int mark) {
        // subList returns a view, not a copy: removing from the result removes from record, and
        // the view is undefined once record changes other than through it.
        return record.subList(mark, record.size());
    }

    /**
     * Unity's messages from index mark on; UnityPlayer.messages().size() gives a mark.
     */
    public static List<String> unityMessagesSince(int mark) {
        return since(UnityPlayer.messages(), mark);
    }

    /**
     * Waits up to five seconds for a message sent from another thread.
     */
    public static void awaitUnity(int mark, String message) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        // Polls every 10 ms; fail throws an AssertionError, which ends the loop and prints the
        // messages seen so far.
        while (!unityMessagesSince(mark).contains(message)) {
            if (System.currentTimeMillis() > deadline) {
                fail("Unity did not receive " + message + ": " + unityMessagesSince(mark));
            }
            Thread.sleep(10);
        }
    }
}
