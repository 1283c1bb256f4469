/*
 * Keeps the persistence units of one deployed application and answers lookups for them. Once a
 * creator is present, resolveVisibility takes the unit models and EMF creators from the creator's
 * complex module creator. It sorts each unit into either a map local to its root archive or two
 * application-wide maps, one keyed by simple name and one by "rootArchive#puName".
 * getEMFInstanceCreator then resolves a request against the local map first and the global maps
 * second. createEMFs works on the creators that resolveVisibility stored and needs an
 * Instrumentation from setInstrumentation; addTransformer registers wrapped transformers with that
 * Instrumentation, and destroy removes them again.
 */
package com.sap.engine.services.orpersistence.container.model;

import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.orpersistence.container.EMFInstanceCreator;
import com.sap.engine.services.orpersistence.container.ORPersistenceObjectFactory;
import com.sap.engine.services.orpersistence.container.deploy.ActionException;
import com.sap.engine.services.orpersistence.container.deploy.impl.ApplicationCreator;
import com.sap.engine.services.orpersistence.container.exceptions.ResourceException;
import com.sap.engine.services.orpersistence.model.persistenceunit.ExtendedPersistenceUnitInfo;
import com.sap.engine.services.orpersistence.model.persistenceunit.impl.ExtendedPersistenceUnitInfoImpl;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.IOException;
import java.lang.instrument.Instrumentation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.spi.ClassTransformer;
import javax.persistence.spi.PersistenceUnitInfo;

public class Application {
	private String appName;
	private ApplicationCreator appCreator;
	private Instrumentation instrument;
	private List<JPAClassTransformer> transformers = new ArrayList<JPAClassTransformer>();
	private List<ExtendedPersistenceUnitInfoImpl> puModels = new ArrayList<ExtendedPersistenceUnitInfoImpl>();
	private List<EMFInstanceCreator> emfInstanceCreators = new ArrayList<EMFInstanceCreator>();
	
	/**
	 * Wrapped by Collections.synchronizedMap so callers on several threads can share it through
	 * the getter; iterating over it still requires synchronizing on the map itself.
	 */
	protected Map<String, File> webArchivePathToExtractedFolder = Collections.synchronizedMap(new HashMap<String, File>());
	
	public static final String PU_SEPARATOR = "#";
	/**
	 * Marks where the archive part of a complex PU name ends, as in "lib/model.jar#pu1".
	 */
	private static final String PU_JAR_SEPARATOR = ".jar" + PU_SEPARATOR;
	private static final String APPCLIENT_CONTAINER_NAME = "appclient";
	private static final String EJB_CONTAINER_NAME = "EJBContainer";
	
	/**
	 * Root archive path, then simple PU name, mapped to the unit's creator. This map and the two
	 * below stay null until resolveVisibility builds them.
	 */
	private Map<String, Map<String, EMFInstanceCreator>> localPersModulesSimpleName;
	private Map<String, EMFInstanceCreator> globalPersModulesSimpleName;
	/**
	 * Key is rootArchivePath + "#" + puName, so a global unit can also be reached by naming its
	 * archive.
	 */
	private Map<String, EMFInstanceCreator> globalPersModulesComplexName;
	
	Location LOCATION = Location.getLocation(Application.class);
	
	public Application(String appName, ApplicationCreator appCreator) {
		this.appName = appName;
		this.appCreator = appCreator;
	}
	
	public Application(String appName, List<ExtendedPersistenceUnitInfoImpl> puModels) {
		this.appName = appName;
		this.puModels = puModels;
	}
	
	public String getName() {
		return this.appName;
	}
	
	public ApplicationCreator getApplicationCreator() {
		return this.appCreator;
	}
	
	public List<EMFInstanceCreator> getEMFInstanceCreators() {
		return this.emfInstanceCreators;
	}
	
	public List<ExtendedPersistenceUnitInfoImpl> getPUModels() {
		return this.puModels;
	}
	
	public Map<String, File> getWebArchivePathToExtractedFolder() {
		return webArchivePathToExtractedFolder;
	}
	
