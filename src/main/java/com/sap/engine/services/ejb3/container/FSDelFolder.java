/*
 * Deletes a named folder under a work directory as an action with no undo. A missing folder gives
 * an empty warning list; otherwise AdminUtils.delFolder gets a fresh list, and whatever it records
 * is returned. commit and rollback do nothing, so the deletion stays in place even if an enclosing
 * operation rolls back.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.services.ejb.util.AdminUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FSDelFolder implements Action {
      private final File folder;
  
     
      public FSDelFolder(String workDir, String folderName) {
          super();
          this.folder = new File(new File(workDir), folderName);
      }
  
     
      public String getName() {
          return "File System Delete Folder " + this.folder;
      }
  
     
      public List perform() throws ActionException {
          if (!this.folder.exists()) {
              return Collections.EMPTY_LIST;
          } else {
              ArrayList<String> warnings = new ArrayList<String>(1);
              AdminUtils.delFolder(this.folder, warnings);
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
