/*
 * Generates deployment files for the web-service clients found in an application's module
 * archives. Control runs from generateDeployFiles through the private generateWSClientsDeployFiles
 * into generateWSClientsDeployFiles0. That method empties the client deploy and working
 * directories, loads client deployment infos archive by archive, assigns mappings and then, for
 * each client, checks, clears, saves and generates proxies. The per-client infos are then folded
 * into a WSClientsDeployResult that holds client names per module, class-loader jar paths and
 * component names. Warnings travel down in a shared Vector, and each level adds its own context
 * message. Failures are logged at the deploy location and rethrown as WSDeploymentException with
 * the cause kept.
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
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Holds three collaborators and no per-deployment state, so each generate call works only from its
 * arguments and the directories it is given.
 */
public class WSClientsDeployGenerator {
    
  /**
   * Created by the constructor, unlike the other two handlers, and used only to save each single
   * client's deploy files.
   */
  private WSClientFileStorageHandler wsClientFileStorageHandler = null;
  /**
   * Used only on the full path of generateDeployFiles, after at least one client component has
   * been deployed.
   */
  private ModuleDeployGenerator moduleDeployGenerator = null;
  /**
   * Persists the mapping of module name to deployed client names once generation has produced a
   * non-empty result.
   */
  private ModuleFileStorageHandler moduleFileStorageHandler = null;
  
  public WSClientsDeployGenerator(ModuleDeployGenerator moduleDeployGenerator,
                                  ModuleFileStorageHandler moduleFileStorageHandler) {
    this.wsClientFileStorageHandler = new WSClientFileStorageHandler();
    this.moduleDeployGenerator      = moduleDeployGenerator;
    this.moduleFileStorageHandler   = moduleFileStorageHandler;
  }
  
  /**
   * A null archive array returns an empty result with neither part set. When no component names
   * come back, only the clients part is attached and the collected warnings are not copied into
   * the result. Otherwise the module deploy files are generated and attached together with the
   * warnings.
   */
  public WSClientsAppDeployResult generateDeployFiles(String wsClientsDir,
                                                      String wsClientsWorkingDir,
                                                      AppDeployInfo appDeployInfo,
                                                      File[] wsClientsModuleArchives) throws WSDeploymentException {
    if (wsClientsModuleArchives == null) {
      return new WSClientsAppDeployResult();
    }
    
    // Filled by the loading steps below, each warning prefixed with messages naming the
    // application and, for archive warnings, the module.
    Vector wsWarnings = new Vector();
    
    WSClientsDeployResult wsClientsDeployResult = generateWSClientsDeployFiles(wsClientsDir,
                                                                               wsClientsWorkingDir,
                                                                               appDeployInfo,
                                                                               wsClientsModuleArchives,
                                                                               wsWarnings);
    
    // Null and zero-length name arrays are treated alike as "nothing deployed", so module deploy
    // file generation is skipped.
    if ((wsClientsDeployResult.getDeployedComponentNames() == null) ||
        (wsClientsDeployResult.getDeployedComponentNames().length == 0)) {
      
      WSClientsAppDeployResult wsClientsAppDeployResult = new WSClientsAppDeployResult();
      wsClientsAppDeployResult.setWsClientsDeployResult(wsClientsDeployResult);
      return wsClientsAppDeployResult;
    }
    
    // Receives every module archive of the application, not only those that yielded clients.
    ModuleDeployResult moduleDeployResult
        = moduleDeployGenerator.generateAndSaveModuleDeployFiles(appDeployInfo.getApplicationName(),
                                                                 wsClientsDir,
                                                                 wsClientsModuleArchives);
    
    WSClientsAppDeployResult wsClientsAppDeployResult = new WSClientsAppDeployResult();
    wsClientsAppDeployResult.setModuleDeployResult(moduleDeployResult);
    wsClientsAppDeployResult.setWsClientsDeployResult(wsClientsDeployResult);
    wsClientsAppDeployResult.addWarnings(wsWarnings);
    
    return wsClientsAppDeployResult;
  } 
  