	/**
	 * Returns null when there is no creator or when the creator has no files extractor.
	 */
	public List<String> getFilesForClassLoader() {
		if ((appCreator != null) && (appCreator.getFilesExtractor() != null)) {
			return appCreator.getFilesExtractor().getFilesForClassLoader();
		}
		return null;
	}
	
	/**
	 * Sorts the persistence units of the application into locally visible ones
	 * (per root archive) and generally visible ones (by simple and complex name),
	 * rejecting duplicate names.
	 */
	public void resolveVisibility(int phase) throws ResourceException {
		// The puModels constructor leaves no creator, so nothing is sorted; getEMFInstanceCreator
		// also refuses every lookup in that case.
		if (this.appCreator == null) return;
		
		this.puModels = appCreator.getComplexModuleCreator().getPUModels();
		this.emfInstanceCreators = appCreator.getComplexModuleCreator().getEMFInstanceCreators();
		
		Map<String, String> relToAbsPathMappings = appCreator.getRelToAbsPathMappings();
		// All three maps are rebuilt on each call, so a later phase replaces the earlier result
		// instead of reporting the same units as duplicates.
		localPersModulesSimpleName = new HashMap<String, Map<String, EMFInstanceCreator>>();
		globalPersModulesSimpleName = new HashMap<String, EMFInstanceCreator>();
		globalPersModulesComplexName = new HashMap<String, EMFInstanceCreator>();
		
		for (EMFInstanceCreator emfInstanceCreator : emfInstanceCreators) {
			ExtendedPersistenceUnitInfo persUnitInfo = emfInstanceCreator.getPUInfo();
			
			String rootArchivePath = persUnitInfo.getPersUnitParentRelPath();
			String nestedArchivePath = persUnitInfo.getPersUnitRootRelPath();
			// For example, root "ejb.jar" with nested "lib/x.jar" gives "ejb.jar/lib/x.jar". It is
			// used to tell two archives apart in duplicate errors.
			String puArchivePath = (nestedArchivePath != null) ? rootArchivePath + "/" + nestedArchivePath : rootArchivePath; 
			String puName = persUnitInfo.getPersistenceUnitName();

			String puComplexName = rootArchivePath + PU_SEPARATOR + puName;
			
			// The cast is required because isGenerallyVisible stores the computed flag on the
			// implementation class.
			boolean isGenerallyVisible = isGenerallyVisible((ExtendedPersistenceUnitInfoImpl) persUnitInfo, relToAbsPathMappings, phase);

			if (!isGenerallyVisible) {
				// this PU is of limited visibility
				Map<String, EMFInstanceCreator> persUnitsPerName = localPersModulesSimpleName.get(rootArchivePath);
				if (persUnitsPerName == null) {
					persUnitsPerName = new HashMap<String, EMFInstanceCreator>();
					localPersModulesSimpleName.put(rootArchivePath, persUnitsPerName);
				}
				// check for PU Duplications
				EMFInstanceCreator existingEmfInstanceCreator = persUnitsPerName.get(puName);
				ExtendedPersistenceUnitInfo existingPUInfo = (existingEmfInstanceCreator != null) ? existingEmfInstanceCreator.getPUInfo() : null;
				if (existingPUInfo != null) {
					String existingRootArchivePath = existingPUInfo.getPersUnitParentRelPath();
					String existingNestedArchivePath = existingPUInfo.getPersUnitRootRelPath();
					String existingPuArchivePath = (existingNestedArchivePath != null) ? existingRootArchivePath + "/" + existingNestedArchivePath : existingRootArchivePath; 
					// Both branches throw. They differ only in the message: two different archives
					// under the same root, or the same archive declaring the name twice.
					if (!existingPuArchivePath.equals(puArchivePath)) {
						throw new ResourceException("Duplicate local persistence unit name '" + puName + "' in archives: " + existingPuArchivePath + ", " + puArchivePath);
					} else {
						throw new ResourceException("Duplicate local persistence unit name '" + puName + "' in archive  '" + existingPuArchivePath + "'");
					}
				}
				persUnitsPerName.put(puName, emfInstanceCreator);
			} else {
				// this PU is generally visible - validate for duplicates
				EMFInstanceCreator existingEmfInstanceCreator = globalPersModulesSimpleName.get(puName);
				ExtendedPersistenceUnitInfo existingPUInfo = (existingEmfInstanceCreator != null) ? existingEmfInstanceCreator.getPUInfo() : null;
				// Global simple names must be unique across the whole application. Two generally
				// visible archives that declare the same name fail here, even though their complex
				// names would differ.
				if (existingPUInfo != null) {
					throw new ResourceException("Duplicate global persistence unit name '" + puName + "' in archives: " + existingPUInfo.getPersUnitParentRelPath() + ", " + rootArchivePath);
				} else {
					// both global simple and complex PU name register the PU
					globalPersModulesSimpleName.put(puName, emfInstanceCreator);
					globalPersModulesComplexName.put(puComplexName, emfInstanceCreator);
				}
			}
		}
	}
	
