package com.sap.engine.services.dc.cm.validate;

import com.sap.engine.services.dc.cm.undeploy.UndeployWorkflowStrategy;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentStrategy;

/**
 * An undeployment batch to be checked: the items the validator made it from, with the settings
 * of the undeployment.
 */
public interface UndeployValidationBatch extends ValidationBatch {

	public void setUndeploymentStrategy(UndeploymentStrategy undeploymentStrategy);

	public void setUndeployWorkflowStrategy(UndeployWorkflowStrategy undeployWorkflowStrategy);
}
