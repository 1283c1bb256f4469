/*
 * Updates the ws clients of an already deployed application from a new set of module archives. It
 * downloads the stored clients into wsClientsDir and compares each module's CRC with the stored
 * CRC table. Clients from unchanged modules are kept as they are. Clients in changed modules are
 * split into ones to delete, redeploy in place or deploy fresh. Results are merged and the
 * per-module component list is saved and uploaded. If no client remains, the whole ws clients
 * configuration and directory are removed; otherwise the module files are updated.
 */
package com.sap.engine.services.webservices.server.deploy.wsclient.update;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.services.webservices.exceptions.WSConfigurationException;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;
import com.sap.engine.services.webservices.server.WSContainer;
import com.sap.engine.services.webservices.server.deploy.WSConfigurationHandler;
import com.sap.engine.services.webservices.server.deploy.common.AppDeployInfo;
import com.sap.engine.services.webservices.server.deploy.common.ModuleDirsHandler;
import com.sap.engine.services.webservices.server.deploy.common.ModuleFileStorageHandler;
import com.sap.engine.services.webservices.server.deploy.common.update.ModuleUpdateProcessor;
import com.sap.engine.services.webservices.server.deploy.common.update.ModuleUpdateResult;
import com.sap.engine.services.webservices.server.deploy.util.IOUtil;
import com.sap.engine.services.webservices.server.deploy.util.WSUtil;
import com.sap.engine.services.webservices.server.deploy.ws.WSDirsHandler;
import com.sap.engine.services.webservices.server.deploy.wsclient.WSClientDeploymentInfo;
import com.sap.engine.services.webservices.server.deploy.wsclient.WSClientDirsHandler;
import com.sap.engine.services.webservices.server.deploy.wsclient.WSClientsDeployGenerator;
import com.sap.engine.services.webservices.server.deploy.wsclient.WSClientsDeployResult;
import com.sap.engine.services.webservices.server.deploy.wsclient.WSClientsFactory;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

/**
 * Keeps no per-update state in fields: every step gets its directories, configuration and wrappers
 * as parameters, and only the four collaborators set in the constructor are shared between calls.
 */
public class WSClientsUpdateProcessor
{
  /**
   * Built by the constructor rather than passed in; it loads archive wrappers, file wrappers and
   * deployment infos for every step below.
   */
  private WSClientsFactory wsClientsFactory = null;
  /**
   * Passed in by the caller; the generator writes deploy files and builds deploy results, the
   * update processor compares module CRCs and updates module files, and the storage handler saves
   * the per-module component list.
   */
  private WSClientsDeployGenerator wsClientsDeployGenerator = null;
  private ModuleUpdateProcessor moduleUpdateProcessor = null;
  private ModuleFileStorageHandler moduleFileStorageHandler = null;

  public WSClientsUpdateProcessor(WSClientsDeployGenerator wsClientsDeployGenerator, ModuleUpdateProcessor moduleUpdateProcessor, ModuleFileStorageHandler moduleFileStorageHandler)
  {
    this.wsClientsFactory = new WSClientsFactory();
    this.wsClientsDeployGenerator = wsClientsDeployGenerator;
    this.moduleUpdateProcessor = moduleUpdateProcessor;
    this.moduleFileStorageHandler = moduleFileStorageHandler;
  }

  /**
   * Public entry point. Every failure before the merge step is rethrown as a WSDeploymentException
   * with key webservices_5040. The returned result always holds both a ws clients result and a
   * module result, even when all clients were removed.
   */
  public WSClientsAppUpdateResult updateWSClients(String applicationName, String wsClientsDir, String wsClientsWorkingDir, AppDeployInfo appDeployInfo, File[] wsClientsModuleArchives) throws WSDeploymentException
  {
    // Message prefix built once and passed as the only argument of the wrapped exception below.
    String excMsg = new StringBuffer().append("Error occured, trying to update ws clients for application ")
                                      .append(appDeployInfo.getApplicationName())
                                      .append(". ")
                                      .toString();
    Configuration appConfiguration = appDeployInfo.getAppConfiguration();

    Hashtable notChangedModules = null;

    WSClientArchiveLocationWrapper wsClientArchiveLocationWrappers[] = null;
    WSClientFileLocationWrapper wsClientFileLocationWrappers[] = null;
    String notChangedWSClients[] = null;

    try
    {
      preprocess(applicationName, wsClientsDir, appConfiguration);

      // The stored CRC table is read from the application configuration; modules whose archives
      // match it are returned as keys of notChangedModules.
      notChangedModules = moduleUpdateProcessor.collectNotChangedModules(wsClientsModuleArchives, WSConfigurationHandler.loadWSClientsModuleCrcTable(appConfiguration));

      // Client names of unchanged modules are read from the per-module list under wsClientsDir, so
      // those clients are neither regenerated nor deleted.
      notChangedWSClients = moduleUpdateProcessor.collectNotChangedWSComponentsPerModules(notChangedModules.keySet(), wsClientsDir);

      // Only archives of changed or new modules remain, so archive wrappers are loaded only for
      // clients that may need work.
      File changedWSClientsModules[] = IOUtil.filterFiles(wsClientsModuleArchives, notChangedModules.keySet());

      wsClientArchiveLocationWrappers = wsClientsFactory.loadWSClientArchiveLocationWrappers(applicationName, changedWSClientsModules);

      wsClientFileLocationWrappers = loadWSClientFileLocationWrappers(applicationName, new File(wsClientsDir).listFiles());
    }
    catch(Exception e)
    {
      // Any exception from the steps above, checked or not, is logged at the deploy location and
      // wrapped, so the caller sees only WSDeploymentException.
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object args[] = {excMsg};
      throw new WSDeploymentException("webservices_5040", args, e);
    }

    // The not-changed name array is turned into a Set for the include/exclude filtering done in
    // the next overload.
    WSClientsUpdateResult wsClientsUpdateResult = updateWSClients(wsClientsDir, wsClientsWorkingDir, appDeployInfo, wsClientArchiveLocationWrappers, wsClientFileLocationWrappers, WSUtil.collectSet(notChangedWSClients));
    // No deployed component names means the new archives define no ws clients at all, whether the
    // array is null or empty.
    if (wsClientsUpdateResult.getDeployedComponentNames() == null || wsClientsUpdateResult.getDeployedComponentNames().length == 0)
    {
      // Drops the whole ws clients sub-configuration and local directory instead of tracking each
      // client separately.
      removeWSClients(applicationName, appConfiguration);
      
      WSClientsAppUpdateResult wsClientsAppUpdateResult = new WSClientsAppUpdateResult();
      wsClientsAppUpdateResult.setWsClientsUpdateResult(wsClientsUpdateResult);
      // An empty module result is returned here, so updateModuleFiles is skipped when nothing is
      // left to deploy.
      wsClientsAppUpdateResult.setModuleUpdateResult(new ModuleUpdateResult());
      
      return wsClientsAppUpdateResult;
    }

    // Runs only after every client step has succeeded, so the CRC table and module files change
    // only for an update that went through.
    ModuleUpdateResult moduleUpdateResult = moduleUpdateProcessor.updateModuleFiles(applicationName, wsClientsDir, wsClientsModuleArchives, notChangedModules, appConfiguration, WSClientDirsHandler.getWSClientsConfigName("webservices_container"));

    WSClientsAppUpdateResult wsClientsAppUpdateResult = new WSClientsAppUpdateResult();
    wsClientsAppUpdateResult.setWsClientsUpdateResult(wsClientsUpdateResult);
    wsClientsAppUpdateResult.setModuleUpdateResult(moduleUpdateResult);

    return wsClientsAppUpdateResult;
  }

