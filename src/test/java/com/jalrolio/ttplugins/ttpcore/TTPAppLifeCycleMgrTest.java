/*
 * Checks that TTPAppLifeCycleMgr passes the activity's lifecycle, back presses and activity
 * results to its registered listeners in registration order. Each listener hears each call once,
 * even if it was registered twice, and an unregistered listener hears nothing more. The recorder
 * helper writes every call into a shared list tagged with its name, so one list assertion checks
 * both order and count. A back press that no listener claims lets the activity finish.
 */
package com.jalrolio.ttplugins.ttpcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalrolio.ttplugins.GameLaunch;
import com.jalrolio.ttplugins.ttpcore.interfaces.delegates.AppLifeCycleOptionalListener;
import com.jalrolio.ttplugins.ttpunity.TTPUnityMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTPAppLifeCycleMgrTest {

    /**
     * handlesBack is what onBackPressed returns. onActivityResult always returns true, yet both
     * listeners still hear each result, so a true answer does not stop the other listeners from
     * hearing it.
     */
    private static AppLifeCycleOptionalListener recorder(String name, boolean handlesBack, List<String> heard) {
        return new AppLifeCycleOptionalListener() {
            @Override
            public void onStart() {
                heard.add(name + " start");
            }

            @Override
            public void onStop() {
                heard.add(name + " stop");
            }

            @Override
            public void onDestroy() {
                heard.add(name + " destroy");
            }

            @Override
            public boolean onBackPressed() {
                heard.add(name + " back");
                return handlesBack;
            }

            @Override
            public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                heard.add(name + " result " + requestCode + "," + resultCode);
                return true;
            }
        };
    }

    @Test
    public void theActivityHandsItsLifecycleToEachListenerOnceInOrder() throws Exception {
        ActivityController<TTPUnityMainActivity> controller = GameLaunch.launch();
        TTPUnityMainActivity activity = GameLaunch.setUp(controller.get());
        TTPAppLifeCycleMgr mgr = activity.getServiceManager().getAppLifeCycleMgr();
        List<String> heard = new ArrayList<>();
        AppLifeCycleOptionalListener first = recorder("a", true, heard);
        mgr.register(first);
        // Registering the same listener again adds nothing: the expected list has only one a entry
        // per event.
        mgr.register(first);
        mgr.register(recorder("b", false, heard));

        // This sequence produces exactly one stop and one start per listener, and the pause adds
        // no entry.
        controller.pause().stop().restart().resume();
        // Listener a returns true and b is still asked, and the activity stays open because a
        // claimed the press.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onActivityResult(1, 2, null);
        mgr.unregister(first);
        // After a is unregistered, only b hears the final stop and destroy, and the manager's
        // state afterwards reads PAUSED.
        controller.pause().stop().destroy();

        assertEquals(List.of("a stop", "b stop", "a start", "b start", "a back", "b back",
                "a result 1,2", "b result 1,2", "b stop", "b destroy"), heard);
        assertEquals(TTPAppLifeCycleMgr.ActivityState.PAUSED, mgr.getState());
    }

    @Test
    public void aBackPressNoListenerHandlesFinishesTheActivity() throws Exception {
        TTPUnityMainActivity activity = GameLaunch.setUp();
        // The only listener returns false, so nothing claims the press and the activity finishes.
        activity.getServiceManager().getAppLifeCycleMgr().register(recorder("b", false, new ArrayList<>()));

        activity.onBackPressed();

        assertTrue(activity.isFinishing());
    }
}
