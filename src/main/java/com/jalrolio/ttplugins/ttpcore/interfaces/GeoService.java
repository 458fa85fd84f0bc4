/*
 * Declares a geo lookup: connectToGEOServer, getGeo returning a String, a set and clear pair for
 * an always-returned location, and registration of a TTPGeoServiceDelegate.
 */
package com.jalrolio.ttplugins.ttpcore.interfaces;

import com.jalrolio.ttplugins.ttpcore.interfaces.delegates.TTPGeoServiceDelegate;

public interface GeoService
{
    public void connectToGEOServer();
    public String getGeo();
    public void setAlwaysReturnedLocation(String alwaysReturnedLocation);
    public void clearAlwaysReturnedLocation();
    
    public void registerModule(TTPGeoServiceDelegate ttpGeoServiceDelegate);
}
