/*
 * Decides, for each web service of a redeployed application, whether its descriptors differ from
 * the ones already deployed, and regenerates deployment files only for the services that differ.
 * getSingleWSUpdateInfoes pairs each new archive wrapper with the old file wrapper of the same
 * name and copies the old stored descriptors from the application configuration onto disk. The
 * check methods then extract the new entries into a per-service working directory and compare them
 * with the old files by hash. updateWebServices splits the results: unchanged services are
 * reported from their old file wrappers, while each changed service is deleted, reloaded,
 * regenerated and given a fresh configuration, and both partial results are merged.
 */
package com.sap.engine.services.webservices.server.deploy.ws.update;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.engine.services.webservices.exceptions.WSConfigurationException;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.runtime.definition.WSRuntimeDefinition;
import com.sap.engine.services.webservices.server.deploy.WSConfigurationHandler;
import com.sap.engine.services.webservices.server.deploy.descriptors.sapwebservices.WSDeploymentDescriptor;
import com.sap.engine.services.webservices.server.deploy.descriptors.sapwebservices.WSDeploymentParser;
import com.sap.engine.services.webservices.server.deploy.descriptors.sapwebservices.WSDescriptor;
import com.sap.engine.services.webservices.server.deploy.util.IOUtil;
import com.sap.engine.services.webservices.server.deploy.util.WSUtil;
import com.sap.engine.services.webservices.server.deploy.ws.WSArchiveFilesLocationHandler;
import com.sap.engine.services.webservices.server.deploy.ws.WSDefinitionFactory;
import com.sap.engine.services.webservices.server.deploy.ws.WSDeployGenerator;
import com.sap.engine.services.webservices.server.deploy.ws.WSDeploymentInfo;
import com.sap.engine.services.webservices.server.deploy.ws.WSDirsHandler;
import com.sap.engine.services.webservices.server.deploy.ws.deploy.WSDeployResult;
import com.sap.engine.services.webservices.server.deploy.ws.deploy.WSDescriptorsLocationTable;
import com.sap.engine.services.webservices.server.deploy.ws.preprocess.ExtArchiveLocationWrapper;
import com.sap.engine.services.webservices.server.deploy.ws.preprocess.ExtFileLocationWrapper;
import com.sap.engine.services.webservices.server.deploy.ws.preprocess.WSArchiveLocationWrapper;
import com.sap.engine.services.webservices.server.deploy.ws.preprocess.WSFileLocationWrapper;
import com.sap.engine.services.webservices.server.deploy.ws.preprocess.WSLocationWrapper;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Web service update processor.
 */
public class SingleWSUpdateProcessor {

  /**
   * Reloads a changed service's definition in updateSingleWebService. It is created once per
   * processor; getSingleWSUpdateStatus builds its own local factory instead of using this one.
   */
  private WSDefinitionFactory wsDefinitionFactory = null; 
  /**
   * Supplied by the caller and used in two roles: writing deployment files for changed services,
   * and deriving component names, class loader files and per-module names when results are built.
   * Every path that regenerates files or builds a result dereferences it, so it must not be null.
   */
  private WSDeployGenerator wsDeployGenerator = null;
  
  public SingleWSUpdateProcessor(WSDeployGenerator wsDeployGenerator) {
    wsDefinitionFactory = new WSDefinitionFactory();
    this.wsDeployGenerator = wsDeployGenerator;
  }
  
  /**
   * Full update for one application. Both hashtables are keyed by web service name, and the new
   * map decides which services are examined. Any WSDeploymentException from building the update
   * infos or from applying them is logged and wrapped once more, so the outermost message names
   * the application.
   */
  public WSUpdateResult updateWebServices(String applicationName, 
                                          String webServicesDir, 
                                          String webServicesWorkingDir,
                                          Hashtable wsArchiveLocationWrappersNew, 
                                          Hashtable wsFileLocationWrappersOld, 
                                          Configuration appConfiguration) throws WSDeploymentException {
    // Built before the work starts so that the wrapping exception can carry the application name
    // whichever step fails.
    String excMsg = new StringBuffer().append("Error occurred, trying to update web services for application ").append(applicationName).append(". ").toString();
    WSUpdateResult wsUpdateResult = null;
    try {
      SingleWSUpdateInfo[] singleWSUpdateInfoes = getSingleWSUpdateInfoes(webServicesWorkingDir,wsArchiveLocationWrappersNew, wsFileLocationWrappersOld, appConfiguration);
      wsUpdateResult = updateWebServices(webServicesDir, webServicesWorkingDir, singleWSUpdateInfoes, appConfiguration);
      return wsUpdateResult;
    } catch (WSDeploymentException e) {
      // The original exception is logged at the deploy location before it is wrapped, so its own
      // stack trace stays in the log even though the caller sees only the wrapper.
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object[] args = new String[]{excMsg};
      throw new WSDeploymentException("webservices_5040",args,e);
    }
  }

  /**
   * Partitions by isWSChanged. Unchanged services never touch disk or configuration, and their
   * result comes straight from the old file wrappers. Changed services go through deletion and
   * regeneration. Example: with three infos where only the second reports a change,
   * wsUpdateResult1 describes two old services and wsUpdateResult2 describes one regenerated
   * service.
   */
  public WSUpdateResult updateWebServices(String webServicesDir, String webServicesWorkingDir, SingleWSUpdateInfo[] singleWSUpdateInfoes, Configuration appConfiguration) throws WSDeploymentException {
    SingleWSUpdateInfo[] notChangedWS = collectSingleWSUpdateInfo(singleWSUpdateInfoes, false);
    SingleWSUpdateInfo[] changedWS = collectSingleWSUpdateInfo(singleWSUpdateInfoes, true);
    // collectExtFileLocationWrappers returns ExtFileLocationWrapper[] and defineWSUpdateResult
    // takes WSFileLocationWrapper[]. This compiles only because Ext wrappers are a subtype, so the
    // unchanged services are reported with their old wrappers as they are.
    WSUpdateResult wsUpdateResult1 = defineWSUpdateResult(collectExtFileLocationWrappers(notChangedWS));
    WSUpdateResult wsUpdateResult2 = updateWebServices0(webServicesDir, webServicesWorkingDir, changedWS, appConfiguration);
    // The final result is filled in a fixed order: the unchanged services' part first, then the
    // regenerated part.
    WSUpdateResult wsUpdateResultFinal = new WSUpdateResult();
    wsUpdateResultFinal.addWSUpdateResult(wsUpdateResult1);
    wsUpdateResultFinal.addWSUpdateResult(wsUpdateResult2);
    return wsUpdateResultFinal;
  }
  
