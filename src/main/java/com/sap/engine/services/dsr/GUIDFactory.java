/*
 * Single-method contract for a source of identifier strings returned by getGUID.
 */
package com.sap.engine.services.dsr;

public interface GUIDFactory {
	public String getGUID();
}
