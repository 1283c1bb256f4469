package com.sap.engine.services.deploy.container.rtgen;

import com.sap.engine.services.deploy.ear.Module;

import java.io.File;
import java.io.Serializable;

/**
 * Implementations must be Serializable, so any fields they hold must be serializable too.
 */
public interface ModuleDetector 
	extends Serializable 
{
	/**
	 * @param tempDir
	 * @param relativeFileName
	 * @return Module
	 * @throws GenerationException
	 */
	Module detectModule(File tempDir, String relativeFileName) 
														   throws GenerationException;
}
