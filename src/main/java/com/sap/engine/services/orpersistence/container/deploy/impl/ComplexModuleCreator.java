package com.sap.engine.services.orpersistence.container.deploy.impl;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.orpersistence.container.EMFInstanceCreator;
import com.sap.engine.services.orpersistence.container.deploy.ActionException;
import com.sap.engine.services.orpersistence.container.deploy.ContainerAdapter;
import com.sap.engine.services.orpersistence.container.exceptions.ResourceException;
import com.sap.engine.services.orpersistence.container.model.Application;
import com.sap.engine.services.orpersistence.container.model.builders.impl.FilesResolverContainer;
import com.sap.engine.services.orpersistence.model.builders.Extractor;
import com.sap.engine.services.orpersistence.model.persistenceunit.impl.ExtendedPersistenceUnitInfoImpl;

import java.io.File;
import java.io.IOException;
import java.lang.instrument.Instrumentation;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/*
 * This class is a part of the implementation of ApplicationCreator.
 * It creates model objects of type <code>EMFInstanceCreator</code>
 * for the <code>com.sap.engine.services.orpersistence.container.model.Application</code> object.
 * These model objects are the runtime representations os deployed persistence units.
 * These objects play a role of an EMFInstanceCreator that creates EntityManagerFactory instances
 * in runtime.
 * This class is invoked only within deploy, start or stop phase.
 */
public class ComplexModuleCreator extends ActionAdapter {
	
	private String appName;
	private Application application;
	private ContainerDeploymentInfo deployInfo;
	private ClassLoader appClassLoader;
	// This object is used to get the configurations of the deployed persistence
	// units in case the deployment phase is start.
	private ConfigurationsExtractor cfgExtractor;
	private List<EMFInstanceCreator> emfInstanceCreators = new ArrayList<EMFInstanceCreator>();
	private List<ExtendedPersistenceUnitInfoImpl> puModels = new ArrayList<ExtendedPersistenceUnitInfoImpl>();
	private static Instrumentation instrument;
	
	public ComplexModuleCreator(String _appName,
			Application _application,
			ContainerDeploymentInfo _deployInfo,
			ClassLoader _appClassLoader,
			Extractor _extractor,
			Instrumentation _instrument) {
		super("Create the runtime model that corresponds to persistence.xml of given persistence archive.");
		appName = _appName;
		application = _application;
		deployInfo = _deployInfo;
		appClassLoader = _appClassLoader;
		// In deploy the extractor is a FilesExtractor and is not needed here, so cfgExtractor
		// stays null.
		if (_extractor instanceof ConfigurationsExtractor) {
			cfgExtractor = (ConfigurationsExtractor) _extractor;
		}
		// The field is static, so the last creator built sets it for every later initRuntimeURLs
		// call.
		instrument = _instrument;
	}

	// Phases: 1 - deploy, 3 - start, 4 - stop.
	public List<String> execute(int phase) throws ActionException {
		List<String> result;
		if (phase == 3 || phase == 1) {
			result = createModule(phase);
		} else if (phase == 4) {
			result = destroy();
		} else {
			throw new ActionException("Files extractor could be executed only in depoy, start and stop phases.");
		}
		// Clearing happens only on success; if createModule throws, the references stay in place
		// for revert.
		clear(phase);
		return result;
	}
	
	public List<String> revert(int phase) {
		// Revert destroys every EMF creator in the list whatever the phase.
		return destroy();
	}
	
	public List<ExtendedPersistenceUnitInfoImpl> getPUModels() {
		return puModels;
	}
	
	public List<EMFInstanceCreator> getEMFInstanceCreators() {
		return emfInstanceCreators;
	}
	
	private List<String> createModule(int phase) throws ActionException {
		if (phase == 1) {
			puModels = initDeploymentModels(deployInfo);
		} else {
			puModels = initRuntimeModels(cfgExtractor);
		}
		// There is one EMF creator per PU model, in the same order; a cache with no PUs gives an
		// empty list.
		emfInstanceCreators = new ArrayList<EMFInstanceCreator>(puModels.size());
		File workAppDir = null;
		try {
			workAppDir = ContainerAdapter.getWorkAppDir(appName);
		} catch (DeploymentException ioExc) {
			throw new ActionException("Cannot get working directory for application '" + appName + "'.");
		}
		for (int i = 0; i < puModels.size(); i++) {
			ExtendedPersistenceUnitInfoImpl puInfo = puModels.get(i);
			EMFInstanceCreator emfInstanceCreator = new EMFInstanceCreator(application, puInfo, workAppDir);
			emfInstanceCreators.add(emfInstanceCreator);
		}
		try {
			// Visibility is resolved only after all creators exist, since it may use them.
			application.resolveVisibility(phase);
		} catch (ResourceException resExc) {
			throw new ActionException(ActionException.getStackTrace(resExc));
		}
		return EMPTY_LIST;
	}
	
