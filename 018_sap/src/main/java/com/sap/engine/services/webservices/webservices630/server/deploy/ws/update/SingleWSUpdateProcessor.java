/*
 * Decides, for each web service in a redeployed application, whether its new archive content
 * differs from what is already deployed, and redeploys only the services that differ. The public
 * updateWebServices first builds a SingleWSUpdateInfo for every new service, reading the old
 * descriptors and extracting the matching new ones into a working directory to compare their
 * hashes. Only after every status is known does it split the services: unchanged ones are reported
 * from their old file wrappers, and changed ones have their directory and configuration deleted,
 * are reloaded, regenerated through the shared WSDeployGenerator and get a new configuration. Both
 * halves are merged into one WSUpdateResult. The ordering matters, because the comparisons read
 * the old files that the later update step deletes.
 */
package com.sap.engine.services.webservices.webservices630.server.deploy.ws.update;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.lib.descriptors.ws04wsdd.WSDeploymentDescriptor;
import com.sap.engine.lib.descriptors.ws04wsdd.WSDescriptor;
import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.engine.lib.processor.SchemaProcessorFactory;
import com.sap.engine.services.webservices.exceptions.WSConfigurationException;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.runtime.definition.WSRuntimeDefinition;
import com.sap.engine.services.webservices.webservices630.server.deploy.WSConfigurationHandler;
import com.sap.engine.services.webservices.webservices630.server.deploy.util.IOUtil;
import com.sap.engine.services.webservices.webservices630.server.deploy.util.WSUtil;
import com.sap.engine.services.webservices.webservices630.server.deploy.ws.WSArchiveFilesLocationHandler;
import com.sap.engine.services.webservices.webservices630.server.deploy.ws.WSDefinitionFactory;
import com.sap.engine.services.webservices.webservices630.server.deploy.ws.WSDeployGenerator;
import com.sap.engine.services.webservices.webservices630.server.deploy.ws.WSDeploymentInfo;
import com.sap.engine.services.webservices.webservices630.server.deploy.ws.WSDirsHandler;
import com.sap.engine.services.webservices.webservices630.server.deploy.ws.WSServerDeploySettingsProvider;
import com.sap.engine.services.webservices.webservices630.server.deploy.ws.deploy.WSDeployResult;
import com.sap.engine.services.webservices.webservices630.server.deploy.ws.deploy.WSDescriptorsLocationTable;
import com.sap.engine.services.webservices.webservices630.server.deploy.ws.preprocess.ExtArchiveLocationWrapper;
import com.sap.engine.services.webservices.webservices630.server.deploy.ws.preprocess.ExtFileLocationWrapper;
import com.sap.engine.services.webservices.webservices630.server.deploy.ws.preprocess.WSArchiveLocationWrapper;
import com.sap.engine.services.webservices.webservices630.server.deploy.ws.preprocess.WSFileLocationWrapper;
import com.sap.engine.services.webservices.webservices630.server.deploy.ws.preprocess.WSLocationWrapper;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

public class SingleWSUpdateProcessor {

	/**
	 * Loads the new deployment info in updateSingleWebService; getSingleWSUpdateStatus creates its
	 * own local factory instead of using this one.
	 */
	private WSDefinitionFactory wsDefinitionFactory = null;
	/**
	 * Supplied by the caller and shared by every update. It writes the regenerated deployment
	 * files and also computes runtime definitions, component names, class loader files and
	 * per-module names for the results.
	 */
	private WSDeployGenerator wsDeployGenerator = null;

	public SingleWSUpdateProcessor(WSDeployGenerator wsDeployGenerator) {
		this.wsDefinitionFactory = new WSDefinitionFactory();
		new WSServerDeploySettingsProvider();
    this.wsDeployGenerator = wsDeployGenerator;
	}

	/**
	 * Entry point for a whole application: builds the update info for each new service, then
	 * applies it. A WSDeploymentException from either phase is logged and rethrown with the
	 * application name in the message; other exceptions are not caught here and pass through
	 * unchanged.
	 */
	public WSUpdateResult updateWebServices(String applicationName,
	                                        String webServicesDir,
	                                        String webServicesWorkingDir,
	                                        Hashtable wsArchiveLocationWrappersNew,
	                                        Hashtable wsFileLocationWrappersOld,
	                                        Configuration appConfiguration) throws WSDeploymentException {
		String excMsg = "Error occurred, trying to update web services for application " + applicationName + ". ";
		WSUpdateResult wsUpdateResult = null;
		try {
			// All statuses are computed before anything is deleted, because the status checks read
			// the old deployed files that updateSingleWebService removes.
			SingleWSUpdateInfo[] singleWSUpdateInfoes =
				getSingleWSUpdateInfoes(webServicesWorkingDir, wsArchiveLocationWrappersNew, wsFileLocationWrappersOld, appConfiguration);
			wsUpdateResult = updateWebServices(webServicesDir, webServicesWorkingDir, singleWSUpdateInfoes, appConfiguration);
		} catch (WSDeploymentException e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching(e);
			Object[] args = new String[]{ excMsg };
			throw new WSDeploymentException("webservices_5040", args, e);
		}
		return wsUpdateResult;
	}

	/**
	 * Partitions the infos by isWSChanged. Unchanged services are described from their existing
	 * files without any regeneration, while changed ones go through updateWebServices0.
	 * collectSingleWSUpdateInfo never returns null, so with no changed services updateWebServices0
	 * gets an empty array and builds a deploy result from zero deployment infos.
	 */
	public WSUpdateResult updateWebServices(String webServicesDir,
	                                        String webServicesWorkingDir,
	                                        SingleWSUpdateInfo[] singleWSUpdateInfoes,
	                                        Configuration appConfiguration) throws WSDeploymentException {
    SingleWSUpdateInfo[] notChangedWS = collectSingleWSUpdateInfo(singleWSUpdateInfoes, false);
    SingleWSUpdateInfo[] changedWS = collectSingleWSUpdateInfo(singleWSUpdateInfoes, true);
    // Passing ExtFileLocationWrapper[] where WSFileLocationWrapper[] is expected relies on Java
    // array covariance, so ExtFileLocationWrapper is a subtype of WSFileLocationWrapper.
    WSUpdateResult wsUpdateResult1 = defineWSUpdateResult(collectExtFileLocationWrappers(notChangedWS));
    WSUpdateResult wsUpdateResult2 = updateWebServices0(webServicesDir, webServicesWorkingDir, changedWS, appConfiguration);
    // The final result is empty at first and absorbs both partial results, unchanged services
    // first and then changed ones.
    WSUpdateResult wsUpdateResultFinal = new WSUpdateResult();
    wsUpdateResultFinal.addWSUpdateResult(wsUpdateResult1);
    wsUpdateResultFinal.addWSUpdateResult(wsUpdateResult2);
    return wsUpdateResultFinal;
  }
  
