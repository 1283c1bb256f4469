/*
 * Turns the web service clients found in an application's module archives into deployment files
 * and a result object describing them. For an array of archives, the ws clients directory and the
 * working directory are both emptied first. Clients are then loaded from each archive through
 * WSClientsFactory, given mappings, and validated by WSClientChecker. Each client then gets its
 * own directories cleared, its JNDI names set, its deploy files saved and its proxies generated
 * and packaged. The client infos are finally grouped per module into names, class loader jar paths
 * and prefixed component names. When at least one client was deployed, the per-module names are
 * saved and module deploy files are generated through the injected ModuleDeployGenerator.
 */
package com.sap.engine.services.webservices.server.deploy.wsclient;

import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientIdentifier;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;
import com.sap.engine.services.webservices.server.deploy.common.AppDeployInfo;
import com.sap.engine.services.webservices.server.deploy.common.ModuleDeployGenerator;
import com.sap.engine.services.webservices.server.deploy.common.ModuleDeployResult;
import com.sap.engine.services.webservices.server.deploy.common.ModuleDirsHandler;
import com.sap.engine.services.webservices.server.deploy.common.ModuleFileStorageHandler;
import com.sap.engine.services.webservices.server.deploy.util.IOUtil;
import com.sap.engine.services.webservices.server.deploy.util.WSUtil;
import com.sap.engine.services.webservices.server.deploy.wsclient.deploy.WSClientsAppDeployResult;
import com.sap.engine.services.webservices.webservices630.server.deploy.wsclient.WSClientOutsideSettingsProcessor;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * The only fields are the three collaborators set in the constructor. Directories, archives and
 * application data arrive as arguments on each call, so no per-deployment state survives between
 * calls.
 */
public class WSClientsDeployGenerator {

  /**
   * Created here rather than injected; it saves the deploy files of one client at a time in
   * generateSingleWSClientDeployFiles.
   */
  private WSClientFileStorageHandler wsClientFileStorageHandler = null;
  /**
   * Used only by generateDeployFiles, and only after at least one client has been deployed.
   */
  private ModuleDeployGenerator moduleDeployGenerator = null;
  /**
   * Used only to persist the client names per module once generation has produced at least one
   * deployed component.
   */
  private ModuleFileStorageHandler moduleFileStorageHandler = null;

  public WSClientsDeployGenerator(ModuleDeployGenerator moduleDeployGenerator, ModuleFileStorageHandler moduleFileStorageHandler) {
    this.wsClientFileStorageHandler = new WSClientFileStorageHandler();
    this.moduleDeployGenerator = moduleDeployGenerator;
    this.moduleFileStorageHandler = moduleFileStorageHandler;
  }

  /**
   * A null archive array yields a result with neither sub-result set. If clients were loaded but
   * none deployed, only the ws clients result is set and no module files are generated. Otherwise
   * module deploy files are generated for the whole archive array under wsClientsDir, not only for
   * archives that held clients.
   */
  public WSClientsAppDeployResult generateDeployFiles(String wsClientsDir, String wsClientsWorkingDir, AppDeployInfo appDeployInfo, File[] wsClientsModuleArchives) throws WSDeploymentException {
    if (wsClientsModuleArchives == null) {
      return new WSClientsAppDeployResult();
    }

    Vector wsWarnings = new Vector();

    WSClientsDeployResult wsClientsDeployResult = generateWSClientsDeployFiles(wsClientsDir, wsClientsWorkingDir, appDeployInfo, wsClientsModuleArchives );
    // A null or empty name array means nothing was deployed, so module deploy file generation is
    // skipped.
    if (wsClientsDeployResult.getDeployedComponentNames() == null || wsClientsDeployResult.getDeployedComponentNames().length == 0) {
      WSClientsAppDeployResult wsClientsAppDeployResult = new WSClientsAppDeployResult();
      wsClientsAppDeployResult.setWsClientsDeployResult(wsClientsDeployResult);
      return wsClientsAppDeployResult;
    }

    // Runs after generateWSClientsDeployFiles has already saved the per-module client names.
    ModuleDeployResult moduleDeployResult = moduleDeployGenerator.generateAndSaveModuleDeployFiles(appDeployInfo.getApplicationName(), wsClientsDir, wsClientsModuleArchives);
    WSClientsAppDeployResult wsClientsAppDeployResult = new WSClientsAppDeployResult();
    wsClientsAppDeployResult.setModuleDeployResult(moduleDeployResult);
    wsClientsAppDeployResult.setWsClientsDeployResult(wsClientsDeployResult);
    wsClientsAppDeployResult.addWarnings(wsWarnings);

    return wsClientsAppDeployResult;
  }

