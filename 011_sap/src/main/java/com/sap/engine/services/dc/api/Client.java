package com.sap.engine.services.dc.api;

import com.sap.engine.services.dc.api.lcm.LifeCycleManager;

/**
 * A client of the Deploy Controller: the managers through which it deploys components and
 * controls their life cycle.
 */
public interface Client {

	public ComponentManager getComponentManager();

	public LifeCycleManager getLifeCycleManager();

	/**
	 * Releases what the client holds; it is not used afterwards.
	 */
	public void close() throws APIException;
}
