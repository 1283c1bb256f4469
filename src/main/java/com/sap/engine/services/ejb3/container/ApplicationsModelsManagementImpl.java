/*
 * Stores the EJB models of an application as serialized files under the "ejb" sub-configuration of
 * the application's configuration, and reads them back. ApplicationMetaDataSerializator turns
 * objects into bytes and back again. Four keys are used: the full model, a custom model, a subset
 * for lazy startup, and the set of beans changed at the last runtime change. Each store method
 * updates the file when it already exists and adds it otherwise. Configuration access and runtime
 * changes are delegated to the DeployCommunicator given at construction, so the "String appName"
 * methods share its lookup of the configuration.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.services.deploy.container.AppConfigurationHandler;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.EJBModelVersion;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.builders.CompositeModuleBuilder;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class ApplicationsModelsManagementImpl implements ApplicationsModelsManagement {
	/**
	 * Each of these keys names one file in the "ejb" sub-configuration. The same key must be used
	 * for writing and for reading, or a read will not find the data.
	 */
	private static final String LAZY_STARTED = "application_model_subset_for_lazy_startup";

	private static final String APPLICATION_MODEL_CONFIGURATION_KEY_NAME = "application_model";
	
	protected static final String APPLICATION_CUSTOM_MODEL_CONFIGURATION_KEY_NAME = "application_custom_model";
	
	private static final String CHANGED_BEANS_AT_LAST_RUNTIME_CHANGE_KEY_NAME = "last_runtime_change";
	
	/**
	 * Supplies the application configurations, the work directory and the runtime-change calls. It
	 * is set once and used by every method.
	 */
	private DeployCommunicator deployCommunicator;

	/**
	 * @param _deployCommunicator
	 */
	ApplicationsModelsManagementImpl(DeployCommunicator _deployCommunicator) {
		this.deployCommunicator = _deployCommunicator;
	}

	/**
	 * Reads the custom model file and deserializes it as a list of modules. When
	 * rebuildEntityModel is true, it also rebuilds the entity model of each EJB 3.0 module. That
	 * rebuild needs the module's jar on disk, so getEjbJarFile may throw IllegalStateException
	 * here.
	 */
	public List<Module> getApplicationCustomModelAsModuleList(String appName, boolean rebuildEntityModel)
			throws Exception {
		Configuration appConfiguration = getReadOnlyApplicationConfiguration(appName);

		InputStream is = null;
		List<Module> result = null;
		try {
			Configuration ejbConfig = appConfiguration.getSubConfiguration("ejb");
			is = ejbConfig.getFile(APPLICATION_CUSTOM_MODEL_CONFIGURATION_KEY_NAME);
			// The cast holds for data written by storeApplicationCustomModelToConfiguration, which
			// always serializes an ArrayList of modules.
			result = (List<Module>) ApplicationMetaDataSerializator.deserializeObject(is);
			if (rebuildEntityModel) {
				for (Module curModule : result) {
					//rebuild the entity model of EJB 3.0 modules from their jar files
					if (curModule.getModelVersion() == EJBModelVersion.V_30) 
					{
						List<String> warningsHolder = new ArrayList<String>();
						File jarFile = getEjbJarFile(curModule);
						CompositeModuleBuilder.rebuildEntityModel(curModule, jarFile, warningsHolder);

						// The warning text is built and logged when the warning level is on
						// and warningsHolder is not empty; entries are numbered from 0.
						if (!warningsHolder.isEmpty() && CompositeModuleBuilder.EJBErrorHandler.LOCATION.beWarning()) {
							// Example: for application "app" with warnings "a" and "b", the logged
							// text is "Warnings were reported while rebuilding entity model for
							// application 'app':\n 0. a\n 1. b". There is no separator after the
							// last warning.
							String warningMessage = "Warnings were reported while rebuilding entity model for application '" +
								appName + "':\n ";
							for (int i = 0; i < warningsHolder.size(); i++) {
								String warning = warningsHolder.get(i);
								warningMessage += "" + (i) + ". " + warning;
								if (i < warningsHolder.size() - 1) {
									warningMessage += "\n ";
								}							
							}							
							CompositeModuleBuilder.EJBErrorHandler.LOCATION.logT(400,warningMessage);	
						}
					}
				}
			}
		} finally {
			// Errors on close are ignored, so the result is returned, or the original exception
			// propagates, either way.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}
	
	/**
	 * Looks first in the "applicationjars" folder of the application's work directory and then in
	 * its "backup" folder. When neither has the jar, the exception message shows the backup path.
	 */
	public File getEjbJarFile(Module curModule) throws IOException {
		File jarFile = null;
		String workDirectoryName = deployCommunicator.getMyWorkDirectory(curModule.getJarIdentity().getApplicationIdentity().getApplicationName());
		File applicationRootDir = new File(workDirectoryName);
		File applicationJarsDir = new File(applicationRootDir, "applicationjars");
		jarFile = new File(applicationJarsDir, curModule.getJarIdentity().getJarName());
		if (!jarFile.exists()) {
			File backupJarsDir = new File(applicationRootDir, "backup");
			jarFile = new File(backupJarsDir, curModule.getJarIdentity().getJarName());
			if (!jarFile.exists()) {
				throw new IllegalStateException("Cannot find ejb jar file "
						+ jarFile.getAbsolutePath());
			}
		}
		return jarFile;
	}

	public List<Module> getApplicationModelAsModuleList(String appName) throws Exception {
		Configuration appConfiguration = getReadOnlyApplicationConfiguration(appName);

		InputStream is = null;
		List<Module> result = null;
		try {
			Configuration ejbConfig = appConfiguration.getSubConfiguration("ejb");
			is = ejbConfig.getFile(APPLICATION_MODEL_CONFIGURATION_KEY_NAME);

			// The cast to ArrayList matches the ArrayList that
			// storeApplicationModelToConfiguration serializes.
			result = (ArrayList<Module>) ApplicationMetaDataSerializator.deserializeObject(is);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		
		return result;
	}

	public PersistentApplication getApplicationModelSubsetForLazyStartup(String appName) throws Exception {
		Configuration appConfiguration = getReadOnlyApplicationConfiguration(appName);

		InputStream is = null;
		PersistentApplication result = null;
		try {
			Configuration ejbConfig = appConfiguration.getSubConfiguration("ejb");
			is = ejbConfig.getFile(LAZY_STARTED);

			result = (PersistentApplication) ApplicationMetaDataSerializator.deserializeObject(is);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		
		return result;
	}

	/**
	 * Looks up the configuration with the same read-access call the readers use, then delegates to
	 * the configuration-based overload.
	 */
	public void storeApplicationCustomModelToConfiguration(String applicationName,
			Collection<Module> modules) throws Exception {
		Configuration appConfiguration = getReadOnlyApplicationConfiguration(applicationName);
		storeApplicationCustomModelToConfiguration(appConfiguration, modules);		
	}
	
	public void storeApplicationCustomModelToConfiguration(Configuration appConfiguration, Collection<Module> modules) throws Exception {
		// Copying into an ArrayList makes the stored type the same whatever Collection is passed
		// in, and that is the type the readers cast to.
		byte[] modeldata = ApplicationMetaDataSerializator.serializeObject(new ArrayList<Module>(modules));
		InputStream is = new ByteArrayInputStream(modeldata);

		Configuration ejbConfig = appConfiguration.getSubConfiguration("ejb");

		// The update-or-add check lets the method be called again with new data without failing on
		// a file that already exists.
		if (ejbConfig.existsFile(APPLICATION_CUSTOM_MODEL_CONFIGURATION_KEY_NAME)) {
			ejbConfig.updateFileAsStream(APPLICATION_CUSTOM_MODEL_CONFIGURATION_KEY_NAME, is);
		} else {
			ejbConfig.addFileAsStream(APPLICATION_CUSTOM_MODEL_CONFIGURATION_KEY_NAME, is);
		}
	}

	public void storeApplicationModelSubsetForLazyStartup(String appName, PersistentApplication app) throws Exception {
		Configuration appConfiguration = getReadOnlyApplicationConfiguration(appName);
		storeApplicationModelSubsetForLazyStartup(appConfiguration, app);		
	}
	
	public void storeApplicationModelSubsetForLazyStartup(Configuration appConfiguration, PersistentApplication app) throws Exception {
		// The lazy-start subset is serialized as a single PersistentApplication, not as a list,
		// and getApplicationModelSubsetForLazyStartup casts it back to that type.
		InputStream is = new ByteArrayInputStream(ApplicationMetaDataSerializator.serializeObject(app));

		Configuration ejbConfig = appConfiguration.getSubConfiguration("ejb");

		if (ejbConfig.existsFile(LAZY_STARTED)) {
			ejbConfig.updateFileAsStream(LAZY_STARTED, is);
		} else {
			ejbConfig.addFileAsStream(LAZY_STARTED, is);
		}
	}
	
	public void storeApplicationModelToConfiguration(String applicationName,
			Collection<Module> modules) throws Exception {
		Configuration appConfiguration = getReadOnlyApplicationConfiguration(applicationName);
		storeApplicationModelToConfiguration(appConfiguration, modules);		
	}
	
	public void storeApplicationModelToConfiguration(Configuration appConfiguration, Collection<Module> modules) throws Exception {
		byte[] modeldata = ApplicationMetaDataSerializator.serializeObject(new ArrayList<Module>(modules));
		InputStream is = new ByteArrayInputStream(modeldata);

		Configuration ejbConfig = appConfiguration.getSubConfiguration("ejb");

		if (ejbConfig.existsFile(APPLICATION_MODEL_CONFIGURATION_KEY_NAME)) {
			ejbConfig.updateFileAsStream(APPLICATION_MODEL_CONFIGURATION_KEY_NAME, is);
		} else {
			ejbConfig.addFileAsStream(APPLICATION_MODEL_CONFIGURATION_KEY_NAME, is);
		}
	}
	
	/**
	 * These three delete methods remove the file for one key from the "ejb" sub-configuration and
	 * leave the other keys in place.
	 */
	public void deleteConfigEntryForApplicationCustomModel(Configuration appConfiguration) throws Exception {
		Configuration ejbConfig = appConfiguration.getSubConfiguration("ejb");
		ejbConfig.deleteConfigEntry(APPLICATION_CUSTOM_MODEL_CONFIGURATION_KEY_NAME);
	}
	
	public void deleteConfigEntryForApplicationModel(Configuration appConfiguration) throws Exception {
		Configuration ejbConfig = appConfiguration.getSubConfiguration("ejb");
		ejbConfig.deleteConfigEntry(APPLICATION_MODEL_CONFIGURATION_KEY_NAME);
	}

	public void deleteConfigEntryForLazyStartupApplicationModelSubset(Configuration appConfiguration) throws Exception {
		Configuration ejbConfig = appConfiguration.getSubConfiguration("ejb");
		ejbConfig.deleteConfigEntry(LAZY_STARTED);
	}

	public Configuration getReadOnlyApplicationConfiguration(String appName) throws ConfigurationException {
		return deployCommunicator.getAppConfigurationForReadAccess(appName);
	}
	
	/**
	 * The true flag is passed unchanged to startRuntimeChanges. Writes made through the returned
	 * configuration take effect through commitRuntimeChanges or are discarded by
	 * rollbackRuntimeChanges.
	 */
	public Configuration getApplicationConfigurationForRuntimeChange(String appName) throws Exception {
		return deployCommunicator.startRuntimeChanges(appName, true);
	}

	public void rollbackRuntimeChanges(String appName) throws Exception {
		deployCommunicator.rollbackRuntimeChanges(appName);
	}
	
	public void commitRuntimeChanges(String appName, boolean restartApplication) throws Exception {
		deployCommunicator.makeRuntimeChanges(appName, restartApplication);
	}
	
	/**
	 * Returns false only when getFile throws NameNotFoundException. Any other failure propagates.
	 * When the file exists, its stream is opened only to test for it and is closed at once.
	 */
	public boolean existingApplicationCustomModel(String appName) throws Exception {
		boolean result = true;
		Configuration appConfiguration = getReadOnlyApplicationConfiguration(appName);

		InputStream is = null;
		try {
			Configuration ejbConfig = appConfiguration.getSubConfiguration("ejb");
			try {
			is = ejbConfig.getFile(APPLICATION_CUSTOM_MODEL_CONFIGURATION_KEY_NAME);
			} catch (NameNotFoundException nnfe) {
				result = false;
			}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		
		return result;
	}

	/**
	 * The fallback reads the full application model without any entity rebuild. The custom model,
	 * when present, is always rebuilt.
	 */
	public List<Module> getApplicationCustomModel_BackwardCompatible(String appName) throws Exception{
		List<Module> modules = null;
		if (existingApplicationCustomModel(appName)) {
			modules = getApplicationCustomModelAsModuleList(appName, true);
		} else {
			modules = getApplicationModelAsModuleList(appName);
		}
		return modules;
	}
	
	/**
	 * The appName parameter is not used here. Only the given configuration is read.
	 */
	public Set<Bean> getChangedBeansAtLastRuntimeChange(String appName, Configuration appConfiguration) throws Exception {
		Set<Bean> result = null;
		InputStream is = null;
		try {
			Configuration ejbConfig = appConfiguration.getSubConfiguration("ejb");
			is = ejbConfig.getFile(CHANGED_BEANS_AT_LAST_RUNTIME_CHANGE_KEY_NAME);
			result = (Set<Bean>)ApplicationMetaDataSerializator.deserializeObject(is);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}
	
	/**
	 * When localCall is true and the deploy communicator has a runtime-changes handler, it opens
	 * the configuration at the same path through that handler. Otherwise it keeps the read-access
	 * configuration.
	 */
	public Set<Bean> getChangedBeansAtLastRuntimeChange(String appName, boolean localCall) throws Exception {
		Configuration appConfiguration = getReadOnlyApplicationConfiguration(appName);
		if(localCall){
			String rootPath = appConfiguration.getPath();
			AppConfigurationHandler appConfigurationHandler = this.deployCommunicator.getRuntimeChangesConfigHandler(appName);
			if (appConfigurationHandler != null) {
				appConfiguration = appConfigurationHandler.openConfiguration(rootPath, 0);
			}
		}
		return this.getChangedBeansAtLastRuntimeChange(appName, appConfiguration);
	}
	
	/**
	 * Each ByteArrayInputStream can be read only once, so the file store and the returned stream
	 * each get their own stream over the same bytes.
	 */
	public InputStream storeChangedBeansAtLastRuntimeChange(Configuration appConfiguration, Set<Bean> changedBeans) throws Exception {
		byte[] modeldata = ApplicationMetaDataSerializator.serializeObject(changedBeans);
		Configuration ejbConfig = appConfiguration.getSubConfiguration("ejb");
		if (ejbConfig.existsFile(CHANGED_BEANS_AT_LAST_RUNTIME_CHANGE_KEY_NAME)) {
			ejbConfig.updateFileAsStream(CHANGED_BEANS_AT_LAST_RUNTIME_CHANGE_KEY_NAME, new ByteArrayInputStream(modeldata));
		} else {
			ejbConfig.addFileAsStream(CHANGED_BEANS_AT_LAST_RUNTIME_CHANGE_KEY_NAME, new ByteArrayInputStream(modeldata));
		}
		return new ByteArrayInputStream(modeldata);
	}
}
