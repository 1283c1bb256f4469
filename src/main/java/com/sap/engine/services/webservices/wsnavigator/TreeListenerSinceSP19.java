/*
 * Adds switchToCutMode and turnOffCutMode to TreeListenerSinceSP15.
 */
package com.sap.engine.services.webservices.wsnavigator;

public interface TreeListenerSinceSP19 extends TreeListenerSinceSP15 {
	public void switchToCutMode();
	public void turnOffCutMode();
}