	/**
	 * Redeploys each service in array order and then builds one WSDeployResult from all the new
	 * deployment infos. If one service fails, its exception propagates at once: services earlier
	 * in the array stay redeployed and later ones are not touched.
	 */
	public WSUpdateResult updateWebServices0(String webServicesDir,
	                                        String webServicesWorkingDir,
	                                        SingleWSUpdateInfo[] singleWSUpdateInfoes,
	                                        Configuration appConfiguration) throws WSDeploymentException {
    // A null array yields an empty result, so no generator calls are made.
    if (singleWSUpdateInfoes == null) {
			return new WSUpdateResult();
		}
		WSDeploymentInfo[] wsDeploymentInfoes = new WSDeploymentInfo[singleWSUpdateInfoes.length];
		for (int i = 0; i < singleWSUpdateInfoes.length; i++) {
			wsDeploymentInfoes[i] =
				updateSingleWebService(webServicesDir, webServicesWorkingDir, singleWSUpdateInfoes[i], appConfiguration);
		}
		WSUpdateResult wsUpdateResult = new WSUpdateResult();
    WSDeployResult wsDeployResult = defineWSDeployResult(wsDeploymentInfoes);
    wsUpdateResult.addWSUpdateResult(wsDeployResult);
		return wsUpdateResult;
	}


	/**
	 * Replaces one deployed service with its new version in three steps, each wrapped as a
	 * webservices_5041 exception with the service and application names. The old directory and
	 * configuration are deleted first, so the new files are generated into a cleared location. The
	 * service is then loaded from the archive and its deployment files are generated. Last, a
	 * configuration is made for the directory that the newly loaded runtime definition reports.
	 */
	public WSDeploymentInfo updateSingleWebService(String webServicesDir,
	                                               String webServicesWorkingDir,
	                                               SingleWSUpdateInfo singleWSUpdateInfo,
	                                               Configuration appConfiguration) throws WSDeploymentException {
		ExtArchiveLocationWrapper extArchiveLocationWrapper = singleWSUpdateInfo.getExtArchiveLocationWrapper();
		ExtFileLocationWrapper extFileLocationWrapper = singleWSUpdateInfo.getExtFileLocationWrapper();
		String excMsg = "Error occurred, trying to regenerate web services deployment files for web service " +
			extArchiveLocationWrapper.getWebServiceName() + ", application " + extArchiveLocationWrapper.getApplicationName() + ". ";
		WSDeploymentInfo wsDeploymentInfo = null;
		try {
			// If deletion fails, nothing new has been generated yet, and the old service is left
			// as deleteWS stopped.
			deleteWS(extFileLocationWrapper, appConfiguration);
		} catch (WSDeploymentException e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching(e);
			Object[] args = new String[]{ excMsg, "none" };
			throw new WSDeploymentException("webservices_5041", args, e);
		}
		try {
			wsDeploymentInfo = wsDefinitionFactory.loadWebService(webServicesWorkingDir, extArchiveLocationWrapper);
			// The index comes from the old service's directory handler, so the new files are
			// generated for the same index that the old ones used. An index of -1 sends generation
			// through generateWSDeployFiles630 instead of the indexed call.
			int index = extFileLocationWrapper.getWsDirsHandler().getIndex();
			if (index != -1) {
				wsDeployGenerator.generateWSDeployFiles(webServicesDir, webServicesWorkingDir, new WSDeploymentInfo[]{ wsDeploymentInfo }, new int[]{ index }, -1);
			} else {
				wsDeployGenerator.generateWSDeployFiles630(webServicesDir, webServicesWorkingDir, new WSDeploymentInfo[]{ wsDeploymentInfo });
			}
		} catch (WSDeploymentException e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching(e);
			String msg = excMsg + "Unable to generate new deployment files. ";
			Object[] args = new String[]{ msg, "none" };
			throw new WSDeploymentException("webservices_5041", args, e);
		}
		try {
			// The directory is taken from the freshly loaded runtime definition rather than from
			// the old wrapper, so the configuration reflects where the new files were generated.
			WSConfigurationHandler
				.makeWSConfigurations(new String[]{ wsDeploymentInfo.getWsRuntimeDefinition().getWsDirsHandler().getWsDirectory() },
				                      appConfiguration);
		} catch (WSConfigurationException e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching(e);
			String msg = excMsg + "Unable to make web service configuration. ";
			Object[] args = new String[]{ msg, "none" };
			throw new WSDeploymentException("webservices_5041", args, e);
		}
		return wsDeploymentInfo;
	}

	/**
	 * Deletes the given services one after another. A null array is a no-op, and the first failure
	 * stops the loop, leaving later services in place.
	 */
	public void deleteWebServices(WSFileLocationWrapper[] wsForDeleteFileLocationWrappers, Configuration appConfiguration) throws WSDeploymentException  {
		if (wsForDeleteFileLocationWrappers == null) {
			return;
		}
		for (int i = 0; i < wsForDeleteFileLocationWrappers.length; i++) {
			deleteWS(wsForDeleteFileLocationWrappers[i], appConfiguration);
		}
	}

	/**
	 * Reads the directory and configuration name from the wrapper's directory handler and
	 * delegates to the string-based deleteWS.
	 */
	public void deleteWS(ExtFileLocationWrapper extFileLocationWrapper, Configuration appConfiguration) throws WSDeploymentException  {
		String wsDir = extFileLocationWrapper.getWsDirsHandler().getWsDirectory();
		String wsConfigName = extFileLocationWrapper.getWsDirsHandler().getWSConfigName();
		deleteWS(
			extFileLocationWrapper.getApplicationName(), extFileLocationWrapper.getWebServiceName(), wsDir, wsConfigName, appConfiguration);
	}

	/**
	 * Same delegation for plain file wrappers. When the argument's static type is
	 * ExtFileLocationWrapper, Java's overload resolution picks the more specific overload above.
	 */
	public void deleteWS(WSFileLocationWrapper wsFileLocationWrapper, Configuration appConfiguration) throws WSDeploymentException  {
		String wsDir = wsFileLocationWrapper.getWsDirsHandler().getWsDirectory();
		String wsConfigName = wsFileLocationWrapper.getWsDirsHandler().getWSConfigName();
		deleteWS(
			wsFileLocationWrapper.getApplicationName(), wsFileLocationWrapper.getWebServiceName(), wsDir, wsConfigName, appConfiguration);
	}

	/**
	 * Removes the service directory and then its configuration entry. Any exception from either
	 * call, including runtime ones, is logged and wrapped. If deleteDir only reports false, the
	 * configuration is still deleted, and the exception about the leftover directory is thrown
	 * afterwards.
	 */
	public void deleteWS(String applicationName, String wsName, String wsDir, String wsConfigName, Configuration appConfiguration) throws WSDeploymentException {
		String excMsg = "Error occurred, trying to delete web service " + wsName + ", application " + applicationName + ". ";
		boolean isWSDirDeleted = false;
		try {
			isWSDirDeleted = IOUtil.deleteDir(wsDir);
			WSConfigurationHandler.deleteWSConfiguration(appConfiguration, wsConfigName);
		} catch (Exception e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching(e);
			Object[] args = new String[]{ excMsg };
			throw new WSDeploymentException("webservices_5040", args, e);
		}
		// Reached only when neither call threw. A directory that could not be fully cleared is
		// still treated as a failed delete.
		if (!isWSDirDeleted) {
			String msg =  excMsg + "Unable to clear web service directory " + wsDir + " - this may cause problmes on web service start or update phase. ";
			Object[] args = new String[]{ msg };
			throw new WSDeploymentException("webservices_5040", args);
		}


	}

