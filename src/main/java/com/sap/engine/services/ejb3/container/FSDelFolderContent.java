/*
 * Hands an existing folder to AdminUtils.emptyFolder as an action with no undo. A missing folder
 * is skipped with no warnings; otherwise the returned list holds whatever warnings the helper
 * added. Both commit and rollback return empty lists, so a rollback leaves nothing restored.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.services.ejb.util.AdminUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FSDelFolderContent implements Action {
      private final File folder;
  
     
      public FSDelFolderContent(File _folder) {
          super();
          this.folder = _folder;
      }
  
     
      public String getName() {
          return "File System Delete Content of Folder " + this.folder;
      }
  
     
      public List perform() throws ActionException {
          if (!this.folder.exists()) {
              return Collections.EMPTY_LIST;
          } else {
              ArrayList<String> warnings = new ArrayList<String>(1);
              AdminUtils.emptyFolder(this.folder, warnings);
              return warnings;
          }
      }
  
     
      public List commit() {
          return Collections.EMPTY_LIST;
      }
  
     
      public List rollback() {
          return Collections.EMPTY_LIST;
      }
  }