  /**
   * Splits the on-disk clients into old ones, which may be deleted or updated, and not-changed
   * ones, which are kept. It also derives the index bounds for new directories.
   */
  private WSClientsUpdateResult updateWSClients(String wsClientsDir, String wsClientsWorkingDir, AppDeployInfo appDeployInfo, WSClientArchiveLocationWrapper wsClientArchiveLocationWrappers[], WSClientFileLocationWrapper wsClientFileLocationWrappersAll[], Set notChangedWSClients) throws WSDeploymentException
  {
    WSClientFileLocationWrapper wsClientFileLocationWrappersOld[] = filterWSClientFileLocationWrappers(wsClientFileLocationWrappersAll, notChangedWSClients, false);
    WSClientFileLocationWrapper notChangedWSClientFileLocationWrappers[] = filterWSClientFileLocationWrappers(wsClientFileLocationWrappersAll, notChangedWSClients, true);

    // Indexes come from all existing client directories, including not-changed ones, so new
    // clients cannot reuse an index still in use; directories with index -1 add nothing to the
    // set.
    int maxIndex = WSUtil.getMaxPositiveInt(collectIndexSet(wsClientFileLocationWrappersAll));
    // The same index set is read again with the range 0 to maxIndex; for indexes 0, 2 and 5 the
    // set passed on is {0, 2, 5} and maxIndex comes from it.
    int freeIndexes[] = WSUtil.getIntArray(WSUtil.getMissedInts(collectIndexSet(wsClientFileLocationWrappersAll), 0, maxIndex));

    return updateWSClients(wsClientsDir, wsClientsWorkingDir, appDeployInfo, wsClientArchiveLocationWrappers, wsClientFileLocationWrappersOld, notChangedWSClientFileLocationWrappers, maxIndex, freeIndexes);
  }

  /**
   * Merges the kept clients with the outcome of deleting, updating and deploying the changed ones.
   * Then it persists the per-module list of every deployed client.
   */
  private WSClientsUpdateResult updateWSClients(String wsClientsDir, String wsClientsWorkingDir, AppDeployInfo appDeployInfo, WSClientArchiveLocationWrapper wsClientArchiveLocationWrappersNew[], WSClientFileLocationWrapper wsClientFileLocationWrappersOld[], WSClientFileLocationWrapper wsClientFileLocationWrappersNotChanged[], int maxIndex, int freeIndexes[]) throws WSDeploymentException
  {
    String excMsg = new StringBuffer().append("Error occured, trying to update ws clients for application ")
                                      .append(appDeployInfo.getApplicationName())
                                      .append(". ")
                                      .toString();
    Configuration appConfiguration = appDeployInfo.getAppConfiguration();

    // Built from the kept clients alone; it is returned as it is when nothing changed, and it is
    // merged into the final result otherwise.
    WSClientsUpdateResult wsClientsUpdateResultNotChanged = defineWSClientsUpdateResult(wsClientFileLocationWrappersNotChanged);

    // With no new archive clients and no old clients to compare, nothing is written and the
    // per-module file is not saved or uploaded again.
    if ((wsClientArchiveLocationWrappersNew == null || wsClientArchiveLocationWrappersNew.length == 0) && (wsClientFileLocationWrappersOld == null || wsClientFileLocationWrappersOld.length == 0))
      return wsClientsUpdateResultNotChanged;

    // Kept client names are handed down so that newly deployed clients are generated alongside
    // them.
    String wsClientNamesNotChanged[] = collectWSClientNames(wsClientFileLocationWrappersNotChanged);
    // Matches new archive clients and old directory clients by client name to decide which ones
    // are deployed, deleted or updated.
    WSClientsUpdateInfo wsClientsUpdateInfo = collectWSClientsUpdateInfo(wsClientArchiveLocationWrappersNew, wsClientFileLocationWrappersOld);

    WSClientsUpdateResult wsClientsUpdateResultChanged = updateWSClients(wsClientsDir, wsClientsWorkingDir, appDeployInfo, wsClientsUpdateInfo, appConfiguration, wsClientNamesNotChanged, maxIndex, freeIndexes);

    // The final result contains kept and changed clients together, so getDeployedWSPerModule
    // covers all clients and not only the changed ones.
    WSClientsUpdateResult wsClientsUpdateResultFinal = new WSClientsUpdateResult();
    wsClientsUpdateResultFinal.addWSClientsUpdateResult(wsClientsUpdateResultNotChanged);
    wsClientsUpdateResultFinal.addWSClientsUpdateResult(wsClientsUpdateResultChanged);

    // Parent directory and file name of the per-module list; the upload below reads the file from
    // the same place the storage handler wrote it.
    String deployedComponentsPerModuleParentdir = ModuleDirsHandler.getDeployedComponentsPerModuleParentDir(wsClientsDir);
    String deployedComponentsPerModuleFileName = ModuleDirsHandler.getDeployedComponestPerModuleFileName();

    try
    {
      // Saved locally first because the upload on the next line copies that file into the
      // configuration under the ws clients config name followed by the app jars relative
      // directory.
      moduleFileStorageHandler.saveDeployedComponentsPerModule(wsClientsDir, wsClientsUpdateResultFinal.getDeployedWSPerModule());
      // The target path is built from the ws clients config name for webservices_container, a
      // slash and the app jars relative directory.
      WSConfigurationHandler.uploadFile(deployedComponentsPerModuleParentdir, deployedComponentsPerModuleFileName, appConfiguration, new StringBuffer().append(WSClientDirsHandler.getWSClientsConfigName("webservices_container")).append("/").append(ModuleDirsHandler.getAppJarsRelDir()).toString());
    }
    catch(Exception e)
    {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = new StringBuffer().append(excMsg).append("Unable to save and/or upload ").append(ModuleDirsHandler.getDeployedComponestPerModuleFileName()).append(". ").toString();
      Object args[] = {msg, "none"};
      throw new WSDeploymentException("webservices_5040", args, e);
    }

    return wsClientsUpdateResultFinal;
  }

