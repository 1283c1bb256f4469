/*
 * Works out, during an application update, which web-service module archives changed, and rebuilds
 * the module jar directory to match. collectNotChangedModules compares each new archive's file
 * hash with a stored hash table to separate unchanged archives from changed ones.
 * updateModuleFiles then picks one of two paths, depending on whether a module mappings file
 * exists in the component directory. Both paths split the old module-name-to-jar-name mappings
 * against the changed archives into modules to deploy, mappings to delete and modules to
 * regenerate, and updateModuleFiles0 applies these in the fixed order delete, regenerate, deploy.
 * The results for unchanged and changed modules are merged, and the new mappings are saved and the
 * jar directory uploaded only when something was deleted, changed or deployed.
 */
package com.sap.engine.services.webservices.server.deploy.common.update;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.server.deploy.WSConfigurationHandler;
import com.sap.engine.services.webservices.server.deploy.common.ModuleDeployGenerator;
import com.sap.engine.services.webservices.server.deploy.common.ModuleDeployResult;
import com.sap.engine.services.webservices.server.deploy.common.ModuleDirsHandler;
import com.sap.engine.services.webservices.server.deploy.common.ModuleFileStorageHandler;
import com.sap.engine.services.webservices.server.deploy.common.WSBaseConstants;
import com.sap.engine.services.webservices.server.deploy.util.IOUtil;
import com.sap.engine.services.webservices.server.deploy.util.WSUtil;
import com.sap.engine.services.webservices.server.deploy.util.jar.JarUtil;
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
 * Keeps only its three collaborators as fields; every table describing an update travels through
 * parameters and return values.
 */