	/**
	 * Pairs every service in the new table with the old entry of the same name and computes its
	 * status. The array is sized by the new table and filled in Hashtable key order, which need
	 * not be insertion order. Names present only in the old table are not visited here. A new name
	 * without an old entry gives a null old wrapper, which fails inside getSingleWSUpdateStatus
	 * and surfaces as a WSDeploymentException.
	 */
	public SingleWSUpdateInfo[] getSingleWSUpdateInfoes(String webServicesWorkingDir, Hashtable wsArchiveLocationWrappersNew, Hashtable wsFileLocaitonWrappersOld, Configuration appConfiguration) throws WSDeploymentException {
		// A null new table yields no infos at all, so the caller updates nothing.
		if (wsArchiveLocationWrappersNew == null) {
			return new SingleWSUpdateInfo[0];
		}
		SingleWSUpdateInfo[] singleWSUpdateInfoes = new SingleWSUpdateInfo[wsArchiveLocationWrappersNew.size()];
		Enumeration enumeration = wsArchiveLocationWrappersNew.keys();
		int i = 0;
		while (enumeration.hasMoreElements()) {
			String wsName = (String) enumeration.nextElement();
			WSArchiveLocationWrapper wsArchiveLocationWrapperNew = (WSArchiveLocationWrapper) wsArchiveLocationWrappersNew.get(wsName);
			WSFileLocationWrapper wsFileLocationWrapperOld = (WSFileLocationWrapper) wsFileLocaitonWrappersOld.get(wsName);
			singleWSUpdateInfoes[i++] = getSingleWSUpdateStatus(webServicesWorkingDir, wsArchiveLocationWrapperNew, wsFileLocationWrapperOld, appConfiguration);
		}
		return singleWSUpdateInfoes;
	}

	/**
	 * Prepares both sides of the comparison. The old service's descriptors are downloaded from the
	 * application configuration into its descriptors directory, so the later hash checks find the
	 * old files on disk. The raw new and old wrappers are then turned into their extended forms.
	 * Every exception in this preparation is logged and rethrown as a WSDeploymentException.
	 */
	public SingleWSUpdateInfo getSingleWSUpdateStatus(String webServicesWorkingDir, WSArchiveLocationWrapper wsArchiveLocationWrapperNew, WSFileLocationWrapper wsFileLocationWrapperOld, Configuration appConfiguration) throws WSDeploymentException {
		String excMsg = "Error occurred, trying to define update status for web service " +
			wsArchiveLocationWrapperNew.getWebServiceName() + ", application " + wsArchiveLocationWrapperNew.getApplicationName() + ". ";
		ExtArchiveLocationWrapper extArchiveLocationWrapper = null;
		ExtFileLocationWrapper extFileLocationWrapper = null;
		try {
			WSDirsHandler wsDirsHandler = wsFileLocationWrapperOld.getWsDirsHandler();
			// The configuration path is the service's path under "webservices_container", joined
			// with '/' to the relative descriptors directory.
			WSConfigurationHandler.downloadConfiguration(
				wsDirsHandler.getDescriptorsDir(),
				wsDirsHandler.getWSConfigPath("webservices_container") +
				'/' + wsDirsHandler.getDescriptorsRelDir(),
				appConfiguration,
				new HashSet());
			WSDefinitionFactory wsDefinitionFactory = new WSDefinitionFactory();
			extArchiveLocationWrapper = wsDefinitionFactory.loadExtArchiveLocationWrapper(wsArchiveLocationWrapperNew, wsArchiveLocationWrapperNew.getWsDescriptor(), wsArchiveLocationWrapperNew.getWsArchiveFilesLocationHandler());
			extFileLocationWrapper = wsDefinitionFactory.loadExtFileLocationWrapper(wsFileLocationWrapperOld, wsFileLocationWrapperOld.getWsDirsHandler());
		} catch (Exception e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching(e);
			Object[] args = new String[]{ excMsg };
			throw new WSDeploymentException("webservices_5040", args, e);
		}
		// Called outside the try block, because the overload below wraps its own failures.
		return getSingleWSUpdateStatus(webServicesWorkingDir, extArchiveLocationWrapper, extFileLocationWrapper);
	}

	/**
	 * Chooses the set of checks from the mode and returns an info carrying both wrappers, the mode
	 * and the per-descriptor statuses. checkMode returns only 0 to 3, so one of the cases always
	 * assigns the result.
	 */
	public SingleWSUpdateInfo getSingleWSUpdateStatus(String webServicesWorkingDir, ExtArchiveLocationWrapper extArchiveLocationWrapperNew, ExtFileLocationWrapper extFileLocationWrapperOld) throws WSDeploymentException {
		String excMsg = "Error occurred, trying to define update status for web service " +
			extArchiveLocationWrapperNew.getWebServiceName() + ", application " + extArchiveLocationWrapperNew.getApplicationName() + ". ";
		SingleWSUpdateInfo singleWSUpdateInfo = null;
		int mode = checkMode(extArchiveLocationWrapperNew, extFileLocationWrapperOld);
		try {
			switch (mode) {
				case 0 :
					singleWSUpdateInfo = checkInsideOutUpdateStatus(webServicesWorkingDir, extArchiveLocationWrapperNew, extFileLocationWrapperOld);
					break;
				case 1 :
					singleWSUpdateInfo = checkOutsideInUpdateStatus(webServicesWorkingDir, extArchiveLocationWrapperNew, extFileLocationWrapperOld);
					break;
				case 2 :
					singleWSUpdateInfo = checkInsideOutMigrationUpdateStatus(webServicesWorkingDir, extArchiveLocationWrapperNew, extFileLocationWrapperOld);
					break;
				case 3 :
					singleWSUpdateInfo = checkOutsideInMigrationUpdateStatus(webServicesWorkingDir, extArchiveLocationWrapperNew, extFileLocationWrapperOld);
					break;
			}
		} catch (WSDeploymentException e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching(e);
			Object[] args = new String[]{ excMsg };
			throw new WSDeploymentException("webservices_5040", args, e);
		}
		return singleWSUpdateInfo;
	}

  /**
   * Builds the deploy result for regenerated services. The generator derives runtime definitions
   * from the deployment infos, and from those come the component names and the class loader files.
   * The infos are also grouped by their jar name before the generator turns them into deployed
   * names per module.
   */
  public WSDeployResult defineWSDeployResult(WSDeploymentInfo[] wsDeploymentInfoes) {
		if (wsDeploymentInfoes == null) {
			new WSDeployResult();
		}
    WSDeployResult wsDeployResult = new WSDeployResult();
    WSRuntimeDefinition[] wsRuntimeDefinitions = wsDeployGenerator.collectWSRuntimeDefinitions(wsDeploymentInfoes);
    wsDeployResult.setDeployedComponentNames(wsDeployGenerator.getDeployedComponents(wsRuntimeDefinitions));
    wsDeployResult.setFilesForClassLoader(wsDeployGenerator.getWSFilesForClassLoader(wsRuntimeDefinitions));
    wsDeployResult.setWsDeploymentInfoes(wsDeploymentInfoes);
		wsDeployResult.setDeployedWSPerModule(wsDeployGenerator.collectDeployedWSNamesPerModule(collectWSPerModule(wsDeploymentInfoes)));
    return wsDeployResult;
  }

	// 0: inside-out, 1: outside-in, 2 and 3: migration between the two modes
	private int checkMode(ExtArchiveLocationWrapper extLocationWrapperNew, ExtFileLocationWrapper extLocationWrapperOld) {
		// Truth table: both outside-in gives 1, neither gives 0, new outside-in with old
		// inside-out gives 2, and new inside-out with old outside-in gives 3.
		boolean isOutsideInModeOldWS = extLocationWrapperOld.isOutsideInMode();
		boolean isOutsideInModeNewWS = extLocationWrapperNew.isOutsideInMode();
		if (isOutsideInModeNewWS && isOutsideInModeOldWS) {
			return 1;
		} else if (!isOutsideInModeNewWS && !isOutsideInModeOldWS) {
			return 0;
		} else if (isOutsideInModeNewWS && !isOutsideInModeOldWS) {
			return 2;
		} else {
			return 3;
		}
	}

