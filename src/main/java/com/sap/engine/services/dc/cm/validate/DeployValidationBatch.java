package com.sap.engine.services.dc.cm.validate;

import com.sap.engine.services.dc.cm.deploy.ComponentVersionHandlingRule;
import com.sap.engine.services.dc.cm.deploy.DeployWorkflowStrategy;

/**
 * A deployment batch to be checked: the archives the validator made it from, with the settings
 * of the deployment.
 */
public interface DeployValidationBatch extends ValidationBatch {

	public void setComponentVersionHandlingRule(ComponentVersionHandlingRule componentVersionHandlingRule);

	public void setDeployWorkflowStrategy(DeployWorkflowStrategy deployWorkflowStrategy);
}
