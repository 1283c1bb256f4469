/*
 * Callback that ConfigurationUpdateDispatcher invokes when configuration content changes.
 */
package com.sap.engine.services.appadmin.content.event;

public interface ContentUpdateListener {

	public abstract void contentDeployed();
	
}