	/**
	 * Inside-out services compare only the VI, documentation, WSD and deployment descriptor files.
	 * The WSDL and Java-to-QName mapping statuses are not set here.
	 */
	private SingleWSUpdateInfo checkInsideOutUpdateStatus(
		String webServicesWorkingDir, ExtArchiveLocationWrapper extArchiveLocationWrapperNew, ExtFileLocationWrapper extFileLocationWrapperOld) throws WSDeploymentException {
		SingleWSUpdateInfo singleWSUpdateInfo = new SingleWSUpdateInfo();
		singleWSUpdateInfo.setExtArchiveLocationWrapper(extArchiveLocationWrapperNew);
		singleWSUpdateInfo.setExtFileLocationWrapper(extFileLocationWrapperOld);
		singleWSUpdateInfo.setMode(0);
		singleWSUpdateInfo.setVisStatus(checkVIs(webServicesWorkingDir, extArchiveLocationWrapperNew, extFileLocationWrapperOld));
		singleWSUpdateInfo.setDocStatus(checkDoc(webServicesWorkingDir, extArchiveLocationWrapperNew, extFileLocationWrapperOld));
		singleWSUpdateInfo.setWsdStatus(checkWsd(webServicesWorkingDir, extArchiveLocationWrapperNew, extFileLocationWrapperOld));
		singleWSUpdateInfo.setWsDeploymentDescriptorStatus(checkWSDeploymentDescriptor(webServicesWorkingDir, extArchiveLocationWrapperNew, extFileLocationWrapperOld));
		return singleWSUpdateInfo;
	}

	/**
	 * Outside-in services run the four inside-out checks and also compare the root WSDL and the
	 * Java-to-QName mapping, both of which exist only in this mode.
	 */
	private SingleWSUpdateInfo checkOutsideInUpdateStatus(
		String webServicesWorkingDir, ExtArchiveLocationWrapper extArchiveLocationWrapperNew, ExtFileLocationWrapper extFileLocationWrapperOld) throws WSDeploymentException {
		SingleWSUpdateInfo singleWSUpdateInfo = new SingleWSUpdateInfo();
		singleWSUpdateInfo.setExtArchiveLocationWrapper(extArchiveLocationWrapperNew);
		singleWSUpdateInfo.setExtFileLocationWrapper(extFileLocationWrapperOld);
		singleWSUpdateInfo.setMode(1);
		singleWSUpdateInfo.setVisStatus(checkVIs(webServicesWorkingDir, extArchiveLocationWrapperNew, extFileLocationWrapperOld));
		singleWSUpdateInfo.setDocStatus(checkDoc(webServicesWorkingDir, extArchiveLocationWrapperNew, extFileLocationWrapperOld));
		singleWSUpdateInfo.setWsdStatus(checkWsd(webServicesWorkingDir, extArchiveLocationWrapperNew, extFileLocationWrapperOld));
		singleWSUpdateInfo.setWsDeploymentDescriptorStatus(checkWSDeploymentDescriptor(webServicesWorkingDir, extArchiveLocationWrapperNew, extFileLocationWrapperOld));
		singleWSUpdateInfo.setWsdlStatus(checkWsdl(webServicesWorkingDir, extArchiveLocationWrapperNew, extFileLocationWrapperOld));
		singleWSUpdateInfo.setJavaToQNameMappingStatus(checkJavaToQNameMapping(webServicesWorkingDir, extArchiveLocationWrapperNew, extFileLocationWrapperOld));
		return singleWSUpdateInfo;
	}

	/**
	 * In migration mode 2, the WSDL and mapping statuses are set to 2 without comparing any files,
	 * the same number as the mode.
	 */
	private SingleWSUpdateInfo checkInsideOutMigrationUpdateStatus(
		String webServicesWorkingDir, ExtArchiveLocationWrapper extArchiveLocationWrapperNew, ExtFileLocationWrapper extFileLocationWrapperOld) throws WSDeploymentException {
		SingleWSUpdateInfo singleWSUpdateInfo = new SingleWSUpdateInfo();
		singleWSUpdateInfo.setExtArchiveLocationWrapper(extArchiveLocationWrapperNew);
		singleWSUpdateInfo.setExtFileLocationWrapper(extFileLocationWrapperOld);
		singleWSUpdateInfo.setMode(2);
		singleWSUpdateInfo.setVisStatus(checkVIs(webServicesWorkingDir, extArchiveLocationWrapperNew, extFileLocationWrapperOld));
		singleWSUpdateInfo.setDocStatus(checkDoc(webServicesWorkingDir, extArchiveLocationWrapperNew, extFileLocationWrapperOld));
		singleWSUpdateInfo.setWsdStatus(checkWsd(webServicesWorkingDir, extArchiveLocationWrapperNew, extFileLocationWrapperOld));
		singleWSUpdateInfo.setWsDeploymentDescriptorStatus(checkWSDeploymentDescriptor(webServicesWorkingDir, extArchiveLocationWrapperNew, extFileLocationWrapperOld));
		singleWSUpdateInfo.setWsdlStatus(2);
		singleWSUpdateInfo.setJavaToQNameMappingStatus(2);
		return singleWSUpdateInfo;
	}

	/**
	 * Mode 3 mirrors mode 2, setting the WSDL and mapping statuses to 3 without any file
	 * comparison.
	 */
	private SingleWSUpdateInfo checkOutsideInMigrationUpdateStatus(
		String webServicesWorkingDir, ExtArchiveLocationWrapper extArchiveLocationWrapperNew, ExtFileLocationWrapper extFileLocationWrapperOld) throws WSDeploymentException {
		SingleWSUpdateInfo singleWSUpdateInfo = new SingleWSUpdateInfo();
		singleWSUpdateInfo.setExtArchiveLocationWrapper(extArchiveLocationWrapperNew);
		singleWSUpdateInfo.setExtFileLocationWrapper(extFileLocationWrapperOld);
		singleWSUpdateInfo.setMode(3);
		singleWSUpdateInfo.setVisStatus(checkVIs(webServicesWorkingDir, extArchiveLocationWrapperNew, extFileLocationWrapperOld));
		singleWSUpdateInfo.setDocStatus(checkDoc(webServicesWorkingDir, extArchiveLocationWrapperNew, extFileLocationWrapperOld));
		singleWSUpdateInfo.setWsdStatus(checkWsd(webServicesWorkingDir, extArchiveLocationWrapperNew, extFileLocationWrapperOld));
		singleWSUpdateInfo.setWsDeploymentDescriptorStatus(checkWSDeploymentDescriptor(webServicesWorkingDir, extArchiveLocationWrapperNew, extFileLocationWrapperOld));
		singleWSUpdateInfo.setWsdlStatus(3);
		singleWSUpdateInfo.setJavaToQNameMappingStatus(3);
		return singleWSUpdateInfo;
	}