public class ModuleUpdateProcessor {
  /**
   * Rewrites existing module jars in regenerateModuleFiles70; it is created here rather than
   * passed in.
   */
  private JarUtil jarUtil = null;
  /**
   * Generates files for modules that have no old mapping, through deployModules.
   */
  private ModuleDeployGenerator moduleDeployGenerator = null;
  /**
   * Persists the merged module mappings once an update has deleted, changed or deployed something.
   */
  private ModuleFileStorageHandler moduleFileStorageHandler = null;
  public ModuleUpdateProcessor(ModuleDeployGenerator moduleDeployGenerator, ModuleFileStorageHandler moduleFileStorageHandler){
    this.moduleDeployGenerator = moduleDeployGenerator;
    this.moduleFileStorageHandler = moduleFileStorageHandler;
    this.jarUtil = new JarUtil();
  }
  /**
   * Returns module file name to archive File for each new archive whose name is a key in
   * moduleCrcOld and whose current file hash equals the stored one. Archives with no stored hash
   * or a different hash are left out and so count as changed. A null array gives an empty table,
   * but otherwise moduleCrcOld must be non-null.
   */
  public Hashtable collectNotChangedModules(File[] moduleArchivesNew, Hashtable moduleCrcOld)
    throws WSDeploymentException{
    String excMsg = "Error occurred, trying to collect not updated modules. ";
    if(moduleArchivesNew == null){
      return new Hashtable();
    }
    Hashtable notChangedModules = new Hashtable();
    for(int i = 0; i < moduleArchivesNew.length; i++){
      File moduleArchiveNew = moduleArchivesNew[i];
      // Only the bare file name is the key, so two archives with the same name in different
      // directories collide and the later one wins.
      String moduleName = moduleArchiveNew.getName(); 
      try {
        if(moduleCrcOld.containsKey(moduleName)){
          byte[] oldCrc = (byte[]) moduleCrcOld.get(moduleName);
          // Hashes the whole archive; the cast above fails with ClassCastException if a stored
          // value is not a byte[], and that exception is not caught here.
          byte[] newCrc = HashUtils.generateFileHash(moduleArchiveNew);
          if(HashUtils.compareHash(newCrc, oldCrc)){
            notChangedModules.put(moduleName, moduleArchiveNew);
          }
        } //end if(moduleCrcOld.containsKey(moduleName))
      }
      catch(IOException e){
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching(e);
        String msg = new StringBuffer().append(excMsg).append("Unable to process module ").append(moduleArchiveNew.getAbsolutePath()).append(". ").toString();
        Object[] args = new String[] {msg};
        // Any read failure aborts the whole scan; no partial table is returned.
        throw new WSDeploymentException("webservices_5040", args, e);
      }
      
    }//end for(int i = 0; i < moduleArchivesNew.length; i++)
    
    return notChangedModules;
  }//end collectNotChangedModules
  /**
   * Returns the entries of the deployed-components-per-module file that belong to the unchanged
   * modules, flattened into strings with ';' passed as separator. A missing file is treated as an
   * empty property set, so the result then comes from empty input instead of an error.
   */
  public String[] collectNotChangedWSComponentsPerModules(
    Set notChangedModules,
    String wsComponentDir) throws WSDeploymentException{
    String excMsg = "Error occurred, trying to collect not changed ws components per module. ";
    Properties wsComponentsPerModule = null;
    try {
      if(hasDeployedComponentsPerModuleFile(wsComponentDir)){
        wsComponentsPerModule = loadProperties(ModuleDirsHandler.getDeployedComponentsPerModulePath(wsComponentDir));
      }
      else {
        wsComponentsPerModule = new Properties();
      }
    } catch (WSDeploymentException e){
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object[] args = new String[] {excMsg};
      // Only a failed load of an existing file reaches here.
      throw new WSDeploymentException("webservices_5040", args, e);
    }
    // notChangedModules is expected to be the key set of the table built by
    // collectNotChangedModules, that is, module file names.
    Properties notChangedWSComponentsPerModule = WSUtil.filterProperties(notChangedModules, wsComponentsPerModule);
    return WSUtil.collectStringProperties(notChangedWSComponentsPerModule, ";");
  }//end collectNotChangedWSComponentsPerModules
  /**
   * Reads a properties file into a fresh Properties; a missing or unreadable file raises
   * WSDeploymentException with the IOException as cause.
   */
  public Properties loadProperties(String propertiesPath)
    throws WSDeploymentException{
    //read properties
    String excMsg = new StringBuffer().append("Error occurred, trying to load ").append(propertiesPath).append(". ").toString();
    Properties mappings = new Properties();
    FileInputStream in = null;
    try{
      in = new FileInputStream(propertiesPath);
      mappings.load(in);
    }
    catch(IOException e){
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = excMsg;
      Object[] args = new String[] {msg, "none"};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
    finally{
      if(in != null){
        try{
          // Close errors are swallowed so they cannot replace a successful load or the exception
          // already being thrown.
          in.close();
        }
        catch(IOException e){}
      }//end if(in != null)
    }//end finally
    return mappings;
  }//end loadProperties
  /**
   * notChangedModuleArchives is expected to be the table from collectNotChangedModules for the
   * same archives, keyed by module file name. Which path runs depends only on whether the module
   * mappings file exists in wsComponentDir.
   */
  public ModuleUpdateResult updateModuleFiles(String applicationName, String wsComponentDir,
    File[] moduleArchives, Hashtable notChangedModuleArchives,
    Configuration appConfiguration, String wsComponentConfigName) throws WSDeploymentException{
    //first check if this was a version 6.3 archive (it hasn't module-mappings properties) or not
    if(hasModuleMappingsFile(wsComponentDir)){//this is version 7.0
      return updateModuleFiles(applicationName, wsComponentDir, moduleArchives,
                               notChangedModuleArchives, appConfiguration,
                               wsComponentConfigName, true);
    }
    return updateModuleFiles(applicationName, wsComponentDir, moduleArchives,
                             notChangedModuleArchives, appConfiguration, wsComponentConfigName, false);
  }//end updateModuleFiles  
  /**
   * Runs the chosen path, then persists the results. Persistence is skipped when nothing was
   * deleted, changed or deployed, so an update in which every module is unchanged leaves the
   * stored mappings and the uploaded jar directory as they were.
   */
  private ModuleUpdateResult updateModuleFiles(String applicationName, String wsComponentDir,
    File[] moduleArchives, Hashtable notChangedModuleArchives,
    Configuration appConfiguration, String wsComponentConfigName, boolean isVersion70) 
    throws WSDeploymentException{
    String excMsg =
      new StringBuffer().append("Error occurred, trying to update module files for application ").append(applicationName).append(". ").toString();
    ModuleUpdateResult moduleUpdateResult = null;
    if(isVersion70){
      moduleUpdateResult = updateModuleFiles70(applicationName, wsComponentDir, moduleArchives, notChangedModuleArchives);
    }
    else {
      moduleUpdateResult = updateModuleFiles630(applicationName, wsComponentDir, moduleArchives, notChangedModuleArchives);
    }
    try {
      //save new module mappings only if new jars are generated
      if(moduleUpdateResult.hasDeletedModules() ||
         moduleUpdateResult.hasChangedModules() ||
         moduleUpdateResult.hasDeployedModules()){        
        moduleFileStorageHandler.saveModuleMappings(wsComponentDir, moduleUpdateResult.getModuleMappings());
        // Uploads the whole jar directory with the result's hash table into the sub-configuration
        // named wsComponentConfigName, which getAndMakeConfiguration returns or creates under
        // appConfiguration.
        WSConfigurationHandler.uploadModuleJarsDir(new File(ModuleDirsHandler.getAppJarsDir(wsComponentDir)),
                                                   moduleUpdateResult.getModuleCrcTable(),
                                                   WSConfigurationHandler.getAndMakeConfiguration(appConfiguration, wsComponentConfigName));
      }
      return moduleUpdateResult;
    }
    catch(Exception e){
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg =
        new StringBuffer().append(excMsg).append("Unable to save ").append(ModuleDirsHandler.getModuleMappingsFileName()).append(". ").toString();
      Object[] args = new String[] {msg, "none"};
      throw new WSDeploymentException("webservices_5040", args, e);
    }

  }
  /**
   * Path used when a module mappings file exists; the stored mappings are keyed by module file
   * name, so they can be compared directly with archive names.
   */
  private ModuleUpdateResult updateModuleFiles70(String applicationName, String wsComponentDir,
    File[] moduleArchives, Hashtable notChangedModuleArchives) throws WSDeploymentException{
    //put all not changed module archives to the module results
    String excMsg =
      new StringBuffer().append("Error occurred, trying to update module files for application ").append(applicationName).append(". ").toString();
    //module mappings old
    Properties moduleMappingsOld = null;
    try {
      // The caller already checked that the file exists, so a failure here means it could not be
      // read.
      moduleMappingsOld = loadProperties(ModuleDirsHandler.getModuleMappingsPath(wsComponentDir));
    } catch (WSDeploymentException e){
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object[] args =
        new String[] {excMsg, "none"};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
    //modules new
    Hashtable modulesNew = collectFilesTable(moduleArchives);
    //modules changed
    Hashtable modulesChanged = WSUtil.makeSubtraction(modulesNew, notChangedModuleArchives);
    //module mappings not changed
    Properties moduleMappingsNotChanged = WSUtil.makeIntersection(moduleMappingsOld,
                                                                  notChangedModuleArchives);
    //module mappings old changed
    Properties moduleMappingsOldChanged = WSUtil.makeSubtraction(moduleMappingsOld,
                                                                 notChangedModuleArchives);
    // Only changed archives and the mappings not belonging to unchanged modules go into the plan,
    // so unchanged modules are never rebuilt, deleted or redeployed. Example: new archives A, B, C
    // with B unchanged and old mappings for B, C, D give changed {A, C} and old changed mappings
    // {C, D}. The plan is then to deploy A, regenerate C over its old jar, and delete D's jar.
    ModuleUpdateInfo wsModuleUpdateInfo = collectWSModuleUpdateInfo70(modulesChanged, moduleMappingsOldChanged);
    //update info not changed - move it into a result    
    ModuleUpdateResult moduleUpdateResultNotChanged = null;
    //update info changed modules
    ModuleUpdateResult moduleUpdateResultChanged = null;
    try {
      // Unchanged modules keep their old jar names and are reported with hasChangedModules false;
      // their hash table is built from the new archives, whose hashes matched the stored ones.
      moduleUpdateResultNotChanged =
        defineModuleUpdateResult(applicationName, wsComponentDir, getFilesArray(notChangedModuleArchives),
                                 moduleMappingsNotChanged, false);
      moduleUpdateResultChanged = updateModuleFiles0(applicationName, wsComponentDir,
                                                     wsModuleUpdateInfo);
      
    } catch(WSDeploymentException e){
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object[] args = new String[] {excMsg, "none"};
      throw new WSDeploymentException("webservices_5040", args, e);      
    }
    // Merges both halves; how flags and tables combine is decided by addModuleUpdateResult.
    ModuleUpdateResult moduleUpdateResultFinal = new ModuleUpdateResult();
    moduleUpdateResultFinal.addModuleUpdateResult(moduleUpdateResultNotChanged);
    moduleUpdateResultFinal.addModuleUpdateResult(moduleUpdateResultChanged);
    return moduleUpdateResultFinal;
  }//end updateModuleFiles70
  
  /**
   * Path used when no module mappings file exists. Old mappings are rebuilt from the jar files
   * currently in the application jars directory and compared by the names
   * ModuleDirsHandler.getModuleJarName produces, so module file names are translated before
   * comparing and translated back afterwards.
   */
  private ModuleUpdateResult updateModuleFiles630(String applicationName, String wsComponentDir,
    File[] moduleArchives, Hashtable notChangedModuleArchives) throws WSDeploymentException{
    //put all not changed module archives to the module results
    String excMsg = new StringBuffer().append("Error occurred, trying to update module files for application ")
      .append(applicationName).append(". ").toString();
    // collectFilesTable keys by file name, matching the keys of notChangedModuleArchives.
    Hashtable modulesNew = collectFilesTable(moduleArchives);
    Hashtable modulesChanged = WSUtil.makeSubtraction(modulesNew, notChangedModuleArchives);
    //compute old module mappings on basis of the current folder content
    Properties defaultModuleMappingsAll = ModuleDirsHandler.generateDefaultModuleMappings(new File(ModuleDirsHandler.getAppJarsDir(wsComponentDir)).listFiles());
    //map not changed modules
    Hashtable mappedNotChangedModuleArchives = mapFilesTable(notChangedModuleArchives);
    //collect module mappings not changed
    Properties moduleMappingsNotChanged =
      collectNotMappedModuleMappings(notChangedModuleArchives,
                                     WSUtil.makeIntersection(defaultModuleMappingsAll, mappedNotChangedModuleArchives));
    //subtract not changed form old module mappings to obtain changed
    Properties defaultModuleMappingsOld =
      WSUtil.makeSubtraction(defaultModuleMappingsAll, mappedNotChangedModuleArchives);
    // Example: an unchanged archive m.war whose getModuleJarName is J, with a jar J present,
    // yields moduleMappingsNotChanged {m.war -> value of J}. J is also kept out of
    // defaultModuleMappingsOld, so its jar is not deleted.
    ModuleUpdateInfo wsModuleUpdateInfo = collectWSModuleUpdateInfo630(modulesChanged, defaultModuleMappingsOld);
    //update info not changed - move it into a result    
    ModuleUpdateResult moduleUpdateResultNotChanged = null;
    //update info changed modules
    ModuleUpdateResult moduleUpdateResultChanged = null;
    try {
      // From here on the mapping tables passed on are keyed by module file name, as in the other
      // path.
      moduleUpdateResultNotChanged =
        defineModuleUpdateResult(applicationName, wsComponentDir, getFilesArray(notChangedModuleArchives),
                                 moduleMappingsNotChanged, false);
      moduleUpdateResultChanged = updateModuleFiles0(applicationName, wsComponentDir,
                                                     wsModuleUpdateInfo);
      
    } catch(WSDeploymentException e){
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
   * Applies a plan in fixed order: delete the jars of dropped mappings, regenerate the jars of
   * modules that keep a mapping, then deploy modules that have none. A failure at any step is
   * wrapped and rethrown, and file changes made by earlier steps stay in place.
   */
  private ModuleUpdateResult updateModuleFiles0(String applicationName,
    String wsComponentDir,
    ModuleUpdateInfo wsModuleUpdateInfo)
    throws WSDeploymentException{
    String excMsg =
      new StringBuffer().append("Error occurred, trying to update module files for application ").append(applicationName).append(". ").toString();
    ModuleUpdateResult moduleUpdateResultFinal = new ModuleUpdateResult();
    try {
      //first step - delete old unused mappings
      deleteModules(wsComponentDir, wsModuleUpdateInfo.getModuleMappingsForDelete());
      //second step - update deployed modules
      ModuleUpdateResult moduleUpdateResult = updateModules(wsComponentDir,
                                                            wsModuleUpdateInfo.getModulesForUpdateNewFiles(),
                                                            wsModuleUpdateInfo.getModulesForUpdateOldMappings());
      //deploy new modules
      ModuleDeployResult moduleDeployResult = deployModules(applicationName, wsComponentDir,
                                                            wsModuleUpdateInfo.getModulesForDeploy());
      moduleUpdateResultFinal.addModuleUpdateResult(moduleDeployResult);
      moduleUpdateResultFinal.addModuleUpdateResult(moduleUpdateResult);
      // The deleted and deployed flags come straight from the plan sizes, while the changed flag
      // comes from the hash comparison during regeneration.
      moduleUpdateResultFinal.setHasDeletedModules(wsModuleUpdateInfo.getModuleMappingsForDelete().size() != 0);
      moduleUpdateResultFinal.setHasDeployedModules(wsModuleUpdateInfo.getModulesForDeploy().length != 0);
      //collect and return module update results      
      return moduleUpdateResultFinal;
    } catch(Exception e){
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object[] args = new String[] {excMsg, "none"};
      throw new WSDeploymentException("webservices_5040", args, e);      
    }

  }//end updateModuleFiles0
  /**
   * This method do not take into account not deployed components per module (for the new ws components).
   * It uses only module mapping properties to define the update steps for this application.
   * @param modulesNew : new modules
   * @param moduleMappingsOld : module mappings old
   * @return ModulUpdateInfo : info used for this application update
   */
  private ModuleUpdateInfo collectWSModuleUpdateInfo70(Hashtable modulesNew, 
                                                   Properties moduleMappingsOld){
    //first step - find modules that are not yet deployed -
    Hashtable modulesForDeploy = WSUtil.makeSubtraction(modulesNew, moduleMappingsOld);
    //second step - find the module mappings that are no more used
    Properties moduleMappingsForDelete = WSUtil.makeSubtraction(moduleMappingsOld, modulesNew);
    //third step - find the modules that are already deployed, but have update => there is a common files and common mappings
    Hashtable modulesForUpdateNewFiles = WSUtil.makeIntersection(modulesNew,
                                                                 moduleMappingsOld);
    // Both intersections cover the same module names, one holding the new archives and one the old
    // jar names, so regeneration can pair each archive with the jar it overwrites.
    Properties modulesForUpdateOldMappings = WSUtil.makeIntersection(moduleMappingsOld, modulesNew);
    //pack all arrays in update info
    ModuleUpdateInfo wsModuleUpdateInfo = new ModuleUpdateInfo();
    // Only the deploy set is flattened to a File array; the other three stay tables so
    // regeneration can look up each module's archive and old jar name by the same key.
    wsModuleUpdateInfo.setModulesForDeploy(IOUtil.collectFiles(modulesForDeploy));
    wsModuleUpdateInfo.setModuleMappingsForDelete(moduleMappingsForDelete);
    wsModuleUpdateInfo.setModulesForUpdateNewFiles(modulesForUpdateNewFiles);
    wsModuleUpdateInfo.setModulesForUpdateOldMappings(modulesForUpdateOldMappings);
    return wsModuleUpdateInfo;
  }

  /**
   * Same split as collectWSModuleUpdateInfo70, but the old mappings are keyed by mapped jar names,
   * so the comparison runs on mapFilesTable(modulesNew). filterWithMappedFilesTable turns the
   * deploy and update tables back to module file name keys. The delete table stays keyed by jar
   * name, which deleteModules allows because it reads only the values.
   */
  private ModuleUpdateInfo collectWSModuleUpdateInfo630(Hashtable modulesNew, Properties moduleMappingsOld){
    //collect mapped files table
    Hashtable mappedFilesTable = mapFilesTable(modulesNew);
    //first step - find modules that are not yet deployed -
    Hashtable modulesForDeploy = filterWithMappedFilesTable(modulesNew.keySet(),
                                                            WSUtil.makeSubtraction(mappedFilesTable, moduleMappingsOld));
    //second step - find the module mappings that are no more used
    Properties moduleMappingsForDelete = WSUtil.makeSubtraction(moduleMappingsOld, mappedFilesTable);
    //third step - find the modules that are already deployed, but have update => there is a common files and common mappings
    Hashtable modulesForUpdateNewFiles = filterWithMappedFilesTable(modulesNew.keySet(),
                                                                    WSUtil.makeIntersection(mappedFilesTable, moduleMappingsOld));
    // The cast holds because makeIntersection on these arguments returns Properties, as the
    // declared type in collectWSModuleUpdateInfo70 shows, and filterWithMappedFilesTable creates a
    // Properties result for Properties input.
    Properties modulesForUpdateOldMappings = (Properties) filterWithMappedFilesTable(modulesNew.keySet(),
                                                                                     WSUtil.makeIntersection(moduleMappingsOld, mappedFilesTable));
    //pack all arrays in update info
    ModuleUpdateInfo wsModuleUpdateInfo = new ModuleUpdateInfo();
    wsModuleUpdateInfo.setModulesForDeploy(IOUtil.collectFiles(modulesForDeploy));
    wsModuleUpdateInfo.setModuleMappingsForDelete(moduleMappingsForDelete);
    wsModuleUpdateInfo.setModulesForUpdateNewFiles(modulesForUpdateNewFiles);
    wsModuleUpdateInfo.setModulesForUpdateOldMappings(modulesForUpdateOldMappings);
    return wsModuleUpdateInfo;
    
  }
  private ModuleDeployResult deployModules(String applicationName,
    String wsComponentDir,
    File[] moduleArchives)
    throws WSDeploymentException{
    // An empty array is still passed on to the generator.
    return moduleDeployGenerator.generateModuleDeployFiles(applicationName, wsComponentDir, moduleArchives);
  }
  /**
   * Regenerates the jars of modules that keep their mapping and builds a result with their old
   * mappings, their jar paths for the class loader and a hash table of the new archives. Jar names
   * do not change on regeneration, so the old mappings are also the new ones.
   */
  private ModuleUpdateResult updateModules(String wsComponentDir,
    Hashtable modulesForUpdateNewFiles, Properties modulesForUpdateOldMappings) throws WSDeploymentException{
    String excMsg = "Error occurred, trying to regenerate files for updated modules. ";
    boolean hasChangedModules = false;
    //update module files
    hasChangedModules = regenerateModuleFiles70(wsComponentDir, modulesForUpdateNewFiles,
                                                modulesForUpdateOldMappings);
    ModuleUpdateResult moduleUpdateResult = new ModuleUpdateResult();
    moduleUpdateResult.setModuleMappings(modulesForUpdateOldMappings);
    moduleUpdateResult.setFilesForClassLoader(getModuleFilesForClassLoader(wsComponentDir, modulesForUpdateOldMappings));
    moduleUpdateResult.setHasChangedModules(hasChangedModules);
    try {
      // Only the hash table step can fail here; regeneration errors are already wrapped by
      // regenerateModuleFiles70.
      moduleUpdateResult.setModuleCrcTable(IOUtil.getModuleCrcTable(IOUtil.collectFiles(modulesForUpdateNewFiles)));
      return moduleUpdateResult;
    } catch(Exception e){
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = new StringBuffer().append(excMsg).append("Unable to generate module hash table. ").toString();
      Object[] args = new String[] {msg, "none"};
      throw new WSDeploymentException("webservices_5040", args, e);
    }

  }
  /**
   * For each module to update, overwrites its existing jar with one built from the new archive and
   * reports whether any rebuilt jar differs byte-wise from the one it replaced. Every jar is
   * rebuilt even after the flag is true, because makeJarFile runs before the short-circuit test.
   */
  private boolean regenerateModuleFiles70(String wsComponentDir, Hashtable modulesForUpdateNewFiles,
    Properties modulesForUpdateOldMappings) throws WSDeploymentException{
    String excMsg = "Error occurred, trying to regenerate files for updated modules. ";
    boolean hasChangedModules = false;
    Enumeration enumeration = modulesForUpdateNewFiles.keys();
    while(enumeration.hasMoreElements()){
      try {
        String moduleName = (String) enumeration.nextElement();
        File moduleArchiveNew = (File) modulesForUpdateNewFiles.get(moduleName);
        String moduleJarName = (String) modulesForUpdateOldMappings.get(moduleName);
        String moduleJarPath = ModuleDirsHandler.getModuleJarPath(wsComponentDir, moduleJarName);
        // The old hash must be taken before makeJarFile overwrites the same path.
        byte[] oldCrc = HashUtils.generateFileHash(new File(moduleJarPath));
        // Writes to the path the old jar occupied, so the module's jar name and its mapping stay
        // the same.
        jarUtil.makeJarFile(moduleArchiveNew, new String[0], WSBaseConstants.META_INF, 
                            new String[0], new String[0], moduleJarPath);
        byte[] newCrc = HashUtils.generateFileHash(new File(moduleJarPath));
        hasChangedModules = hasChangedModules || (!HashUtils.compareHash(newCrc, oldCrc));
      }//end try
      catch(Exception e){
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching(e);
        Object[] args = new String[] {excMsg, "none"};
        // The first failing module stops the loop; jars already rewritten stay rewritten.
        throw new WSDeploymentException("webservices_5040", args, e);      
      }
    }//end while(enumeration.hasMoreElements())
    return hasChangedModules;
  }
  /**
   * Deletes the jar file named by each mapping value; keys are ignored, so tables keyed by either
   * module or jar name work. A null table does nothing.
   */
  private void deleteModules(String wsComponentDir,
    Properties moduleMappings) throws WSDeploymentException{
    String excMsg = "Error occurred, trying to delete old module files. ";
    if(moduleMappings == null){
      return;
    }
    Enumeration enumeration = moduleMappings.elements();
    while(enumeration.hasMoreElements()){
      String moduleArchiveFileName = (String)enumeration.nextElement();
      String moduleJarPath = ModuleDirsHandler.getModuleJarPath(wsComponentDir, moduleArchiveFileName);
      boolean isDeleted = (new File(moduleJarPath)).delete();
      // A file that is already missing also makes delete return false, so the update aborts there;
      // deletions done before the failure are not undone.
      if(!isDeleted){
        String msg = new StringBuffer().append(excMsg).append(" Unable to delete file ")
          .append(moduleJarPath).append(" - this may cause problems on web services/ ws clients start or update phase. ").toString();
        Object[] args = new String[] {msg};
        throw new WSDeploymentException("webservices_5040", args);      
      }
    }//end while
  }//end deleteModules
  /**
   * Indexes files by bare name; a null array gives an empty table, and duplicate names keep the
   * last file.
   */
  private Hashtable collectFilesTable(File[] files){
    if(files == null){
      return new Hashtable();
    }
    Hashtable filesTable = new Hashtable();
    for(int i = 0; i < files.length; i++){
      File file = files[i];
      String fileName = file.getName();
      filesTable.put(fileName, file);
    }
    return filesTable;
  }
  /**
   * Rekeys the table by ModuleDirsHandler.getModuleJarName of each key, keeping the values; two
   * keys that map to the same jar name collapse into one entry.
   */
  private Hashtable mapFilesTable(Hashtable filesTable){
    if(filesTable == null){
      return new Hashtable();
    }
    Hashtable mappedFilesTable = new Hashtable();
    Enumeration enumeration = filesTable.keys();
    while(enumeration.hasMoreElements()){
      String fileName = (String)enumeration.nextElement();
      String mappedFileName = ModuleDirsHandler.getModuleJarName(fileName);
      mappedFilesTable.put(mappedFileName, filesTable.get(fileName));
    }
    return mappedFilesTable;    
  }
  /**
   * Inverse of mapFilesTable for a chosen set of names: each name whose mapped jar name is a key
   * of mappedFilesTable gets that entry back under the original name. Example: names {m.war},
   * getModuleJarName(m.war) = J and mappedFilesTable {J -> x} give {m.war -> x}; names whose jar
   * name is absent are dropped.
   */
  private Hashtable filterWithMappedFilesTable(Set filesSet, Hashtable mappedFilesTable){
    if(filesSet == null){
      return new Hashtable();
    }
    if(mappedFilesTable == null){
      mappedFilesTable = new Hashtable();
    }
    Hashtable filteredFilesTable = null;
    // Keeps the Properties type of the input so callers can cast the result back.
    if(mappedFilesTable instanceof Properties){
      filteredFilesTable = new Properties();
    }
    else {
      filteredFilesTable = new Hashtable();
    }
    Iterator iter = filesSet.iterator();
    while(iter.hasNext()){
      String fileName = (String) iter.next();
      String mappedFileName = ModuleDirsHandler.getModuleJarName(fileName);
      if(mappedFilesTable.containsKey(mappedFileName)){
        filteredFilesTable.put(fileName, mappedFilesTable.get(mappedFileName));
      }
    }
    return filteredFilesTable;    
  }
  /**
   * Same reverse translation as filterWithMappedFilesTable, but driven by the keys of filesTable,
   * always producing Properties and reading values with getProperty.
   */
  private Properties collectNotMappedModuleMappings(Hashtable filesTable, Properties mappedModuleMappings){
    if(filesTable == null){
      return new Properties();
    }
    if(mappedModuleMappings == null){
      mappedModuleMappings = new Properties();
    }
    Properties notMappedModuleMappings = new Properties();
    Enumeration enumeration = filesTable.keys();
    while(enumeration.hasMoreElements()){
      String fileName = (String) enumeration.nextElement(); 
      String mappedFileName = ModuleDirsHandler.getModuleJarName(fileName);
      if(mappedModuleMappings.containsKey(mappedFileName)){
        notMappedModuleMappings.put(fileName, mappedModuleMappings.getProperty(mappedFileName));
      }
    }
    return notMappedModuleMappings;
  }

  /**
   * Builds a result for modules that are not rebuilt. Class loader paths come from the jar names
   * in modulesMappings while the hash table comes from the archives passed in, so both inputs are
   * expected to describe the same modules.
   */
  private ModuleUpdateResult defineModuleUpdateResult(String applicationName,
    String wsComponentDir, File[] notChangedModules, 
    Properties modulesMappings, boolean hasChangedModules)
    throws WSDeploymentException{
    String excMsg = new StringBuffer().append("Error occurred, trying to define module update result for application ")
      .append(applicationName).append(". ").toString();
    //define not changed modules information
    ModuleUpdateResult moduleUpdateResult = new ModuleUpdateResult();
    moduleUpdateResult.setFilesForClassLoader(getModuleFilesForClassLoader(wsComponentDir, modulesMappings));
    moduleUpdateResult.setModuleMappings(modulesMappings);
    try {
      moduleUpdateResult.setModuleCrcTable(IOUtil.getModuleCrcTable(notChangedModules));
    }
    catch(IOException e){
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      Object[] args = new String[] {excMsg};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
    moduleUpdateResult.setHasChangedModules(hasChangedModules);    
    return moduleUpdateResult;
  }

  /**
   * Copies the table values into an array sized to the table; the order follows the Hashtable
   * enumeration and is not sorted.
   */
  private File[] getFilesArray(Hashtable filesTable){
    if(filesTable == null){
      return new File[0];
    }
    File[] filesArr = new File[filesTable.size()];
    Enumeration enumeration = filesTable.elements();
    int i = 0;
    while(enumeration.hasMoreElements()){
      filesArr[i++] = (File) enumeration.nextElement();
    }
    return filesArr;
  }
  /**
   * Turns each mapping value, a jar name, into its full path under wsComponentDir. Keys are
   * ignored, the array length equals the number of mappings, and null gives an empty array.
   */
  public String[] getModuleFilesForClassLoader(String wsComponentDir,
    Properties moduleMappings){
    if(moduleMappings == null){
      return new String[0];
    }
    Enumeration elementsEnum = moduleMappings.elements();
    String[] moduleFilesForClassLoader = new String[moduleMappings.size()];
    int i = 0;
    while(elementsEnum.hasMoreElements()){
      String moduleJarName = (String) elementsEnum.nextElement();
      moduleFilesForClassLoader[i++] = ModuleDirsHandler.getModuleJarPath(wsComponentDir, moduleJarName);
    }//end while elementsEnum.hasMoreElements()
    return moduleFilesForClassLoader;
  }//end getModuleFilesForClassLoader
  /**
   * Checks existence only; a file that is present but unreadable fails later in loadProperties.
   */
  private boolean hasDeployedComponentsPerModuleFile(String wsComponentDir){
    String moduleMappingsPath = ModuleDirsHandler.getDeployedComponentsPerModulePath(wsComponentDir);
    return (new File(moduleMappingsPath)).exists();
  }//end hasDeployedComponentsPerModuleFile
  /**
   * Decides the update path: true selects the mapping-file path, false rebuilds the mappings from
   * the jars directory.
   */
  private boolean hasModuleMappingsFile(String wsComponentDir){
    String moduleMappingsPath = ModuleDirsHandler.getModuleMappingsPath(wsComponentDir);
    return (new File(moduleMappingsPath)).exists();
  }//end hasModuleMappingsFile
}
