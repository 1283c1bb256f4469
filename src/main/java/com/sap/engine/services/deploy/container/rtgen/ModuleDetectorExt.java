/*
 * Adds batch detection: detectModules takes several file names and the application uri and returns
 * a Module array.
 */
package com.sap.engine.services.deploy.container.rtgen;

import com.sap.engine.services.deploy.ear.Module;

import java.io.File;

public interface ModuleDetectorExt 
	extends ModuleDetector
{

	Module[] detectModules(File tempDir, String[] multipleFiles, String applUri) 
													 throws GenerationException;
	
}