	/**
	 * Returns 1 as soon as the set of SEI ids differs, in either direction, without reading any
	 * files. Only when both tables hold the same ids are the VI files of the shared ids compared.
	 * Example: new {A, B} and old {A} gives the subtraction {B}, so the result is 1; new {A} and
	 * old {A} gives an empty difference both ways, and the result depends on A's VI file. The
	 * parameter named webServicesDir receives the working directory from the callers.
	 */
	private int checkVIs(String webServicesDir, ExtArchiveLocationWrapper extArchiveLocationWrapperNew, ExtFileLocationWrapper extFileLocationWrappeOld) throws WSDeploymentException {
		Hashtable seiDesctiptorsTableNew = extArchiveLocationWrapperNew.getSeiDescriptorsTable();
		Hashtable seiDesctiptorsTableOld = extFileLocationWrappeOld.getSeiDescriptorsTable();
		Hashtable seisNew = WSUtil.makeSubtraction(seiDesctiptorsTableNew, seiDesctiptorsTableOld);
		if (seisNew != null && seisNew.size() != 0) {
			return 1;
		}
		Hashtable seisForDelete = WSUtil.makeSubtraction(seiDesctiptorsTableOld, seiDesctiptorsTableNew);
		if (seisForDelete != null && seisForDelete.size() != 0) {
			return 1;
		}
		Hashtable seisChanged = WSUtil.makeIntersection(seiDesctiptorsTableNew, seiDesctiptorsTableOld);
		return checkSingleVI(webServicesDir, extArchiveLocationWrapperNew, extFileLocationWrappeOld, seisChanged);
	}

	/**
	 * A null table means there is nothing to compare, so 0 is returned. Otherwise the first SEI
	 * whose VI differs ends the scan with 1, and later ids are not checked.
	 */
	private int checkSingleVI(String webServicesDir, ExtArchiveLocationWrapper extArchiveLocationWrapper, ExtFileLocationWrapper extFileLocationWrapper, Hashtable seiDescriptorsTableChanged) throws WSDeploymentException {
		if (seiDescriptorsTableChanged == null) {
			return 0;
		}
		Enumeration seiEnum = seiDescriptorsTableChanged.keys();
		while (seiEnum.hasMoreElements()) {
			int currentVIUpdateStatus = checkSingleVi(webServicesDir, extArchiveLocationWrapper, extFileLocationWrapper, (String) seiEnum.nextElement());
			if (currentVIUpdateStatus == 1) {
				return currentVIUpdateStatus;
			}
		}
		return 0;
	}

	/**
	 * Compares the old VI file of one SEI with the entry in the new archive. The new entry is
	 * first extracted into the working directory derived from the old service's index, then
	 * compared by hash with the old file on disk.
	 */
	private int checkSingleVi(String webServicesDir, ExtArchiveLocationWrapper extArchiveLocationWrapperNew, ExtFileLocationWrapper extFileLocationWrapperOld, String seiId) throws WSDeploymentException {
		String excMsg = "Error occurred, trying to check if virtual interface descriptor is updated, ws configuration " +
			seiId + " web service " + extFileLocationWrapperOld.getWebServiceName() + ", " + extFileLocationWrapperOld.getApplicationName() + ". ";
		WSDirsHandler wsDirsHandlerOld = extFileLocationWrapperOld.getWsDirsHandler();
		WSArchiveFilesLocationHandler wsArchiveFilesLocationHandlerNew = extArchiveLocationWrapperNew.getWsArchiveFilesLocationHandler();
		WSDescriptorsLocationTable seiDescriptorsLocationTableNew =
			(WSDescriptorsLocationTable) extArchiveLocationWrapperNew.getSeiDescriptorsTable().get(seiId);
		WSDescriptorsLocationTable seiDescriptorsLocationTableOld =
			(WSDescriptorsLocationTable) extFileLocationWrapperOld.getSeiDescriptorsTable().get(seiId);
		String viPathOld = wsDirsHandlerOld.getViPath(seiDescriptorsLocationTableOld.getSingleDescriptor(WSDescriptorsLocationTable.VI));
		String viEntryPathNew = wsArchiveFilesLocationHandlerNew.getViPath(seiDescriptorsLocationTableNew.getSingleDescriptor(WSDescriptorsLocationTable.VI));
		int viUpdateStatus = 0;
		try {
			String wsWorkingDir = WSDirsHandler.getWSWorkingDir(webServicesDir, wsDirsHandlerOld.getIndex());
			wsArchiveFilesLocationHandlerNew.extractEntry(wsWorkingDir, viEntryPathNew);
			// An equal hash gives 0, and any difference gives 1.
			viUpdateStatus =
				HashUtils.compareFiles(new File(viPathOld), new File(wsWorkingDir, viEntryPathNew)) ? 0 : 1;
		} catch (IOException e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching(e);
			String msg = excMsg + "Old descriptor " + wsDirsHandlerOld.getViPath(viPathOld) + ", new descriptor "
				+ wsArchiveFilesLocationHandlerNew.getViLocationMsg(viEntryPathNew) + ". ";
			Object[] args = new String[]{ msg };
			throw new WSDeploymentException("webservices_5040", args, e);
		}
		return viUpdateStatus;
	}

	/**
	 * Same pattern for the single WSD descriptor: extract the new entry, then hash-compare it with
	 * the old file, giving 0 when equal and 1 when different. An IOException is wrapped with both
	 * descriptor locations in the message.
	 */
	private int checkWsd(
		String webServicesWorkingDir, ExtArchiveLocationWrapper extArchiveLocationWrapperNew, ExtFileLocationWrapper extFileLocationWrapperOld) throws WSDeploymentException {
		String excMsg = "Error occurred, trying to check if web services definition descriptor is updated, web service "
					 + extFileLocationWrapperOld.getWebServiceName() + ", " + extFileLocationWrapperOld.getApplicationName() + ". ";
		WSArchiveFilesLocationHandler wsArchiveFilesLocationHandlerNew = extArchiveLocationWrapperNew.getWsArchiveFilesLocationHandler();
		WSDirsHandler wsDirsHandlerOld = extFileLocationWrapperOld.getWsDirsHandler();
		WSDescriptorsLocationTable wsDescriptorsLocationTableNew = extArchiveLocationWrapperNew.getWsDescriptorsLocationTable();
		WSDescriptorsLocationTable wsDescriptorsLocationTableOld = extFileLocationWrapperOld.getWsDescriptorsLocationTable();
		String wsdPathOld = wsDirsHandlerOld.getWsdPath(wsDescriptorsLocationTableOld.getSingleDescriptor(WSDescriptorsLocationTable.WSD));
		String wsdEntryPathNew = wsArchiveFilesLocationHandlerNew.getWsdPath(wsDescriptorsLocationTableNew.getSingleDescriptor(WSDescriptorsLocationTable.WSD));
		int wsdUpdateStatus = 0;
		try {
			String wsWorkingDir = WSDirsHandler.getWSWorkingDir(webServicesWorkingDir, wsDirsHandlerOld.getIndex());
			wsArchiveFilesLocationHandlerNew.extractEntry(wsWorkingDir, wsdEntryPathNew);
			wsdUpdateStatus =
				HashUtils.compareFiles(new File(wsdPathOld), new File(wsWorkingDir, wsdEntryPathNew)) ? 0 : 1;
		} catch (IOException e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching(e);
			String msg = excMsg + "Old descriptor " + wsDirsHandlerOld.getWsdPath(wsdPathOld) + ", new descriptor "
				+ wsArchiveFilesLocationHandlerNew.getWsdLocationMsg(wsdEntryPathNew) + ". ";
			Object[] args = new String[]{ msg };
			throw new WSDeploymentException("webservices_5040", args, e);
		}
		return wsdUpdateStatus;
	}