	// This method is used only in the deploy phase.
	private List<ExtendedPersistenceUnitInfoImpl> initDeploymentModels(ContainerDeploymentInfo deployInfo) throws ActionException {
		List<ExtendedPersistenceUnitInfoImpl> models = new ArrayList<ExtendedPersistenceUnitInfoImpl>();
		// deployInfo.getCache("orpersistence") returns a map of maps. Every
		// inner map holds the persistence units under the key "runtime_model".
		Map<String, Map<String, List<ExtendedPersistenceUnitInfoImpl>>> cache = deployInfo.getCache("orpersistence");
		// A missing cache means the application has no persistence units, which is not an error.
		if (cache == null) {
			return models;
		}
		// Get all the maps of the persistence units.
		Collection<Map<String, List<ExtendedPersistenceUnitInfoImpl>>> persUnitsData = cache.values();
		for (Map<String, List<ExtendedPersistenceUnitInfoImpl>> puData : persUnitsData) {
			List<ExtendedPersistenceUnitInfoImpl> persUnits = puData.get("runtime_model");
			if (persUnits == null) {
				continue;
			}
			for (ExtendedPersistenceUnitInfoImpl persUnitInfo : persUnits) {
				// checkForSystemDS throws undocumented ActionException if there is
				// a mistake in the usage of the system data source.
				// By the way it returns the name of the system data source.
				checkForSystemDS(persUnitInfo);
				persUnitInfo.setApplicationName(appName);
				models.add(persUnitInfo);
			}
		}
		return models;
	}

	/*
	 * This method is used only in the START phase.
	 */
	private List<ExtendedPersistenceUnitInfoImpl> initRuntimeModels(ConfigurationsExtractor cfgExtractor) throws ActionException {
		List<ExtendedPersistenceUnitInfoImpl> models = cfgExtractor.getPUModels();
		for (ExtendedPersistenceUnitInfoImpl persUnitInfo : models) {
			initDataSources(persUnitInfo);
			persUnitInfo.setClassLoader(appClassLoader);
		}
		return models;
	}
	
