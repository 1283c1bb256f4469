package com.sap.engine.services.deploy.container.rtgen;

import com.sap.engine.services.deploy.ear.Module;

import java.io.File;
import java.io.Serializable;

/**
 * Implementations must be Serializable, so any fields they hold must be serializable too.
 */
public interface Generator 
	extends Serializable 
{
	/**
	 * @param tempDir			Temporary directory for current deployment
	 * @param fullPathToFile	Path to the module file
	 * @return					The set of Module objects that correspond to 
	 * 							fullPathToFile file.
	 * @throws GenerationException
	 */
	Module[] generate(File tempDir, String fullPathToFile) 
														throws GenerationException;
	
	/**
	 * @param appRtDir
	 * @return	true when can generate sub-modules from the file with the given name
	 */
	boolean supportsFile(String appRtDir)
	;
	
	/**
	 * @param uri
	 * @return true if the module was removed
	 */
	public boolean removeModule(String uri);
}