  /**
   * Regenerates changed services in array order. The first failure propagates out of the loop, so
   * services earlier in the array are already deleted and regenerated while later ones are left
   * untouched. A null array gives an empty result. An empty array still reaches
   * defineWSDeployResult, which then sees a zero-length array.
   */
  public WSUpdateResult updateWebServices0(String webServicesDir, String webServicesWorkingDir, SingleWSUpdateInfo[] singleWSUpdateInfoes, Configuration appConfiguration) throws WSDeploymentException {
    if (singleWSUpdateInfoes == null) return new WSUpdateResult();
    WSDeploymentInfo[] wsDeploymentInfoes = new WSDeploymentInfo[singleWSUpdateInfoes.length];
    for (int i = 0; i < singleWSUpdateInfoes.length; i++) {
      wsDeploymentInfoes[i] = updateSingleWebService(webServicesDir, webServicesWorkingDir, singleWSUpdateInfoes[i], appConfiguration);
    }
    WSUpdateResult wsUpdateResult = new WSUpdateResult();
    // The deploy result is derived only from the freshly loaded deployment infos, not from the old
    // wrappers, so component names and class loader paths reflect the regenerated files.
    WSDeployResult wsDeployResult = defineWSDeployResult(wsDeploymentInfoes);
    wsUpdateResult.addWSUpdateResult(wsDeployResult);
    return wsUpdateResult;
  } 
  
  /**
   * Runs three steps in a fixed order: delete the old directory and configuration entry, load the
   * definition and generate the deployment files, then create the configuration for the new
   * service directory. Generation reuses the old dirs handler index, so the old content is cleared
   * first. If generation or configuration fails, the old service has already been removed by that
   * point. Each step wraps its failure with the same message key and its own detail text.
   */
  public WSDeploymentInfo updateSingleWebService(String webServicesDir, String webServicesWorkingDir, SingleWSUpdateInfo singleWSUpdateInfo, Configuration appConfiguration) throws WSDeploymentException {
    ExtArchiveLocationWrapper extArchiveLocationWrapper = singleWSUpdateInfo.getExtArchiveLocationWrapper();
    ExtFileLocationWrapper extFileLocationWrapper = singleWSUpdateInfo.getExtFileLocationWrapper();
    String excMsg = new StringBuffer().append("Error occurred, trying to regenerate web services deployment files for web service ").append(extArchiveLocationWrapper.getWebServiceName()).append(", application ").append(extArchiveLocationWrapper.getApplicationName()).append(". ").toString();
    WSDeploymentInfo wsDeploymentInfo;
    try {
      // With an ExtFileLocationWrapper argument, Java picks the most specific overload, the one
      // declared for ExtFileLocationWrapper.
      deleteWS(extFileLocationWrapper, appConfiguration);
      wsDeploymentInfo = null;
    } catch (WSDeploymentException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object[] args = new String[]{excMsg, "none"};
      throw new WSDeploymentException("webservices_5041",args,e);
    }
    try {
      wsDeploymentInfo = wsDefinitionFactory.loadWebService(webServicesWorkingDir, extArchiveLocationWrapper);
      // The index comes from the old deployment. An index of -1 routes to
      // generateWSDeployFiles630, which takes no index. Any other value regenerates the service
      // under that same index, and the trailing -1 is passed to the generator unchanged.
      int index = extFileLocationWrapper.getWsDirsHandler().getIndex();
      if (index != -1) {
        wsDeployGenerator.generateWSDeployFiles(webServicesDir, webServicesWorkingDir, new WSDeploymentInfo[]{wsDeploymentInfo}, new int[]{index}, -1);
      } else {
        wsDeployGenerator.generateWSDeployFiles630(webServicesDir, webServicesWorkingDir, new WSDeploymentInfo[]{wsDeploymentInfo});
      }
    } catch (WSDeploymentException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = new StringBuffer().append(excMsg).append("Unable to generate new deployment files. ").toString();
      Object[] args = new String[]{msg, "none"};
      throw new WSDeploymentException("webservices_5041",args,e);
    } 
    try {
      // Only the ws directory of the newly loaded runtime definition gets a configuration, so
      // appConfiguration must accept writes at this point. A WSConfigurationException is turned
      // into the same deployment exception type as the earlier steps.
      WSConfigurationHandler.makeWSConfigurations(new String[]{wsDeploymentInfo.getWsRuntimeDefinition().getWsDirsHandler().getWsDirectory()}, appConfiguration);
      return wsDeploymentInfo;
    } catch (WSConfigurationException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = new StringBuffer().append(excMsg).append("Unable to make web service configuration. ").toString();
      Object[] args = new String[]{msg, "none"};
      throw new WSDeploymentException("webservices_5041",args,e);
    }
  }
    
  /**
   * Deletes each given service in order and stops at the first failure. Services before the
   * failing one stay deleted. A null array does nothing.
   */
  public void deleteWebServices(WSFileLocationWrapper[] wsForDeleteFileLocationWrappers, Configuration appConfiguration) throws WSDeploymentException {
    if (wsForDeleteFileLocationWrappers == null) return;
    for (int i = 0; i < wsForDeleteFileLocationWrappers.length; i++) {
      deleteWS(wsForDeleteFileLocationWrappers[i], appConfiguration);
    }
  }
  
  /**
   * Reads the directory and the configuration name from the wrapper's dirs handler and forwards
   * them, with the application and service names, to the string-based overload. The
   * WSFileLocationWrapper overload below does exactly the same.
   */
  public void deleteWS(ExtFileLocationWrapper extFileLocationWrapper, Configuration appConfiguration) throws WSDeploymentException {
    String wsDir = extFileLocationWrapper.getWsDirsHandler().getWsDirectory();
    String wsConfigName = extFileLocationWrapper.getWsDirsHandler().getWSConfigName(); 
    deleteWS(extFileLocationWrapper.getApplicationName(), extFileLocationWrapper.getWebServiceName(), wsDir, wsConfigName, appConfiguration);
  }

  public void deleteWS(WSFileLocationWrapper wsFileLocationWrapper, Configuration appConfiguration) throws WSDeploymentException {
    String wsDir = wsFileLocationWrapper.getWsDirsHandler().getWsDirectory();
    String wsConfigName = wsFileLocationWrapper.getWsDirsHandler().getWSConfigName();
    deleteWS(wsFileLocationWrapper.getApplicationName(), wsFileLocationWrapper.getWebServiceName(), wsDir, wsConfigName, appConfiguration);
  }
  
