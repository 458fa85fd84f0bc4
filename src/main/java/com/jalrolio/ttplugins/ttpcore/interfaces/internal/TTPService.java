package com.jalrolio.ttplugins.ttpcore.interfaces.internal;

/**
 * Internal interface implemented by services.<br>
 */
public interface TTPService {

	/**
	 * Implementations in this code return fixed version literals.
	 */
	String getServiceVersion();
}
