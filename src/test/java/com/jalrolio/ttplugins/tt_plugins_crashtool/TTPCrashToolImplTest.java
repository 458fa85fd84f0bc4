/*
 * Checks that breadcrumbs reach the crash tool only once setup has installed it, by reading the
 * addBreadCrumb lines it logs, and that its install id is empty.
 */
package com.jalrolio.ttplugins.tt_plugins_crashtool;

import static org.junit.Assert.assertEquals;

import com.jalrolio.ttplugins.GameLaunch;
import com.jalrolio.ttplugins.ttpcore.common.TTPBreadCrumbs;
import com.jalrolio.ttplugins.ttpcore.interfaces.CrashTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TTPCrashToolImplTest {

    @Test
    public void breadCrumbsReachTheCrashToolOnceItIsSetUp() throws Exception {
        // With null passed, no crash tool is set when the first crumb is written, and the
        // assertion below shows that crumb is never logged, even after setup.
        TTPBreadCrumbs.initCrashTool(null);
        TTPBreadCrumbs.writeBreadCrumb("before");
        CrashTool crashTool = GameLaunch.setUp().getServiceManager().getCrashTool();
        TTPBreadCrumbs.writeBreadCrumb("after");

        List<String> crumbs = ShadowLog.getLogsForTag("yynl").stream()
                .map(log -> log.msg).filter(msg -> msg.startsWith("addBreadCrumb")).collect(Collectors.toList());
        assertEquals(List.of("addBreadCrumb str = after"), crumbs);
        assertEquals("", crashTool.getInstallId());
    }
}
