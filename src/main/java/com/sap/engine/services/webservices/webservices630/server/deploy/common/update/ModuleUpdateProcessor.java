/*
 * Works out, after an application update, which web service module archives are unchanged,
 * changed, new or removed, and brings the module jars under the component directory in line with
 * them. A caller first uses collectNotChangedModules to compare the hashes of the new archives
 * with the stored ones, then passes that table to updateModuleFiles, which picks the 7.0 or the
 * 6.30 path depending on whether the module mappings file exists. Both paths split the archives
 * against the old mappings. They delete the jars of removed modules, rebuild the jars of kept
 * modules and deploy new ones, then merge the partial results into one ModuleUpdateResult. The
 * mappings are saved and the jars directory is uploaded to the configuration only when something
 * was deleted, changed or deployed.
 */
package com.sap.engine.services.webservices.webservices630.server.deploy.common.update;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.webservices630.server.deploy.WSConfigurationHandler;
import com.sap.engine.services.webservices.webservices630.server.deploy.common.ModuleDeployGenerator;
import com.sap.engine.services.webservices.webservices630.server.deploy.common.ModuleDeployResult;
import com.sap.engine.services.webservices.webservices630.server.deploy.common.ModuleDirsHandler;
import com.sap.engine.services.webservices.webservices630.server.deploy.common.ModuleFileStorageHandler;
import com.sap.engine.services.webservices.webservices630.server.deploy.common.WSBaseConstants;
import com.sap.engine.services.webservices.webservices630.server.deploy.util.IOUtil;
import com.sap.engine.services.webservices.webservices630.server.deploy.util.WSUtil;
import com.sap.engine.services.webservices.webservices630.server.deploy.util.jar.JarUtil;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

/**
 * Processes module files after update phase.
 * Analyzes which modules are not changed and which are changed.
 * 
 * Handles both the 6.30 and the 7.0 structure of the module directory.
 */
public class ModuleUpdateProcessor {
  
  /**
   * Rebuilds module jars in regenerateModuleFiles70; it is created once per processor and reused
   * for every module.
   */
  private JarUtil jarUtil = null;
  /**
   * Used only by deployModules, to generate the deploy files of modules that had no earlier
   * mapping.
   */
  private ModuleDeployGenerator moduleDeployGenerator = null;
  /**
   * Used only to save the merged module mappings after an update that deleted, changed or deployed
   * modules.
   */
  private ModuleFileStorageHandler moduleFileStorageHandler = null;
  
  /**
   * Constructor.
   */
  public ModuleUpdateProcessor(ModuleDeployGenerator moduleDeployGenerator_        
  ,ModuleFileStorageHandler moduleFileStorageHandler_) 
  {
    // The collaborators are stored as given, with no null check, so a null generator or handler
    // only fails once deployModules or the save step reaches it.
    moduleDeployGenerator = moduleDeployGenerator_;
    moduleFileStorageHandler = moduleFileStorageHandler_;
    jarUtil = new JarUtil();
  }

  /**
   * Collects not changed modules in the updated application.
   * 
   * @param moduleArchivesNew
   * @param moduleCrcOld
   * @return Hashtable - contains the not changed modules mapped with their names(instanceof <code>Hastable</code>)
   * @throws WSDeploymentException
   */
  public Hashtable collectNotChangedModules(File[] moduleArchivesNew, Hashtable moduleCrcOld) 
  throws WSDeploymentException
  {
    // A module counts as not changed only if its file name is a key of moduleCrcOld and the hash
    // of the new file equals the stored bytes. For example, with old entries for a.jar and b.jar
    // and new files a.jar (same content) and c.jar, the result holds just a.jar mapped to its new
    // File.
    String excMsg = "Error occurred, trying to collect not updated modules. ";
    
    // A null array yields an empty table before moduleCrcOld is read, so the old table may be null
    // only in this case.
    if (moduleArchivesNew == null) {
      return new Hashtable();
    }
    
    Hashtable notChangedModules = new Hashtable();
    
    for (int i=0; i < moduleArchivesNew.length; i++) {
      File moduleArchiveNew = moduleArchivesNew[i];
      String moduleName = moduleArchiveNew.getName();
      try {
        // Modules with no old hash are skipped here and are later handled as changed or newly
        // deployed modules.
        if (moduleCrcOld.containsKey(moduleName)) {
          byte[] oldCrc = (byte[])moduleCrcOld.get(moduleName);
          // Hashes the whole new archive; a read failure on any one archive aborts the whole
          // collection with webservices_5040 naming that archive's path.
          byte[] newCrc = HashUtils.generateFileHash(moduleArchiveNew);
          
          if (HashUtils.compareHash(newCrc, oldCrc)) {
            notChangedModules.put(moduleName, moduleArchiveNew);
          }
        }
      }
      catch (IOException e) {
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching(e);
        String msg = excMsg + "Unable to process module " + moduleArchiveNew.getAbsolutePath() + ". ";
        Object[] args = new String[] {msg};
        throw new WSDeploymentException("webservices_5040", args, e);
      }
    }
    
    return notChangedModules;
  }
  