	/**
	 * If no Instrumentation is set, the method returns without creating any factory. Otherwise it
	 * creates a factory for each unit that does not use the default provider, in list order, and
	 * stops at the first failure with the full stack trace in the message.
	 */
	public void createEMFs() throws ResourceException {
		if (instrument == null) {
			if (LOCATION.beDebug()) {
				LOCATION.logT(100, "No transformers(if needed) will be added for application '" + appName + "', due to there is no java.lang.instrument.Instrumentation available. " +
						"Possible reason: ORPersistence service Java Agent(com.sap.engine.services.orpersistence.JPABytecodeWeavingAgent) is not set correctly to JVM parameters.");
			}
			return;
		}
		for (EMFInstanceCreator emfInstanceCreator : emfInstanceCreators) {
			if (emfInstanceCreator.getPUInfo().isDefaultProvider()) {
				continue;
			}
			try {
				ORPersistenceObjectFactory.getEMF(emfInstanceCreator);
			} catch (Exception exc) {
				throw new ResourceException("Could not create EntityManagerFactory, Reason: " + ActionException.getStackTrace(exc));
			}
		}
	}

	/**
	 * Looks up a persistence unit requested from the given root archive.
	 * The name may be empty, a simple PU name, or a complex name of the form
	 * <jar-path-relative-to-requester>.jar#<simple-name>.
	 */
	public EMFInstanceCreator getEMFInstanceCreator(String rootArchivePath, String name) throws ResourceException {
		// The creator is checked because only resolveVisibility, which needs the creator, builds
		// the lookup maps used below.
		if (this.appCreator == null) {
			throw new ResourceException("Application module is not initialized." +
					" The Persistence Unit '" + name + "' requested from archive '" + rootArchivePath + "' won't be accessible.");
		}
		
		EMFInstanceCreator emfInstanceCreator = null;
		
		// local level: units visible only within the requester's root archive
		Map<String, EMFInstanceCreator> localModules = localPersModulesSimpleName.get(rootArchivePath);
		if (localModules != null) {
			// An empty name is accepted only if the choice is unambiguous. One local unit is
			// taken, and more than one is an error. A non-null local map always holds at least one
			// unit, because resolveVisibility creates it only to add one.
			if (name.length() == 0) {
				if (localModules.size() == 1) {
					// Picking the first element is correct only because the map holds exactly one
					// entry.
					emfInstanceCreator = (EMFInstanceCreator) localModules.values().toArray()[0]; // a trick to get first from hashmap
				}
				else if (localModules.size() > 1) {
					throw new ResourceException("Persistence unit name should be specified, since more than one local units are defined. Persistence unit " +
							"is requested from archive '" + rootArchivePath + "' within application '" + appName + "'");
				}
			}
			else {
				emfInstanceCreator = localModules.get(name);	
			}
		}
		
		// global level
		String resolvedPuName = null;
		String resolvedPuRootArchivePath = null;
		// Reached when no local unit matched, including a named request that has no local unit of
		// that name.
		if (emfInstanceCreator == null) {
			if (name.length() == 0) {
				if (globalPersModulesSimpleName.size() == 1) {
					emfInstanceCreator = (EMFInstanceCreator) globalPersModulesSimpleName.values().toArray()[0]; // a trick to get first from hashmap
				}
				else if (globalPersModulesSimpleName.size() > 1) {
					throw new ResourceException("Persistence unit name should be specified, since more than one global units are defined. Persistence unit " +
							"is requested from archive '" + rootArchivePath + "' within application '" + appName + "'");
				}
			}
			else {
				emfInstanceCreator = globalPersModulesSimpleName.get(name);
				// check if it's an absolute nested PU name with complex name
				if (emfInstanceCreator == null) {
					// Trace of name "../lib/model.jar#pu1" requested from "ejb.jar". The last
					// ".jar#" starts at 12, so the split index is 12+5-1=16 (the '#'). The archive
					// part is "../lib/model.jar" and the unit part is "pu1". The joined path
					// "ejb.jar/../lib/model.jar" becomes "lib/model.jar", and the key looked up is
					// "lib/model.jar#pu1".
					int index = name.lastIndexOf(PU_JAR_SEPARATOR);
					if (index != -1) {
						int puRootArchivePathIndex = index + PU_JAR_SEPARATOR.length() - 1;
						String puRootArchivePathPart = name.substring(0, puRootArchivePathIndex);
						String puNamePart = name.substring(puRootArchivePathIndex +1);
						resolvedPuRootArchivePath = rootArchivePath + '/' + puRootArchivePathPart;
						
						resolvedPuRootArchivePath = resolveReferencedJarName(name, resolvedPuRootArchivePath, puRootArchivePathPart);
						
						resolvedPuName = resolvedPuRootArchivePath + PU_SEPARATOR + puNamePart;
						emfInstanceCreator = globalPersModulesComplexName.get(resolvedPuName);
						if (emfInstanceCreator != null) {
							if (!emfInstanceCreator.getPUInfo().getPersUnitParentRelPath().equals(resolvedPuRootArchivePath)) {
								emfInstanceCreator = null;
							}
						}
					}
				}
				
			}
		}
		
		// The resolved path and name in the message are null unless the complex-name branch was
		// taken.
		if (emfInstanceCreator == null) {
			throw new ResourceException("Persistence unit '" + name +"' requested from archive '" + rootArchivePath + "' is not present in application '" + appName + 
					"' or is not visible to the requested archive."
					+ " Resolved PU root archive path is '" + resolvedPuRootArchivePath + "', resolved PU name is '" + resolvedPuName + "'." );
		}
		
		// Logged at every successful lookup, not only in debug mode. For simple or empty names,
		// both resolved values are null.
		LOCATION.logT(100, "Persistence unit '" + name + "' requested from archive '" + rootArchivePath + "' in application '" + appName + 
				"' -resolved-> PU Root Archive Path '" + resolvedPuRootArchivePath + "', PU Name '" + resolvedPuName + "'.");
		return emfInstanceCreator;
	}
	