  /**
   * Concatenates the clients of every archive in archive order, reallocating the accumulated array
   * on each step. Example: archive A yields [a1, a2] and archive B yields [b1]; after A the array
   * is [a1, a2], after B it is [a1, a2, b1]. The archive array must not be null, since its length
   * is read directly.
   */
  private WSClientDeploymentInfo[] loadWSClients(String wsClientsWorkingDir, String wsClientsDeployDir, AppDeployInfo appDeployInfo, File[] moduleArchives) throws WSDeploymentException {
    WSClientDeploymentInfo[] wsClientDeploymentInfos = new WSClientDeploymentInfo[0];

    for (int i = 0; i < moduleArchives.length; i++) {
      File moduleArchive = moduleArchives[i];
      WSClientDeploymentInfo[] currentWSClientDeploymentInfos = loadWSClients(wsClientsWorkingDir, wsClientsDeployDir, appDeployInfo, moduleArchive);
      // Wraps the accumulated array and the current archive's array so the general n-way
      // concatenation can append one to the other.
      WSClientDeploymentInfo[][] wsClientsDeploymentInfoesHierarchy = new WSClientDeploymentInfo[][] {wsClientDeploymentInfos, currentWSClientDeploymentInfos};

      wsClientDeploymentInfos = unifyWSClientRuntimeInfos(wsClientsDeploymentInfoesHierarchy);
    }

    return wsClientDeploymentInfos;
  }

  /**
   * Note the argument order: the working directory comes before the deploy directory, in both this
   * method's parameters and the factory call.
   */
  private WSClientDeploymentInfo[] loadWSClients(String wsClientsWorkingDir, String wsClientsDeployDir, AppDeployInfo appDeployInfo, File moduleArchive) throws WSDeploymentException {
    String applicationName = appDeployInfo.getApplicationName();
    String excMsg = new StringBuffer().append("Error occurred, trying to load ws clients for application: ").append(applicationName).
      append(", module: ").append(moduleArchive.getName()).append(". ").toString();

    WSClientDeploymentInfo[] wsClientDeploymentInfos;
    // Any exception from the factory, runtime exceptions included, becomes a WSDeploymentException
    // with code 5041 and a message naming the application and the archive file.
    try {
      WSClientsFactory wsClientsFactory = new WSClientsFactory();
      wsClientDeploymentInfos = wsClientsFactory.
        loadWSClientDeploymentInfos(wsClientsWorkingDir, wsClientsDeployDir, appDeployInfo.getApplicationName(), moduleArchive);
    } catch (Exception e) {
      Object[] args = new String[] {excMsg, "none"};

      throw new WSDeploymentException("webservices_5041", args, e);
    }

    return wsClientDeploymentInfos;
  }