  /**
   * Collects all web services components that use not changed modules.
   * 
   * @param notChangedModules
   * @param wsComponentDir
   * @return String[] - the names of not changed components
   * @throws WSDeploymentException
   */
  public String[] collectNotChangedWSComponentsPerModules(Set notChangedModules
  ,String wsComponentDir) 
  throws WSDeploymentException 
  {
    // Reads the per-module component list stored under the component directory, keeps the entries
    // selected by the given module set and returns their component names.
    String excMsg = "Error occurred, trying to collect not changed ws components per module. ";
    
    Properties wsComponentsPerModule = null;
    try {
      // A missing file is not an error: an empty Properties is used instead, so the result is
      // whatever WSUtil builds from no entries.
      if (hasDeployedComponentsPerModuleFile(wsComponentDir)) {
        wsComponentsPerModule = loadProperties(
          ModuleDirsHandler.getDeployedComponentsPerModulePath(wsComponentDir));
      }
      else {
        wsComponentsPerModule = new Properties();        
      }
    }
    catch (WSDeploymentException e) {
      // The load failure is wrapped once more so that the message names this collection step.
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object[] args = new String[] {excMsg};
      throw new WSDeploymentException("webservices_5040", args, e);
    }

    Properties notChangedWSComponentsPerModule = WSUtil.filterProperties(notChangedModules
    , wsComponentsPerModule);
    
    // The filtered values are turned into the returned array by WSUtil, with ";" given as the
    // separator between component names.
    return WSUtil.collectStringProperties(notChangedWSComponentsPerModule, ";");
  }

