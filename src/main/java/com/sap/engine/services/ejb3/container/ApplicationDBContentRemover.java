/*
 * Action that empties the application's "ejb" sub-configuration: it deletes every
 * sub-configuration, every config entry and every file entry except "application_custom_model".
 * Failures are returned as a one-element warning list instead of an exception. commit and rollback
 * do nothing.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.frame.core.configuration.Configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Removes application information from DB
 * 
 */
public class ApplicationDBContentRemover implements Action{

	private final String appName;
	private final Configuration appRootConfig;
	
	public ApplicationDBContentRemover(String _appName, Configuration _appRootConfig){
		appName = _appName;
		appRootConfig = _appRootConfig; 
	}

	public String getName(){
		return "Application " + appName +" database content remover";
	}

	public List perform() throws ActionException{
		try{
			Configuration ejbConfig = appRootConfig.getSubConfiguration("ejb");
			ejbConfig.deleteAllSubConfigurations();
			ejbConfig.deleteAllConfigEntries();
			String[] fileEntries = ejbConfig.getAllFileEntryNames();
			// all file entries except the "application_custom_model" one are deleted
			for (String fileEntry : fileEntries) {
				if(!"application_custom_model".equals(fileEntry)){
					ejbConfig.deleteFile(fileEntry);
				}
			}
		} catch (Exception cexc) {
			// Deletions made before the exception are kept, and the caller sees only the exception
			// text as a warning.
			ArrayList<String> warnings = new ArrayList<String>(1);
			warnings.add(cexc.toString());
			return warnings;
		}
		return Collections.EMPTY_LIST;
	}
	
	public List commit(){
		return Collections.EMPTY_LIST;
	}
	
	public List rollback(){
		return Collections.EMPTY_LIST;
	}
}
