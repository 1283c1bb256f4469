package com.sap.engine.services.deploy.container.rtgen;

import com.sap.engine.services.deploy.ear.Module;

import java.io.File;

/**
 * Adds batch generation; the single-file generate inherited from Generator still has to be
 * implemented.
 */
public interface GeneratorExt 
	extends Generator
{
	/**
	 * Generates modules from several files at once.
	 * 
	 * @param tempDir			dir presenting the application
	 * @param multipleFiles		set of filenames to generate modules from, relative to the tempDir passed
	 * @param applUri			application uri			
	 * @return					a set of Module objects, with filenames, inside multipleFiles
	 * @throws GenerationException
	 */
	Module[] generate(	final File 		tempDir, 
						final String[] 	multipleFiles, 
						final String 	applUri	) throws GenerationException;
}