  /**
   * Exceptions from generateWSClientsDeployFiles0 pass through unchanged. Only a failure while
   * saving the per-module names is re-wrapped with code 5040.
   */
  private WSClientsDeployResult generateWSClientsDeployFiles(String wsClientsDir, String wsClientsWorkingDir, AppDeployInfo appDeployInfo, File[] wsClientsModuleArchives) throws WSDeploymentException {
    String excMsg = new StringBuffer().append("Error occured, trying to generate ws clients deploy files for applicaiton ").
      append(appDeployInfo.getApplicationName()).append(". ").toString();

    WSClientsDeployResult wsClientsDeployResult = generateWSClientsDeployFiles0(wsClientsDir, wsClientsWorkingDir, appDeployInfo, wsClientsModuleArchives);

    try {
      // With nothing deployed there are no per-module names worth saving, so the empty result is
      // returned before touching storage.
      if (wsClientsDeployResult.getDeployedComponentNames() == null || wsClientsDeployResult.getDeployedComponentNames().length == 0) {
        return wsClientsDeployResult;
      }
      moduleFileStorageHandler.saveDeployedComponentsPerModule(wsClientsDir, wsClientsDeployResult.getDeployedWSPerModule());
    } catch (WSDeploymentException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object[] args = new String[] {excMsg};

      throw new WSDeploymentException("webservices_5040", args, e);
    }

    return wsClientsDeployResult;
  }

  /**
   * Runs in a fixed order: empty both directories, load clients from all archives, then map, check
   * and generate through the seven-argument overload.
   */
  public WSClientsDeployResult generateWSClientsDeployFiles0(String wsClientsDir, String wsClientsWorkingDir, AppDeployInfo appDeployInfo, File[] wsClientsModuleArchives) throws WSDeploymentException {
    String excMsg = new StringBuffer().append("Error occured, trying to generate ws clients deploy files for applicaiton ").
      append(appDeployInfo.getApplicationName()).append(". ").toString();

    try {
      // Both directories are emptied before any client is loaded or written, so files left from an
      // earlier deployment cannot remain beside the new ones.
      prepareWSClientsDirsForDeploy(new String[] {wsClientsDir, wsClientsWorkingDir});
    } catch (WSDeploymentException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object[] args = new String[] {excMsg, "none"};

      throw new WSDeploymentException("webservices_5040", args, e);
    }

    WSClientDeploymentInfo[] wsClientDeploymentInfos;
    try {
      wsClientDeploymentInfos = loadWSClients(wsClientsWorkingDir, wsClientsDir, appDeployInfo, wsClientsModuleArchives);
    } catch (WSDeploymentException e) {
      Object[] args = new String[] {excMsg};

      throw new WSDeploymentException("webservices_5040", args, e);
    }

    // An empty result has no deployed component names, which is how both callers above recognise
    // "nothing deployed".
    if (wsClientDeploymentInfos == null || wsClientDeploymentInfos.length == 0) {
      return new WSClientsDeployResult();
    }

    // Passes maxIndex -1 and an empty free-index array on to WSClientsFactory.setMappings.
    // Supplies no additional client names to the checker.
    return generateWSClientsDeployFiles(wsClientsDir, wsClientsWorkingDir, appDeployInfo, wsClientDeploymentInfos, new String[0], -1, new int[0]);
  }

  /**
   * Unlike the archive-based path, this one neither empties directories nor reads archives. The
   * caller supplies the client infos, and WSClientsFactory.setDefaultMappings is used instead of
   * setMappings.
   */
  public WSClientsDeployResult generateWSClientsDeployFiles630(String wsClientsDir, String wsClientsWorkingDir, AppDeployInfo appDeployInfo, WSClientDeploymentInfo[] wsClientDeploymentInfoes, String[] additionalWSClientNames) throws WSDeploymentException {
    WSClientsFactory.setDefaultMappings(wsClientsDir, wsClientsWorkingDir, wsClientDeploymentInfoes);
    return generateWSClientsDeployFiles0(wsClientsDir, wsClientsWorkingDir, appDeployInfo, wsClientDeploymentInfoes, additionalWSClientNames);
  }

  /**
   * The caller's maxIndex and freeIndexes are handed to WSClientsFactory.setMappings before
   * checking and generation start.
   */
  public WSClientsDeployResult generateWSClientsDeployFiles(String wsClientsDir, String wsClientsWorkingDir, AppDeployInfo appDeployInfo, WSClientDeploymentInfo[] wsClientDeploymentInfos, String[] additionalWSClientNames, int maxIndex, int[] freeIndexes) throws WSDeploymentException {
    WSClientsFactory.setMappings(wsClientsDir, wsClientsWorkingDir, wsClientDeploymentInfos, maxIndex, freeIndexes);
    return generateWSClientsDeployFiles0(wsClientsDir, wsClientsWorkingDir, appDeployInfo, wsClientDeploymentInfos, additionalWSClientNames);
  }

