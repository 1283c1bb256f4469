/*
 * Declares the operations that read, write and delete the serialized EJB models kept in an
 * application's configuration. It also declares operations that open, commit or roll back a
 * runtime change of that configuration. Most store and delete operations come in two forms: one
 * takes an application name and looks up its configuration, and the other works on a configuration
 * the caller already holds. It extends ApplicationsModelsProvider, which supplies the plain model
 * and the lazy-start subset readers.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface ApplicationsModelsManagement extends ApplicationsModelsProvider {
	
	File getEjbJarFile(Module module) throws IOException;
	
	/**
	 * When rebuildEntityModel is true, the implementation rebuilds the entity model of each EJB
	 * 3.0 module from its jar, using getEjbJarFile.
	 */
	List<Module> getApplicationCustomModelAsModuleList(String appName, boolean rebuildEntityModel) throws Exception;

	/**
	 * Returns the custom model, rebuilt, when one is stored, and otherwise the plain application
	 * model.
	 */
	List<Module> getApplicationCustomModel_BackwardCompatible(String appName) throws Exception;
	
	Configuration getReadOnlyApplicationConfiguration(String appName) throws ConfigurationException;
	
	/**
	 * Together with commitRuntimeChanges and rollbackRuntimeChanges, this forms a sequence: start
	 * the change, write through the returned configuration, then either commit or roll back.
	 */
	Configuration getApplicationConfigurationForRuntimeChange(String appName) throws Exception;

	void rollbackRuntimeChanges(String appName) throws Exception;
	
	void commitRuntimeChanges(String appName, boolean restartApplication) throws Exception;
	
	/**
	 * With localCall true, the implementation reads through the runtime-changes configuration
	 * handler when one exists.
	 */
	Set<Bean> getChangedBeansAtLastRuntimeChange(String appName, boolean localCall) throws Exception ;
	
	Set<Bean> getChangedBeansAtLastRuntimeChange(String appName, Configuration appConfiguration) throws Exception ;
	
	void storeApplicationModelToConfiguration (String applicationName, Collection<Module> modules) throws Exception;
	
	void storeApplicationModelSubsetForLazyStartup (String appName, PersistentApplication app) throws Exception;
	
	void storeApplicationCustomModelToConfiguration (String applicationName, Collection<Module> modules) throws Exception;
	
	void storeApplicationModelToConfiguration (Configuration appConfiguration, Collection<Module> modules) throws Exception;
	
	void storeApplicationModelSubsetForLazyStartup (Configuration appConfiguration, PersistentApplication app) throws Exception;
	
	void storeApplicationCustomModelToConfiguration (Configuration appConfiguration, Collection<Module> modules) throws Exception;
	
	/**
	 * Returns a new stream over the same serialized bytes that were stored.
	 */
	InputStream storeChangedBeansAtLastRuntimeChange(Configuration appConfiguration, Set<Bean> changedBeans) throws Exception ;
	
	void deleteConfigEntryForApplicationCustomModel (Configuration appConfiguration) throws Exception ;
	
	void deleteConfigEntryForApplicationModel (Configuration appConfiguration) throws Exception ;
	
	void deleteConfigEntryForLazyStartupApplicationModelSubset (Configuration appConfiguration) throws Exception ;
	
	boolean existingApplicationCustomModel (String appName) throws Exception ;
}
