/*
 * Single setter through which a text monitor receives its current string.
 */
package com.sap.engine.services.monitor.mbeans;

public interface IStringMonitor {
	
	public void setText(String text);
}