  /**
   * Validation happens before any client directory is touched, so a check failure leaves every
   * client's files as they were. Exceptions from the per-client generation are already wrapped and
   * pass through unchanged.
   */
  public WSClientsDeployResult generateWSClientsDeployFiles0(String wsClientsDir, String wsClientsWorkingDir, AppDeployInfo appDeployInfo, WSClientDeploymentInfo[] wsClientDeploymentInfos, String[] additionalWSClientNames) throws WSDeploymentException {
    String excMsg = new StringBuffer().append("Error occured, trying to generate ws clients deploy files for applicaiton ").
      append(appDeployInfo.getApplicationName()).append(". ").toString();

    try {
      // The checker sees the new client infos together with the extra names supplied by the
      // caller.
      new WSClientChecker().checkWSClients(wsClientDeploymentInfos, additionalWSClientNames);
    } catch (WSDeploymentException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object[] args = new String[] {excMsg};

      throw new WSDeploymentException("webservices_5040", args, e);
    }

    // The loop stops at the first failing client. Clients earlier in the array keep the files
    // already written for them.
    generateSingleWSClientDeployFiles(appDeployInfo, wsClientsDir, wsClientDeploymentInfos, wsClientsWorkingDir);

    return defineWsClientsDeployResult(wsClientDeploymentInfos);
  }

  /**
   * A null array is treated as "no clients" and produces no files.
   */
  private void generateSingleWSClientDeployFiles(AppDeployInfo appDeployInfo, String wsClientsDir, WSClientDeploymentInfo[] wsClientDeploymentInfos, String wsClientsWorkingDir) throws WSDeploymentException {
    if (wsClientDeploymentInfos == null) {
      return;
    }

    for (int i = 0; i < wsClientDeploymentInfos.length; i++) {
      WSClientDeploymentInfo wsClientDeploymentInfo = wsClientDeploymentInfos[i];
      generateSingleWSClientDeployFiles(wsClientsDir, wsClientsWorkingDir, wsClientDeploymentInfo, appDeployInfo);
    }
  }

  /**
   * Steps for one client, in order: delete its own directory and working directory, set its JNDI
   * names from the application's web mappings, save its deploy files, then generate and package
   * its proxy classes with the application's class loader.
   */
  private void generateSingleWSClientDeployFiles(String wsClientsDir, String wsClientsWorkingDir, WSClientDeploymentInfo wsClientDeploymentInfo, AppDeployInfo appDeployInfo) throws WSDeploymentException {
    WSClientIdentifier wsClientIdentifier = wsClientDeploymentInfo.getWsClientId();
    String excMsg = new StringBuffer().append("Error occured, trying to generate deployment files for ws client ").
      append(wsClientIdentifier.getServiceRefName()).append(", application ").
      append(wsClientIdentifier.getApplicationName()).append(". ").toString();

    try {
      // Clearing first means the steps below write into empty directories. If clearing fails, none
      // of them run.
      clearDirs(new String[] {wsClientDeploymentInfo.getWsClientDirsHandler().getWsClientDirectory(), wsClientDeploymentInfo.getWsClientWorkingDir()});
    } catch (WSDeploymentException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object[] args = new String[] {excMsg};
      throw new WSDeploymentException("webservices_5040", args, e);
    }

    try {
      // JNDI names are set before the deploy files are saved.
      new WSClientOutsideSettingsProcessor().setComponentJndiNames(appDeployInfo.getWebMappings(), wsClientDeploymentInfo);
      wsClientFileStorageHandler.saveWSClientsDeployFiles(wsClientDeploymentInfo);
      // Receives the shared clients directory and working directory as well as the client's own
      // archive, so proxies are built from that archive.
      new WSClientProxyGenerator().generateAndPackageProxyFiles(wsClientsDir, wsClientDeploymentInfo, wsClientsWorkingDir, wsClientDeploymentInfo.getModuleArchive(), appDeployInfo.getLoader());
    } catch (WSDeploymentException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object[] args = new String[] {excMsg, "none"};

      throw new WSDeploymentException("webservices_5040", args, e);
    }
  }

