package com.sap.engine.services.dc.api;

import com.sap.engine.services.dc.api.deploy.DeployProcessor;
import com.sap.engine.services.dc.api.undeploy.UndeployProcessor;

/**
 * Gives the processors that deploy and undeploy components.
 */
public interface ComponentManager {

	public DeployProcessor getDeployProcessor() throws APIException;

	public UndeployProcessor getUndeployProcessor() throws APIException;
}
