/*
 * Action that deletes everything below an application root directory, depth first, and leaves the
 * root directory itself in place. commit and rollback do nothing.
 */
package com.sap.engine.services.ejb3.container;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Removes the content of the application work directory
 *
 */
public class ApplicationFileSystemRemover implements Action{

	private File applicationRootDir;
	private String appName;

	public ApplicationFileSystemRemover(String _appName, String appRootDir){
		appName = _appName;
		applicationRootDir = new File(appRootDir);
	}

	public String getName(){
		return "Application " + appName +" filesystem remover";
	}

	public List perform() throws ActionException{
		List<String> warnings = new ArrayList<String>();
		depthFileSystemRemove(applicationRootDir, warnings);
		return warnings;
	}

	private void depthFileSystemRemove(File file, List<String> warnings) throws ActionException{
		File[] child = file.listFiles();
		// listFiles returns null for a plain file or a nonexistent path. This ends the recursion
		// at files, and a missing root becomes a no-op.
		if(child == null){
			return;
		}

		for (int i = 0; i < child.length; i++) {
			File currentFile = child[i];
			if(currentFile.isDirectory()){
				depthFileSystemRemove(currentFile, warnings);
			}

			// A directory's children are removed before the directory itself. The first failed
			// delete throws and leaves the remaining entries in place.
			if(!currentFile.delete()){
				throw new ActionException("Could not delete " + currentFile.getAbsolutePath());
			}
		}
	}

	public List commit(){
		return Collections.EMPTY_LIST;
	}

	public List rollback(){
		return Collections.EMPTY_LIST;
	}

}