	/**
	 * The documentation descriptor is optional on both sides, so presence is checked before any
	 * file is read. Only the new side having one gives 2, only the old side gives 3, and neither
	 * gives 0. A hash comparison of 0 or 1 happens only when both sides have one.
	 */
	private int checkDoc(
		String webServicesWorkingDir, ExtArchiveLocationWrapper extArchiveLocationWrapperNew, ExtFileLocationWrapper extFileLocationWrapperOld) throws WSDeploymentException {
		String excMsg = "Error occurred, trying to check if virtual interface is updated, web service "
					 + extFileLocationWrapperOld.getWebServiceName() + ", " + extFileLocationWrapperOld.getApplicationName() + ". ";
		WSArchiveFilesLocationHandler wsArchiveFilesLocationHandlerNew = extArchiveLocationWrapperNew.getWsArchiveFilesLocationHandler();
		WSDirsHandler wsDirsHandlerOld = extFileLocationWrapperOld.getWsDirsHandler();
		WSDescriptorsLocationTable wsDescriptorsLocationTableNew = extArchiveLocationWrapperNew.getWsDescriptorsLocationTable();
		WSDescriptorsLocationTable wsDescriptorsLocationTableOld = extFileLocationWrapperOld.getWsDescriptorsLocationTable();
		boolean existsDocNew = wsDescriptorsLocationTableNew.containsDesctiptor(WSDescriptorsLocationTable.DOC);
		boolean existsDocOld = wsDescriptorsLocationTableOld.containsDesctiptor(WSDescriptorsLocationTable.DOC);
		if (existsDocNew && !existsDocOld) {
			return 2;
		} else if (!existsDocNew && existsDocOld) {
			return 3;
		} else if (!existsDocNew && !existsDocOld) {
			return 0;
		}
		String docPathOld = wsDirsHandlerOld.getDocPath(wsDescriptorsLocationTableOld.getSingleDescriptor(WSDescriptorsLocationTable.DOC));
		String docEntryPathNew = wsArchiveFilesLocationHandlerNew.getDocPath(wsDescriptorsLocationTableNew.getSingleDescriptor(WSDescriptorsLocationTable.DOC));
		int docUpdateStatus = 0;
		try {
			String wsWorkingDir = WSDirsHandler.getWSWorkingDir(webServicesWorkingDir, wsDirsHandlerOld.getIndex());
			wsArchiveFilesLocationHandlerNew.extractEntry(wsWorkingDir, docEntryPathNew);
			docUpdateStatus =
				HashUtils.compareFiles(new File(docPathOld), new File(wsWorkingDir, docEntryPathNew)) ?
					0 : 1;
		} catch (IOException e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching(e);
			String msg = excMsg + "Old descriptor " + wsDirsHandlerOld.getDocPath(docPathOld) + ", new descriptor "
				+ wsArchiveFilesLocationHandlerNew.getDocLocationMsg(docEntryPathNew) + ". ";
			Object[] args = new String[]{ msg };
			throw new WSDeploymentException("webservices_5040", args, e);
		}
		return docUpdateStatus;
	}

	/**
	 * The new deployment descriptor is not extracted from the archive. It is rebuilt from the new
	 * wrapper's version and its single WSDescriptor, written into the working directory and then
	 * hash-compared with the old file. As a result, the comparison covers only this service's part
	 * of the descriptor. Any exception, including one from building the descriptor, is wrapped.
	 */
	private int checkWSDeploymentDescriptor(
		String webServicesWorkingDir, ExtArchiveLocationWrapper extArchiveLocationWrapperNew, ExtFileLocationWrapper extFileLocationWrapperOld) throws WSDeploymentException {
		String excMsg = "Error occurred, trying to check if ws deployment descriptor is updated, web service "
					 + extFileLocationWrapperOld.getWebServiceName() + ", " + extFileLocationWrapperOld.getApplicationName() + ". ";
		WSArchiveFilesLocationHandler wsArchiveFilesLocationHandlerNew = extArchiveLocationWrapperNew.getWsArchiveFilesLocationHandler();
		WSDirsHandler wsDirsHandlerOld = extFileLocationWrapperOld.getWsDirsHandler();
		String wsDeploymentDescriptorPathOld = wsDirsHandlerOld.getWSDeploymentDescriptorPath();
		String wsDeploymentDescriptorEntryPathNew = wsArchiveFilesLocationHandlerNew.getWSDeploymentDescriptorPath();
		int wsDeploymentDescriptorUpdateStatus = 0;
		try {
			String wsWorkingDir = WSDirsHandler.getWSWorkingDir(webServicesWorkingDir, wsDirsHandlerOld.getIndex());
			WSDeploymentDescriptor wsDeploymentDescriptor = new WSDeploymentDescriptor();
			wsDeploymentDescriptor.setVersion(extArchiveLocationWrapperNew.getVersion());
			wsDeploymentDescriptor.setWebservice(new WSDescriptor[]{ extArchiveLocationWrapperNew.getWsDescriptor() });
			String wsDeploymentDescriptorPathNew =
				IOUtil.getFilePath(wsWorkingDir, wsDeploymentDescriptorEntryPathNew);
			// The parent directory must exist before the schema processor writes the file at that
			// path.
			IOUtil.createParentDir(new String[] { wsDeploymentDescriptorPathNew });
			// Serializes the assembled descriptor to the same working-directory path that the
			// comparison below reads.
			SchemaProcessorFactory.getProcessor(19)
					.build(wsDeploymentDescriptor, IOUtil.getFilePath(wsWorkingDir, wsDeploymentDescriptorEntryPathNew));
			wsDeploymentDescriptorUpdateStatus =
				HashUtils.compareFiles(new File(wsDeploymentDescriptorPathOld), new File(wsWorkingDir, wsDeploymentDescriptorEntryPathNew)) ?
					0 : 1;
		} catch (Exception e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching(e);
			String msg = excMsg + "Old descriptor " + wsDirsHandlerOld.getWSDeploymentDescriptorPath() + ", new descriptor "
				+ wsArchiveFilesLocationHandlerNew.getWSDeploymentDescriptorLocationMsg() + ". ";
			Object[] args = new String[]{ msg };
			throw new WSDeploymentException("webservices_5040", args, e);
		}
		return wsDeploymentDescriptorUpdateStatus;
	}