	public File getTransformedClassesDir() {
		return appCreator != null ? appCreator.getTransformedClassesDir() : null;
	}
	
	/**
	 * In phase 1 the flag is computed from the deployment caches and stored on the unit info; in
	 * any other phase the flag stored earlier is read back. A unit is global unless its root is a
	 * WAR or the root archive holds EJBs or application clients.
	 */
	private boolean isGenerallyVisible(ExtendedPersistenceUnitInfoImpl persUnitInfo, Map<String, String> relToAbsPathMappings, int phase) throws ResourceException {
		String rootArchivePath = persUnitInfo.getPersUnitParentRelPath();
		boolean isGenerallyVisible = true;
		if (phase == 1) {
			if (rootArchivePath.endsWith(".war")) {
				return false;
			}
			// The EJB and application-client caches are keyed by absolute archive path, so the
			// relative root must first be mapped. A missing mapping fails the whole visibility
			// pass.
			String rootArchiveAbsPath = relToAbsPathMappings.get(rootArchivePath);
			if (rootArchiveAbsPath == null) {
				throw new ResourceException("No absolute path is specified for relative path '" + rootArchivePath + "'");
			}
			// Check if there are EJBs which should not be visible globally
			ContainerDeploymentInfo deployInfo = appCreator.getDeploymentInfo();
			// Each cache maps an absolute archive path to a map of that archive's components. A
			// non-empty entry means the archive contains such components.
			Map ejbs = deployInfo.getCache(EJB_CONTAINER_NAME);
			Map ejbsPerArchive = (ejbs != null) ? (Map) ejbs.get(rootArchiveAbsPath) : null;
			
			// An archive containing EJBs is not generally visible
			if (ejbsPerArchive != null && ejbsPerArchive.size() > 0) {
				isGenerallyVisible = false;
			}
			
			// check if there are application clients which should not be visible globally
			Map appClients = deployInfo.getCache(APPCLIENT_CONTAINER_NAME);
			Map appClientsPerArchive = (appClients != null) ? (Map) appClients.get(rootArchiveAbsPath) : null;
			if (appClientsPerArchive != null && appClientsPerArchive.size() > 0) {
				isGenerallyVisible = false;
			}
			persUnitInfo.setIsGenerallyVisible(isGenerallyVisible);
		} else {
			isGenerallyVisible = persUnitInfo.isGenerallyVisible();
		}
		return isGenerallyVisible;
	}
	
