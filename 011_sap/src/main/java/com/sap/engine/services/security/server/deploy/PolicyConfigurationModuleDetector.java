package com.sap.engine.services.security.server.deploy;

import com.sap.engine.services.deploy.container.rtgen.GenerationException;
import com.sap.engine.services.deploy.container.rtgen.ModuleDetector;
import com.sap.engine.services.deploy.ear.Module;

import java.io.File;

/**
 * This is the custom policy configuration module detector.
 * Its purpose is to define the module that will handle the deployment of the
 * custom policy configuration.
 * 
 * 
 */
public class PolicyConfigurationModuleDetector implements ModuleDetector {

	/**
	 * Detects the policy configuration module.
	 * @param tempDir {@link File} that represents the file system entry item.
	 * @param moduleRelativeFileUri {@link String} that contains the module relative file URI.
	 */
	public Module detectModule(File tempDir, String moduleRelativeFileUri) throws GenerationException {
		//policy configurations are deployed in parallel
		PolicyConfigurationContainer.setParallelDeployment(true);
		return new Module(tempDir, moduleRelativeFileUri, "z_com.sap.security.policy-configurations");
	}
	
}
