/*
 * Declares an analytics delegate interface that has no methods.
 */
package com.jalrolio.ttplugins.analytics;

public interface AnalyticsDelegate {
}
