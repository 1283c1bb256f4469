package com.sap.engine.services.dc.cm.deploy;

import java.io.Serializable;
import java.util.Collection;

/**
 * The items of one deployment.
 */
public interface DeploymentBatch extends Serializable {

	public Collection getDeploymentBatchItems();
}
