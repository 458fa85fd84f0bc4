/*
 * Lists four named states for an interstitial's caching and showing lifecycle.
 */
package com.jalrolio.ttplugins.tt_plugins_interstitials;

enum InterstitialsStatus {
    NotCached,
    Cached,
    Caching,
    Showing
}
