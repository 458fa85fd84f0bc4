/*
 * Outcome of a download: failed, succeeded, or already present.
 */
package com.jalrolio.ttplugins.ttpcore.common;

public class TTPEnums {

    public enum DownloadStatus {
        FAILED,
        SUCCEEDED,
        ALREADY_EXISTS
    }
}