  /**
   * Removes the directory first and the configuration entry second, inside one try block, so an
   * exception from either is wrapped with the service and application names. A false return from
   * deleteDir does not stop the configuration deletion. That outcome is reported only afterwards,
   * so when it is thrown the configuration entry is already gone.
   */
  public void deleteWS(String applicationName, String wsName, String wsDir, String wsConfigName, Configuration appConfiguration) throws WSDeploymentException {
    String excMsg = new StringBuffer().append("Error occurred, trying to delete web service ").append(wsName).append(", application ").append(applicationName).append(". ").toString();
    boolean isWSDirDeleted = false;
    try {
      // The boolean is only remembered here. The failure it signals is raised after the
      // configuration call, outside the try block, so it is not logged through catching.
      isWSDirDeleted = IOUtil.deleteDir(wsDir);
      WSConfigurationHandler.deleteWSConfiguration(appConfiguration, wsConfigName);
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object[] args = new String[]{excMsg};
      throw new WSDeploymentException("webservices_5040",args,e);
    } 
    // A directory that could not be fully removed fails the whole operation. Unlike the catch
    // branch above, this exception carries no cause.
    if (!isWSDirDeleted) {
      String msg = new StringBuffer().append(excMsg).append("Unable to clear web service directory ").append(wsDir).append(" - this may cause problmes on web service start or update phase. ").toString();
      Object[] args = new String[]{msg};
      throw new WSDeploymentException("webservices_5040",args);
    }  
  }
  
  /**
   * The array is sized from the new map, so it holds exactly one info per new service. Names
   * present only in the old map get no entry here. Keys come from Hashtable enumeration, so the
   * array order follows the table, not the order the entries were added. A null new map gives an
   * empty array without reading the old map.
   */
  public SingleWSUpdateInfo[] getSingleWSUpdateInfoes(String webServicesWorkingDir, Hashtable wsArchiveLocationWrappersNew, Hashtable wsFileLocaitonWrappersOld, Configuration appConfiguration) throws WSDeploymentException {
    if (wsArchiveLocationWrappersNew == null) return new SingleWSUpdateInfo[0];
    SingleWSUpdateInfo[] singleWSUpdateInfoes = new SingleWSUpdateInfo[wsArchiveLocationWrappersNew.size()];
    Enumeration enumeration = wsArchiveLocationWrappersNew.keys();
    int i = 0; 
    while (enumeration.hasMoreElements()) {
      String wsName = (String) enumeration.nextElement();
      WSArchiveLocationWrapper wsArchiveLocationWrapperNew = (WSArchiveLocationWrapper) wsArchiveLocationWrappersNew.get(wsName);
      // A name missing from the old map yields null here, and getSingleWSUpdateStatus dereferences
      // that value at once. The old map must therefore contain every name found in the new one.
      WSFileLocationWrapper wsFileLocationWrapperOld = (WSFileLocationWrapper) wsFileLocaitonWrappersOld.get(wsName);
      singleWSUpdateInfoes[i++] = getSingleWSUpdateStatus(webServicesWorkingDir, wsArchiveLocationWrapperNew, wsFileLocationWrapperOld, appConfiguration);
    }
    return singleWSUpdateInfoes;
  }
    
  /**
   * Prepares both sides for comparison. The old service's stored descriptors are first copied from
   * the application configuration into its descriptors directory, because the later checks read
   * the old files by path on disk. Extended wrappers are then built for the new archive and the
   * old files. Any exception in this preparation, including runtime ones, is wrapped. The
   * comparison itself runs outside the try block.
   */
  public SingleWSUpdateInfo getSingleWSUpdateStatus(String webServicesWorkingDir,WSArchiveLocationWrapper wsArchiveLocationWrapperNew, 
                                                    WSFileLocationWrapper wsFileLocationWrapperOld, 
                                                    Configuration appConfiguration) throws WSDeploymentException {

    String excMsg = new StringBuffer().append("Error occurred, trying to define update status for web service ").append(wsArchiveLocationWrapperNew.getWebServiceName()).append(", application ").append(wsArchiveLocationWrapperNew.getApplicationName()).append(". ").toString();
    ExtArchiveLocationWrapper extArchiveLocationWrapper = null;
    ExtFileLocationWrapper extFileLocationWrapper = null;
    try {
      WSDirsHandler wsDirsHandler = wsFileLocationWrapperOld.getWsDirsHandler();
      //downloading appropriate ws service configuration
      WSConfigurationHandler.downloadConfiguration(wsDirsHandler.getDescriptorsDir(),new StringBuffer().append(wsDirsHandler.getWSConfigPath("webservices_container")).append('/').append(wsDirsHandler.getDescriptorsRelDir()).toString(),appConfiguration,new HashSet());
      // A fresh factory per call, independent of the field of the same name.
      WSDefinitionFactory wsDefinitionFactory = new WSDefinitionFactory();
      extArchiveLocationWrapper = wsDefinitionFactory.loadExtArchiveLocationWrapper(wsArchiveLocationWrapperNew, wsArchiveLocationWrapperNew.getWsDescriptor(), wsArchiveLocationWrapperNew.getWsArchiveFilesLocationHandler());
      // The old wrapper is passed together with its own dirs handler, so the Ext wrapper resolves
      // the old descriptor locations against the directory just filled by the download.
      extFileLocationWrapper = wsDefinitionFactory.loadExtFileLocationWrapper(wsFileLocationWrapperOld,wsFileLocationWrapperOld.getWsDirsHandler());
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object[] args = new String[]{excMsg};
      throw new WSDeploymentException("webservices_5040",args,e);
    }
    
    return getSingleWSUpdateStatus(webServicesWorkingDir, extArchiveLocationWrapper, extFileLocationWrapper);
  }

  /**
   * Selects the comparison routine from checkMode and wraps its failures with the service and
   * application names. The returned info carries both wrappers, so the later update step needs
   * nothing else to delete and regenerate the service.
   */
  public SingleWSUpdateInfo getSingleWSUpdateStatus(String webServicesWorkingDir, ExtArchiveLocationWrapper extArchiveLocationWrapperNew, ExtFileLocationWrapper extFileLocationWrapperOld) throws WSDeploymentException {
    String excMsg = new StringBuffer().append("Error occurred, trying to define update status for web service ").append(extArchiveLocationWrapperNew.getWebServiceName()).append(", application ").append(extArchiveLocationWrapperNew.getApplicationName()).append(". ").toString();
    SingleWSUpdateInfo singleWSUpdateInfo = null;
    // Example: an old service that is not outside-in, redeployed from an archive whose service is
    // outside-in, gives mode 2.
    int mode = checkMode(extArchiveLocationWrapperNew, extFileLocationWrapperOld);
    try {
      // mode: 0 - inside-out, 1 - outside-in, 2 - migration to outside-in, 3 - migration to inside-out
      switch (mode) {
        case 0 : singleWSUpdateInfo = checkInsideOutUpdateStatus(webServicesWorkingDir, extArchiveLocationWrapperNew, extFileLocationWrapperOld); break;
        case 1 : singleWSUpdateInfo = checkOutsideInUpdateStatus(webServicesWorkingDir, extArchiveLocationWrapperNew, extFileLocationWrapperOld); break;
        case 2 : singleWSUpdateInfo = checkInsideOutMigrationUpdateStatus(webServicesWorkingDir, extArchiveLocationWrapperNew, extFileLocationWrapperOld); break;
        case 3 : singleWSUpdateInfo = checkOutsideInMigrationUpdateStatus(webServicesWorkingDir, extArchiveLocationWrapperNew, extFileLocationWrapperOld); break;
      }
      return singleWSUpdateInfo;
    } catch (WSDeploymentException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object[] args = new String[]{excMsg};
      throw new WSDeploymentException("webservices_5040",args,e);
    }
  }
  