  /**
   * Loads each archive on its own and appends its infos to the running array in archive order. For
   * example, archive A with two clients and archive B with one give three infos, ordered A1, A2,
   * B1. The caller must pass a non-null archive array.
   */
  private WSClientDeploymentInfo[] loadWSClients(String wsClientsWorkingDir,
                                                 String wsClientsDeployDir,
                                                 AppDeployInfo appDeployInfo,
                                                 File[] moduleArchives,
                                                 Vector warnings) {
    WSClientDeploymentInfo[] wsClientDeploymentInfos = new WSClientDeploymentInfo[0];
    
    for (int i = 0; i < moduleArchives.length; i++) {
      File moduleArchive = moduleArchives[i];
      
      WSClientDeploymentInfo[] currentWSClientDeploymentInfos = loadWSClients(wsClientsWorkingDir,
                                                                              wsClientsDeployDir,
                                                                              appDeployInfo,
                                                                              moduleArchive,
                                                                              warnings);
      
      wsClientDeploymentInfos = unifyWSClientRuntimeInfos(new WSClientDeploymentInfo[][]{wsClientDeploymentInfos,
                                                                                         currentWSClientDeploymentInfos});
    }
    
    return wsClientDeploymentInfos;
  }
  
  /**
   * Reads one archive through a new WSClientsFactory. Its warnings are gathered in a separate
   * Vector so they can all be prefixed with the application and this module's file name before
   * being appended to the shared list.
   */
  private WSClientDeploymentInfo[] loadWSClients(String wsClientsWorkingDir,
                                                 String wsClientsDeployDir,
                                                 AppDeployInfo appDeployInfo,
                                                 File moduleArchive,
                                                 Vector warnings) {
    String applicationName = appDeployInfo.getApplicationName();
    String excMsg = "Error occurred, trying to load ws clients for application: " + applicationName + ", " +
                     "module: " + moduleArchive.getName() + ". ";
    
    WSClientDeploymentInfo[] wsClientDeploymentInfos = new WSClientDeploymentInfo[0];
    
    Vector moduleWarnings = new Vector();
    wsClientDeploymentInfos = (new WSClientsFactory()).loadWSClientDeploymentInfos(wsClientsWorkingDir,
                                                                                   wsClientsDeployDir,
                                                                                   appDeployInfo.getApplicationName(),
                                                                                   moduleArchive,
                                                                                   moduleWarnings);
    
    warnings.addAll(WSUtil.addPrefixToStrings(excMsg, moduleWarnings));
    return wsClientDeploymentInfos;
  }
  
