package com.sap.engine.services.orpersistence.container.deploy.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.orpersistence.container.ORPersistenceObjectFactory;
import com.sap.engine.services.orpersistence.container.deploy.ActionException;
import com.sap.engine.services.orpersistence.container.exceptions.ResourceException;
import com.sap.engine.services.orpersistence.container.model.Application;
import com.sap.engine.services.orpersistence.container.util.FileUtils;
import com.sap.engine.services.orpersistence.model.builders.Extractor;

import java.io.File;
import java.lang.instrument.Instrumentation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class extends <code>ComplexActionAdapter</code>. It composes an extractor
 * (<code>FilesExtractor</code> or <code>ConfigurationsExtractor</code>), a
 * <code>ComplexModuleCreator</code> and, in the deploy phase, a <code>ConfigurationWriter</code>.
 * This action is invoked by the framework to create the runtime model of an application.
 */
public class ApplicationCreator extends ComplexActionAdapter {

	private String appName;
	private File[] archives;
	private Map<String, String> fileMappings;
	private Map<String, String> relToAbsPathMappings;
	private File workAppDir;
	// Holds the name of the directory that is used from transformation
	// mechanism. In this directory are placed transformed by instrumentation
	// agent classes.
	private File transformedClassesDir;
	private ClassLoader appClassLoader;
	private int newTempClassLoadersIndex;
	private Configuration appCfg;
	private Instrumentation instrument;
	private ContainerDeploymentInfo deployInfo;
	private Application application;
	// Could hold either FilesExtractor or ConfigurationsExtractor reference
	// depending on the phase within which it is used.
	private Extractor extractor;
	private ComplexModuleCreator complexModuleCreator;
	
	public ApplicationCreator(
			String _appName,
			File[] _archives,
			Map<String, String> _fileMappings,
			File _workAppDir,
			ClassLoader _appClassLoader,
			Configuration _appCfg,
			ContainerDeploymentInfo _deployInfo,
			Instrumentation _instrument) {
		super("Create the runtime model for application '" + _appName + "'.");
		appName = _appName;
		archives = _archives;
		fileMappings = _fileMappings;
		workAppDir = _workAppDir;
		transformedClassesDir = new File(workAppDir, "transformedClasses");
		appClassLoader = _appClassLoader;
		appCfg = _appCfg;
		deployInfo = _deployInfo;
		instrument = _instrument;
	}

	// Phases: 1 - deploy, 2 - download, 3 - start.
	public List<String> execute(int phase) throws ActionException {
		if (phase != 1 && phase != 2 && phase != 3) {
			throw new ActionException("Application creator could be executed only for deploy, download and start phases.");
		}
		// Deploy reads the archives from disk, while download and start read what deploy stored in
		// the configuration, so the extractor type depends on the phase.
		if (phase == 1) {
			relToAbsPathMappings = initRelToAbsPathMappings(fileMappings);
			extractor = new FilesExtractor(archives, fileMappings, workAppDir);
			addAction((FilesExtractor)extractor);
		} else {
			// A transformed classes directory left behind by a failed stop is deleted before start
			// builds the model again.
			if (phase == 3) {
				cleanupAfterUnsuccessfullStop();
			}
			extractor = new ConfigurationsExtractor(appCfg, workAppDir);
			addAction((ConfigurationsExtractor)extractor);
		}
		application = new Application(appName, this);
		application.setInstrumentation(instrument);
		complexModuleCreator = new ComplexModuleCreator(appName, application, deployInfo, appClassLoader, extractor, instrument);
		addAction(complexModuleCreator);
		// The writer is added only in deploy and after the module creator, because it casts the
		// extractor to FilesExtractor and reads the PU models the creator fills.
		if (phase == 1) { 
			addAction(new ConfigurationWriter((FilesExtractor)extractor, complexModuleCreator, appCfg));
		}
		// The sub-actions run here in the order they were added: extractor, module creator and, in
		// deploy, writer.
		List<String> warnings = super.execute(phase);
		// The model is registered and its factories are created only at start, after all
		// sub-actions have succeeded; any failure is wrapped as an ActionException.
		if (phase == 3) {
			try {
				ORPersistenceObjectFactory.addModel(application);
			} catch (Exception exc) {
				throw new ActionException(ActionException.getStackTrace(exc));
			}
			try {
				application.createEMFs();
			} catch (ResourceException resExc) {
				throw new ActionException(ActionException.getStackTrace(resExc));
			}
		}
		// The inputs are dropped after one phase, so a later phase needs a new instance or fresh
		// constructor arguments.
		clear(phase);
		return warnings;
	}
	
