package com.sap.engine.services.orpersistence.container.deploy.impl;

import com.sap.engine.services.orpersistence.container.deploy.ActionException;
import com.sap.engine.services.orpersistence.model.builders.Extractor;
import com.sap.engine.services.orpersistence.model.persistenceunit.ExtendedPersistenceUnitInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the persistence archives, computes their locations in the application's work space for the class loader and keeps
 * the binaries for the further storing into the container's configuration structures.
 */
public class FilesExtractor extends ActionAdapter implements Extractor {

   /**
    * Array of the file representations of the persistence units under consideration. They could reside in jars or under META_INF.
    * 
    * @invariants archives != null
    */
   private File[] archives;

   /**
    * Map describing final location and file name mappings of all new binaries to generate for the further start of the container.
    * 
    * @invariants none
    */
   private Map<String, String> fileMappings;

   /**
    * Internal helper repository representation of the persistence container.
    * 
    * @invariants none
    */
   private File myJarsDir;

   /**
    * Map of the archive paths to the corresponding persistence archive files.
    * 
    * @invariants binaries != null
    */
   private Map<String, File> binaries;

   /**
    * List of file names serving for the creation of the persistence unit classloader.
    * 
    * @invariants filesForClassLoader != null
    */
   private List<String> filesForClassLoader;

   /**
    * Constructor of the class.
    * 
    * @param _archives
    * @param _fileMappings
    * 
    * @invariants _archives != null
    * @invariants _fileMappings != null
    */
   protected FilesExtractor(File[] _archives, Map<String, String> _fileMappings, File workAppDir) {
      super("Extract all persistence archives.");
      archives = _archives;
      fileMappings = _fileMappings;
      myJarsDir = new File(workAppDir, "jars");
      binaries = new HashMap<String, File>();
      filesForClassLoader = new ArrayList<String>();
   }

   /** 
    * @see com.sap.engine.services.orpersistence.container.deploy.Action#execute(int)
    */
   @Override
   public List<String> execute(int phase) throws ActionException {
      // Phase 1 is the deploy phase.
      if(phase != 1) {
         throw new ActionException("Files extractor could be executed only in deploy phase.");
      }

      List<String> warnings = new ArrayList<String>();

      for (File file : archives) {
         // Mappings are keyed by the archive's absolute path; an archive without a mapping falls
         // back to its plain file name, so two unmapped archives with the same name collide.
         String archivePath = fileMappings.get(file.getAbsolutePath());

         if(archivePath == null) {
            archivePath = file.getName();
         }

         // Warnings stay empty here; skipped web archives are not reported.
         addFileForClassLoaderAndBinary(file, archivePath);
      }

      return warnings;
   }

   /**
    * Returns the map of all binaries involved in the generation.
    * 
    * @return the map of all binaries involved in the generation
    */
   public Map<String, File> getBinaries() {
      // The live map is returned, so callers see and can change the extractor's state.
      return binaries;
   }

   /**
    * Returns the list of all file paths for the class loader.
    * 
    * @return the file paths for the class loader
    */
   public List<String> getFilesForClassLoader() {
      return filesForClassLoader;
   }

   /**
    * Returns the array of the all archives to generate.
    * 
    * @return the array of the all archives to generate.
    */
   public File[] getArchives() {
      return archives;
   }

   /**
    * No extraction of xml-s is going on right now.
    * 
    * @return always <code>null</code>
    */
   public Map<String, Map<String, byte[]>> getAllPersistenceXmls() {
      // Returning null rather than an empty map means callers must null-check the result.
      return null;
   }

   /**
    * No extraction of orm-s is going on right now.
    * 
    * @return always <code>null</code>
    * @throws IOException
    */
   public Map<String, byte[]> getORMappingData(ExtendedPersistenceUnitInfo persUnitInfo) throws IOException {
      return null;
   }

   /**
    * Registers a persistence archive for the class loader and as binary. Web archives are skipped.
    * 
    * @param archive
    * @param archivePath
    * @pre archive != null
    */
   private void addFileForClassLoaderAndBinary(File archive, String archivePath) {
      // Web archives are neither put on the class loader path nor stored as binaries, since their
      // contents are handled through the module detector.
      if(archivePath.endsWith(".war")) {
         return;
      }

      // Construct the file for classloader path.
      filesForClassLoader.add(new File(myJarsDir, archivePath).getAbsolutePath());

      // Always copy binary for later use in bin container structure.
      binaries.put(archivePath, archive);
   }
}