  /**
   * A null array does nothing. Directories are prepared in array order, and the first failure
   * stops the rest.
   */
  private void prepareWSClientsDirsForDeploy(String[] dirs) throws WSDeploymentException {
    if (dirs == null) {
      return;
    }

    for (int i = 0; i < dirs.length; i++) {
      String dir = dirs[i];
      prepareWSClientsDirForDeploy(dir);
    }
  }

  /**
   * Deletes the directory's subtree and then checks that the directory really is empty. Failing to
   * delete, failing to check, or finding leftover content each raise code 5040 with the same
   * message.
   */
  private void prepareWSClientsDirForDeploy(String wsClientsDir) throws WSDeploymentException {
    String excMsg = new StringBuffer().append("Unable to deploy ws clients. Directory ").append(wsClientsDir).
      append(" is not empty and its subtree could not be deleted. ").toString();

    boolean isEmptyDir;
    try {
      IOUtil.deleteDirSubTree(wsClientsDir);
      isEmptyDir = false;
    } catch (IOException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(excMsg, e);
      // The deletion failure reports "not available" as its second argument, where the other two
      // failures report "none".
      Object[] args = new String[] {excMsg, "not available"};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
    try {
      isEmptyDir = IOUtil.isEmptyDir(wsClientsDir);
    } catch (IOException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(excMsg, e);
      Object[] args = new String[] {excMsg, "none"};
      throw new WSDeploymentException("webservices_5040", args, e);
    }

    if (!isEmptyDir) {
      Object[] args = new String[] {excMsg, "none"};
      throw new WSDeploymentException("webservices_5040", args);
    }
  }

  /**
   * Passes the literal prefix and the raw names to WSUtil.addPrefixToStrings. The result becomes
   * the deployed component names in defineWsClientsDeployResult.
   */
  public String[] constructDeployedWSClientNames(String[] wsClientNames) {
    return WSUtil.addPrefixToStrings("WS CLIENT: ", wsClientNames);
  }

  /**
   * Only a module whose extension, as returned by IOUtil.getFileExtension, equals ".wsar" gets a
   * jar path. String.equals is case-sensitive, so ".WSAR" or any other extension returns null.
   */
  private String getModuleFileForClassLoader(String wsClientsDir, String moduleName) {
    String moduleExtension = IOUtil.getFileExtension(moduleName);
    if (moduleExtension.equals(".wsar")) {
      return ModuleDirsHandler.getModuleJarPath(wsClientsDir, moduleName);
    } 

    return null;
  }

  /**
   * A null array gives an empty array. Modules without a jar path are dropped, and each found path
   * is merged into the result through WSUtil.unifyStrings.
   */
  private String[] getModuleFilesForClassLoader(String wsClientsDir, String[] moduleNames) {
    if (moduleNames == null) {
      return new String[0];
    }

    String[] allFilesForClassLoader = new String[0];
    for (int i = 0; i < moduleNames.length; i++) {
      String moduleFileForClassLoader = getModuleFileForClassLoader(wsClientsDir, moduleNames[i]);
      if (moduleFileForClassLoader != null) {
        allFilesForClassLoader = WSUtil.unifyStrings(new String[][] {allFilesForClassLoader, new String[] {moduleFileForClassLoader}});
      }
    }

    return allFilesForClassLoader;
  }

  /**
   * Returns one jar path per client, in input order, so the output length always equals the input
   * length. A null array gives an empty one.
   */
  private String[] getFilesForClassLoader(WSClientRuntimeInfo[] wsClientRuntimeInfos) {
    if (wsClientRuntimeInfos == null) {
      return new String[0];
    }

    String[] filesForClassLoader = new String[wsClientRuntimeInfos.length];
    for (int i = 0; i < wsClientRuntimeInfos.length; i++) {
      WSClientRuntimeInfo wsClientRuntimeInfo = wsClientRuntimeInfos[i];

      filesForClassLoader[i] = wsClientRuntimeInfo.getWsClientDirsHandler().getJarPath();
    }

    return filesForClassLoader;
  }

  /**
   * Flattens the nested arrays in order, with no removal of duplicates. Example: [[a, b], [c]]
   * gives [a, b, c]. A null inner array would fail on its length.
   */
  private WSClientDeploymentInfo[] unifyWSClientRuntimeInfos(WSClientDeploymentInfo[][] wsClientDeploymentInfos) {
    if (wsClientDeploymentInfos == null) {
      return new WSClientDeploymentInfo[0];
    }

    WSClientDeploymentInfo[] resultWSClientDeploymentInfos = new WSClientDeploymentInfo[0];

    for (int i = 0; i < wsClientDeploymentInfos.length; i++) {
      WSClientDeploymentInfo[] currentWSClientDeploymentInfos = wsClientDeploymentInfos[i];

      // The new array is sized to hold everything gathered so far plus the current group.
      WSClientDeploymentInfo[] tempWsClientDeploymentInfos = new WSClientDeploymentInfo[resultWSClientDeploymentInfos.length + currentWSClientDeploymentInfos.length];

      System.arraycopy(resultWSClientDeploymentInfos, 0, tempWsClientDeploymentInfos, 0, resultWSClientDeploymentInfos.length);
      System.arraycopy(currentWSClientDeploymentInfos, 0, tempWsClientDeploymentInfos, resultWSClientDeploymentInfos.length, currentWSClientDeploymentInfos.length);

      resultWSClientDeploymentInfos = tempWsClientDeploymentInfos;
    }

    return resultWSClientDeploymentInfos;
  }

  /**
   * Groups clients by their identifier's jar name. Example: clients 1, 2 and 3 with jar names m1,
   * m2 and m1 give m1 -> [1, 3] and m2 -> [2], each keeping the input order. Hashtable rejects
   * null keys, so every client must have a jar name.
   */
  private Hashtable collectWSClientDeploymentInfoesPerModule(WSClientRuntimeInfo[] wsClientRuntimeInfoes) {
    if (wsClientRuntimeInfoes == null) {
      return new Hashtable();
    }

    Hashtable wsClientRuntimeInfoesPerModule = new Hashtable();
    for (int i = 0; i < wsClientRuntimeInfoes.length; i++) {
      WSClientRuntimeInfo wsClientRuntimeInfo = wsClientRuntimeInfoes[i];
      String moduleName = wsClientRuntimeInfo.getWsClientId().getJarName();

      // The first client of a module creates that module's vector; later clients of the same
      // module are appended to it.
      if (wsClientRuntimeInfoesPerModule.containsKey(moduleName)) {
        Vector wsClientRuntimeInfoesPerSingleModule = (Vector) wsClientRuntimeInfoesPerModule.get(moduleName);
        wsClientRuntimeInfoesPerSingleModule.add(wsClientRuntimeInfo);
      } else {
        Vector wsClientRuntimeInfoesPerSingleModule = new Vector();
        wsClientRuntimeInfoesPerSingleModule.add(wsClientRuntimeInfo);

        wsClientRuntimeInfoesPerModule.put(moduleName, wsClientRuntimeInfoesPerSingleModule);
      }
    }

    // Replace each module's collected vector with an array of its runtime infos
    Enumeration enumeration = wsClientRuntimeInfoesPerModule.keys();
    while (enumeration.hasMoreElements()) {
      String moduleName = (String) enumeration.nextElement();
      Vector wsClientRuntimeInfoesPerSingleModule = (Vector) wsClientRuntimeInfoesPerModule.get(moduleName);
      WSClientRuntimeInfo[] wsClientRuntimeInfoesPerSingleModuleArr = new WSClientRuntimeInfo[wsClientRuntimeInfoesPerSingleModule.size()];
      wsClientRuntimeInfoesPerSingleModule.copyInto(wsClientRuntimeInfoesPerSingleModuleArr);

      wsClientRuntimeInfoesPerModule.put(moduleName, wsClientRuntimeInfoesPerSingleModuleArr);
    }

    return wsClientRuntimeInfoesPerModule;
  }

  /**
   * Returns, for each module in the grouped table, the service ref names of its clients joined
   * with ";" by WSUtil.concatStrings. The table's values must be arrays, as built by
   * collectWSClientDeploymentInfoesPerModule, or the cast fails.
   */
  private Properties collectDeployedWSClientNamesPerModule(Hashtable deployedWSClientRuntimeInfoesPerModule) {
    if (deployedWSClientRuntimeInfoesPerModule == null) {
      return new Properties();
    }

    Properties deployedWSClientNamesPerModule = new Properties();
    Enumeration enumeration = deployedWSClientRuntimeInfoesPerModule.keys();
    while (enumeration.hasMoreElements()) {
      String moduleName = (String) enumeration.nextElement();
      WSClientRuntimeInfo[] wsClientRuntimeInfoes = (WSClientRuntimeInfo[]) deployedWSClientRuntimeInfoesPerModule.get(moduleName);

      String[] wsClientNames = getWSClientNames(wsClientRuntimeInfoes);
      deployedWSClientNamesPerModule.setProperty(moduleName, WSUtil.concatStrings(wsClientNames, ";"));
    }

    return deployedWSClientNamesPerModule;
  }

  /**
   * Returns each client's service ref name, in input order. A null array gives an empty one.
   */
  public String[] getWSClientNames(WSClientRuntimeInfo[] wsClientRuntimeInfoes) {
    if (wsClientRuntimeInfoes == null) {
      return new String[0];
    }

    String[] wsClientNames = new String[wsClientRuntimeInfoes.length];
    for (int i = 0; i < wsClientRuntimeInfoes.length; i++) {
      wsClientNames[i] = wsClientRuntimeInfoes[i].getWsClientId().getServiceRefName();
    }

    return wsClientNames;
  }


  /**
   * Builds the four parts of the result from the same client array: per-module names, class loader
   * jar paths, prefixed component names and the infos themselves. The deployment infos are passed
   * where runtime infos are expected, so they are used here only through WSClientRuntimeInfo.
   */
  public WSClientsDeployResult defineWsClientsDeployResult(WSClientDeploymentInfo[] wsClientDeploymentInfos) {
    WSClientsDeployResult wsClientsDeployResult = new WSClientsDeployResult();
    wsClientsDeployResult.setDeployedWSPerModule(collectDeployedWSClientNamesPerModule(collectWSClientDeploymentInfoesPerModule(wsClientDeploymentInfos)));
    wsClientsDeployResult.setFilesForClassLoader(getFilesForClassLoader(wsClientDeploymentInfos));
    wsClientsDeployResult.setDeployedComponentNames(constructDeployedWSClientNames(WSClientsUtil.collectWSClientNames(wsClientDeploymentInfos)));
    wsClientsDeployResult.setWsClientRuntimeInfoes(wsClientDeploymentInfos);
    
    return wsClientsDeployResult;
  }

  /**
   * Deletes every directory through IOUtil.deleteDirs. An IOException becomes code 5041, and a
   * false return becomes code 5040. Both use a message listing the directories joined with ";".
   */
  public void clearDirs(String[] dirs) throws WSDeploymentException {
    String excMsg = new StringBuffer().append("Unable to clear directories ( ").append(WSUtil.concatStrings(dirs, ";")).append("). ").toString();

    boolean areDirsDeleted = false;
    try {
      areDirsDeleted = IOUtil.deleteDirs(dirs);
    } catch (IOException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);

      String msg = excMsg;
      Object[] args = new String[] {msg, "none"};
      throw new WSDeploymentException("webservices_5041", args, e);
    }

    // A false return from deleteDirs is treated as a failure, just like an exception.
    if (!areDirsDeleted) {
      Object[] args = new String[] {excMsg};
      throw new WSDeploymentException("webservices_5040", args);
    }
  }

}
