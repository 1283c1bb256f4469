package com.sap.engine.services.deploy.container.rtgen;

import com.sap.engine.services.deploy.ear.Module;
import com.sap.lib.javalang.tool.ReadResult;

import java.io.File;

/**
 *
 * Supports only parametrized generation;
 * the annotations are taken from the passed temp dir, which must be a DirAnnotation.
 *
 */
public abstract class AnnotationsSupportingGenerator implements Generator
{
	/**
	 * Clarify signature, to force sub-classes to provide 
	 * parametrized generate method, not the inherited one.
	 */
	public final Module[] generate(File tempDir, String moduleRelativeFileUri)
																throws GenerationException
	{
		// The cast throws ClassCastException unless the caller passed a DirAnnotation; a plain
		// File is never accepted here.
		return generate(tempDir, moduleRelativeFileUri, ((DirAnnotation)tempDir).getAnnotations());
	}
	
	/**
	 * 
	 * @param tempDir			temporary directory of the application
	 * @param fileName			filename to generate modules from; will be relative name
	 * @param parameters		annotations read for the application
	 *  							
	 * @return					a set of Module objects
	 * @throws GenerationException
	 */
	public abstract Module[] generate(	final File 			tempDir, 
										final String 		fileName, 
										final ReadResult 	parameters 
							)throws GenerationException;
}