	/**
	 * Unlike VI, WSD and documentation, the new root WSDL entry path is taken straight from the
	 * location table, with no handler mapping. The extraction and comparison still run, so an I/O
	 * failure here still aborts the status check with a WSDeploymentException.
	 */
	private int checkWsdl(
		String webServicesWorkingDir, ExtArchiveLocationWrapper extArchiveLocationWrapperNew, ExtFileLocationWrapper extFileLocationWrapperOld) throws WSDeploymentException {
		String excMsg = "Error occurred, trying to check if wsdl is updated, web service "
					 + extFileLocationWrapperOld.getWebServiceName() + ", " + extFileLocationWrapperOld.getApplicationName() + ". ";
		WSArchiveFilesLocationHandler wsArchiveFilesLocationHandlerNew = extArchiveLocationWrapperNew.getWsArchiveFilesLocationHandler();
		WSDirsHandler wsDirsHandlerOld = extFileLocationWrapperOld.getWsDirsHandler();
		WSDescriptorsLocationTable wsDescriptorsLocationTableNew = extArchiveLocationWrapperNew.getWsDescriptorsLocationTable();
		WSDescriptorsLocationTable wsDescriptorsLocationTableOld = extFileLocationWrapperOld.getWsDescriptorsLocationTable();
		String rootWsdlPathOld = wsDirsHandlerOld.getOutsideInWsdlPath(wsDescriptorsLocationTableOld.getSingleDescriptor(WSDescriptorsLocationTable.WSDL));
		String rootWsdlEntryPathNew = wsDescriptorsLocationTableNew.getSingleDescriptor(WSDescriptorsLocationTable.WSDL);
		int wsdlUpdateStatus = 0;
		try {
			String wsWorkingDir = WSDirsHandler.getWSWorkingDir(webServicesWorkingDir, wsDirsHandlerOld.getIndex());
			wsArchiveFilesLocationHandlerNew.extractEntry(wsWorkingDir, rootWsdlEntryPathNew);
			wsdlUpdateStatus =
				HashUtils.compareFiles(new File(rootWsdlPathOld), new File(wsWorkingDir, rootWsdlEntryPathNew)) ?
					0 : 1;
		} catch (IOException e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching(e);
			String msg = excMsg + "Old descriptor " + wsDirsHandlerOld.getOutsideInWsdlPath(rootWsdlPathOld) + ", new descriptor "
				+ wsArchiveFilesLocationHandlerNew.getOutsideInWsdlLocationMsg(rootWsdlEntryPathNew) + ". ";
			Object[] args = new String[]{ msg };
			throw new WSDeploymentException("webservices_5040", args, e);
		}
		// the wsdl is always reported as updated, whatever the comparison gave
		wsdlUpdateStatus = 1;
		return wsdlUpdateStatus;
	}

	/**
	 * Compares the Java-to-QName mapping file for outside-in services. The path handling matches
	 * checkWsdl, but here the comparison result is returned: 0 when the hashes match and 1 when
	 * they differ.
	 */
	private int checkJavaToQNameMapping(
		String webServicesWorkingDir, ExtArchiveLocationWrapper extArchiveLocationWrapperNew, ExtFileLocationWrapper extFileLocationWrapperOld) throws WSDeploymentException {
		String excMsg = "Error occurred, trying to check if java to qname mapping descriptor is updated, web service "
					 + extFileLocationWrapperOld.getWebServiceName() + ", " + extFileLocationWrapperOld.getApplicationName() + ". ";
		WSArchiveFilesLocationHandler wsArchiveFilesLocationHandlerNew = extArchiveLocationWrapperNew.getWsArchiveFilesLocationHandler();
		WSDirsHandler wsDirsHandlerOld = extFileLocationWrapperOld.getWsDirsHandler();
		WSDescriptorsLocationTable wsDescriptorsLocationTableNew = extArchiveLocationWrapperNew.getWsDescriptorsLocationTable();
		WSDescriptorsLocationTable wsDescriptorsLocationTableOld = extFileLocationWrapperOld.getWsDescriptorsLocationTable();
		String javaToQNameMappingPathOld = wsDirsHandlerOld.getOutsideInJavaToQNameMapppingPath(wsDescriptorsLocationTableOld.getSingleDescriptor(WSDescriptorsLocationTable.JAVA_TO_QNAME_MAPPING));
		String javaToQNameMappingEntryPathNew = wsDescriptorsLocationTableNew.getSingleDescriptor(WSDescriptorsLocationTable.JAVA_TO_QNAME_MAPPING);
		int wsdUpdateStatus = 0;
		try {
			String wsWorkingDir = WSDirsHandler.getWSWorkingDir(webServicesWorkingDir, wsDirsHandlerOld.getIndex());
			wsArchiveFilesLocationHandlerNew.extractEntry(wsWorkingDir, javaToQNameMappingEntryPathNew);
			wsdUpdateStatus =
				HashUtils.compareFiles(new File(javaToQNameMappingPathOld), new File(wsWorkingDir, javaToQNameMappingEntryPathNew)) ?
					0 : 1;
		} catch (IOException e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching(e);
			String msg = excMsg + "Old descriptor " + wsDirsHandlerOld.getOutsideInWsdlPath(javaToQNameMappingPathOld) + ", new descriptor "
				+ wsArchiveFilesLocationHandlerNew.getOutsideInWsdlLocationMsg(javaToQNameMappingEntryPathNew) + ". ";
			Object[] args = new String[]{ msg };
			throw new WSDeploymentException("webservices_5040", args, e);
		}
		return wsdUpdateStatus;
	}

  /**
   * Keeps, in their original order, only the infos whose isWSChanged equals the flag. A null input
   * gives an empty array, so callers never receive null.
   */
  private SingleWSUpdateInfo[] collectSingleWSUpdateInfo(SingleWSUpdateInfo[] singleWSUpdateInfoes, boolean isChanged) {
    if (singleWSUpdateInfoes == null) {
      return new SingleWSUpdateInfo[0];
    }
    Vector singleWSUpdateInfoesFiltered = new Vector();
    for (int i = 0; i < singleWSUpdateInfoes.length; i++) {
      SingleWSUpdateInfo singleWSUpdateInfo = singleWSUpdateInfoes[i];
      if (singleWSUpdateInfo.isWSChanged() == isChanged) {
        singleWSUpdateInfoesFiltered.add(singleWSUpdateInfo);
      }
    }
    SingleWSUpdateInfo[] singleWSUpdateInfoesFilteredArr = new SingleWSUpdateInfo[singleWSUpdateInfoesFiltered.size()];
    singleWSUpdateInfoesFiltered.copyInto(singleWSUpdateInfoesFilteredArr);
    return singleWSUpdateInfoesFilteredArr;
  }

  /**
   * Builds the result for services that stay as they are, entirely from their existing file
   * wrappers. Component names come from the SEI transport addresses, class loader files from the
   * jar paths, and per-module names from grouping the wrappers by module name.
   */
  public WSUpdateResult defineWSUpdateResult(WSFileLocationWrapper[] wsFileLocationWrappers) {
		if (wsFileLocationWrappers == null) {
			new WSUpdateResult();
		}
    WSUpdateResult wsUpdateResult = new WSUpdateResult();
    wsUpdateResult.setDeployedComponentNames(getDeployedComponents(wsFileLocationWrappers));
    wsUpdateResult.setFilesForClassLoader(getWSFilesForClassLoader(wsFileLocationWrappers));
		wsUpdateResult.setWsFileLocationWrappers(wsFileLocationWrappers);
    wsUpdateResult.setDeployedWSPerModule(wsDeployGenerator.collectDeployedWSNamesPerModule(collectWSFileLocationWrappersPerModule(wsFileLocationWrappers)));
    return wsUpdateResult;
  }

	/**
	 * Produces one component string per wrapper, in the same order as the input. A null input
	 * gives an empty array.
	 */
	private String[] getDeployedComponents(WSLocationWrapper[] wsLocationWrappers) {
		if (wsLocationWrappers == null) {
			return new String[0];
		}
		String[] deployedComponents = new String[wsLocationWrappers.length];
		for (int i = 0; i < wsLocationWrappers.length; i++) {
			deployedComponents[i] = getDeployedSEIs(wsLocationWrappers[i]);
		}
		return deployedComponents;
	}

