package com.sap.engine.services.deploy.container.rtgen;

import com.sap.engine.services.deploy.ear.Module;
import com.sap.lib.javalang.tool.ReadResult;

import java.io.File;

/**
 *
 * Supports only parametrized ModuleDetector;
 * the annotations are taken from the passed temp dir, which must be a DirAnnotation.
 *
 */
public abstract class AnnotationsSupportingModuleDetector implements ModuleDetector
{
	/**
	 * Clarify signature, to force sub-classes to provide 
	 * parametrized detectModule method, not the inherited one.
	 */
	public final Module detectModule(File tempDir, String moduleRelativeFileUri) 
																throws GenerationException
	{
		// The cast throws ClassCastException unless tempDir is a DirAnnotation, which carries the
		// annotations read for the application.
		return detectModule(tempDir, moduleRelativeFileUri, ((DirAnnotation)tempDir).getAnnotations());
	}
	
	/**
	 * @param tempDir
	 * @param fileName
	 * @param parameters		annotations read for the application
	 *  							
	 *  @return Module
	 *  @throws GenerationException
	 */
	public abstract Module detectModule(	final File		 	tempDir, 
								 			final String	 	fileName, 
								 			final ReadResult 	parameters
							) 	throws GenerationException;
}
