/*
 * Action that deletes the stored custom EJB metadata model entry of one application from its
 * configuration. perform looks up ApplicationsModelsManagement from the service frame and asks it
 * to delete the entry for the given configuration. commit and rollback do nothing, so this action
 * cannot undo the deletion.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApplicationCustomModelRemover implements Action{

	static final Location location = Location.getLocation(ApplicationModelRemover.class.getPackage().getName());
	
	private String applicationName;
	private Configuration appConfiguration;
	
	ApplicationCustomModelRemover(String _applicationName, Configuration _appConfiguration){
		applicationName = _applicationName;
		appConfiguration =_appConfiguration;
	}

	public String getName(){
		return "Remove application custom model of the application "+ applicationName +" from configuration.";
	}
	
	public List perform(){
		List<String> warnings = new ArrayList<String>();
		//delete configuration contained ejb info from application level config.
		try{
			ApplicationsModelsManagement amManager = ServiceFrame.getService().getProvidedInterface(ApplicationsModelsManagement.class);
			amManager.deleteConfigEntryForApplicationCustomModel(appConfiguration);
		}catch(Exception ce){
			location.traceThrowableT(Severity.DEBUG, "Could not remove configuration which persists ejb metadata model of application " + applicationName, ce);
		}
		return warnings;
	}
	
	public List commit(){
		return Collections.EMPTY_LIST;
	}
	
	public List rollback(){
		return Collections.EMPTY_LIST;
	}
	
}