	/**
	 * Sets the urls to the persistence root archive and the jar files referenced by it
	 * to the PersistenceUnitInfo object.
	 * 		In the case there is a WEB parent archive these paths point
	 * within the extracted folder that represents the WEB archive.
	 * 		In the other cases these paths point within jars sub folder of the 
	 * work folder of the calling application.
	 * @param appModel - the runtime model of the application.
	 * @param persUnitInfo - runtime model of a persitnece unit.
	 * @throws ActionException - in any case when a correct url cannot be produced.
	 */
	public static void initRuntimeURLs(Application appModel, ExtendedPersistenceUnitInfoImpl persUnitInfo) 
		throws ActionException, DeploymentException {
		String appName = persUnitInfo.getApplicationName();
		String rootArchivePath = persUnitInfo.getPersUnitParentRelPath();
		String nestedArchivePath = persUnitInfo.getPersUnitRootRelPath();
		// When instrumentation is active, a PU of a 3rd party provider that sits in a nested (WEB)
		// archive is rejected before any paths are computed.
		if (instrument != null && !persUnitInfo.isDefaultProvider() && nestedArchivePath != null) {
			throw new ActionException("Transformation is not allowed for 3rd party providers and persistence units delcared in WEB archives." +
					" Application '" + appName + "', PU Name: '" + 
					persUnitInfo.getPersistenceUnitName() + "', URL: " + rootArchivePath + "/" + "!" + nestedArchivePath);
		}
		File rootJarsContentDir = new File(
				PersistenceContainer.getWorkAppDir(appName), 
				"jars");
		File warContentDir = null;
		if (nestedArchivePath != null) {
			Map<String, File> webArchivePathToExtractedFolder = appModel.getWebArchivePathToExtractedFolder();
			warContentDir = webArchivePathToExtractedFolder.get(rootArchivePath);
			// Double-checked lookup: the extracted WAR folder is computed only once per root
			// archive path, even under concurrent calls. Reads outside the lock rely on the map
			// tolerating them.
			if (warContentDir == null) {
				synchronized(webArchivePathToExtractedFolder) {
					warContentDir = webArchivePathToExtractedFolder.get(rootArchivePath);
					if (warContentDir == null) {
						warContentDir = PersistenceContainer.getWebArchiveExtractedFolder(appName, rootArchivePath);
						webArchivePathToExtractedFolder.put(rootArchivePath, warContentDir);
					}
				}
			}
		}
		// Calculate the url of the persistence unit root archive.
		URL persUnitRootUrl = null;
		try {
			if (nestedArchivePath != null) {
				persUnitRootUrl = new File(warContentDir, 
						nestedArchivePath.replace("/", File.separator)).toURI().toURL();
			} else {
				persUnitRootUrl = new File(rootJarsContentDir, 
						rootArchivePath.replace("/", File.separator)).toURI().toURL();
			}
		} catch (MalformedURLException mUrlExc) {
			throw new ActionException(ActionException.getStackTrace(mUrlExc));
		}
		persUnitInfo.setPersistenceUnitRootUrl(persUnitRootUrl);
		// Now calculate the urls to all referenced by the persistence unit jars.
		List<URL> referencedJarFileURLs = new ArrayList<URL>();
		List<String> referencedJarFileNames = persUnitInfo.getJarFileNames();
		for (String referencedJarFileName : referencedJarFileNames) {
			try {
				String resolvedReferencedJarFileName = 
					FilesResolverContainer.resolveReferencedJarName(
							rootArchivePath, 
							nestedArchivePath, 
							referencedJarFileName);
				URL url;
				if (nestedArchivePath == null) {
					File referencedJarFile = new File(
							rootJarsContentDir, 
							resolvedReferencedJarFileName.replace("/", File.separator));
					// A missing file under the jars folder falls back to the path the deploy
					// communicator knows. If neither exists, the URL fails.
					if (!referencedJarFile.exists()) {
						String filePath = ContainerAdapter.getDeployCommunicator().
								getFilePath(appModel.getName(), 
										resolvedReferencedJarFileName.replace("/", File.separator));
						if (filePath != null) {
							referencedJarFile = new File(filePath);
						}
					}
					if (!referencedJarFile.exists()) {
						throw new ActionException(
								"Referenced jar file '" + resolvedReferencedJarFileName + "'" +
								" doesn't exist. " +
								" Application '" + appName + "'," +
								" PU Name: '" + persUnitInfo.getPersistenceUnitName());
					}
					url = referencedJarFile.toURI().toURL();
				} else {
					// For a nested PU, a resolved name under the WAR, such as "app.war/lib/x.jar",
					// is mapped to "lib/x.jar" inside the extracted WAR folder. Any other name is
					// taken from the jars folder.
					boolean withinWar 
						= resolvedReferencedJarFileName.startsWith(rootArchivePath + "/");
					if (withinWar) {
						int pathLength = (rootArchivePath + "/").length();
						String resolvedNameUnderContentDir = 
							resolvedReferencedJarFileName.substring(pathLength).replace("/", File.separator);
						url = new File(
								warContentDir, resolvedNameUnderContentDir).toURI().toURL();
					} else {
						url = new File(
								rootJarsContentDir, resolvedReferencedJarFileName.replace("/", File.separator)).toURI().toURL();
					}
				}
				referencedJarFileURLs.add(url);
			} catch (MalformedURLException mUrlExc) {
				throw new ActionException(ActionException.getStackTrace(mUrlExc));
			} catch (IOException mbExc) {
				throw new ActionException(ActionException.getStackTrace(mbExc));
			}
		}
		persUnitInfo.setJarFileUrls(referencedJarFileURLs);
	}
	
