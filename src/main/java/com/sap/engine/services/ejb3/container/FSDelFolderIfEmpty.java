/*
 * Deletes a folder under a work directory only when it has no entries, and offers no undo. A
 * missing folder is skipped, and a folder with any entry is left alone without a warning.
 * Otherwise the warnings from AdminUtils.delFolder are returned.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.services.ejb.util.AdminUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class FSDelFolderIfEmpty implements Action {
      private final File folder;
  
     
      public FSDelFolderIfEmpty(String workDir, String folderName) {
          super();
          this.folder = new File(new File(workDir),folderName);
      }
  
      public String getName() {
          return "File System Delete Folder If Empty " + this.folder;
      }
  
      public List perform() throws ActionException {
          if (!this.folder.exists()) {
              return Collections.EMPTY_LIST;
          } else {
              ArrayList<String> warnings = new ArrayList<String>(1);
              File[] content = this.folder.listFiles();
              // listFiles returns null when the path is not a readable directory, and that case is
              // treated like an empty folder.
              if (content == null || content.length == 0) {
                  AdminUtils.delFolder(this.folder, warnings);
              }
              return warnings;
          }
      }
  
      public List commit() {
          return Collections.EMPTY_LIST;
      }
  
      public List rollback() {
          return Collections.EMPTY_LIST;
      }
  };
