package com.sap.engine.frame;

import com.sap.engine.frame.cluster.CommunicationClusterContext;
import com.sap.engine.frame.container.CommunicationContainerContext;

/**
 * The <code>CommunicationServiceContext</code> represents the specific communication services context.<br>
 */
public interface CommunicationServiceContext extends ServiceContext {

	/**
	 * Returns the cluster context of the application server instance.
	 *
	 * @return  with the cluster context.
	 */
	public CommunicationClusterContext getClusterContext();

	/**
	 * Returns the container context of the communication services.
	 *
	 * @return  with the container context.
	 */
	public CommunicationContainerContext getContainerContext();
}