  /**
   * Applies the three groups in a fixed order: delete clients missing from the new archives,
   * redeploy clients present in both in place, then deploy new ones using the freed indexes.
   */
  private WSClientsUpdateResult updateWSClients(String wsClientsDir, String wsClientsWorkingDir, AppDeployInfo appDeployInfo, WSClientsUpdateInfo wsClientsUpdateInfo, Configuration appConfiguration, String wsClientNamesNotChanged[], int maxIndex, int freeIndexes[]) throws WSDeploymentException
  {
    String excMsg = new StringBuffer().append("Error occured, trying to update ws clients for application ")
                                      .append(appDeployInfo.getApplicationName())
                                      .append(". ")
                                      .toString();

    WSClientsDeployResult wsClientsDeployResult = null;
    WSClientsUpdateResult wsClientsUpdateResult = null;

    try
    {
      WSClientFileLocationWrapper wsClientForDeleteFileLocationWrappers[] = wsClientsUpdateInfo.getWsClientForDeleteFileLocationWrappers(); // clients, which not exist in new F&F
      // Deletion runs first so the indexes of removed clients can be handed to new clients in the
      // same update.
      deleteWSClients(wsClientForDeleteFileLocationWrappers, appConfiguration);

      // Updated clients keep their existing directory index, so they take no index from the free
      // pool.
      wsClientsUpdateResult = updateWSClients(wsClientsDir, wsClientsWorkingDir, appDeployInfo, wsClientsUpdateInfo.getWsClientForUpdateArchiveLocationWrappers(), wsClientsUpdateInfo.getWsClientForUpdateFileLocationWrappers()); // clients which have new version in the incoming F&F

      // Indexes of deleted clients become free; clients with index -1 are skipped by
      // collectIndexSet and free nothing.
      int deletedIndexes[] = WSUtil.getIntArray(collectIndexSet(wsClientForDeleteFileLocationWrappers));
      // Gaps in the existing numbering and the indexes just freed are merged into one pool for the
      // deploy step.
      int allFreeIndexes[] = WSUtil.unifyInts(new int[][] {freeIndexes, deletedIndexes});

      // The update group is a table keyed by client name, so it is turned into an array before its
      // names are read.
      String wsClientNamesUpdated[] = collectWSClientNames(collectWsClientFileLocationWrappers(wsClientsUpdateInfo.getWsClientForUpdateFileLocationWrappers()));

      // Kept and updated names together are the clients that stay deployed next to the new ones.
      String additionalWSClientNames[] = WSUtil.unifyStrings(new String[][]{wsClientNamesNotChanged, wsClientNamesUpdated});

      // Only the deploy group from the update info is generated here; maxIndex is passed on
      // unchanged from the caller.
      wsClientsDeployResult = deployWSClients(wsClientsDir, wsClientsWorkingDir, appDeployInfo, wsClientsUpdateInfo.getWsClientForDeployArchiveLocationWrappers(), appConfiguration, additionalWSClientNames, maxIndex, allFreeIndexes);
    }
    catch(Exception e)
    {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object args[] = {excMsg};
      throw new WSDeploymentException("webservices_5040", args, e);
    }

    WSClientsUpdateResult wsClientsUpdateResultFinal = new WSClientsUpdateResult();
    // Both partial results go into one WSClientsUpdateResult; if the delete or update step threw,
    // neither is reached.
    wsClientsUpdateResultFinal.addWSClientsUpdateResult(wsClientsDeployResult);
    wsClientsUpdateResultFinal.addWSClientsUpdateResult(wsClientsUpdateResult);

    return wsClientsUpdateResultFinal;
  }

  /**
   * Deletes the clients one at a time in array order; a null array means there is nothing to
   * delete, and the first failure stops the loop.
   */
  private void deleteWSClients(WSClientFileLocationWrapper wsClientFileLocationWrappers[], Configuration appConfiguration) throws WSDeploymentException
  {
    if (wsClientFileLocationWrappers == null)
      return;
    for (int i=0; i<wsClientFileLocationWrappers.length; i++)
    {
      deleteWSClient(wsClientFileLocationWrappers[i], appConfiguration);
    }
  }

