/*
 * Declares read access to two stored forms of an application's EJB model: the subset used for lazy
 * startup and the full module list.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;

import java.util.List;

public interface ApplicationsModelsProvider {

	PersistentApplication getApplicationModelSubsetForLazyStartup(String appName) throws Exception;
	
	List<Module> getApplicationModelAsModuleList(String appName) throws Exception;
}
