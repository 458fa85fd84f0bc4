/*
 * Declares a banner whose height is read as an int and that is shown or hidden with boolean
 * results.
 */
package com.jalrolio.ttplugins.ttpcore.interfaces;

public interface Banners
{
    public int getAdHeight();
    public boolean hide();
    public boolean show();
}
