/*
 * Declares a single callback, newRMContainerRegistered, that receives an instance id and an
 * RMContainer.
 */
package com.sap.engine.services.ts.recovery;

import com.sap.engine.interfaces.transaction.RMContainer;

public interface RMContainerRegistryListener {

	public void newRMContainerRegistered(String instanceId, RMContainer rmContainer);

}