  /**
   * Runs the generation first, outside the try block, so its exceptions reach the caller without
   * being wrapped again here. Only the saving of per-module client names is wrapped with the
   * application-level message.
   */
  private WSClientsDeployResult generateWSClientsDeployFiles(String wsClientsDir,
                                                             String wsClientsWorkingDir,
                                                             AppDeployInfo appDeployInfo,
                                                             File[] wsClientsModuleArchives,
                                                             Vector warnings) throws WSDeploymentException {
    String excMsg = "Error occured, trying to generate ws clients deploy files for applicaiton " +
                    appDeployInfo.getApplicationName() + ". ";
    
    WSClientsDeployResult wsClientsDeployResult = generateWSClientsDeployFiles0(wsClientsDir,
                                                                                wsClientsWorkingDir,
                                                                                appDeployInfo,
                                                                                wsClientsModuleArchives,
                                                                                warnings);
    
    try{
      // Nothing is saved when no component was deployed, so an application without clients leaves
      // no per-module entry behind.
      if ((wsClientsDeployResult.getDeployedComponentNames() == null) ||
          (wsClientsDeployResult.getDeployedComponentNames().length == 0)) {
        return wsClientsDeployResult;
      }
      
      moduleFileStorageHandler.saveDeployedComponentsPerModule(wsClientsDir,
                                                               wsClientsDeployResult.getDeployedWSPerModule());
    } catch (WSDeploymentException e) {
      // Logs the caught exception at the deploy location before wrapping it, keeping the original
      // as the cause of the new WSDeploymentException.
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      
      Object[] args = new String[] {excMsg};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
    
    return wsClientsDeployResult;
  }
  
  /**
   * Both the deploy and working directories have their subtrees deleted before loading starts. A
   * directory that cannot be emptied aborts the call before any archive is read.
   */
  public WSClientsDeployResult generateWSClientsDeployFiles0(String wsClientsDir,
                                                             String wsClientsWorkingDir,
                                                             AppDeployInfo appDeployInfo,
                                                             File[] wsClientsModuleArchives,
                                                             Vector warnings) throws WSDeploymentException {
    String excMsg = "Error occured, trying to generate ws clients deploy files for applicaiton " +
                    appDeployInfo.getApplicationName() + ". ";
    
    try {
      prepareWSClientsDirsForDeploy(new String[]{wsClientsDir, wsClientsWorkingDir});
    } catch(WSDeploymentException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      
      Object[] args = new String[]{excMsg, "none"};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
    
    // Collected separately so that every loading warning also gets the application-level prefix
    // before it joins the caller's list.
    Vector newWarnings = new Vector();
    WSClientDeploymentInfo[] wsClientDeploymentInfos = loadWSClients(wsClientsWorkingDir,
                                                                     wsClientsDir,
                                                                     appDeployInfo,
                                                                     wsClientsModuleArchives,
                                                                     newWarnings);
    warnings.addAll(WSUtil.addPrefixToStrings(excMsg, newWarnings));
    
    // When no client was found, a fresh result is returned and no mapping, check or file
    // generation runs.
    if ((wsClientDeploymentInfos == null) || (wsClientDeploymentInfos.length == 0)) {
      return new WSClientsDeployResult();
    }
    
    // Routes through the index-based mapping overload with -1 as maxIndex, an empty free-index
    // array and no additional client names for the checker.
    return generateWSClientsDeployFiles(wsClientsDir,
                                        wsClientsWorkingDir,
                                        appDeployInfo,
                                        wsClientDeploymentInfos,
                                        new String[0],
                                        -1,
                                        new int[0]);
  }
  
  /**
   * Same pipeline as the overload below, except that mappings come from
   * WSClientsFactory.setDefaultMappings, which takes no index arguments.
   */
  public WSClientsDeployResult generateWSClientsDeployFiles630(String wsClientsDir,
                                                               String wsClientsWorkingDir,
                                                               AppDeployInfo appDeployInfo,
                                                               WSClientDeploymentInfo[] wsClientDeploymentInfoes,
                                                               String[] additionalWSClientNames) throws WSDeploymentException {
    WSClientsFactory.setDefaultMappings(wsClientsDir, wsClientsWorkingDir, wsClientDeploymentInfoes);
    
    return generateWSClientsDeployFiles0(wsClientsDir,
                                         wsClientsWorkingDir,
                                         appDeployInfo,
                                         wsClientDeploymentInfoes,
                                         additionalWSClientNames);
  }
  
  /**
   * Mappings are set on the infos before the shared generation step runs, so the checks and file
   * generation that follow see the mapped infos.
   */
  public WSClientsDeployResult generateWSClientsDeployFiles(String wsClientsDir,
                                                            String wsClientsWorkingDir,
                                                            AppDeployInfo appDeployInfo,
                                                            WSClientDeploymentInfo[] wsClientDeploymentInfos,
                                                            String[] additionalWSClientNames,
                                                            int maxIndex,
                                                            int[] freeIndexes) throws WSDeploymentException {
    WSClientsFactory.setMappings(wsClientsDir, wsClientsWorkingDir, wsClientDeploymentInfos, maxIndex, freeIndexes);
    
    return generateWSClientsDeployFiles0(wsClientsDir,
                                         wsClientsWorkingDir,
                                         appDeployInfo,
                                         wsClientDeploymentInfos,
                                         additionalWSClientNames);
  }
  
  /**
   * All clients are checked, together with the additional names, before any per-client work. A
   * failed check therefore clears no directory and writes no file. The result is built only after
   * every client has been generated.
   */
  public WSClientsDeployResult generateWSClientsDeployFiles0(String wsClientsDir,
                                                            String wsClientsWorkingDir,
                                                            AppDeployInfo appDeployInfo,
                                                            WSClientDeploymentInfo[] wsClientDeploymentInfos,
                                                            String[] additionalWSClientNames) throws WSDeploymentException {
    String excMsg = "Error occured, trying to generate ws clients deploy files for applicaiton " +
                    appDeployInfo.getApplicationName() + ". ";
    
    try {
      new WSClientChecker().checkWSClients(wsClientDeploymentInfos, additionalWSClientNames);
    } catch (WSDeploymentException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      
      Object[] args = new String[]{excMsg};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
    
    // Clients are generated one after another. An exception for one client stops the remaining
    // ones, and files already written for earlier clients are left in place.
    generateSingleWSClientDeployFiles(appDeployInfo, wsClientsDir, wsClientDeploymentInfos, wsClientsWorkingDir);
    
    return defineWsClientsDeployResult(wsClientDeploymentInfos);
  }
  
  /**
   * A null array is a no-op. Otherwise each info is handed to the single-client overload in array
   * order.
   */
  private void generateSingleWSClientDeployFiles(AppDeployInfo appDeployInfo,
                                                 String wsClientsDir,
                                                 WSClientDeploymentInfo[] wsClientDeploymentInfos,
                                                 String wsClientsWorkingDir) throws WSDeploymentException {
    if (wsClientDeploymentInfos == null) {
      return;
    }
    
    for (int i = 0; i < wsClientDeploymentInfos.length; i++) {
      WSClientDeploymentInfo wsClientDeploymentInfo = wsClientDeploymentInfos[i];
      
      generateSingleWSClientDeployFiles(wsClientsDir, wsClientsWorkingDir, wsClientDeploymentInfo, appDeployInfo);
    }
  }
  
  /**
   * Clears the client's own directory and its working directory first. It then sets the component
   * JNDI names from the application's web mappings on the info, saves the client's deploy files
   * and generates and packages the proxy files with the application loader. Any failure is
   * rethrown with a message naming the service reference and application.
   */
  private void generateSingleWSClientDeployFiles(String wsClientsDir,
                                                 String wsClientsWorkingDir,
                                                 WSClientDeploymentInfo wsClientDeploymentInfo,
                                                 AppDeployInfo appDeployInfo)
      throws WSDeploymentException {
    WSClientIdentifier wsClientIdentifier = wsClientDeploymentInfo.getWsClientId();
    String excMsg = "Error occured, trying to generate deployment files for ws client " +
                    wsClientIdentifier.getServiceRefName() + ", application " + wsClientIdentifier.getApplicationName() + ". ";
    
    try {
      clearDirs(new String[]{wsClientDeploymentInfo.getWsClientDirsHandler().getWsClientDirectory(),
                             wsClientDeploymentInfo.getWsClientWorkingDir()});
    } catch (WSDeploymentException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      
      Object[] args = new String[]{excMsg};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
    
    try {
      // JNDI names are set on the info before it is saved, and saving comes before proxy
      // generation. Reordering these would change what each later step reads from the info.
      new WSClientOutsideSettingsProcessor().setComponentJndiNames(appDeployInfo.getWebMappings(),
                                                                   wsClientDeploymentInfo);
      
      wsClientFileStorageHandler.saveWSClientsDeployFiles(wsClientDeploymentInfo);
      
      (new WSClientProxyGenerator()).generateAndPackageProxyFiles(wsClientsDir,
                                                                  wsClientDeploymentInfo,
                                                                  wsClientsWorkingDir,
                                                                  wsClientDeploymentInfo.getModuleArchive(),
                                                                  appDeployInfo.getLoader());
    } catch (WSDeploymentException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      
      Object[] args = new String[]{excMsg, "none"};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
  }
  
  /**
   * A null array does nothing. Directories are prepared in order, and the first failure stops the
   * rest.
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
   * Deletes the directory's subtree and then confirms it is empty. A delete error, an error while
   * checking, or a directory that is still not empty all end in a webservices_5040 exception with
   * the same message.
   */
  private void prepareWSClientsDirForDeploy(String wsClientsDir) throws WSDeploymentException {
    String excMsg = "Unable to deploy ws clients. Directory " + wsClientsDir + " is not empty " +
                    "and its subtree could not be deleted. ";
    
    boolean isEmptyDir;
    try {
      IOUtil.deleteDirSubTree(wsClientsDir);
      isEmptyDir = false;
    } catch (IOException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(excMsg, e);
      
      Object[] args = new String[]{excMsg, "not available"};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
    
    try {
      isEmptyDir = IOUtil.isEmptyDir(wsClientsDir);
    } catch (IOException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(excMsg, e);
      
      Object[] args = new String[]{excMsg, "none"};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
    
    // A delete that returned normally but left entries behind still fails deployment here.
    if (!isEmptyDir) {
      Object[] args = new String[]{excMsg, "none"};
      throw new WSDeploymentException("webservices_5040", args);
    }
  }
  
  /**
   * Labels each client name with "WS CLIENT: " through WSUtil.addPrefixToStrings. The labelled
   * names become the deployed component names checked by the callers above.
   */
  public String[] constructDeployedWSClientNames(String[] wsClientNames) {
    return WSUtil.addPrefixToStrings("WS CLIENT: ", wsClientNames);
  }
  
  private String getModuleFileForClassLoader(String wsClientsDir, String moduleName) {
    String moduleExtension = IOUtil.getFileExtension(moduleName);
    if (moduleExtension.equals(".wsar")) {
      return ModuleDirsHandler.getModuleJarPath(wsClientsDir, moduleName);
    }
    
    return null;
  }
  
  private String[] getModuleFilesForClassLoader(String wsClientsDir, String[] moduleNames) {
    if (moduleNames == null) {
      return new String[0];
    }
    
    String[] allFilesForClassLoader = new String[0];
    for (int i = 0; i < moduleNames.length; i++) {
      String moduleFileForClassLoader = getModuleFileForClassLoader(wsClientsDir, moduleNames[i]);
      if (moduleFileForClassLoader != null) {
        allFilesForClassLoader = WSUtil.unifyStrings(new String[][]{allFilesForClassLoader,
                                                                    new String[]{moduleFileForClassLoader}});
      }
    }
    
    return allFilesForClassLoader;
  }
  
  /**
   * Returns one jar path per client, taken from its directory handler, in the same order and with
   * the same length as the input. Duplicate paths are kept, and null input gives an empty array.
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
   * Concatenates the inner arrays in order into a new array, copying the accumulated result at
   * each step. For example, [[a, b], [c]] grows from length 0 to 2 to 3, giving [a, b, c]. A null
   * outer array gives an empty array, while each inner array must be non-null.
   */
  private WSClientDeploymentInfo[] unifyWSClientRuntimeInfos(WSClientDeploymentInfo[][] wsClientDeploymentInfos) {
    if (wsClientDeploymentInfos == null) {
      return new WSClientDeploymentInfo[0];
    }
    
    WSClientDeploymentInfo[] resultWSClientDeploymentInfos = new WSClientDeploymentInfo[0];
    
    for (int i = 0; i < wsClientDeploymentInfos.length; i++) {
      WSClientDeploymentInfo[] currentWSClientDeploymentInfos = wsClientDeploymentInfos[i];
      
      WSClientDeploymentInfo[] tempWsClientDeploymentInfos
        = new WSClientDeploymentInfo[resultWSClientDeploymentInfos.length + currentWSClientDeploymentInfos.length];
      
      System.arraycopy(resultWSClientDeploymentInfos, 0, tempWsClientDeploymentInfos, 0, resultWSClientDeploymentInfos.length);
      System.arraycopy(currentWSClientDeploymentInfos, 0, tempWsClientDeploymentInfos, resultWSClientDeploymentInfos.length,
                       currentWSClientDeploymentInfos.length);
      
      resultWSClientDeploymentInfos = tempWsClientDeploymentInfos;
    }
    
    return resultWSClientDeploymentInfos;
  }
  
  /**
   * Groups clients by the jar name in their identifier. The first pass gathers them in Vectors,
   * and the second pass replaces each Vector with an array. For example, r1 (m1.jar), r2 (m2.jar)
   * and r3 (m1.jar) give m1.jar to [r1, r3] and m2.jar to [r2]. Jar names must be non-null, since
   * Hashtable rejects null keys.
   */
  private Hashtable collectWSClientDeploymentInfoesPerModule(WSClientRuntimeInfo[] wsClientRuntimeInfoes) {
    if (wsClientRuntimeInfoes == null) {
      return new Hashtable();
    }
    
    Hashtable wsClientRuntimeInfoesPerModule = new Hashtable();
    for (int i = 0; i < wsClientRuntimeInfoes.length; i++) {
      WSClientRuntimeInfo wsClientRuntimeInfo = wsClientRuntimeInfoes[i];
      String moduleName = wsClientRuntimeInfo.getWsClientId().getJarName();
      
      if (wsClientRuntimeInfoesPerModule.containsKey(moduleName)) {
        Vector wsClientRuntimeInfoesPerSingleModule = (Vector) wsClientRuntimeInfoesPerModule.get(moduleName);
        wsClientRuntimeInfoesPerSingleModule.add(wsClientRuntimeInfo);
      } else {
        Vector wsClientRuntimeInfoesPerSingleModule = new Vector();
        wsClientRuntimeInfoesPerSingleModule.add(wsClientRuntimeInfo);
        
        wsClientRuntimeInfoesPerModule.put(moduleName, wsClientRuntimeInfoesPerSingleModule);
      }
    }
    
    // Each put in this loop targets a key that already exists and only replaces its value, so
    // enumerating the keys while doing it visits each module once.
    Enumeration enumeration = wsClientRuntimeInfoesPerModule.keys();
    while (enumeration.hasMoreElements()) {
      String moduleName = (String) enumeration.nextElement();
      
      Vector wsClientRuntimeInfoesPerSingleModule = (Vector) wsClientRuntimeInfoesPerModule.get(moduleName);
      
      WSClientRuntimeInfo[] wsClientRuntimeInfoesPerSingleModuleArr
          = new WSClientRuntimeInfo[wsClientRuntimeInfoesPerSingleModule.size()];
      wsClientRuntimeInfoesPerSingleModule.copyInto(wsClientRuntimeInfoesPerSingleModuleArr);
      
      wsClientRuntimeInfoesPerModule.put(moduleName, wsClientRuntimeInfoesPerSingleModuleArr);
    }
    
    return wsClientRuntimeInfoesPerModule;
  }
  
  /**
   * Turns the module-to-array table into Properties whose values are the clients' service
   * reference names joined by WSUtil.concatStrings with ";". Key order follows the Hashtable, not
   * the order of the clients.
   */
  private Properties collectDeployedWSClientNamesPerModule(Hashtable deployedWSClientRuntimeInfoesPerModule) {
    if (deployedWSClientRuntimeInfoesPerModule == null) {
      new Properties();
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
   * Collects service reference names index for index, so position i matches client i. Null input
   * gives an empty array.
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
   * Derives all four parts of the result from the same info array. These are the per-module names
   * that are later saved, the class-loader jar paths, the labelled component names and the infos
   * themselves. The array is passed wherever WSClientRuntimeInfo arrays are expected.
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
   * The message lists all directories joined with ";". An IOException while deleting becomes
   * webservices_5041. A false return from IOUtil.deleteDirs becomes webservices_5040, so either
   * outcome stops the deployment of the current client.
   */
  public void clearDirs(String[] dirs) throws WSDeploymentException {
    String excMsg = "Unable to clear directories ( " + WSUtil.concatStrings(dirs, ";") + "). ";
    
    boolean areDirsDeleted = false;
    
    try{
      areDirsDeleted = IOUtil.deleteDirs(dirs);
    } catch (IOException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      
      String msg = excMsg;
      Object[] args = new String[]{msg, "none"};
      throw new WSDeploymentException("webservices_5041", args, e);
    }
    
    if (!areDirsDeleted) {
      Object[] args = new String[]{excMsg};
      throw new WSDeploymentException("webservices_5040", args);
    }
  }
}