  /**
   * Reads the directory and configuration name from the wrapper's dirs handler and passes them to
   * the public overload.
   */
  private void deleteWSClient(WSClientFileLocationWrapper wsClientFileLocationWrapper, Configuration appConfiguration) throws WSDeploymentException
  {
    WSClientDirsHandler wsClientDirsHandler = wsClientFileLocationWrapper.getWsClientDirsHandler();
    String wsClientDir = wsClientDirsHandler.getWsClientDirectory();
    String wsClientConfigName = wsClientDirsHandler.getWsClientConfigName();
    deleteWSClient(wsClientFileLocationWrapper.getApplicationName(), wsClientFileLocationWrapper.getWsClientName(), wsClientDir, wsClientConfigName, appConfiguration);
  }

  /**
   * Removes one client's local directory and its sub-configuration. It fails if either step throws
   * or if the directory could not be removed.
   */
  public void deleteWSClient(String applicationName, String wsClientName, String wsClientDir, String wsClientConfigName, Configuration appConfiguration) throws WSDeploymentException
  {
    String excMsg = new StringBuffer().append("Error occured, trying to delete ws client ").append(wsClientName).append(", application ").append(applicationName).append(". ").toString();
    boolean isWSClientDirDeleted = false;
    try
    {
      // The directory is removed before the configuration; a false result does not stop the
      // configuration deletion on the next line.
      isWSClientDirDeleted = IOUtil.deleteDir(wsClientDir);
      WSConfigurationHandler.deleteWSClientConfiguration(appConfiguration, wsClientConfigName);
    }
    catch(Exception e)
    {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object args[] = {excMsg};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
    // Checked after the configuration was deleted, so a failure here leaves a client with no
    // configuration but with files still on disk.
    if (!isWSClientDirDeleted)
    {
      String msg = new StringBuffer().append(excMsg).append("Unable to clear ws client directory ").append(wsClientDir).append(" - this may cause problmes on ws client start or update phase. ").toString();
      Object args[] = {msg};
      throw new WSDeploymentException("webservices_5040", args);
    }
  }

  /**
   * Deploys new clients in four steps. It clears the working directory, generates deploy files,
   * then creates one configuration per generated client directory.
   */
  private WSClientsDeployResult deployWSClients(String wsClientsDir, String wsClientsWorkingDir, AppDeployInfo appDeployInfo, WSClientArchiveLocationWrapper wsClientArchiveLocationWrappers[], Configuration appConfiguration, String additionalWSClientNames[], int maxIndex, int freeIndexes[]) throws WSDeploymentException
  {
    String excMsg = new StringBuffer().append("Error occured, trying to deploy ws clients for application ")
                                      .append(appDeployInfo.getApplicationName())
                                      .append(". ")
                                      .toString();

    boolean areDirsDeleted = false;
    try
    {
      // The working directory is cleared before generation so that no files from an earlier run
      // are left in it.
      areDirsDeleted = IOUtil.deleteDirs(new String[] {wsClientsWorkingDir});
    }
    catch(IOException e)
    {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = new StringBuffer().append(excMsg).append("Unable to clear web services directories. ").toString();
      Object args[] = {msg, "none"};
      throw new WSDeploymentException("webservices_5041", args, e);
    }

    // A false result from deleteDirs is reported with key webservices_5040, while an IOException
    // above is reported with webservices_5041 and an extra argument.
    if (!areDirsDeleted)
    {
      String msg = new StringBuffer().append(excMsg).append("Unable to clear web services directories ( ").append(wsClientsWorkingDir).append(") - this may cause problems on ws client start or update phase. ").toString();
      Object args[] = {msg};
      throw new WSDeploymentException("webservices_5040", args);
    }

    WSClientsDeployResult wsClientsDeployResult = null;
    try
    {
      // Any generator failure is rewrapped with the configuration message and key
      // webservices_5041.
      wsClientsDeployResult = generateDeployFiles(wsClientsDir, wsClientsWorkingDir, appDeployInfo, wsClientArchiveLocationWrappers, additionalWSClientNames, freeIndexes, maxIndex);
    }
    catch(WSDeploymentException e)
    {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = new StringBuffer().append(excMsg).append("Unable to make web services configurations. ").toString();
      Object args[] = {msg, "none"};
      throw new WSDeploymentException("webservices_5041", args, e);
    }

    try
    {
      // Configurations are made from the directories named by the generated runtime infos, so this
      // must follow generation.
      WSConfigurationHandler.makeWSClientConfigurations(collectWSClientDirs(wsClientsDeployResult.getWsClientRuntimeInfoes()), appConfiguration);
    }
    catch(WSConfigurationException e)
    {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = new StringBuffer().append(excMsg).append("Unable to make web services configurations. ").toString();
      Object args[] = {msg, "none"};
      throw new WSDeploymentException("webservices_5041", args, e);
    }

    return wsClientsDeployResult;
  }

  /**
   * Loads deployment infos for the archives to deploy, then lets the generator write their files.
   * Existing client names, maxIndex and the free index pool are passed on unchanged.
   */
  private WSClientsDeployResult generateDeployFiles(String wsClientsDir, String wsClientsWorkingDir, AppDeployInfo appDeployInfo, WSClientArchiveLocationWrapper wsForDeployArchiveLocationWrappers[], String webServiceNamesUpdated[], int freeIndexes[], int maxIndex) throws WSDeploymentException
  {
    WSClientDeploymentInfo wsClientDeploymentInfoes[] = wsClientsFactory.loadWSClientDeploymentInfoes(appDeployInfo.getApplicationName(), wsClientsDir, wsClientsWorkingDir, wsForDeployArchiveLocationWrappers);
    return wsClientsDeployGenerator.generateWSClientsDeployFiles(wsClientsDir, wsClientsWorkingDir, appDeployInfo, wsClientDeploymentInfoes, webServiceNamesUpdated, maxIndex, freeIndexes);
  }

  /**
   * Downloads the stored ws clients base configuration into wsClientsDir. When none exists,
   * wsClientsDir is left untouched.
   */
  private void preprocess(String applicationName, String wsClientsDir, Configuration appConfiguration) throws WSDeploymentException
  {
    String excMsg = new StringBuffer().append("Error occured, trying to collect web services location information for application ").append(applicationName).append(". ").toString();

    try
    {
      // No ws clients configuration means there is no stored state to restore, so the method
      // returns without error.
      if (!WSConfigurationHandler.existsWSClientsConfiguration(appConfiguration))
        return;

      WSConfigurationHandler.downloadWSClientsBaseConfiguration(wsClientsDir, appConfiguration);
    }
    catch(Exception e)
    {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object args[] = {excMsg};
      throw new WSDeploymentException("webservices_5040", args, e);
    }

  }

  /**
   * Builds one file wrapper per entry of wsClientDirs, which are the directories under
   * wsClientsDir. Results keep the listing order.
   */
  public WSClientFileLocationWrapper[] loadWSClientFileLocationWrappers(String applicationName, File wsClientDirs[]) throws WSDeploymentException
  {
    // File.listFiles returns null when the directory does not exist or cannot be listed; that case
    // yields an empty array.
    if (wsClientDirs == null)
      return new WSClientFileLocationWrapper[0];

    Vector wsClientFileLocationWrappers = new Vector();
    
    for (int i=0; i<wsClientDirs.length; i++)
    {
      File wsClientDir = wsClientDirs[i];
      // The app_jars entry is not a client, so it is skipped; every other entry, file or
      // directory, becomes one wrapper.
      if (wsClientDir.getName().equals("app_jars"))
        continue;
      wsClientFileLocationWrappers.add(wsClientsFactory.loadWSClientFileLocationWrapper(applicationName, wsClientDir.getAbsolutePath()));
    }

    WSClientFileLocationWrapper wsClientFileLocationWrappersArr[] = new WSClientFileLocationWrapper[wsClientFileLocationWrappers.size()];
    wsClientFileLocationWrappers.copyInto(wsClientFileLocationWrappersArr);
    return wsClientFileLocationWrappersArr;
  }

  /**
   * Redeploys the clients found in both the new archives and the old directories, then puts the
   * deploy result into an update result.
   */
  private WSClientsUpdateResult updateWSClients(String wsClientsDir, String wsClientsWorkingDir, AppDeployInfo appDeployInfo, Hashtable wsClientForUpdateArchiveLocationWrappers, Hashtable wsClientForUpdateFileLocationWrappers) throws WSDeploymentException
  {
    String excMsg = new StringBuffer().append("Error occured, trying to update ws clients for application ")
                                      .append(appDeployInfo.getApplicationName())
                                      .append(". ")
                                      .toString();

    WSClientsDeployResult wsClientsDeployResult = null;
    try
    {
      wsClientsDeployResult = updateSingleWSClient(wsClientsDir, wsClientsWorkingDir, appDeployInfo, wsClientForUpdateArchiveLocationWrappers, wsClientForUpdateFileLocationWrappers);
    }
    catch(WSDeploymentException e)
    {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object args[] = {excMsg};
      throw new WSDeploymentException("webservices_5040", args, e);
    }

    WSClientsUpdateResult wsClientsUpdateResult = new WSClientsUpdateResult();
    wsClientsUpdateResult.addWSClientsUpdateResult(wsClientsDeployResult);

    return wsClientsUpdateResult;
  }

  /**
   * Pairs each archive wrapper with the file wrapper stored under the same client name. The
   * results follow the key order of the archive table.
   */
  private WSClientsDeployResult updateSingleWSClient(String wsClientsDir, String wsClientsWorkingDir, AppDeployInfo appDeployInfo, Hashtable wsClientArchiveLocationWrappers, Hashtable wsClientFileLocationWrappers) throws WSDeploymentException
  {
    // If either table is null, no client is updated and an empty deploy result is returned.
    if (wsClientArchiveLocationWrappers == null || wsClientFileLocationWrappers == null)
      return new WSClientsDeployResult();

    // The array is sized from the archive table, so each of its keys must also be a key in the
    // file table; the inner overload dereferences the file wrapper.
    WSClientDeploymentInfo wsClientDeploymentInfoes[] = new WSClientDeploymentInfo[wsClientArchiveLocationWrappers.size()];
    Enumeration enumeration = wsClientArchiveLocationWrappers.keys();
    int i = 0;
    while (enumeration.hasMoreElements())
    {
      String wsClientName = (String) enumeration.nextElement();
      WSClientArchiveLocationWrapper wsClientArchiveLocationWrapper = (WSClientArchiveLocationWrapper) wsClientArchiveLocationWrappers.get(wsClientName);
      // Looked up by the same client name, so both tables must use identical keys; they come from
      // the paired intersections in collectWSClientsUpdateInfo.
      WSClientFileLocationWrapper wsClientFileLocationWrapper = (WSClientFileLocationWrapper) wsClientFileLocationWrappers.get(wsClientName);
      wsClientDeploymentInfoes[i++] = updateSingleWSClient(wsClientsDir, wsClientsWorkingDir, appDeployInfo, wsClientArchiveLocationWrapper, wsClientFileLocationWrapper);
    }
    return wsClientsDeployGenerator.defineWsClientsDeployResult(wsClientDeploymentInfoes);
  }

  /**
   * Redeploys one client into the directory index it already had. The old directory and
   * configuration are deleted first, then files are generated from the new archive.
   */
  private WSClientDeploymentInfo updateSingleWSClient(String wsClientsDir, String wsClientsWorkingDir, AppDeployInfo appDeployInfo, WSClientArchiveLocationWrapper wsClientArchiveLocationWrapper, WSClientFileLocationWrapper wsClientFileLocationWrapper) throws WSDeploymentException
  {
    String applicationName = wsClientFileLocationWrapper.getApplicationName();
    String excMsg = new StringBuffer().append("Error occured trying to update ws client ").append(wsClientFileLocationWrapper.getWsClientName()).append(", application ").append(applicationName).append(". ").toString();
    Configuration appConfiguration = appDeployInfo.getAppConfiguration();

    WSClientDeploymentInfo wsClientDeploymentInfo = null;
    try
    {
      // Deleting first leaves the old index free, so the generator writes into an empty directory
      // for the same index.
      deleteWSClient(wsClientFileLocationWrapper, appConfiguration);
      // Exactly one archive wrapper is passed, so only the first deployment info is used.
      wsClientDeploymentInfo = wsClientsFactory.loadWSClientDeploymentInfoes(applicationName, wsClientsDir, wsClientsWorkingDir, wsClientArchiveLocationWrapper)[0];
      // The index is read from the old wrapper, so the client keeps its position in the numbering.
      int index = wsClientFileLocationWrapper.getWsClientDirsHandler().getIndex();
      if (index != -1)
      {
        // The old index is the only free index, maxIndex is -1 and no extra names are passed, so
        // the generator has just this one index to use.
        wsClientsDeployGenerator.generateWSClientsDeployFiles(wsClientsDir, wsClientsWorkingDir, appDeployInfo, new WSClientDeploymentInfo[] {wsClientDeploymentInfo}, new String[0], -1, new int[] {index});
      }
      else
      {
        // client directories without an index use the 6.30 layout
        wsClientsDeployGenerator.generateWSClientsDeployFiles630(wsClientsDir, wsClientsWorkingDir, appDeployInfo, new WSClientDeploymentInfo[] {wsClientDeploymentInfo}, new String[0]);
      }

      // The configuration is made from the old wrapper's directory path, so the regenerated files
      // must be written to that same path.
      WSConfigurationHandler.makeWSClientConfigurations(new String[] {wsClientFileLocationWrapper.getWsClientDirsHandler().getWsClientDirectory()}, appConfiguration);
    }
    catch(Exception e)
    {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object args[] = {excMsg};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
    return wsClientDeploymentInfo;
  }

  /**
   * Converts both arrays into tables keyed by client name and delegates; null arrays become empty
   * tables.
   */
  public WSClientsUpdateInfo collectWSClientsUpdateInfo(WSClientArchiveLocationWrapper[] wsClientArchiveLocationWrappersNew, WSClientFileLocationWrapper[] wsClientFileLocationWrappersOld)
  {
    return collectWSClientsUpdateInfo(collectWSClientLocationWrappersTable(wsClientArchiveLocationWrappersNew), collectWSClientLocationWrappersTable(wsClientFileLocationWrappersOld));
  }

  /**
   * Compares new and old clients by the table keys, which are client names. The deploy and delete
   * groups are stored as arrays and the update group as two tables.
   */
  public WSClientsUpdateInfo collectWSClientsUpdateInfo(Hashtable wsClientArchiveLocationWrappersNew, Hashtable wsClientFileLocationWrappersOld)
  {
    // Subtraction in both directions: new names with no old entry form the deploy group, and old
    // names with no new entry form the delete group.
    Hashtable wsClientForDeployArchiveLocationWrappers = WSUtil.makeSubtraction(wsClientArchiveLocationWrappersNew, wsClientFileLocationWrappersOld);
    Hashtable wsClientForDeleteFileLocationWrappers = WSUtil.makeSubtraction(wsClientFileLocationWrappersOld, wsClientArchiveLocationWrappersNew);
    // Intersection in both directions keeps the same names but different values: archive wrappers
    // from the new table and file wrappers from the old one.
    Hashtable wsClientForUpdateArchiveLocationWrappers = WSUtil.makeIntersection(wsClientArchiveLocationWrappersNew, wsClientFileLocationWrappersOld);
    Hashtable wsClientForUpdateFileLocationWrappers = WSUtil.makeIntersection(wsClientFileLocationWrappersOld, wsClientArchiveLocationWrappersNew);

    WSClientsUpdateInfo wsClientsUpdateInfo = new WSClientsUpdateInfo();
    wsClientsUpdateInfo.setWsClientForDeployArchiveLocationWrappers(collectWsClientArchiveLocationWrappers(wsClientForDeployArchiveLocationWrappers));
    wsClientsUpdateInfo.setWsClientForDeleteFileLocationWrappers(collectWsClientFileLocationWrappers(wsClientForDeleteFileLocationWrappers));
    // The update groups stay as tables so updateSingleWSClient can pair archive and file wrapper
    // by client name.
    wsClientsUpdateInfo.setWsClientForUpdateArchiveLocationWrappers(wsClientForUpdateArchiveLocationWrappers);
    wsClientsUpdateInfo.setWsClientForUpdateFileLocationWrappers(wsClientForUpdateFileLocationWrappers);

    return wsClientsUpdateInfo;
  }

  /**
   * Indexes wrappers by client name. For duplicate names the last wrapper replaces the earlier
   * one, so only one entry per name is kept.
   */
  private Hashtable collectWSClientLocationWrappersTable(WSClientLocationWrapper[] wsClientLocationWrappers)
  {
    if (wsClientLocationWrappers == null)
      return new Hashtable();

    Hashtable wsClientLocationWrappersTable = new Hashtable();

    for (int i=0; i<wsClientLocationWrappers.length; i++)
    {
      WSClientLocationWrapper wsClientLocationWrapper = wsClientLocationWrappers[i];
      wsClientLocationWrappersTable.put(wsClientLocationWrapper.getWsClientName(), wsClientLocationWrapper);
    }

    return wsClientLocationWrappersTable;
  }

  /**
   * Copies the table values into an array; the order follows Hashtable enumeration, not the order
   * in which entries were added.
   */
  private WSClientArchiveLocationWrapper[] collectWsClientArchiveLocationWrappers(Hashtable wsClientArchiveLocationWrappersTable)
  {
    if (wsClientArchiveLocationWrappersTable == null)
      return new WSClientArchiveLocationWrapper[0];

    WSClientArchiveLocationWrapper wsClientArchiveLocationWrappers[] = new WSClientArchiveLocationWrapper[wsClientArchiveLocationWrappersTable.size()];

    Enumeration enumeration = wsClientArchiveLocationWrappersTable.elements();

    int i = 0;

    while (enumeration.hasMoreElements())
    {
      wsClientArchiveLocationWrappers[i++] = (WSClientArchiveLocationWrapper) enumeration.nextElement();
    }

    return wsClientArchiveLocationWrappers;
  }

  /**
   * Same as the archive variant, for file wrappers; a null table gives an empty array.
   */
  private WSClientFileLocationWrapper[] collectWsClientFileLocationWrappers(Hashtable wsClientFileLocationWrappersTable)
  {
    if (wsClientFileLocationWrappersTable == null)
      return new WSClientFileLocationWrapper[0];

    WSClientFileLocationWrapper wsClientFileLocationWrappers[] = new WSClientFileLocationWrapper[wsClientFileLocationWrappersTable.size()];

    Enumeration enumeration = wsClientFileLocationWrappersTable.elements();

    int i = 0;

    while (enumeration.hasMoreElements())
    {
      wsClientFileLocationWrappers[i++] = (WSClientFileLocationWrapper) enumeration.nextElement();
    }

    return wsClientFileLocationWrappers;
  }

  /**
   * Collects the directory indexes used by the given clients. Clients without an index are
   * skipped, and an empty or null array gives an empty set.
   */
  private Set collectIndexSet(WSClientFileLocationWrapper wsClientFileLocationWrappers[])
  {
    if (wsClientFileLocationWrappers == null)
      return new HashSet();

    HashSet indexSet = new HashSet();

    for(int i=0; i<wsClientFileLocationWrappers.length; i++)
    {
      int index = wsClientFileLocationWrappers[i].getWsClientDirsHandler().getIndex();
      if (index == -1)
        continue;
      indexSet.add(new Integer(index)); // may be many equals and only one unique in the set
    }

    return indexSet;
  }

  /**
   * One directory per runtime info, at the same position.
   */
  private String[] collectWSClientDirs(WSClientRuntimeInfo wsClientRuntimeInfoes[])
  {
    if (wsClientRuntimeInfoes == null)
      return new String[0];

    String wsClientDirs[] = new String[wsClientRuntimeInfoes.length];
    for (int i=0; i<wsClientRuntimeInfoes.length; i++)
    {
      wsClientDirs[i] = wsClientRuntimeInfoes[i].getWsClientDirsHandler().getWsClientDirectory();
    }
    return wsClientDirs;
  }

  /**
   * Names in the same order as the wrappers; a null array gives an empty array, never null.
   */
  private String[] collectWSClientNames(WSClientFileLocationWrapper wsClientFileLocationWrappers[])
  {
    if (wsClientFileLocationWrappers == null)
      return new String[0];

    String wsClientNames[] = new String[wsClientFileLocationWrappers.length];
    for (int i=0; i<wsClientFileLocationWrappers.length; i++)
    {
      wsClientNames[i] = wsClientFileLocationWrappers[i].getWsClientName();
    }
    return wsClientNames;
  }

  /**
   * Builds an update result for clients that stay as they are, using only data read from their
   * directories. No files are regenerated.
   */
  private WSClientsUpdateResult defineWSClientsUpdateResult(WSClientFileLocationWrapper[] wsClientFileLocationWrappers)
  {
    if (wsClientFileLocationWrappers == null)
      return new WSClientsUpdateResult();

    WSClientsUpdateResult wsClientsUpdateResult = new WSClientsUpdateResult();
    // Deployed names are built by the generator from the raw client names, so kept clients are
    // named the same way as newly generated ones.
    wsClientsUpdateResult.setDeployedComponentNames(wsClientsDeployGenerator.constructDeployedWSClientNames(collectWSClientNames(wsClientFileLocationWrappers)));
    wsClientsUpdateResult.setFilesForClassLoader(getWSClientFilesForClassLoader(wsClientFileLocationWrappers));
    wsClientsUpdateResult.setWsClientFileLocationWrappers(wsClientFileLocationWrappers);
    // Groups the wrappers by module first; the per-module table is then turned into Properties of
    // client names.
    wsClientsUpdateResult.setDeployedWSPerModule(collectDeployedWSClientNamesPerModule(collectWSClientFileLocationWrappersPerModule((wsClientFileLocationWrappers))));
    return wsClientsUpdateResult;
  }

  /**
   * One jar path per wrapper, in the same order, taken from each client's dirs handler.
   */
  public String[] getWSClientFilesForClassLoader(WSClientFileLocationWrapper[] wsClientFileLocationWrappers)
  {
    if (wsClientFileLocationWrappers == null)
      return new String[0];

    String wsClientFilesForClassLoader[] = new String[wsClientFileLocationWrappers.length];
    for (int i=0; i<wsClientFileLocationWrappers.length; i++)
    {
      wsClientFilesForClassLoader[i] = wsClientFileLocationWrappers[i].getWsClientDirsHandler().getJarPath();
    }
    return wsClientFilesForClassLoader;
  }

  /**
   * Groups wrappers by module name into a table of module name to wrapper array. For A in m1, B in
   * m2 and C in m1 the result is m1 to [A, C] and m2 to [B].
   */
  private Hashtable collectWSClientFileLocationWrappersPerModule(WSClientFileLocationWrapper wsClientFileLocationWrappers[])
  {
    if (wsClientFileLocationWrappers == null)
      return new Hashtable();

    Hashtable wsClientsPerModuleTable = new Hashtable();

    for(int i=0; i<wsClientFileLocationWrappers.length; i++)
    {
      WSClientFileLocationWrapper wsClientFileLocationWrapper = wsClientFileLocationWrappers[i];
      String moduleName = wsClientFileLocationWrapper.getModuleName();
      // Wrappers from one module are kept in their input order within that module's Vector.
      if (wsClientsPerModuleTable.containsKey(moduleName)) // appear more than one time
      {
        Vector deployedComponentsPerSingleModule = (Vector)wsClientsPerModuleTable.get(moduleName);
        deployedComponentsPerSingleModule.add(wsClientFileLocationWrapper);
      }
      else
      {
        Vector deployedComponentsPerSingleModule = new Vector();
        deployedComponentsPerSingleModule.add(wsClientFileLocationWrapper);
        wsClientsPerModuleTable.put(moduleName, deployedComponentsPerSingleModule);
      }
    }

    //after collection convert each module's vector to a WSClientFileLocationWrapper[]
    Enumeration enumeration = wsClientsPerModuleTable.keys();
    // Only values of existing keys are replaced, so no entry is added during the key enumeration.
    while(enumeration.hasMoreElements())
    {
      String moduleName = (String)enumeration.nextElement();
      Vector wsPerModule = (Vector)wsClientsPerModuleTable.get(moduleName);
      WSClientFileLocationWrapper wsPerModuleArr[] = new WSClientFileLocationWrapper[wsPerModule.size()];
      wsPerModule.copyInto(wsPerModuleArr);
      wsClientsPerModuleTable.put(moduleName, wsPerModuleArr);
    }

    return  wsClientsPerModuleTable;
  }

  /**
   * Turns a table of module name to wrapper array into Properties of module name to client names
   * joined with a semicolon; for m1 to [A, C] the names A and C are joined by
   * WSUtil.concatStrings.
   */
  public Properties collectDeployedWSClientNamesPerModule(Hashtable wsClientFileLocationWrappersPerModule)
  {
    String delimiter = ";";

    if (wsClientFileLocationWrappersPerModule == null)
      return new Properties();

    Enumeration enumeration = wsClientFileLocationWrappersPerModule.keys();
    Properties deployedWSNamesPerModule = new Properties();
    while(enumeration.hasMoreElements())
    {
      String moduleName = (String)enumeration.nextElement();
      WSClientFileLocationWrapper wsClientFileLocationWrappersPerSingeModule[] = (WSClientFileLocationWrapper[])wsClientFileLocationWrappersPerModule.get(moduleName);
      // Values must already be arrays, as produced by
      // collectWSClientFileLocationWrappersPerModule; a table still holding Vectors would fail on
      // this cast.
      deployedWSNamesPerModule.setProperty(moduleName, WSUtil.concatStrings(collectWSClientNames(wsClientFileLocationWrappersPerSingeModule), delimiter));
    }
    return deployedWSNamesPerModule;
  }

  /**
   * Keeps wrappers whose names are in the filter set when includeFlag is true, and the others when
   * it is false. Input order is preserved and a null array gives an empty one.
   */
  private WSClientFileLocationWrapper[] filterWSClientFileLocationWrappers(WSClientFileLocationWrapper wsClientFileLocationWrappers[], Set wsClientNamesFilterList, boolean includeFlag)
  {
    if (wsClientFileLocationWrappers == null)
      return new WSClientFileLocationWrapper[0];

    Vector wsClientFileLocationWrappersFiltered = new Vector();

    for(int i=0; i<wsClientFileLocationWrappers.length; i++)
    {
      WSClientFileLocationWrapper wsClientFileLocationWrapper = wsClientFileLocationWrappers[i];
      if (includeFlag)
      {
        //include members of filter list
        if (wsClientNamesFilterList.contains(wsClientFileLocationWrapper.getWsClientName()))
          wsClientFileLocationWrappersFiltered.add(wsClientFileLocationWrapper);
      }
      else
      {
        //exclude members of filter list
        if (!wsClientNamesFilterList.contains(wsClientFileLocationWrapper.getWsClientName()))
          wsClientFileLocationWrappersFiltered.add(wsClientFileLocationWrapper);
      }
    }

    WSClientFileLocationWrapper wsClientFileLocationWrappersFilteredArr[] = new WSClientFileLocationWrapper[wsClientFileLocationWrappersFiltered.size()];
    wsClientFileLocationWrappersFiltered.copyInto(wsClientFileLocationWrappersFilteredArr);
    return wsClientFileLocationWrappersFilteredArr;
  }

  /**
   * Removes all ws clients of the application at once: the container sub-configuration if present,
   * then the local ws clients directory.
   */
  private void removeWSClients(String applicationName, Configuration appConfiguration) throws WSDeploymentException
  {
    String excMsg = new StringBuffer().append("Error occured, trying to remove ws clients for application ").append(applicationName).append(". ").toString();
    try
    {
      // The existence check avoids deleting a sub-configuration that was never created.
      if (WSConfigurationHandler.existsSubConfiguration(appConfiguration, WSClientDirsHandler.getWSClientsConfigName("webservices_container")))
        WSConfigurationHandler.deleteConfiguration(appConfiguration, WSClientDirsHandler.getWSClientsConfigName("webservices_container"), "/");

      // The local directory is found from the container directory at index 0 and deleted whether
      // or not the configuration existed.
      String wsContainerDir = WSContainer.getWSDeployer().getWSContainerDir(applicationName, 0);
      IOUtil.deleteDir(WSClientDirsHandler.getWSClientsDir(wsContainerDir));
    }
    catch(Exception e)
    {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = new StringBuffer().append(excMsg).append(" Unable to delete ").append(WSDirsHandler.getWebServicesConfigName("webservices_container")).append(" configuration. ").toString();
      Object args[] = {msg};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
  }
}