	/**
	 * This method uses the names of the data sources that have been deployed by the user
	 * with the name of the system data source for this server and 
	 * obtains the data sources that should be used by the Persistence unit.
	 */
	private void initDataSources(ExtendedPersistenceUnitInfoImpl persUnitInfo) throws ActionException {
		String jtaDataSourceName = persUnitInfo.getJtaDataSourceName();
		String nonJtaDataSourceName = persUnitInfo.getNonJtaDataSourceName();
		DataSource jtaDataSource = null;
		DataSource nonJtaDataSource = null;
		// Check for System DataSource usage.
		checkForSystemDS(persUnitInfo);
		try {
			InitialContext ctx = getInitialContext();
			// If one data source name is missing, the other one is used for both lookups; if both
			// are missing, the JPA_DEFAULT alias is used. Non-JTA sources are looked up under
			// "/jdbc/notx/".
			if (jtaDataSourceName == null) {
				if (nonJtaDataSourceName != null) {
					jtaDataSource = (DataSource)ctx.lookup("/jdbc/" + nonJtaDataSourceName);
				} else {
					jtaDataSource = (DataSource)ctx.lookup("/jdbc/SAP/JPA_DEFAULT");
				}
			} else {
				jtaDataSource = (DataSource)ctx.lookup("/jdbc/" + jtaDataSourceName);
			}
			if (nonJtaDataSourceName == null) {
				if (jtaDataSourceName != null) {
					nonJtaDataSource = (DataSource)ctx.lookup("/jdbc/notx/" + jtaDataSourceName);
				} else {
					nonJtaDataSource = (DataSource)ctx.lookup("/jdbc/notx/SAP/JPA_DEFAULT");
				}
			} else {
				nonJtaDataSource = (DataSource)ctx.lookup("/jdbc/notx/" + nonJtaDataSourceName);
			}
		} catch (NamingException namExc) {
			throw new ActionException(ActionException.getStackTrace(namExc));
		}
		persUnitInfo.setJtaDataSource(jtaDataSource);
		persUnitInfo.setNonJtaDataSource(nonJtaDataSource);
	}
	
	private InitialContext getInitialContext() throws NamingException {
		Properties ctxProps = new Properties();
		ctxProps.put("domain", "true");
		return new InitialContext(ctxProps);
	}
	
	private String determineSystemDS() throws ActionException {
		try {
			return PersistenceContainer.getConfigurationHandlerFactory().
				getConfigurationHandler().getCustomParameterMappings().
					substituteParamString("${SYS_DATASOURCE_NAME}");
		} catch (ConfigurationException confExc) {
			throw new ActionException(ActionException.getStackTrace(confExc));
		}
	}
	
	private String checkForSystemDS(ExtendedPersistenceUnitInfoImpl persUnitInfo) throws ActionException {
		String jtaDataSourceName = persUnitInfo.getJtaDataSourceName();
		String nonJtaDataSourceName = persUnitInfo.getNonJtaDataSourceName();
		String systemDSName = determineSystemDS();
		// The system DS name goes first in each comparison, so a null PU name simply does not
		// match. A null system name would throw a NullPointerException.
		if (systemDSName.equals(jtaDataSourceName)) {
			throw new ActionException("Wrong name has been specified for Jta " +
					"DataSource. It is not allowed to use the name of the system " +
					"DataSource. Instead an alias should be used.");
		}
		if (systemDSName.equals(nonJtaDataSourceName)) {
			throw new ActionException("Wrong name has been specified for non Jta " +
					"DataSource. It is not allowed to use the name of the system " +
					"DataSource. Instead an alias should be used.");
		}
		return systemDSName;
	}

	/**
	 * The object is designed for usage only within one deployment phase.
	 * For the second use this method should be called to reset references
	 * to some internal objects.
	 * @param phase : deployment phase.
	 */
	private void clear(int phase) {
		appName = null;
		application = null;
		deployInfo = null;
		appClassLoader = null;
		cfgExtractor = null;
		// After start, the PU models are released as well; the EMF creators stay for the stop, which
		// destroys them. After deploy both stay for the ConfigurationWriter, which runs next and
		// reads getPUModels.
		if (phase == 3) {
			puModels = null;
		}
	}

	/*
	 * Destroy all the EMFInstanceCreator-s created during deployment phase.
	 */
	private List<String> destroy() {
		List<String> warnings = new ArrayList<String>();
		for (EMFInstanceCreator emfInstanceCreator : emfInstanceCreators) {
			warnings.addAll(emfInstanceCreator.destroy());
		}
		return warnings;
	}
}
