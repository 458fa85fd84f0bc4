package com.jalrolio.ttplugins.ttpcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalrolio.ttplugins.ttpcore.interfaces.delegates.AppLifeCycleOptionalListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class TTPAppLifeCycleMgrTest {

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
    public void listenersHearEachEventOnceInOrder() {
        TTPAppLifeCycleMgr mgr = new TTPAppLifeCycleMgr();
        List<String> heard = new ArrayList<>();
        AppLifeCycleOptionalListener first = recorder("a", true, heard);
        mgr.register(first);
        mgr.register(first);
        mgr.register(recorder("b", false, heard));

        mgr.onStart();
        mgr.onStop();
        mgr.onDestroy();
        assertTrue(mgr.onBackPressed());
        mgr.onActivityResult(1, 2, null);
        mgr.unregister(first);
        mgr.onStart();

        assertEquals(List.of("a start", "b start", "a stop", "b stop", "a destroy", "b destroy", "a back", "b back",
                "a result 1,2", "b result 1,2", "b start"), heard);
        assertEquals(TTPAppLifeCycleMgr.ActivityState.PAUSED, mgr.getState());
    }

    @Test
    public void backIsUnhandledWhenNoListenerHandlesIt() {
        TTPAppLifeCycleMgr mgr = new TTPAppLifeCycleMgr();
        mgr.register(recorder("b", false, new ArrayList<>()));

        assertEquals(false, mgr.onBackPressed());
    }
}
