package com.jalrolio.ttplugins.ttpcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class TTPStartupTest {

    private static List<String> listen(TTPStartup startup) {
        List<String> heard = new ArrayList<>();
        startup.registerListener(new TTPStartup.StartupListener() {
            @Override
            public void onNotReady() {
                heard.add("notReady");
            }

            @Override
            public void onReady() {
                heard.add("ready");
            }
        });
        return heard;
    }

    @Test
    public void readyOnceInitiatedAndEveryPrerequisiteFulfilled() {
        TTPStartup startup = new TTPStartup();
        List<String> heard = listen(startup);
        TTPStartup.Prerequisite first = startup.createStartupPrerequisite();
        TTPStartup.Prerequisite second = startup.createStartupPrerequisite();
        startup.serviceManagerInitiated();

        first.prerequisiteFulfilled();
        first.prerequisiteFulfilled();
        assertFalse(startup.isReady());
        second.prerequisiteFulfilled();
        second.prerequisiteFulfilled();

        assertTrue(startup.isReady());
        assertEquals(List.of("ready"), heard);
    }

    @Test
    public void prerequisitesFulfilledBeforeInitiationLeaveItNotReady() {
        TTPStartup startup = new TTPStartup();
        List<String> heard = listen(startup);
        startup.createStartupPrerequisite().prerequisiteFulfilled();
        startup.serviceManagerInitiated();

        assertFalse(startup.isReady());
        assertEquals(List.of(), heard);
    }
}
