/*
 * Holds only the most recently registered ManagementListener for subclasses; each registration
 * replaces the previous one.
 */
package com.sap.engine.services.jmx;

import com.sap.engine.frame.state.ManagementListener;

public class JmxServiceManagementInterfaceImpl implements JmxServiceManagementInterface {
	
	protected ManagementListener listener;

	public final void registerManagementListener(ManagementListener listener){
		this.listener = listener;
	}
}
