/*
 * An undoable copy of one file into a folder under an application root that records the copy in a
 * shared list. perform builds the target path, fails if the target's parent folder is missing,
 * copies the file and appends the target File to jars. rollback deletes that copy again, and
 * commit does nothing.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.lib.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class FSCopy implements Action {
      private final File source;
      private final String appRootDir;
      private final String destDir;
      private File dest;
      private final List jars;
     
      public FSCopy(File file, String appRootDir, String destDir, List jars) {
          super();
          this.source = file;
          this.appRootDir = appRootDir;
          this.destDir = destDir;
          this.jars = jars;
      }
  
     
      public List commit() {
          return Collections.EMPTY_LIST; // nothing to be done here.
      }
  
     
      public String getName() {
          return ("File System File Copy of " + source.getAbsolutePath());
      }
  
     
      public List perform() throws ActionException {
          try {
              File appFolder = new File(this.appRootDir);
              // The target keeps the source's file name: source /x/a.jar with appRootDir /app and
              // destDir lib gives /app/lib/a.jar.
              this.dest = new File(new File(appFolder, this.destDir), this.source.getName());
              if (!this.dest.getParentFile().exists()) {
                  throw new ActionException("Destination folder " + this.dest.getParent() + " does not exist");
              }
              
              FileUtils.copyFile(source, this.dest);
              this.jars.add(dest);
          } catch (IOException io) {
              throw new ActionException(io);
          }
          return Collections.EMPTY_LIST;
      }
  
     
      /**
       * A failed delete is reported as a warning rather than thrown; before perform has set dest,
       * nothing is done.
       */
      public List rollback() {
          if (this.dest != null && this.dest.exists()) {
              ArrayList warnings = new ArrayList();
              if (!this.dest.delete()) {
                  warnings.add("Could not delete file " + this.dest.getAbsolutePath());
              }
              return warnings;
          } else {
              return Collections.EMPTY_LIST;
          }
      }
  }
