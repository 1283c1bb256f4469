package com.sap.engine.services.orpersistence.container.deploy.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.services.orpersistence.container.deploy.ActionException;
import com.sap.engine.services.orpersistence.container.util.ConfigurationUtils;
import com.sap.engine.services.orpersistence.container.util.FileUtils;
import com.sap.engine.services.orpersistence.model.builders.Extractor;
import com.sap.engine.services.orpersistence.model.persistenceunit.impl.ExtendedPersistenceUnitInfoImpl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

public class ConfigurationsExtractor extends ActionAdapter implements Extractor {

   /**
    * Holds the accessor to the configuration containing the global persistence container configuration data.
    * 
    * @invariants none.
    */
   private Configuration appCfg;

   /**
    * The configuration to store related to the persistence container contents related to the persistence units under consideration.
    * 
    * @invariants none.
    */
   private Configuration myContainerCfg;

   /**
    * This configuration to store persistence archives.
    * 
    * @invariants none.
    */
   private Configuration binCfg;

   /**
    * This configuration to store related to application configuration settings.
    * 
    * @invariants none.
    */
   private Configuration cfgCfg;

   /**
    *  The application work directory.
    * 
    * @invariants none. 
    */
   private File workAppDir;

   /**
    * A persistence container work directory.
    * 
    * @invariants none.
    */
   protected File myJarsDir;

   /**
    * List of extracted persistence unit models.
    * 
    * @invariants persistence unit models != null
    */
   private List<ExtendedPersistenceUnitInfoImpl> puModels;

   /**
    * Constructor of the class.
    * 
    * @param appCfg
    * @param workAppDir
    * 
    * @invariants appCfg != null
    * @invariants workAppDir != null
    */
   public ConfigurationsExtractor(Configuration appCfg, File workAppDir) {
      super("Read from db the configuration data of each persistence unit.");
      this.appCfg = appCfg;
      this.workAppDir = workAppDir;
      this.myJarsDir = new File(workAppDir, "jars");
      this.puModels = new ArrayList<ExtendedPersistenceUnitInfoImpl>();
   }

   /** 
    * @see com.sap.engine.services.orpersistence.container.deploy.Action#execute(int)
    */
   @Override
   public List<String> execute(int phase) throws ActionException {
      // Phases: 2 - download, 3 - start, 5 - load.
      if(phase != 2 && phase != 3 && phase != 5) {
         throw new ActionException("Configuration extractor could be executed only for download, start and load phases.");
      }

      // Initialize root configurations of each persistence unit as well as the container cfg.
      myContainerCfg = ConfigurationUtils.getConfiguration(appCfg, "orpersistence", false);
      // Both child configurations hang off the "orpersistence" container configuration, so it must
      // be resolved first; every phase needs them, the download branch reads "bin" and the others
      // read "cfg".
      cfgCfg = ConfigurationUtils.getConfiguration(myContainerCfg, "cfg", false);
      binCfg = ConfigurationUtils.getConfiguration(myContainerCfg, "bin", false);

      // Only the download phase rebuilds the file system copy; the start and load phases read the
      // serialized persistence unit models from "cfg/pu models" instead of touching files.
      if (phase == 2) {
         // Clean the location of the jars that might have been laying in the file system.
         FileUtils.deleteDirectory(workAppDir);

         // Always recreate hierarchy of the jars.
         FileUtils.createHierarchy(myJarsDir);

         // The same "bin" configuration is passed as both arguments so the recursion can later
         // strip this root's path prefix from each nested configuration path.
         extractBinariesAndFilesForClassLoader(binCfg, binCfg);
      } else {
         // Each call appends to the model list and nothing clears it, so running this branch twice
         // on one instance holds every model twice.
         gatherPersistenceUnitModels(ConfigurationUtils.getConfiguration(cfgCfg, "pu models", false));
      }

      return EMPTY_LIST;
   }

   /** 
    * @see com.sap.engine.services.orpersistence.container.deploy.Action#revert(int)
    */
   @Override
   public List<String> revert(int phase) {
      ArrayList<String> warnings = new ArrayList<String>(); 

      // Any phase other than download or start yields a warning rather than an exception; no phase
      // undoes anything, so the list is empty for those two.
      if(phase != 2 && phase != 3) {
         warnings.add("Configuration extractor could be reverted only for download and start phases.");
         return warnings;
      }

      return warnings;
   }

   /**
    * Returns the list of extracted persistence unit models.
    * 
    * @return list of extracted persistence unit models 
    */
   public List<ExtendedPersistenceUnitInfoImpl> getPUModels() {
      // TODO take care of this method usage.
      return puModels;
   }

