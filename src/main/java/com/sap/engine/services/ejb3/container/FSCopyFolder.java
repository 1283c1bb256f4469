/*
 * Copies each entry of a source folder into the same destination, one FSCopy per entry, and each
 * copy appends its target to the shared jars list.
 */
package com.sap.engine.services.ejb3.container;

import java.io.File;
import java.util.List;

class FSCopyFolder extends CompositeAction {
      private final File sourceFolder;
      private final String appRootDir;
      private final String destDir;
      private final List jars;
  
     
      FSCopyFolder(File sourceFolder, String appRootDir, String destDir, List _jars) {
          super("File System Copy Folder " + sourceFolder);
          this.sourceFolder = sourceFolder;
          this.appRootDir = appRootDir;
          this.destDir = destDir;
          this.jars = _jars;
      }
  
     
      /**
       * Child actions are added only when perform runs, so the folder is listed at that moment
       * rather than at construction.
       */
      public List perform() throws ActionException {
          for (File sourceFile : this.sourceFolder.listFiles()) {
              this.addAction(new FSCopy(sourceFile, this.appRootDir, this.destDir, this.jars));
          }
          return super.perform();
      }
  };
