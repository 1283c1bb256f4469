package com.sap.engine.services.dc.api;

import com.sap.engine.services.dc.api.lcm.LifeCycleManager;

/**
 * A client of the deploy controller, connected until it is closed.
 */
public interface Client {

	public ComponentManager getComponentManager();

	public LifeCycleManager getLifeCycleManager();

	public void close() throws ConnectionException;
}