  /**
   * Loads properties.
   * 
   * @param propertiesPath
   * @return Properties
   * @throws WSDeploymentException
   */
  public Properties loadProperties(String propertiesPath) 
  throws WSDeploymentException
  {
    // The message is built before the file is opened so the path appears in any error.
    String excMsg = "Error occurred, trying to load " + propertiesPath + ". ";
    
    Properties mappings = new Properties();
    FileInputStream in = null;
    // Any IOException from opening or reading becomes webservices_5040, and a missing file is
    // reported the same way, so callers that treat absence as normal check for the file first, as
    // collectNotChangedWSComponentsPerModules does.
    try {
      in = new FileInputStream(propertiesPath);
      mappings.load(in);
    }
    catch (IOException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = excMsg;
      Object[] args = new String[] {msg, "none"};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
    finally {
      // Once opened, the stream is closed in every case; an error on close is ignored so it cannot
      // replace the loaded result or the original exception.
      if (in != null) {
        try {
          in.close();
        }
        catch (IOException e) {}
      }
    }
    
    return mappings;
  }

  /**
   * Processes module changes.
   * Regenerates modules that are changed and deploys new modules.
   * Returns the crc table of new or updated modules and the names 
   * of old/ new modules jar mappings.   
   * 
   * @param applicationName
   * @param wsComponentDir
   * @param moduleArchives
   * @param notChangedModuleArchives
   * @param appConfiguration 
   * @param wsComponentConfigName 
   * @return ModuleUpdateResult
   * @throws WSDeploymentException 
   */
  public ModuleUpdateResult updateModuleFiles(String applicationName
  ,String wsComponentDir, File[] moduleArchives, Hashtable notChangedModuleArchives
  ,Configuration appConfiguration, String wsComponentConfigName) 
  throws WSDeploymentException
  {
    // The existence of the module mappings file is what marks the 7.0 structure; without it, the
    // 6.30 path rebuilds the mappings from the jars actually present in the jars directory.
    if (hasModuleMappingsFile(wsComponentDir)) {
      // 7.0 and later structure of the module directory
      return updateModuleFiles(applicationName, wsComponentDir, moduleArchives
      , notChangedModuleArchives, appConfiguration, wsComponentConfigName, true);
    }
    else {
      return updateModuleFiles(applicationName, wsComponentDir, moduleArchives
      , notChangedModuleArchives, appConfiguration, wsComponentConfigName, false);
    }
  }

  /**
   * Processes module changes for the 7.0 or the 6.30 structure of the module directory
   * and saves the module mappings if anything was deleted, changed or deployed.
   * 
   * @param applicationName
   * @param wsComponentDir
   * @param moduleArchives
   * @param notChangedModuleArchives
   * @param appConfiguration
   * @param wsComponentConfigName
   * @param isVersion70
   * @return ModuleUpdateResult
   * @throws WSDeploymentException 
   */
  private ModuleUpdateResult updateModuleFiles(String applicationName
  ,String wsComponentDir, File[] moduleArchives, Hashtable notChangedModuleArchives
  ,Configuration appConfiguration, String wsComponentConfigName, boolean isVersion70) 
  throws WSDeploymentException
  {
    String excMsg = "Error occurred, trying to update module files for application " + applicationName + ". ";
    
    ModuleUpdateResult moduleUpdateResult = null;
    if (isVersion70) {
      // 7.0 and later structure of the module directory
      moduleUpdateResult = updateModuleFiles70(applicationName, wsComponentDir, moduleArchives
      , notChangedModuleArchives);
    }
    else {
      // 6.30 structure of the module directory
      moduleUpdateResult = updateModuleFiles630(applicationName, wsComponentDir, moduleArchives
      , notChangedModuleArchives);      
    }
    
    // Save and upload are skipped when nothing was deleted, changed or deployed, so an update with
    // only unchanged modules leaves the stored mappings and the uploaded jars as they were.
    try {
      if (moduleUpdateResult.hasDeletedModules() || moduleUpdateResult.hasChangedModules() 
      || moduleUpdateResult.hasDeployedModules())
      {
        // The mappings are written before the jars directory is uploaded together with the CRC
        // table of the merged result.
        moduleFileStorageHandler.saveModuleMappings(wsComponentDir, moduleUpdateResult.getModuleMappings());
        // The target configuration is fetched, or created, under appConfiguration by
        // wsComponentConfigName at this point.
        WSConfigurationHandler.uploadModuleJarsDir(new File(
          ModuleDirsHandler.getAppJarsDir(wsComponentDir)), moduleUpdateResult.getModuleCrcTable()
        ,WSConfigurationHandler.getAndMakeConfiguration(appConfiguration, wsComponentConfigName));
      }
      return moduleUpdateResult;
    }
    catch (Exception e) {
      // Any failure in saving or uploading, runtime exceptions included, is reported as an
      // inability to save the module mappings file.
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = excMsg + "Unable to save "
        + ModuleDirsHandler.getModuleMappingsFileName() + ". ";
      Object[] args = new String[] {msg, "none"};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
  }

  /**
   * Processes module changes.
   * 7.0 version of the method.
   * 
   * @param applicationName
   * @param wsComponentDir
   * @param moduleArchives
   * @param notChangedModuleArchives
   * @return ModuleUpdateResult
   * @throws WSDeploymentException
   */
  private ModuleUpdateResult updateModuleFiles70(String applicationName
  ,String wsComponentDir, File[] moduleArchives, Hashtable notChangedModuleArchives) 
  throws WSDeploymentException
  {
    String excMsg = "Error occurred, trying to update module files for application " 
      + applicationName + ". ";
    
    Properties moduleMappingsOld = null;
    try {
      // In the 7.0 structure the old mappings are read from the mappings file. Its keys are
      // matched against module archive names below, and its values are used as jar names in the
      // jars directory by deleteModules, regenerateModuleFiles70 and getModuleFilesForClassLoader.
      moduleMappingsOld = loadProperties(ModuleDirsHandler.getModuleMappingsPath(wsComponentDir));
    }
    catch (WSDeploymentException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object[] args = new String[] {excMsg, "none"};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
    
    // New archives are keyed by file name, and the unchanged ones are taken out, which leaves the
    // modules that are new or whose content differs.
    Hashtable modulesNew = collectFilesTable(moduleArchives);
    Hashtable modulesChanged = WSUtil.makeSubtraction(modulesNew, notChangedModuleArchives);
    
    // The old mappings are split the same way: those of unchanged modules are kept as they are,
    // and the rest are compared against the changed archives.
    Properties moduleMappingsNotChanged 
      = WSUtil.makeIntersection(moduleMappingsOld, notChangedModuleArchives);
    Properties moduleMappingsOldChanged 
      = WSUtil.makeSubtraction(moduleMappingsOld, notChangedModuleArchives);
    
    // The changed archives and the remaining old mappings decide which jars are deleted, rebuilt
    // or newly deployed.
    ModuleUpdateInfo wsModuleUpdateInfo = collectWSModuleUpdateInfo70(modulesChanged, moduleMappingsOldChanged);
    
    ModuleUpdateResult moduleUpdateResultNotChanged = null;
    ModuleUpdateResult moduleUpdateResultChanged = null;
    try {
      // Unchanged modules are not touched on disk. Their result only carries the kept mappings,
      // the class loader paths and the hashes of the archives, with the changed flag false.
      moduleUpdateResultNotChanged 
        = defineModuleUpdateResult(applicationName, wsComponentDir, getFilesArray(notChangedModuleArchives)
        , moduleMappingsNotChanged, false);
      // Only this call changes files in the jars directory.
      moduleUpdateResultChanged = updateModuleFiles0(applicationName, wsComponentDir, wsModuleUpdateInfo);
    }
    catch (WSDeploymentException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object[] args = new String[] {excMsg, "none"};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
    
    // Both parts are merged so that the mappings and class loader files cover every module, the
    // unchanged ones included.
    ModuleUpdateResult moduleUpdateResultFinal = new ModuleUpdateResult();
    moduleUpdateResultFinal.addModuleUpdateResult(moduleUpdateResultNotChanged);
    moduleUpdateResultFinal.addModuleUpdateResult(moduleUpdateResultChanged);
    
    return moduleUpdateResultFinal;
  }

  /**
   * Processes module changes.
   * 6.30 version of the method, used when the module directory has the 6.30 structure.
   * 
   * @param applicationName
   * @param wsComponentDir
   * @param moduleArchives
   * @param notChangedModuleArchives
   * @return ModuleUpdateResult
   * @throws WSDeploymentException
   */
  private ModuleUpdateResult updateModuleFiles630(String applicationName
  ,String wsComponentDir, File[] moduleArchives, Hashtable notChangedModuleArchives) 
  throws WSDeploymentException
  {
    String excMsg = "Error occurred, trying to update module files for application " 
      + applicationName + ". ";
    
    // Same split of the new archives as in the 7.0 path, keyed by archive file name.
    Hashtable modulesNew = collectFilesTable(moduleArchives);
    Hashtable modulesChanged = WSUtil.makeSubtraction(modulesNew, notChangedModuleArchives);
    
    // The 6.30 structure has no mappings file, so default mappings are generated from the jars
    // currently in the jars directory; the code below looks these up by module jar name, not by
    // archive name.
    Properties defaultModuleMappingsAll 
      = ModuleDirsHandler.generateDefaultModuleMappings(
        new File(ModuleDirsHandler.getAppJarsDir(wsComponentDir)).listFiles());
    
    // module mappings for not changed archives
    Hashtable mappedNotChangedModuleArchives = mapFilesTable(notChangedModuleArchives);
    // Unchanged archives are re-keyed by their jar names to match the default mappings,
    // intersected with them, then keyed back by archive name, so the result has the same shape as
    // in the 7.0 path.
    Properties moduleMappingsNotChanged = collectNotMappedModuleMappings(notChangedModuleArchives
    , WSUtil.makeIntersection(defaultModuleMappingsAll, mappedNotChangedModuleArchives));
    
    // old mappings (not changed module mappings eliminated)
    Properties defaultModuleMappingsOld = WSUtil.makeSubtraction(defaultModuleMappingsAll
    , mappedNotChangedModuleArchives);
    
    // The old mappings passed here exclude the unchanged modules, so their jars are neither
    // deleted nor rebuilt.
    ModuleUpdateInfo wsModuleUpdateInfo = collectWSModuleUpdateInfo630(modulesChanged, defaultModuleMappingsOld);
    
    ModuleUpdateResult moduleUpdateResultNotChanged = null;
    ModuleUpdateResult moduleUpdateResultChanged = null;
    try {
      moduleUpdateResultNotChanged 
        = defineModuleUpdateResult(applicationName, wsComponentDir, getFilesArray(notChangedModuleArchives)
        , moduleMappingsNotChanged, false);
      // From here on, the update runs exactly as in the 7.0 path.
      moduleUpdateResultChanged = updateModuleFiles0(applicationName, wsComponentDir, wsModuleUpdateInfo);
    }
    catch (WSDeploymentException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object[] args = new String[] {excMsg, "none"};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
    
    ModuleUpdateResult moduleUpdateResultFinal = new ModuleUpdateResult();
    moduleUpdateResultFinal.addModuleUpdateResult(moduleUpdateResultNotChanged);
    moduleUpdateResultFinal.addModuleUpdateResult(moduleUpdateResultChanged);
    
    return moduleUpdateResultFinal;
  }

  /**
   * Makes actual module update.
   * 
   * @param applicationName
   * @param wsComponentDir
   * @param wsModuleUpdateInfo
   * @return ModuleUpdateResult
   * @throws WSDeploymentException
   */
  private ModuleUpdateResult updateModuleFiles0(String applicationName, String wsComponentDir
  , ModuleUpdateInfo wsModuleUpdateInfo) 
  throws WSDeploymentException 
  {
    String excMsg = "Error occurred, trying to update module files for application " 
      + applicationName + ". ";
    
    // Runs three steps in order: delete the jars of removed modules, rebuild the jars of kept
    // modules, then generate files for new ones. A failure in any step is wrapped and thrown, and
    // file changes already made by earlier steps stay in place.
    ModuleUpdateResult moduleUpdateResultFinal = new ModuleUpdateResult();
    
    try {
      deleteModules(wsComponentDir, wsModuleUpdateInfo.getModuleMappingsForDelete());
      
      ModuleUpdateResult moduleUpdateResult = updateModules(wsComponentDir
      , wsModuleUpdateInfo.getModulesForUpdateNewFiles(), wsModuleUpdateInfo.getModulesForUpdateOldMappings());
        
      ModuleDeployResult moduleDeployResult = deployModules(applicationName
      , wsComponentDir, wsModuleUpdateInfo.getModulesForDeploy());
        
      // The deploy and update results are merged into one; the deleted and deployed flags are set
      // here from the sizes of the inputs, while updateModules computes the changed flag.
      moduleUpdateResultFinal.addModuleUpdateResult(moduleDeployResult);
      moduleUpdateResultFinal.addModuleUpdateResult(moduleUpdateResult);
      moduleUpdateResultFinal.setHasDeletedModules(
        wsModuleUpdateInfo.getModuleMappingsForDelete().size() != 0);
      moduleUpdateResultFinal.setHasDeployedModules(
        wsModuleUpdateInfo.getModulesForDeploy().length != 0);
        
      return moduleUpdateResultFinal;
    }
    catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object[] args = new String[] {excMsg, "none"};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
  }

  /**
   * 7.0 version of the method.
   * 
   * @param modulesNew
   * @param moduleMappingsOld
   * @return ModuleUpdateInfo 
   */
  private ModuleUpdateInfo collectWSModuleUpdateInfo70(Hashtable modulesNew
  ,Properties moduleMappingsOld) 
  {
    // The four WSUtil combinations of the same two tables, both keyed by archive name, supply the
    // four groups. Subtraction in each direction gives the archives to deploy and the mappings to
    // delete. Intersection in each direction gives the updates, once as new File values and once
    // as old jar-name values.
    Hashtable modulesForDeploy = WSUtil.makeSubtraction(modulesNew, moduleMappingsOld);
    Properties moduleMappingsForDelete = WSUtil.makeSubtraction(moduleMappingsOld, modulesNew);
    Hashtable modulesForUpdateNewFiles = WSUtil.makeIntersection(modulesNew, moduleMappingsOld);
    Properties modulesForUpdateOldMappings = WSUtil.makeIntersection(moduleMappingsOld, modulesNew);
    
    ModuleUpdateInfo wsModuleUpdateInfo = new ModuleUpdateInfo();
    // The deploy group is turned into a File array by IOUtil because deployModules takes an array.
    wsModuleUpdateInfo.setModulesForDeploy(IOUtil.collectFiles(modulesForDeploy));
    wsModuleUpdateInfo.setModuleMappingsForDelete(moduleMappingsForDelete);
    wsModuleUpdateInfo.setModulesForUpdateNewFiles(modulesForUpdateNewFiles);
    wsModuleUpdateInfo.setModulesForUpdateOldMappings(modulesForUpdateOldMappings);
    
    return wsModuleUpdateInfo;
  }

  /**
   * 6.30 version of the method.
   * 
   * @param modulesNew
   * @param moduleMappingsOld
   * @return ModuleUpdateInfo 
   */
  private ModuleUpdateInfo collectWSModuleUpdateInfo630(Hashtable modulesNew
  ,Properties moduleMappingsOld) 
  {
    // new module archives keyed with their module jar names
    Hashtable mappedFilesTable = mapFilesTable(modulesNew);
    
    // The comparison happens under jar names, because the default old mappings are keyed that way.
    // filterWithMappedFilesTable then re-keys the deploy and update groups back to archive names,
    // so regenerateModuleFiles70 can pair files and mappings by the same key.
    Hashtable modulesForDeploy = filterWithMappedFilesTable(modulesNew.keySet()
    ,WSUtil.makeSubtraction(mappedFilesTable, moduleMappingsOld));
    // The delete group stays keyed by jar name; this is enough because deleteModules reads only
    // the values.
    Properties moduleMappingsForDelete = WSUtil.makeSubtraction(moduleMappingsOld, mappedFilesTable);
    Hashtable modulesForUpdateNewFiles = filterWithMappedFilesTable(modulesNew.keySet()
    ,WSUtil.makeIntersection(mappedFilesTable, moduleMappingsOld));
    // The cast relies on filterWithMappedFilesTable creating a Properties whenever the table it
    // filters is one.
    Properties modulesForUpdateOldMappings = (Properties)filterWithMappedFilesTable(modulesNew.keySet()
    ,WSUtil.makeIntersection(moduleMappingsOld, mappedFilesTable));
    
    ModuleUpdateInfo wsModuleUpdateInfo = new ModuleUpdateInfo();
    wsModuleUpdateInfo.setModulesForDeploy(IOUtil.collectFiles(modulesForDeploy));
    wsModuleUpdateInfo.setModuleMappingsForDelete(moduleMappingsForDelete);
    wsModuleUpdateInfo.setModulesForUpdateNewFiles(modulesForUpdateNewFiles);
    wsModuleUpdateInfo.setModulesForUpdateOldMappings(modulesForUpdateOldMappings);
    
    return wsModuleUpdateInfo;
  }

  /**
   * Deploys module archives.
   * 
   * @param applicationName
   * @param wsComponentDir
   * @param moduleArchives
   * @return ModuleDeployResult
   * @throws WSDeploymentException 
   */
  private ModuleDeployResult deployModules(String applicationName
  ,String wsComponentDir, File[] moduleArchives) 
  throws WSDeploymentException 
  {
    // Delegates entirely to the generator given to the constructor.
    return moduleDeployGenerator.generateModuleDeployFiles(applicationName, wsComponentDir, moduleArchives);
  }

  /**
   * Regenerates modules for update / makes actual module files change.
   *  
   * @param wsComponentDir
   * @param modulesForUpdateNewFiles
   * @param modulesForUpdateOldMappings
   * @return ModuleUpdateResult
   * @throws WSDeploymentException
   */
  private ModuleUpdateResult updateModules(String wsComponentDir
  ,Hashtable modulesForUpdateNewFiles, Properties modulesForUpdateOldMappings)
  throws WSDeploymentException
  {
    String excMsg = "Error occurred, trying to regenerate files for updated modules. ";
    
    boolean hasChangedModules = false;
    // Although named for 7.0, this rebuild serves both structures, since both paths reach it
    // through updateModuleFiles0.
    hasChangedModules = regenerateModuleFiles70(wsComponentDir, modulesForUpdateNewFiles, modulesForUpdateOldMappings);
    
    ModuleUpdateResult moduleUpdateResult = new ModuleUpdateResult();
    
    // The result reuses the old mappings of the updated modules, so their jar names and class
    // loader paths stay the same after the rebuild.
    moduleUpdateResult.setModuleMappings(modulesForUpdateOldMappings);
    moduleUpdateResult.setFilesForClassLoader(getModuleFilesForClassLoader(wsComponentDir, modulesForUpdateOldMappings));
    moduleUpdateResult.setHasChangedModules(hasChangedModules);
    
    try {
      // The CRC table is built from the new archive files, not from the rebuilt jars.
      moduleUpdateResult.setModuleCrcTable(
        IOUtil.getModuleCrcTable(IOUtil.collectFiles(modulesForUpdateNewFiles)));
      return moduleUpdateResult;
    }
    catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = excMsg + "Unable to generate module hash table. ";
      Object[] args = new String[] {msg, "none"};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
  }

  /**
   * Arranges module mappings and regenerates module jars with the upload files.
   * 
   * @param wsComponentDir
   * @param modulesForUpdateNewFiles
   * @param modulesForUpdateOldMappings
   * @return boolean - true if modules are changed (if newfile.crc != oldmodulejar.crc)
   */
  private boolean regenerateModuleFiles70(String wsComponentDir, Hashtable modulesForUpdateNewFiles
  ,Properties modulesForUpdateOldMappings) 
  throws WSDeploymentException 
  {
    // Each module's jar is rebuilt in place at the path named by its old mapping, so every key of
    // the new files table needs an entry in the old mappings.
    String excMsg = "Error occurred, trying to regenerate files for updated modules. ";
    boolean hasChangedModules = false;
    
    Enumeration moduleNames = modulesForUpdateNewFiles.keys();
    while (moduleNames.hasMoreElements()) {
      try {
        String moduleName = (String)moduleNames.nextElement();
        File moduleArchiveNew = (File)modulesForUpdateNewFiles.get(moduleName);
        String moduleJarName = (String)modulesForUpdateOldMappings.get(moduleName);
        String moduleJarPath = ModuleDirsHandler.getModuleJarPath(wsComponentDir, moduleJarName);
          
        // The old hash must be taken before makeJarFile overwrites the same path; read afterwards,
        // it would always compare the new jar with itself.
        byte[] oldCrc = HashUtils.generateFileHash(new File(moduleJarPath));      
        // The jar is written to moduleJarPath and replaces the previous file there.
        jarUtil.makeJarFile(moduleArchiveNew, new String[] {}
          , WSBaseConstants.META_INF, new String[] {}, new String[] {}, moduleJarPath);
        byte[] newCrc = HashUtils.generateFileHash(new File(moduleJarPath));
        
        // The flag becomes true once any rebuilt jar differs from its previous bytes, and all
        // modules are still rebuilt after that. For example, if the first jar changes and the
        // second does not, the result stays true.
        hasChangedModules = hasChangedModules || !HashUtils.compareHash(newCrc, oldCrc);
      }
      catch (Exception e) {
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching(e);
        Object[] args = new String[] {excMsg, "none"};
        throw new WSDeploymentException("webservices_5040", args, e);
      }
    }
    
    return hasChangedModules;
  }

  /**
   * Deletes the module jars given in the module mappings.
   * 
   * @param wsComponentDir
   * @param moduleMappings
   */
  private void deleteModules(String wsComponentDir, Properties moduleMappings) 
  throws WSDeploymentException
  {
    String excMsg = "Error occurred, trying to delete old module files. ";
    
    // A null table means there is nothing to delete.
    if (moduleMappings == null) {
      return;
    }
    
    // Only the values, which are jar names, are used, so the keys may be archive names (7.0) or
    // jar names (6.30).
    Enumeration archiveFileNames = moduleMappings.elements();
    while (archiveFileNames.hasMoreElements()) {
      String moduleArchiveFileName = (String)archiveFileNames.nextElement();
      String moduleJarPath = ModuleDirsHandler.getModuleJarPath(wsComponentDir, moduleArchiveFileName);
      // The first jar that cannot be deleted stops the loop with an exception; jars later in the
      // enumeration are left in place.
      boolean isDeleted = (new File(moduleJarPath)).delete();
      if (!isDeleted) {
        String msg = excMsg
          + " Unable to delete file " + moduleJarPath 
          + " - this may cause problems on web services/ ws clients start or update phase. ";
        Object[] args = new String[] {msg};
        throw new WSDeploymentException("webservices_5040", args);
      }
    }
  }

  /**
   * Collects a Hashtable containing the module archive names mapped
   * with the archive File instances.
   * 
   * @param files
   * @returns Hashtable
   */
  private Hashtable collectFilesTable(File[] files) {
    
    // Keys are plain file names, so two archives with the same name in different directories leave
    // only the last one in the table.
    if (files == null) {
      return new Hashtable();
    }
    
    Hashtable filesTable = new Hashtable();
    for (int i=0; i < files.length; i++) {
      File file = files[i];
      filesTable.put(file.getName(), file);
    }
    return filesTable;
  }

  /**
   * Returns a Hashtable containing the mapped module archive file names  
   * (with jar files names) mapped  with the archive File instances.
   * 
   * @param filesTable
   * @returns Hashtable
   */
  private Hashtable mapFilesTable(Hashtable filesTable) {
    
    if (filesTable == null) {
      return new Hashtable();
    }
    
    Hashtable mappedFilesTable = new Hashtable();
    Enumeration fileNames = filesTable.keys();
    
    while (fileNames.hasMoreElements()) {
      String fileName = (String)fileNames.nextElement();
      // If two archive names give the same jar name, only one entry survives, the one put last.
      String mappedFileName = ModuleDirsHandler.getModuleJarName(fileName);
      mappedFilesTable.put(mappedFileName, filesTable.get(fileName));
    }
    
    return mappedFilesTable;
  }
  
  /**
   * Extracts a subset of mappedFilesTable using filesSet as a base 
   * of extraction.
   * 
   * @param filesSet
   * @param mappedFilesTable
   * @return Hashtable - subset of mappedFilesTable (a Properties if mappedFilesTable is instanceof Propeties) 
   */
  private Hashtable filterWithMappedFilesTable(Set filesSet, Hashtable mappedFilesTable) {
    // Keys of the result are the original names from filesSet, and values come from
    // mappedFilesTable under the jar name each one maps to; names with no match are dropped.
    if (filesSet == null) {
      return new Hashtable();
    }
    
    if (mappedFilesTable == null) {
      mappedFilesTable = new Hashtable();
    }
    
    Hashtable filteredFilesTable = null;
    // The result has the same type as the input table, so callers may cast it back to Properties.
    if (mappedFilesTable instanceof Properties) {
      filteredFilesTable = new Properties();
    }
    else {
      filteredFilesTable = new Hashtable();
    }
    
    Iterator iter = filesSet.iterator();
    while (iter.hasNext()) {
      String fileName = (String)iter.next();
      String mappedFileName = ModuleDirsHandler.getModuleJarName(fileName);
      
      if (mappedFilesTable.containsKey(mappedFileName)) {
        filteredFilesTable.put(fileName, mappedFilesTable.get(mappedFileName));
      }
    }
    
    return filteredFilesTable;
  }
  
  /**
   * Collects the mappings of mappedModuleMappings for the archive names given 
   * in filesTable, keyed with the archive names instead of their module jar names.
   * 
   * @param filesTable
   * @param mappedModuleMappings
   * @return Properties
   */
  private Properties collectNotMappedModuleMappings(Hashtable filesTable, Properties mappedModuleMappings) {
    // Same re-keying as filterWithMappedFilesTable, but driven by the keys of a table, and it
    // always returns Properties holding String values.
    if (filesTable == null) {
      return new Properties();
    }
    
    if (mappedModuleMappings == null) {
      mappedModuleMappings = new Properties();
    }
    
    Properties notMappedModuleMappings = new Properties();
    Enumeration fileNames = filesTable.keys();
    
    while (fileNames.hasMoreElements()) {
      String fileName = (String)fileNames.nextElement();
      String mappedFileName = ModuleDirsHandler.getModuleJarName(fileName);
 
      if (mappedModuleMappings.containsKey(mappedFileName)) {
        notMappedModuleMappings.put(fileName, mappedModuleMappings.getProperty(mappedFileName));
      }
    }
    
    return notMappedModuleMappings;
  }

  /**
   * Defines ModuleUpdateResult object to be returned by update module 
   * files methods.
   * 
   * @param applicationName
   * @param wsComponentDir
   * @param notChangedModules
   * @param modulesMappings
   * @param hasChangedModules
   * @return ModuleUpdateResult
   * @throws WSDeploymentException
   */
  private ModuleUpdateResult defineModuleUpdateResult(String applicationName, String wsComponentDir
  ,File[] notChangedModules, Properties modulesMappings, boolean hasChangedModules) 
  throws WSDeploymentException
  {
    String excMsg = "Error occurred, trying to define module update result for application " + applicationName +". ";
    
    ModuleUpdateResult moduleUpdateResult = new ModuleUpdateResult();
    // Class loader paths are built from the mapping values, so they point at the existing jars of
    // these modules.
    moduleUpdateResult.setFilesForClassLoader(getModuleFilesForClassLoader(wsComponentDir, modulesMappings));
    moduleUpdateResult.setModuleMappings(modulesMappings);
    
    try {
      // Hashes are taken from the given archive files; any read error is wrapped as
      // webservices_5040.
      moduleUpdateResult.setModuleCrcTable(IOUtil.getModuleCrcTable(notChangedModules));
    }
    catch (IOException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object[] args = new String[] {excMsg};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
    
    // Both callers pass false because these modules are reused without being rebuilt.
    moduleUpdateResult.setHasChangedModules(hasChangedModules);
    
    return moduleUpdateResult;
  }

  /**
   * Generates files array from filesTable Hashtable.
   *  
   * @param filesTable
   * @return File[]
   */
  private File[] getFilesArray(Hashtable filesTable) {
    if (filesTable == null) {
      return new File[0];
    }
    
    // The array is sized from the table and filled in its enumeration order, which need not match
    // the order of the original archive array.
    File[] filesArr = new File[filesTable.size()];
    
    Enumeration filesEnum = filesTable.elements();
    int i = 0;
    while (filesEnum.hasMoreElements()) {
      filesArr[i++] = (File)filesEnum.nextElement();
    }
    return filesArr;
  }

  /**
   * Returns module file names ready for classLoader.
   * 
   * @param moduleMappings
   * @return String[]
   */
  public String[] getModuleFilesForClassLoader(String wsComponentDir, Properties moduleMappings) {
    if (moduleMappings == null) {
      return new String[0]; 
    }
    
    // One path per mapping value, in the enumeration order of the Properties.
    Enumeration elementsEnum = moduleMappings.elements();
    String[] moduleFilesForClassLoader = new String[moduleMappings.size()];

    int i = 0;
    while (elementsEnum.hasMoreElements()) {
      String moduleJarName = (String)elementsEnum.nextElement();
      moduleFilesForClassLoader[i++] = ModuleDirsHandler.getModuleJarPath(wsComponentDir, moduleJarName);
    }
    
    return moduleFilesForClassLoader;
  }

  /**
   * Returns true if the deployed components per module file exists.
   * 
   * @param wsComponentDir
   * @return boolean
   */
  private boolean hasDeployedComponentsPerModuleFile(String wsComponentDir) {
    String moduleMappingsPath = ModuleDirsHandler.getDeployedComponentsPerModulePath(wsComponentDir); 
    // Only existence is checked; a file that exists but cannot be read still fails later in
    // loadProperties.
    return new File(moduleMappingsPath).exists();
  }

  /**
   * Returns true if the module mappings file is available.
   * 
   * @param wsComponentDir
   * @return boolean
   */
  private boolean hasModuleMappingsFile(String wsComponentDir) {
    String moduleMappingsPath = ModuleDirsHandler.getModuleMappingsPath(wsComponentDir); 
    // Existence alone decides between the 7.0 and the 6.30 handling in updateModuleFiles.
    return new File(moduleMappingsPath).exists();
  }

}