  /**
   * Builds the deploy result for regenerated services. The generator turns the deployment infos
   * into runtime definitions, and from those derives the component names and the class loader
   * files. The infos themselves are also stored. The per-module names come from grouping the infos
   * by jar name.
   */
  public WSDeployResult defineWSDeployResult(WSDeploymentInfo[] wsDeploymentInfoes){
    if (wsDeploymentInfoes == null) new WSDeployResult();
    WSDeployResult wsDeployResult = new WSDeployResult();
    WSRuntimeDefinition[] wsRuntimeDefinitions = wsDeployGenerator.collectWSRuntimeDefinitions(wsDeploymentInfoes);
    wsDeployResult.setDeployedComponentNames(wsDeployGenerator.getDeployedComponents(wsRuntimeDefinitions));
    wsDeployResult.setFilesForClassLoader(wsDeployGenerator.getWSFilesForClassLoader(wsRuntimeDefinitions));
    wsDeployResult.setWsDeploymentInfoes(wsDeploymentInfoes);
    // collectWSPerModule keys the groups by the runtime definition's jar name, and the generator
    // turns each group into names.
    wsDeployResult.setDeployedWSPerModule(wsDeployGenerator.collectDeployedWSNamesPerModule(collectWSPerModule(wsDeploymentInfoes)));
    return wsDeployResult;
  }
  
  /**
   * Maps the two outside-in flags to a mode. New and old both set gives 1, both clear gives 0, and
   * only the new one set gives 2. Every remaining case, only the old one set, falls through to 3.
   * Example: old true, new false returns 3, which getSingleWSUpdateStatus sends to
   * checkOutsideInMigrationUpdateStatus.
   */
  private int checkMode(ExtArchiveLocationWrapper extLocationWrapperNew, ExtFileLocationWrapper extLocationWrapperOld) {
    boolean isOutsideInModeOldWS = extLocationWrapperOld.isOutsideInMode();
    boolean isOutsideInModeNewWS = extLocationWrapperNew.isOutsideInMode();
    if (isOutsideInModeNewWS && isOutsideInModeOldWS) return 1;
    if (!isOutsideInModeNewWS && !isOutsideInModeOldWS) return 0;
    if (isOutsideInModeNewWS && !isOutsideInModeOldWS) return 2;
    return 3;
  }

