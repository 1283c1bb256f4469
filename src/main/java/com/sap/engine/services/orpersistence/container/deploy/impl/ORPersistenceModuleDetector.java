/*
 * Decides whether an archive under a temporary directory is an orpersistence module: a jar counts
 * if it holds META-INF/persistence.xml, and a war counts if it holds
 * WEB-INF/classes/META-INF/persistence.xml or if a jar directly inside its extracted WEB-INF/lib
 * folder holds one. detectModule filters by extension, opens the archive and checks the entry. For
 * wars only, it then finds the extracted sibling folder and passes its lib directory to
 * detectModuleWithinWar. A null result means no module, and I/O failures surface as
 * GenerationException.
 */
package com.sap.engine.services.orpersistence.container.deploy.impl;

import com.sap.engine.services.deploy.container.rtgen.GenerationException;
import com.sap.engine.services.deploy.container.rtgen.ModuleDetector;
import com.sap.engine.services.deploy.ear.Module;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.IOException;
import java.util.jar.JarFile;

/**
 *  OR persistence module detector considers a jar archive as a valid module only if there is an META-INF/persistence.xml file.
 *  A web archive is a valid module if it has WEB-INF/classes/META-INF/persistence.xml or a jar with META-INF/persistence.xml
 *  in its extracted WEB-INF/lib folder.
 */
public class ORPersistenceModuleDetector implements ModuleDetector {
   private static final long serialVersionUID = 1L;

   private static Location LOCATION = Location.getLocation(ORPersistenceModuleDetector.class);

   public Module detectModule(File aTempDir, String aModuleRelativeFileUri) throws GenerationException {
      boolean isWar = aModuleRelativeFileUri.endsWith(".war");

      // Any other extension returns null before the file is opened, so only .jar and .war names
      // ever reach JarFile.
      if (!aModuleRelativeFileUri.endsWith(".jar") && !aModuleRelativeFileUri.endsWith(".war")) {
         //it is neither persistence archive nor war
         return null;
      }

      try {
         JarFile archiveJarFile = new JarFile(new File(aTempDir, aModuleRelativeFileUri));

         try {
            // Jar entry names always use '/', so this name is not converted to the platform
            // separator.
            String persXmlName = isWar ? "WEB-INF/classes/META-INF/persistence.xml" : "META-INF/persistence.xml";
            
            if (archiveJarFile.getEntry(persXmlName) != null) {
               return new Module(aTempDir, aModuleRelativeFileUri, "orpersistence");
            }
            
            // A jar without persistence.xml is not a module; only wars go on to inspect their
            // libraries.
            if (!isWar) {
               return null;
            }

            // Strips ".war" to build the extracted folder name, e.g. "app/web.war" has length 11,
            // 11 - 4 = 7, giving "app/web" and then "app/web.extracted.war".
            int extensionIndex = aModuleRelativeFileUri.length() - ".war".length();
            String folderName = aModuleRelativeFileUri.substring(0, extensionIndex) + ".extracted.war";
            File extractedWar = new File(aTempDir, folderName);

            // A missing folder is treated as a war not declared as a web module and only logged,
            // while an existing path that is not a directory is an error.
            if (!extractedWar.exists() || !extractedWar.isDirectory()) {

               if (!extractedWar.exists()) {
                  LOCATION.logT(100, "The path '" + extractedWar.getAbsolutePath() + "' with extracted content of '"
                                               + aModuleRelativeFileUri + "' does not exist.");
                  LOCATION.logT(400, "The web archive '" + aModuleRelativeFileUri
                                                + "' wasn't declared to be a web module. Thus no persistence units, if any, will be processed.");
                  return null;
               } else {
                  throw new GenerationException("Cannot detect persistence unit modules in '" + aModuleRelativeFileUri
                                                + "' under '" + aTempDir.getAbsolutePath()
                                                + "'. The path of the folder with extracted content does not denote a directory: "
                                                + extractedWar.getAbsolutePath());
               }
            }

            // Unlike jar entry names, file paths need the platform separator, hence the replace.
            File extractedWarLib = new File(extractedWar, "WEB-INF/lib".replace('/', File.separatorChar));

            // A missing or non-directory lib folder means no library jars to search, so the war is
            // logged and rejected rather than failed.
            if (!extractedWarLib.exists() || !extractedWarLib.isDirectory()) {

               if (!extractedWarLib.exists()) {
                  LOCATION.logT(100, "The path '" + extractedWarLib.getAbsolutePath()
                                               + "' with extracted content of WEB-INF/lib does not exist.");
               } else {
                  LOCATION.logT(100, "The path '" + extractedWarLib.getAbsolutePath()
                                               + "' with extracted content of WEB-INF/lib does not denote a directory.");
               }
               return null;
            }

            return detectModuleWithinWar(aTempDir, extractedWarLib, aModuleRelativeFileUri);

         } finally {
            // Closing in finally releases the war's file handle on every path, including the early
            // returns and exceptions.
            archiveJarFile.close();
         }
      } catch (IOException ioEx) {
         throw new GenerationException("Cannot detect persistence unit modules in '" + aModuleRelativeFileUri + "' under '"
                                       + aTempDir.getAbsolutePath() + "'", ioEx);
      }
   }

   /**
    * Detects if a web module contains persistence units.
    * 
    * @param aTempDir
    * @param extractedWarLib specifies the library/jar binaries extracted folder with the global module representation.
    * @param aModuleRelativeFileUri
    * @return not <code>null</code> if a module containing persistence unit files is found.
    * @throws IOException
    */
   private Module detectModuleWithinWar(File aTempDir, File extractedWarLib, String aModuleRelativeFileUri) throws IOException {
      File[] archiveFiles = extractedWarLib.listFiles();

      // listFiles yields null on an I/O error; turning it into IOException lets detectModule wrap
      // it as GenerationException.
      if (archiveFiles == null) {
         throw new IOException("Cannot list 'lib' directory '" + extractedWarLib.getAbsolutePath() + "', because an I/O error has occured.");
      }

      // Walk through the archives and look only for a jar containing a persistence unit.
      for (int i = 0; i < archiveFiles.length; i++) {
         File archiveFile = archiveFiles[i];

         String name = archiveFile.getName();

         // Only plain files ending in ".jar" are opened; subfolders are neither opened nor
         // searched.
         if (name.endsWith(".jar") && !archiveFile.isDirectory()) {
            JarFile archiveJarFile = new JarFile(new File(extractedWarLib, name));

            try {
               if (archiveJarFile.getEntry("META-INF/persistence.xml") != null) {
                  // The first matching jar ends the search, and the module returned names the war
                  // itself, not the inner jar.
                  return new Module(aTempDir, aModuleRelativeFileUri, "orpersistence");
               }

            } finally {
               archiveJarFile.close();
            }

         }
      }

      return null;
   }
}