	/**
	 * Normalizes the referenced PU root archive path and rejects paths that
	 * point outside the application.
	 */
	private static String resolveReferencedJarName(String unresolvedPuName, String pathToResolve, String referencedJarName) throws ResourceException {
		try {
			String parentDir = new File(".").getCanonicalPath();
			String resolvedPath = new File(parentDir + File.separator + pathToResolve).getCanonicalPath();
			// The trailing separator keeps a sibling directory whose name merely begins with the
			// base name from passing the check.
			if (! resolvedPath.startsWith(parentDir + File.separator)) {
				throw new IOException("The archive '" + referencedJarName + "' referenced from complex PU Name '" + unresolvedPuName + "' is outside the application." +
						" The source path to resolve is '" + pathToResolve + "'.");
			}
			return resolvedPath.substring((parentDir + File.separator).length()).replace(File.separator, "/");
		} catch (IOException ioExc) {
			throw new ResourceException(ActionException.getStackTrace(ioExc));
		}
	}

	public void setInstrumentation(Instrumentation instrumentation) {
		this.instrument = instrumentation;
	}

	/**
	 * Without an Instrumentation, the request is traced and rejected with
	 * UnsupportedOperationException. Otherwise, the provider transformer is wrapped so that it
	 * only sees classes of this unit's loader or of the application library loader. The wrapper is
	 * kept so destroy can unregister it.
	 */
	public void addTransformer(ClassTransformer transformer, PersistenceUnitInfo puInfo) {
		if (instrument == null) {
			String msg = "The persistence provider tried to add a Transformer for application '" + appName + "', but transformation is not enabled. " +
					"The application could misbehave as described in SAP Note 1686302. Please refer to the same note for instructions how to enbale the transformation.";
			UnsupportedOperationException e = new UnsupportedOperationException(msg);
			LOCATION.traceThrowableT(500, msg, e);

			throw e;
		}
		else {
			JPAClassTransformer jpaClassTransformer = new JPAClassTransformer(puInfo, transformer, this);
			transformers.add(jpaClassTransformer);
			instrument.addTransformer(jpaClassTransformer);
			
			if (LOCATION.beDebug()) {
				LOCATION.logT(100, "ClassTransformer '" + jpaClassTransformer + "' was registered successfully.");
			}
		}
	}

	/**
	 * The list is filled only by addTransformer while an Instrumentation was set. The list is not
	 * cleared, so a second call would try to remove the same wrappers again.
	 */
	public void destroy() {
		for (JPAClassTransformer transformer : transformers) {
			instrument.removeTransformer(transformer);
			if (LOCATION.beDebug()) {
				LOCATION.logT(100, "ClassTransformer '" + transformer + "' was unregistered successfully.");
			}
		}
	}
}