	/**
	 * Lists every SEI transport address under a fixed header, one per line, in Hashtable value
	 * order. Example: addresses "/a" and "/b" give "WEB SERVICE PORTS: \n/a\n/b\n", possibly with
	 * the two lines swapped. Each value must be a String, or the cast fails.
	 */
	private String getDeployedSEIs(WSLocationWrapper wsLocationWrapper) {
		String resultString = "WEB SERVICE PORTS: \n";
		Hashtable seiTrAddressesTable = wsLocationWrapper.getSeiTrAddressTable();
		Enumeration enumeration = seiTrAddressesTable.elements();
		while (enumeration.hasMoreElements()) {
			resultString += (String) enumeration.nextElement() + "\n";
		}
		return resultString;
	}

	/**
	 * Returns each wrapper's jar path from its directory handler, in input order, for the class
	 * loader. A null input gives an empty array.
	 */
	public String[] getWSFilesForClassLoader(WSFileLocationWrapper[] wsFileLocationWrappers) {
		if (wsFileLocationWrappers == null) {
			return new String[0];
		}
		String[] wsFilesForClassLoader = new String[wsFileLocationWrappers.length];
		for (int i = 0; i < wsFileLocationWrappers.length; i++) {
			wsFilesForClassLoader[i] = wsFileLocationWrappers[i].getWsDirsHandler().getJarPath();
		}
		return wsFilesForClassLoader;
	}

	/**
	 * Extracts the old file wrapper from each info, in the same order, so unchanged services can
	 * be described from what is already deployed.
	 */
	private ExtFileLocationWrapper[] collectExtFileLocationWrappers(SingleWSUpdateInfo[] singleWSUpdateInfoes) {
		if (singleWSUpdateInfoes == null) {
			return new ExtFileLocationWrapper[0];
		}
		ExtFileLocationWrapper[] extFileLocationWrappers = new ExtFileLocationWrapper[singleWSUpdateInfoes.length];
		for (int i = 0; i < singleWSUpdateInfoes.length; i++) {
			extFileLocationWrappers[i] = singleWSUpdateInfoes[i].getExtFileLocationWrapper();
		}
		return extFileLocationWrappers;
	}

	/**
	 * Groups the wrappers in two passes. The first collects them into a Vector per module name,
	 * and the second replaces each Vector with an array. Example: w1 and w3 in module m1 and w2 in
	 * m2 give {m1: [w1, w3], m2: [w2]}. Hashtable rejects null keys, so a wrapper with a null
	 * module name throws NullPointerException.
	 */
	private Hashtable collectWSFileLocationWrappersPerModule(WSFileLocationWrapper[] wsFileLocationWrappers) {
		if (wsFileLocationWrappers == null) {
			return new Hashtable();
		}
		Hashtable wsPerModuleTable = new Hashtable();
		for (int i = 0; i < wsFileLocationWrappers.length; i++) {
			WSFileLocationWrapper wsFileLocationWrapper = wsFileLocationWrappers[i];
			String moduleName = wsFileLocationWrapper.getModuleName();
			if (wsPerModuleTable.containsKey(moduleName)) {
				Vector deployedComponentsPerSingleModule = (Vector) wsPerModuleTable.get (moduleName);
				deployedComponentsPerSingleModule.add(wsFileLocationWrapper);
			} else {
				Vector deployedComponentsPerSingleModule = new Vector();
				deployedComponentsPerSingleModule.add(wsFileLocationWrapper);
				wsPerModuleTable.put(moduleName, deployedComponentsPerSingleModule);
			}
		}
		// A put on a key that already exists only replaces its value, so changing values while
		// enumerating the keys does not add or remove any key.
		Enumeration enumeration = wsPerModuleTable.keys();
		while (enumeration.hasMoreElements()) {
			String moduleName = (String) enumeration.nextElement();
			Vector wsPerModule = (Vector) wsPerModuleTable.get(moduleName);
			WSFileLocationWrapper[] wsPerModuleArr = new WSFileLocationWrapper[wsPerModule.size()];
			wsPerModule.copyInto(wsPerModuleArr);
			wsPerModuleTable.put(moduleName, wsPerModuleArr);
		}
		return wsPerModuleTable;
	}

	/**
	 * Same two-pass grouping as above, keyed by the jar name in each runtime definition's WS
	 * identifier and producing WSDeploymentInfo arrays.
	 */
	private Hashtable collectWSPerModule(WSDeploymentInfo[] wsDeploymentInfoes) {
		if (wsDeploymentInfoes == null) {
			return new Hashtable();
		}
		Hashtable wsPerModuleTable = new Hashtable();
		for (int i = 0; i < wsDeploymentInfoes.length; i++) {
			WSDeploymentInfo wsDeploymentInfo = wsDeploymentInfoes[i];
			String moduleName = wsDeploymentInfo.getWsRuntimeDefinition().getWSIdentifier().getJarName();
			if (wsPerModuleTable.containsKey(moduleName)) {
				Vector deployedComponentsPerSingleModule = (Vector) wsPerModuleTable.get (moduleName);
				deployedComponentsPerSingleModule.add(wsDeploymentInfo);
			} else {
				Vector deployedComponentsPerSingleModule = new Vector();
				deployedComponentsPerSingleModule.add(wsDeploymentInfo);
				wsPerModuleTable.put(moduleName, deployedComponentsPerSingleModule);
			}
		}
		Enumeration enumeration = wsPerModuleTable.keys();
		while (enumeration.hasMoreElements()) {
			String moduleName = (String) enumeration.nextElement();
			Vector wsPerModule = (Vector) wsPerModuleTable.get(moduleName);
			WSDeploymentInfo[] wsPerModuleArr = new WSDeploymentInfo[wsPerModule.size()];
			wsPerModule.copyInto(wsPerModuleArr);
			wsPerModuleTable.put(moduleName, wsPerModuleArr);
		}
		return wsPerModuleTable;
	}

	/**
	 * Splits infos by the old service's directory index. A true flag keeps those with index -1,
	 * which go through generateWSDeployFiles630 in updateSingleWebService. A false flag keeps all
	 * others, and order is preserved either way.
	 */
	private SingleWSUpdateInfo[] filterSingleWSUpdateInfo(SingleWSUpdateInfo[] singleWSUpdateInfoes, boolean is630Version) {
		if (singleWSUpdateInfoes == null) {
			return new SingleWSUpdateInfo[0];
		}
		Vector filteredWSSingleWSUpdateInfoes = new Vector();
		for (int i = 0; i < singleWSUpdateInfoes.length; i++) {
			SingleWSUpdateInfo singleWSUpdateInfo = singleWSUpdateInfoes[i];
			if (is630Version) {
				if (singleWSUpdateInfo.getExtFileLocationWrapper().getWsDirsHandler().getIndex() == -1) {
					filteredWSSingleWSUpdateInfoes.add(singleWSUpdateInfo);
				}
			} else if (singleWSUpdateInfo.getExtFileLocationWrapper().getWsDirsHandler().getIndex() != -1) {
				filteredWSSingleWSUpdateInfoes.add(singleWSUpdateInfo);
			}
		}
		SingleWSUpdateInfo[] filteredWSingleWSUpdateInfoesArr = new SingleWSUpdateInfo[filteredWSSingleWSUpdateInfoes.size()];
		filteredWSSingleWSUpdateInfoes.copyInto(filteredWSingleWSUpdateInfoesArr);
		return filteredWSingleWSUpdateInfoesArr;
	}

}
