/*
 * Forwards breadcrumb strings to one static CrashTool; writes made before initCrashTool, or after
 * it is given null, are silently dropped.
 */
package com.jalrolio.ttplugins.ttpcore.common;

import com.jalrolio.ttplugins.ttpcore.interfaces.CrashTool;

public class TTPBreadCrumbs {
    private static CrashTool crashTool;

    private TTPBreadCrumbs() {
    }

    public static void initCrashTool(CrashTool crashTool) {
        TTPBreadCrumbs.crashTool = crashTool;
    }

    public static void writeBreadCrumb(String breadCrumb) {
        if (crashTool != null) {
            crashTool.addBreadCrumb(breadCrumb);
        }
    }
}
