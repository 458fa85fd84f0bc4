package com.jalrolio.ttplugins.ttpcore.interfaces.delegates;

/**
 * Implementers receive the geo code through the single callback below.
 */
public interface TTPGeoServiceDelegate {

    /**
     * The method is called once the geo code is available.
     * @param geoCode the fetched geo code.
     */
    void onGeoFetched(String geoCode);
}
