/*
 * runTask only logs how many model elements were passed and reports success. writeToScriptFile
 * puts a directory prefix in front of every held file name and writes all of them through the
 * repository file system.
 */
package com.sap.ip.mmr.m2layer.tasks;

import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IRepositoryServer;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.foundation.FileContent;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.tasks.TaskDefault;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class TaskStorageCreate extends TaskDefault {
  protected boolean immediate;
  protected Collection fileContents;

  public TaskStorageCreate() {
    super();
    immediate = true;
  }

  public boolean runTask(IRepositoryServer repositoryServer, IConnection connectionRepository, Collection modelElements, 
                         Collection objects, Collection modelElementsDeleted, Collection objectsDeleted,
                         Map properties)                    
  {
    final String method = "runTask(...)";
    Repository.getCategory().infoT(location, method, MMRResourceAccessor.getInstance().getMessageText(connectionRepository, "2205"), new Object[] {new Integer(modelElements.size())});
    return true;
  }

  /**
   * Does nothing when either the contents or the prefix is null. The prefix is joined with no
   * separator and the names are changed in place, so "out/" and "a.sql" give "out/a.sql", and a
   * second call would prepend the prefix again.
   */
  public void writeToScriptFile(String pathForScriptFile) {
    if (fileContents != null && pathForScriptFile != null) {
      Iterator iter = fileContents.iterator();
      while (iter.hasNext()) {
        FileContent fc = (FileContent) iter.next();
        if (pathForScriptFile != null)
          fc.setFilename(pathForScriptFile + fc.getFilename());
      }
      RepositoryServer.getRepositoryFS().writeFileContents(fileContents, true);
    }
  }

  protected static final Location location = Utilities.getUtilities().getLocation(TaskStorageCreate.class);  
}