   /**
    * Recursive look through the configuration hierarchy. On each configuration check for the existence of file entries. If there are such, copy them
    * to the pu jars location, keeping the sub configuration path below the bin configuration as sub folder structure.
    * 
    * @param rootCfg the current configuration from where binaries will be extracted for application class loader.
    * @param binCfg 
    * 
    * @throws ActionException e.g. IOException
    *    
    * @pre binCfg != null
    * @pre rootCfg != null
    */
   private void extractBinariesAndFilesForClassLoader(Configuration rootCfg, Configuration binCfg) throws ActionException {
      String fileName;
      String filePath;

      String[] fileNames = ConfigurationUtils.getAllFileEntryNames(rootCfg);

      for (int i = 0; i < fileNames.length; i++) {
         fileName = fileNames[i];

         // On the first pass on the root itself we will receive the file name itself.
         filePath = fileName;
         
         // This will be extracted only on the second pass.
         if (rootCfg.getPath().length() > binCfg.getPath().length()) {
            //TODO get rid of the 'bin' hard code identifier in the resource path structure.
            filePath = rootCfg.getPath().substring((binCfg.getPath() + "/").length()) + "/" + fileName;
         }

         String subFolderToCreate = null;

         // Only if the path for the binary contains at least one '/'. It might be strange on WIN based environments due to file path separators!
         int index = filePath.lastIndexOf("/"); 

         // With no '/' the file sits directly under the root and goes straight into the jars
         // folder.
         if(index != -1) {
            subFolderToCreate = filePath.substring(0, index);
         }

         File newMyJarsDir = myJarsDir;
         
         // If we have subfolder, create it's hierarchy.
         if (subFolderToCreate != null) {
            newMyJarsDir = new File(myJarsDir, subFolderToCreate);
            FileUtils.createHierarchy(newMyJarsDir);
         }

         // The destination uses the bare file name inside the derived subfolder, so the stored
         // configuration layout below "bin" is mirrored on disk.
         InputStream source = ConfigurationUtils.getFile(rootCfg, fileName);
         File destination = new File(newMyJarsDir, fileName);
         FileUtils.extractToFS(source, destination);
      }

      // Files of the current configuration are written before descending, and the recursion stops
      // at configurations without children.
      String[] subCfgNames = ConfigurationUtils.getAllSubConfigurationNames(rootCfg);

      for (int i = 0; i < subCfgNames.length; i++) {
         String subCfgName = subCfgNames[i];

         extractBinariesAndFilesForClassLoader(ConfigurationUtils.getConfiguration(rootCfg, subCfgName, false), binCfg);
      }
   }

   /**
    * Recursive look through the configuration hierarchy. On each configuration check for the existence of file entries. If there are such, generate
    * their corresponding models out of them.
    * 
    * @param rootCfg the current configuration from where the persistence unit models will be read.
    * 
    * @throws ActionException e.g. IOException
    *    
    * @pre rootCfg != null
    */
   private void gatherPersistenceUnitModels(Configuration rootCfg) throws ActionException {
      // Every file entry in the hierarchy is taken to be one serialized persistence unit model;
      // any other entry fails deserialization and aborts the phase.
      for (String fileName : ConfigurationUtils.getAllFileEntryNames(rootCfg)) {
         InputStream file = ConfigurationUtils.getFile(rootCfg, fileName);
         puModels.add( createModel( FileUtils.readInputStream(file, true)) );
      }

      String[] subCfgNames = ConfigurationUtils.getAllSubConfigurationNames(rootCfg);

      for (int i = 0; i < subCfgNames.length; i++) {
         String subCfgName = subCfgNames[i];

         gatherPersistenceUnitModels(ConfigurationUtils.getConfiguration(rootCfg, subCfgName, false));
      }
   }

   /**
    * Deserializes the model from the given model data.
    * 
    * @return model
    * @throws ActionException
    * 
    * @pre modelData != null
    */
   private ExtendedPersistenceUnitInfoImpl createModel(byte[] modelData) throws ActionException {
      try {
         ByteArrayInputStream bais = new ByteArrayInputStream(modelData);
         ObjectInputStream ois = new ObjectInputStream(bais);
         // The stored object must be exactly this class (or a subclass) or the cast throws; a
         // class that cannot be resolved ends up as an ActionException carrying the stack trace.
         return (ExtendedPersistenceUnitInfoImpl) ois.readObject();
      }
      catch(IOException ioExc) {
         throw new ActionException(ActionException.getStackTrace(ioExc));
      }
      catch(ClassNotFoundException cnfExc) {
         throw new ActionException(ActionException.getStackTrace(cnfExc));
      }
   }
}
