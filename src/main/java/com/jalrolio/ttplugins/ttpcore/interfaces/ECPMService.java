/*
 * Declares a lookup that returns a double eCPM for each TTPMonetizationType.
 */
package com.jalrolio.ttplugins.ttpcore.interfaces;

import com.jalrolio.ttplugins.ttpcore.enums.TTPMonetizationType;

public interface ECPMService
{
    public double getECPM(TTPMonetizationType monetizationType);
}
