/*
 * Creates a fresh, empty folder under a work directory as an action that can be undone. perform
 * removes any folder already at that path, then creates the folder along with any missing parents.
 * rollback deletes the folder again and returns the deletion's warnings.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.services.ejb.util.AdminUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class FSMakeFolder implements Action {
      private final String workDir;
      private final String folderName;
      private File folder;
  
      public FSMakeFolder(String _workDir, String folder) {
          super();
          this.folderName = folder;
          // A null folder name is rejected at construction, while workDir is stored as given.
          if (folder == null) {
              throw new NullPointerException("folder");
          }
          this.workDir = _workDir;
      }
  
      public List commit() {
          return Collections.EMPTY_LIST;
      }

      public String getName() {
          return "File System Make Folder " + this.workDir + File.separator + this.folderName;
      }
  
      public List perform() throws ActionException {
          File appFolder = new File(this.workDir);
          this.folder = new File(appFolder, folderName);
          // Existing content is deleted, not kept, so a successful perform ends with an empty
          // folder. Any warning from that deletion aborts with an ActionException before mkdirs
          // runs.
          if (folder.exists()) {
              ArrayList<String> warnings = new ArrayList<String>(1);
              AdminUtils.delFolder(this.folder, warnings);
              if (warnings.size() > 0) {
                  throw new ActionException("Unable to empty folder " + this.folder.getAbsolutePath() + ". It may be in use.");
              }
          }
          if (!this.folder.mkdirs()) {
              throw new ActionException("Unable to create folder " + this.folder.getAbsolutePath());
          }
          return Collections.EMPTY_LIST;
      }
  
      /**
       * folder is set only by perform, so a rollback before perform returns no warnings.
       */
      public List rollback() {
          if (this.folder != null && this.folder.exists()) {
              ArrayList<String> warnings = new ArrayList<String>(1);
              AdminUtils.delFolder(this.folder, warnings);
              return warnings;
          } else {
              return Collections.EMPTY_LIST;
          }
      }
  }