	public List<String> revert(int phase) {
		List<String> warnings = new ArrayList<String>();
		if (phase != 1 && phase != 2 && phase != 3) {
			warnings.add("Application creator could be reverted only in deploy, download and start phases.");
			return warnings;
		}
		// The application is null when execute failed before it was created or was never called,
		// so there is no model to remove then.
		if (application != null) {
			ORPersistenceObjectFactory.removeAndDestroyModel(application);
		}
		warnings.addAll(super.revert(phase));
		return warnings;
	}
	
	public ComplexModuleCreator getComplexModuleCreator() {
		return complexModuleCreator;
	}

	public FilesExtractor getFilesExtractor() {
		// This cast fails with a ClassCastException after download or start, when the extractor is
		// a ConfigurationsExtractor, and it returns null after start has cleared it.
		return (FilesExtractor)extractor;
	}
	
	public Application getApplication() {
		return application;
	}
	
	public ContainerDeploymentInfo getDeploymentInfo() {
		return deployInfo;
	}

	public Map<String, String> getRelToAbsPathMappings() {
		return relToAbsPathMappings;
	}
	
	public void setNewTempClassLoadersIndex(int _newTempClassLoadersIndex) {
		newTempClassLoadersIndex = _newTempClassLoadersIndex;
	}
	
	public int getNewTempClassLoadersIndex() {
		return newTempClassLoadersIndex;
	}
	
	public File getTransformedClassesDir() {
		return transformedClassesDir;
	}
	
	/*
	 * Builds a map in which the keys are the relative paths of the
	 * archives (or their file names if no mapping exists) and the values
	 * are their absolute paths.
	 */
	private Map<String, String> initRelToAbsPathMappings(Map<String, String> fileMappings) {
		Map<String, String> relToAbsPathMappings = new HashMap<String, String>();
		// Archives with the same mapped path or file name overwrite each other, and the last one
		// wins. An archive with no mapping is stored under its bare name, such as "a.jar".
		for (File archiveToProcess : archives) {
			String archivePath = fileMappings.get(archiveToProcess.getAbsolutePath());
			if (archivePath == null) {
				archivePath = archiveToProcess.getName();
			}
			relToAbsPathMappings.put(archivePath, archiveToProcess.getAbsolutePath());
		}
		return relToAbsPathMappings;
	}
	
	private void cleanupAfterUnsuccessfullStop() throws ActionException {
		FileUtils.deleteDirectory(transformedClassesDir);
	}
	
	/*
	 * The object is designed for usage only within one deployment phase.
	 * For the second use this method should be called to reset references
	 * to some internal objects.
	 * @param phase : deployment phase.
	 */
	private void clear(int phase) {
		// The extractor is kept after deploy and download but released after start. The module
		// creator is kept after start and download so that stop or revert can still reach its EMF
		// creators.
		if (phase == 3) {
			extractor = null;
		}
		if (phase == 1) {
			complexModuleCreator = null;
		}
		archives = null;
		fileMappings = null;
		relToAbsPathMappings = null;
		workAppDir = null;
		appClassLoader = null;
		appCfg = null;
		deployInfo = null;
	}
}