  /**
   * Both sides are inside-out, so only the VI, doc, WSD and deployment descriptor statuses are
   * computed. The WSDL and mapping statuses keep whatever SingleWSUpdateInfo starts with. Each
   * check may extract files into the working directory before the next one runs.
   */
  private SingleWSUpdateInfo checkInsideOutUpdateStatus(String webServicesWorkingDir, ExtArchiveLocationWrapper extArchiveLocationWrapperNew, ExtFileLocationWrapper extFileLocationWrapperOld) throws WSDeploymentException {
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
   * Both sides are outside-in and so both carry a root WSDL and a Java-to-QName mapping. These two
   * are compared in addition to the four shared checks. checkWsdl always reports 1, so an info
   * built here always has a changed WSDL status.
   */
  private SingleWSUpdateInfo checkOutsideInUpdateStatus(String webServicesWorkingDir, ExtArchiveLocationWrapper extArchiveLocationWrapperNew, ExtFileLocationWrapper extFileLocationWrapperOld) throws WSDeploymentException {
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
   * Reached for mode 2, where the new service is outside-in and the old one is not. The old side
   * has no WSDL or mapping to compare against, so both are marked 2, which the status legend below
   * calls added. The four common descriptors are still compared file by file.
   */
  private SingleWSUpdateInfo checkInsideOutMigrationUpdateStatus(String webServicesWorkingDir, ExtArchiveLocationWrapper extArchiveLocationWrapperNew, ExtFileLocationWrapper extFileLocationWrapperOld) throws WSDeploymentException {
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
   * Reached for mode 3, where the old service is outside-in and the new one is not. The WSDL and
   * mapping are marked 3, removed, without any comparison. The four common descriptors are still
   * compared.
   */
  private SingleWSUpdateInfo checkOutsideInMigrationUpdateStatus(String webServicesWorkingDir, ExtArchiveLocationWrapper extArchiveLocationWrapperNew, ExtFileLocationWrapper extFileLocationWrapperOld) throws WSDeploymentException {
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

  // update status: 0 - no changes, 1 - changed, 2 - added, 3 - removed
  private int checkVIs(String webServicesDir, ExtArchiveLocationWrapper extArchiveLocationWrapperNew, ExtFileLocationWrapper extFileLocationWrappeOld) throws WSDeploymentException {
    // SEI ids found on only one side produce 1, not the added or removed values, and the method
    // returns before any file is extracted. Only when both key sets match are the shared VI files
    // compared one by one. Example: new {A, B} against old {A} gives {B} from the first
    // subtraction, so the result is 1 at once.
    Hashtable seiDesctiptorsTableNew = extArchiveLocationWrapperNew.getSeiDescriptorsTable();
    Hashtable seiDesctiptorsTableOld = extFileLocationWrappeOld.getSeiDescriptorsTable();
    //checking for added vis
    Hashtable seisNew = WSUtil.makeSubtraction(seiDesctiptorsTableNew, seiDesctiptorsTableOld);
    if (seisNew != null && seisNew.size() != 0) return 1;
    //checking for removed vis
    Hashtable seisForDelete = WSUtil.makeSubtraction(seiDesctiptorsTableOld, seiDesctiptorsTableNew);
    if (seisForDelete != null && seisForDelete.size() != 0) return 1;
    //checking for changed vis
    Hashtable seisChanged = WSUtil.makeIntersection(seiDesctiptorsTableNew, seiDesctiptorsTableOld);
    return checkSingleVI(webServicesDir, extArchiveLocationWrapperNew, extFileLocationWrappeOld, seisChanged);
  }
  
  /**
   * Stops at the first VI that differs and returns 1, so the remaining entries are neither
   * extracted nor compared. A null or empty table yields 0. checkSingleVi returns only 0 or 1, or
   * throws.
   */
  private int checkSingleVI(String webServicesDir, ExtArchiveLocationWrapper extArchiveLocationWrapper, ExtFileLocationWrapper extFileLocationWrapper, Hashtable seiDescriptorsTableChanged) throws WSDeploymentException {
    if (seiDescriptorsTableChanged == null) return 0;
    Enumeration seiEnum = seiDescriptorsTableChanged.keys();
    while (seiEnum.hasMoreElements()) {
      int currentVIUpdateStatus = checkSingleVi(webServicesDir, extArchiveLocationWrapper, extFileLocationWrapper,(String)seiEnum.nextElement());
      if (currentVIUpdateStatus == 1) return currentVIUpdateStatus;
    }
    return 0;
  }
  
  /**
   * Extracts the new VI entry into the service's working directory and compares it by hash with
   * the old VI file on disk. The old path comes from the old dirs handler. The new file is
   * resolved as the entry path relative to the working directory. Both lookups expect the SEI id
   * in both tables, which checkVIs guarantees by passing only shared keys.
   */
  private int checkSingleVi(String webServicesDir, ExtArchiveLocationWrapper extArchiveLocationWrapperNew, ExtFileLocationWrapper extFileLocationWrapperOld, String seiId) throws WSDeploymentException {
    String excMsg = new StringBuffer().append("Error occurred, trying to check if virtual interface desctriptor is updated, ws configuration ").append(seiId).append(" web service ").append(extFileLocationWrapperOld.getWebServiceName()).append(", ").append(extFileLocationWrapperOld.getApplicationName()).append(". ").toString();
    WSDirsHandler wsDirsHandlerOld = extFileLocationWrapperOld.getWsDirsHandler();
    WSArchiveFilesLocationHandler wsArchiveFilesLocationHandlerNew = extArchiveLocationWrapperNew.getWsArchiveFilesLocationHandler();
    WSDescriptorsLocationTable seiDescriptorsLocationTableNew = (WSDescriptorsLocationTable) extArchiveLocationWrapperNew.getSeiDescriptorsTable().get(seiId);
    WSDescriptorsLocationTable seiDescriptorsLocationTableOld = (WSDescriptorsLocationTable) extFileLocationWrapperOld.getSeiDescriptorsTable().get(seiId);
    String viPathOld = wsDirsHandlerOld.getViPath(seiDescriptorsLocationTableOld.getSingleDescriptor(WSDescriptorsLocationTable.VI));
    String viEntryPathNew = wsArchiveFilesLocationHandlerNew.getViPath(seiDescriptorsLocationTableNew.getSingleDescriptor(WSDescriptorsLocationTable.VI));
    int viUpdateStatus = 0;
    try {
      // The working directory is derived from the old deployment's index, so the new copies of all
      // of one service's descriptors land in the same place. That is also where
      // checkWSDeploymentDescriptor writes its file.
      String wsWorkingDir = WSDirsHandler.getWSWorkingDir(webServicesDir, wsDirsHandlerOld.getIndex());
      wsArchiveFilesLocationHandlerNew.extractEntry(wsWorkingDir, viEntryPathNew);
      // compareFiles returning true means the contents match, giving status 0. Any difference
      // gives 1.
      viUpdateStatus = (HashUtils.compareFiles(new File(viPathOld), new File(wsWorkingDir, viEntryPathNew))) ? 0 : 1;
      return viUpdateStatus;
    } catch (IOException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = new StringBuffer().append(excMsg).append("Old descriptor ").append(wsDirsHandlerOld.getViPath(viPathOld)).append(", new descriptor ").append(wsArchiveFilesLocationHandlerNew.getViLocationMsg(viEntryPathNew)).append(". ").toString();
      Object[] args = new String[]{msg};
      throw new WSDeploymentException("webservices_5040",args,e);
    }
  }
  
  /**
   * The WSD is required on both sides. Unlike the doc there is no presence check, so only 0 or 1
   * can be returned. Extraction and comparison follow the same pattern as the VI check, and an
   * IOException is wrapped with both descriptor locations in the message.
   */
  private int checkWsd(String webServicesWorkingDir, ExtArchiveLocationWrapper extArchiveLocationWrapperNew, ExtFileLocationWrapper extFileLocationWrapperOld) throws WSDeploymentException {
    String excMsg = new StringBuffer().append("Error occurred, trying to check if web services definition descriptor is updated, web service ").append(extFileLocationWrapperOld.getWebServiceName()).append(", ").append(extFileLocationWrapperOld.getApplicationName()).append(". ").toString();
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
      wsdUpdateStatus = (HashUtils.compareFiles(new File(wsdPathOld), new File(wsWorkingDir, wsdEntryPathNew))) ? 0 : 1;
      return wsdUpdateStatus;
    } catch (IOException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = new StringBuffer().append(excMsg).append("Old descriptor ").append(wsDirsHandlerOld.getWsdPath(wsdPathOld)).append(", new descriptor ").append(wsArchiveFilesLocationHandlerNew.getWsdLocationMsg(wsdEntryPathNew)).append(". ").toString();
      Object[] args = new String[]{msg};
      throw new WSDeploymentException("webservices_5040",args,e);
    }    
  }
  
  /**
   * The doc descriptor is optional, so presence is settled before any file work. New only gives 2
   * and old only gives 3. Neither gives 0 without extracting anything. Only when both exist is the
   * new entry extracted and hash-compared, yielding 0 or 1.
   */
  private int checkDoc(String webServicesWorkingDir, ExtArchiveLocationWrapper extArchiveLocationWrapperNew, ExtFileLocationWrapper extFileLocationWrapperOld) throws WSDeploymentException {
    String excMsg = new StringBuffer().append("Error occurred, trying to check if virtual interface is updated, web service ").append(extFileLocationWrapperOld.getWebServiceName()).append(", ").append(extFileLocationWrapperOld.getApplicationName()).append(". ").toString();    
    WSArchiveFilesLocationHandler wsArchiveFilesLocationHandlerNew = extArchiveLocationWrapperNew.getWsArchiveFilesLocationHandler();
    WSDirsHandler wsDirsHandlerOld = extFileLocationWrapperOld.getWsDirsHandler();
    WSDescriptorsLocationTable wsDescriptorsLocationTableNew = extArchiveLocationWrapperNew.getWsDescriptorsLocationTable();
    WSDescriptorsLocationTable wsDescriptorsLocationTableOld = extFileLocationWrapperOld.getWsDescriptorsLocationTable();
    boolean existsDocNew = wsDescriptorsLocationTableNew.containsDesctiptor(WSDescriptorsLocationTable.DOC);
    boolean existsDocOld = wsDescriptorsLocationTableOld.containsDesctiptor(WSDescriptorsLocationTable.DOC);
    if (existsDocNew && !existsDocOld) return 2;
    if (!existsDocNew && existsDocOld) return 3;
    if (!existsDocNew && !existsDocOld) return 0;
    // Reached only when both tables contain a doc, so getSingleDescriptor has an entry on each
    // side.
    String docPathOld = wsDirsHandlerOld.getDocPath(wsDescriptorsLocationTableOld.getSingleDescriptor(WSDescriptorsLocationTable.DOC));
    String docEntryPathNew = wsArchiveFilesLocationHandlerNew.getDocPath(wsDescriptorsLocationTableNew.getSingleDescriptor(WSDescriptorsLocationTable.DOC));
    int docUpdateStatus = 0;
    try {
      String wsWorkingDir = WSDirsHandler.getWSWorkingDir(webServicesWorkingDir, wsDirsHandlerOld.getIndex());
      wsArchiveFilesLocationHandlerNew.extractEntry(wsWorkingDir, docEntryPathNew);
      docUpdateStatus = (HashUtils.compareFiles(new File(docPathOld), new File(wsWorkingDir, docEntryPathNew))) ? 0 : 1;
      return docUpdateStatus;
    } catch (IOException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = new StringBuffer().append(excMsg).append("Old descriptor ").append(wsDirsHandlerOld.getDocPath(docPathOld)).append(", new descriptor ").append(wsArchiveFilesLocationHandlerNew.getDocLocationMsg(docEntryPathNew)).append(". ").toString();
      Object[] args = new String[]{msg};
      throw new WSDeploymentException("webservices_5040",args,e);
    }  
  }

  /**
   * The new deployment descriptor is not taken from the archive. It is rebuilt from the new
   * wrapper's version and its single WSDescriptor, saved into the working directory, and compared
   * with the old file. The comparison is therefore against bytes written by WSDeploymentParser,
   * not against the archive's own copy. Any exception, not only IOException, is wrapped.
   */
  private int checkWSDeploymentDescriptor(String webServicesWorkingDir, ExtArchiveLocationWrapper extArchiveLocationWrapperNew, ExtFileLocationWrapper extFileLocationWrapperOld) throws WSDeploymentException {
    String excMsg = new StringBuffer().append("Error occurred, trying to check if ws deployment descriptor is updated, web service ").append(extFileLocationWrapperOld.getWebServiceName()).append(", ").append(extFileLocationWrapperOld.getApplicationName()).append(". ").toString();
    WSArchiveFilesLocationHandler wsArchiveFilesLocationHandlerNew = extArchiveLocationWrapperNew.getWsArchiveFilesLocationHandler();
    WSDirsHandler wsDirsHandlerOld = extFileLocationWrapperOld.getWsDirsHandler();
    String wsDeploymentDescriptorPathOld = wsDirsHandlerOld.getWSDeploymentDescriptorPath();
    String wsDeploymentDescriptorEntryPathNew = wsArchiveFilesLocationHandlerNew.getWSDeploymentDescriptorPath();
    int wsDeploymentDescriptorUpdateStatus = 0;
    try {
      String wsWorkingDir = WSDirsHandler.getWSWorkingDir(webServicesWorkingDir, wsDirsHandlerOld.getIndex());
      // save wsDeploymentDescriptor on file system
      WSDeploymentDescriptor wsDeploymentDescriptor = new WSDeploymentDescriptor();
      wsDeploymentDescriptor.setVersion(extArchiveLocationWrapperNew.getVersion());
      wsDeploymentDescriptor.setWebservice(new WSDescriptor[]{extArchiveLocationWrapperNew.getWsDescriptor()});
      // create parent directory
      String wsDeploymentDescriptorPathNew = IOUtil.getFilePath(wsWorkingDir, wsDeploymentDescriptorEntryPathNew);
      // The parent directories are created first because the save writes to a nested path that
      // need not exist yet in a fresh working directory.
      IOUtil.createParentDir(new String[]{wsDeploymentDescriptorPathNew});
      WSDeploymentParser.saveWSDeploymentDescriptor(wsDeploymentDescriptor, IOUtil.getFilePath(wsWorkingDir, wsDeploymentDescriptorEntryPathNew));
      wsDeploymentDescriptorUpdateStatus = (HashUtils.compareFiles(new File(wsDeploymentDescriptorPathOld), new File(wsWorkingDir, wsDeploymentDescriptorEntryPathNew))) ? 0 : 1;
      return wsDeploymentDescriptorUpdateStatus;
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = new StringBuffer().append(excMsg).append("Old descriptor ").append(wsDirsHandlerOld.getWSDeploymentDescriptorPath()).append(", new descriptor ").append(wsArchiveFilesLocationHandlerNew.getWSDeploymentDescriptorLocationMsg()).append(". ").toString();
      Object[] args = new String[]{msg};
      throw new WSDeploymentException("webservices_5040",args,e);
    }  
  }
  
  /**
   * The root WSDL entry is extracted and compared like the other descriptors, so an extraction
   * failure still raises a wrapped exception. The returned value does not depend on the
   * comparison.
   */
  private int checkWsdl(String webServicesWorkingDir, ExtArchiveLocationWrapper extArchiveLocationWrapperNew, ExtFileLocationWrapper extFileLocationWrapperOld) throws WSDeploymentException {
    String excMsg = new StringBuffer().append("Error occurred, trying to check if wsdl is updated, web service ").append(extFileLocationWrapperOld.getWebServiceName()).append(", ").append(extFileLocationWrapperOld.getApplicationName()).append(". ").toString();
    WSArchiveFilesLocationHandler wsArchiveFilesLocationHandlerNew = extArchiveLocationWrapperNew.getWsArchiveFilesLocationHandler();
    WSDirsHandler wsDirsHandlerOld = extFileLocationWrapperOld.getWsDirsHandler();
    WSDescriptorsLocationTable wsDescriptorsLocationTableNew = extArchiveLocationWrapperNew.getWsDescriptorsLocationTable();
    WSDescriptorsLocationTable wsDescriptorsLocationTableOld = extFileLocationWrapperOld.getWsDescriptorsLocationTable();
    String rootWsdlPathOld = wsDirsHandlerOld.getOutsideInWsdlPath(wsDescriptorsLocationTableOld.getSingleDescriptor(WSDescriptorsLocationTable.WSDL));
    // The new path is the raw entry name from the table, with no handler mapping. Unlike the VI,
    // WSD and doc checks, it is used directly for both extraction and comparison.
    String rootWsdlEntryPathNew = wsDescriptorsLocationTableNew.getSingleDescriptor(WSDescriptorsLocationTable.WSDL);
    int wsdlUpdateStatus = 0;
    try {
      String wsWorkingDir = WSDirsHandler.getWSWorkingDir(webServicesWorkingDir, wsDirsHandlerOld.getIndex());
      wsArchiveFilesLocationHandlerNew.extractEntry(wsWorkingDir, rootWsdlEntryPathNew);
      wsdlUpdateStatus = (HashUtils.compareFiles(new File(rootWsdlPathOld), new File(wsWorkingDir, rootWsdlEntryPathNew))) ? 0 : 1;
    } catch (IOException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = new StringBuffer().append(excMsg).append("Old descriptor ").append(wsDirsHandlerOld.getOutsideInWsdlPath(rootWsdlPathOld)).append(", new descriptor ").append(wsArchiveFilesLocationHandlerNew.getOutsideInWsdlLocationMsg(rootWsdlEntryPathNew)).append(". ").toString();
      Object[] args = new String[]{msg};
      throw new WSDeploymentException("webservices_5040",args,e);
    } 
    // the wsdl is always treated as changed
    wsdlUpdateStatus = 1;
    return wsdlUpdateStatus;
  }
  
  /**
   * Compares the Java-to-QName mapping, and is reached only for outside-in services on both sides.
   * The old path is resolved through the dirs handler, while the new one is the table's entry name
   * used as is. Identical contents give 0, otherwise 1. An IOException is wrapped with the
   * locations of both descriptors.
   */
  private int checkJavaToQNameMapping(String webServicesWorkingDir, ExtArchiveLocationWrapper extArchiveLocationWrapperNew, ExtFileLocationWrapper extFileLocationWrapperOld) throws WSDeploymentException {
    String excMsg = new StringBuffer().append("Error occurred, trying to check if java to qname mapping descriptor is updated, web service ").append(extFileLocationWrapperOld.getWebServiceName()).append(", ").append(extFileLocationWrapperOld.getApplicationName()).append(". ").toString();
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
      wsdUpdateStatus = (HashUtils.compareFiles(new File(javaToQNameMappingPathOld), new File(wsWorkingDir, javaToQNameMappingEntryPathNew))) ? 0 : 1;
      return wsdUpdateStatus;
    } catch (IOException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = new StringBuffer().append(excMsg).append("Old descriptor ").append(wsDirsHandlerOld.getOutsideInWsdlPath(javaToQNameMappingPathOld)).append(", new descriptor ").append(wsArchiveFilesLocationHandlerNew.getOutsideInWsdlLocationMsg(javaToQNameMappingEntryPathNew)).append(". ").toString();
      Object[] args = new String[]{msg};
      throw new WSDeploymentException("webservices_5040",args,e);
    }    
  }

  /**
   * Keeps the infos whose isWSChanged equals the flag, preserving their order. The result is
   * always a new array: empty for null input, and empty when nothing matches.
   */
  private SingleWSUpdateInfo[] collectSingleWSUpdateInfo(SingleWSUpdateInfo[] singleWSUpdateInfoes, boolean isChanged) {
    if (singleWSUpdateInfoes == null) return new SingleWSUpdateInfo[0];
    Vector singleWSUpdateInfoesFiltered = new Vector();

    for (int i = 0; i < singleWSUpdateInfoes.length; i++) {
      SingleWSUpdateInfo singleWSUpdateInfo = singleWSUpdateInfoes[i];
      if (singleWSUpdateInfo.isWSChanged() == isChanged) singleWSUpdateInfoesFiltered.add(singleWSUpdateInfo);
    }
    
    SingleWSUpdateInfo[] singleWSUpdateInfoesFilteredArr = new SingleWSUpdateInfo[singleWSUpdateInfoesFiltered.size()];
    singleWSUpdateInfoesFiltered.copyInto(singleWSUpdateInfoesFilteredArr);
    return singleWSUpdateInfoesFilteredArr;
  }
  
  /**
   * Describes services that were left untouched, using their old file wrappers. It sets a
   * component string per service from its SEI addresses, each service's jar path for the class
   * loader, the wrappers themselves, and the deployed names grouped by module.
   */
  public WSUpdateResult defineWSUpdateResult(WSFileLocationWrapper[] wsFileLocationWrappers){
    if (wsFileLocationWrappers == null) new WSUpdateResult();
    WSUpdateResult wsUpdateResult = new WSUpdateResult();
    
    wsUpdateResult.setDeployedComponentNames(getDeployedComponents(wsFileLocationWrappers));
    wsUpdateResult.setFilesForClassLoader(getWSFilesForClassLoader(wsFileLocationWrappers));
    wsUpdateResult.setWsFileLocationWrappers(wsFileLocationWrappers);
    wsUpdateResult.setDeployedWSPerModule(wsDeployGenerator.collectDeployedWSNamesPerModule(collectWSFileLocationWrappersPerModule(wsFileLocationWrappers)));
    return wsUpdateResult;
  }
  
  /**
   * Produces one string per wrapper, at the same index as the wrapper. A null array gives an empty
   * one.
   */
  private String[] getDeployedComponents(WSLocationWrapper[] wsLocationWrappers) {
    if (wsLocationWrappers == null) return new String[0];
    String[] deployedComponents = new String[wsLocationWrappers.length];
    for (int i = 0; i < wsLocationWrappers.length; i++) {
      deployedComponents[i] = getDeployedSEIs(wsLocationWrappers[i]);
    }
    return deployedComponents;
  }
  
  /**
   * Lists every value of the SEI address table after a fixed header, one per line. Example: two
   * addresses x and y give "WEB SERVICE PORTS: \n" followed by "x\n" and "y\n". Hashtable
   * enumeration order decides the sequence, and an empty table leaves just the header.
   */
  private String getDeployedSEIs(WSLocationWrapper wsLocationWrapper) {
    StringBuffer resultString = new StringBuffer("WEB SERVICE PORTS: \n");
    Hashtable seiTrAddressesTable = wsLocationWrapper.getSeiTrAddressTable();
    Enumeration enumeration = seiTrAddressesTable.elements();
    while (enumeration.hasMoreElements()) {
      resultString.append((String)enumeration.nextElement()).append("\n");
    }
    return resultString.toString();
  }
  
  /**
   * Returns each wrapper's jar path, in wrapper order. A null array gives an empty one.
   */
  public String[] getWSFilesForClassLoader(WSFileLocationWrapper[] wsFileLocationWrappers) {
    if (wsFileLocationWrappers == null) return new String[0];
    String [] wsFilesForClassLoader = new String[wsFileLocationWrappers.length];
    for (int i = 0; i < wsFileLocationWrappers.length; i++) {
      wsFilesForClassLoader[i] = wsFileLocationWrappers[i].getWsDirsHandler().getJarPath();
    }
    return wsFilesForClassLoader;
  }
  
  /**
   * Takes the old file wrapper out of each info, keeping length and order, so unchanged services
   * are described by what is already deployed.
   */
  private ExtFileLocationWrapper[] collectExtFileLocationWrappers(SingleWSUpdateInfo[] singleWSUpdateInfoes) {
    if (singleWSUpdateInfoes == null) return new ExtFileLocationWrapper[0];
    ExtFileLocationWrapper[] extFileLocationWrappers = new ExtFileLocationWrapper[singleWSUpdateInfoes.length];
    for (int i = 0; i < singleWSUpdateInfoes.length; i++) {
      extFileLocationWrappers[i] = singleWSUpdateInfoes[i].getExtFileLocationWrapper();
    }
    return extFileLocationWrappers;
  }
  
  /**
   * Groups wrappers by module name in two passes. First each module gets a Vector; then each
   * Vector is replaced by a typed array. Example: wrappers in modules a, b, a give {a: [w1, w3],
   * b: [w2]}. A null module name makes Hashtable.containsKey throw NullPointerException.
   */
  private Hashtable collectWSFileLocationWrappersPerModule(WSFileLocationWrapper[] wsFileLocationWrappers) {
    if (wsFileLocationWrappers == null) return new Hashtable();
    Hashtable wsPerModuleTable = new Hashtable();
    for (int i = 0; i < wsFileLocationWrappers.length; i++) {
      WSFileLocationWrapper wsFileLocationWrapper = wsFileLocationWrappers[i];
      String moduleName = wsFileLocationWrapper.getModuleName();
      if (wsPerModuleTable.containsKey(moduleName)) {
        Vector deployedComponentsPerSingleModule = (Vector) wsPerModuleTable.get(moduleName);
        deployedComponentsPerSingleModule.add(wsFileLocationWrapper);
      } else {
        Vector deployedComponentsPerSingleModule = new Vector();
        deployedComponentsPerSingleModule.add(wsFileLocationWrapper);
        wsPerModuleTable.put(moduleName, deployedComponentsPerSingleModule);        
      }
    }
    // put on a key already present replaces only the value, so the key set being enumerated is not
    // changed by the replacement.
    Enumeration enumeration = wsPerModuleTable.keys();
    while(enumeration.hasMoreElements()) {
      String moduleName = (String)enumeration.nextElement();
      Vector wsPerModule = (Vector)wsPerModuleTable.get(moduleName);
      WSFileLocationWrapper[] wsPerModuleArr = new WSFileLocationWrapper[wsPerModule.size()];
      wsPerModule.copyInto(wsPerModuleArr);
      wsPerModuleTable.put(moduleName, wsPerModuleArr);
    }
    return wsPerModuleTable;
  }
  
  /**
   * Same two-pass grouping as above, but keyed by the runtime definition's jar name and holding
   * WSDeploymentInfo arrays. A null jar name would make Hashtable throw NullPointerException.
   */
  private Hashtable collectWSPerModule(WSDeploymentInfo[] wsDeploymentInfoes) {
    if (wsDeploymentInfoes == null) return new Hashtable();
    Hashtable wsPerModuleTable = new Hashtable();
    for (int i = 0; i < wsDeploymentInfoes.length; i++) {
      WSDeploymentInfo wsDeploymentInfo = wsDeploymentInfoes[i];
      String moduleName = wsDeploymentInfo.getWsRuntimeDefinition().getWSIdentifier().getJarName();
      if (wsPerModuleTable.containsKey(moduleName)) {
        Vector deployedComponentsPerSingleModule = (Vector) wsPerModuleTable.get(moduleName);
        deployedComponentsPerSingleModule.add(wsDeploymentInfo);
      } else {
        Vector deployedComponentsPerSingleModule = new Vector();
        deployedComponentsPerSingleModule.add(wsDeploymentInfo);
        wsPerModuleTable.put(moduleName, deployedComponentsPerSingleModule);        
      }
    }
    Enumeration enumeration = wsPerModuleTable.keys();
    while(enumeration.hasMoreElements()) {
      String moduleName = (String)enumeration.nextElement();
      Vector wsPerModule = (Vector)wsPerModuleTable.get(moduleName);
      WSDeploymentInfo[] wsPerModuleArr = new WSDeploymentInfo[wsPerModule.size()];
      wsPerModule.copyInto(wsPerModuleArr);
      wsPerModuleTable.put(moduleName, wsPerModuleArr);
    }
    return wsPerModuleTable;
  }
  
  // if is630Version is true do NOT return 6.40 webservices 
  // if is630Version is false do NOT return 6.30 webservices
  private SingleWSUpdateInfo[] filterSingleWSUpdateInfo(SingleWSUpdateInfo[] singleWSUpdateInfoes, boolean is630Version) {
    // Splits the infos on the old dirs handler index alone. -1 is kept when the flag is true, and
    // any other index when it is false. Order is preserved, and null input gives an empty array.
    if (singleWSUpdateInfoes == null) return new SingleWSUpdateInfo[0];
    Vector filteredWSSingleWSUpdateInfoes = new Vector();
    for (int i = 0; i < singleWSUpdateInfoes.length; i++) {
      SingleWSUpdateInfo singleWSUpdateInfo = singleWSUpdateInfoes[i];
      // 630 WS
      if (is630Version) {
        if (singleWSUpdateInfo.getExtFileLocationWrapper().getWsDirsHandler().getIndex() == -1) filteredWSSingleWSUpdateInfoes.add(singleWSUpdateInfo);
      // 640 WS
      } else {
        if (singleWSUpdateInfo.getExtFileLocationWrapper().getWsDirsHandler().getIndex() != -1) filteredWSSingleWSUpdateInfoes.add(singleWSUpdateInfo);
      }
    }
    SingleWSUpdateInfo[] filteredWSingleWSUpdateInfoesArr = new SingleWSUpdateInfo[filteredWSSingleWSUpdateInfoes.size()];
    filteredWSSingleWSUpdateInfoes.copyInto(filteredWSingleWSUpdateInfoesArr);
    return filteredWSingleWSUpdateInfoesArr;
  }
  
}
