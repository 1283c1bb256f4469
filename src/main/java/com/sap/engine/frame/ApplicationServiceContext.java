package com.sap.engine.frame;

import com.sap.engine.frame.cluster.ApplicationClusterContext;
import com.sap.engine.frame.container.ApplicationContainerContext;

/**
 * The <code>ApplicationServiceContext</code> interface provides access to application service properties.<br><br>
 */
public interface ApplicationServiceContext extends ServiceContext {

	/**
	 * Returns the cluster context of the application server instance.
	 *
	 * @return  with the cluster context.
	 */
	public ApplicationClusterContext getClusterContext();

	/**
	 * Returns the container context of the application (deploy) service.
	 *
	 * @return  with the container context.
	 */
	public ApplicationContainerContext getContainerContext();

}
