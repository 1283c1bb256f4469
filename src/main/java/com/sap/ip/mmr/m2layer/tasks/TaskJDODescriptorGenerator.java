/*
 * Deletes the descriptor files of deleted model elements from a directory set through setPath, and
 * logs how many elements were deleted and changed. runTask returns false without deleting anything
 * until a path has been set. GeneratorDescriptors supplies relative descriptor paths, which are
 * appended to that directory.
 */
package com.sap.ip.mmr.m2layer.tasks;

import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IRepositoryServer;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.jdo.GeneratorDescriptors;
import com.sap.ip.mmr.tasks.TaskDefault;
import com.sap.tc.logging.Location;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class TaskJDODescriptorGenerator extends TaskDefault 
{
  protected Collection fileContents;

  protected boolean separateFiles;
  protected String path;

  public Collection getResults() {
    return super.getResults();
  }

  public TaskJDODescriptorGenerator() {
    super();
    separateFiles = true;
    path = null;
  }

  public boolean runTask(IRepositoryServer repositoryServer, IConnection connectionRepository, Collection modelElements, 
                         Collection objects, Collection modelElementsDeleted, Collection objectsDeleted,
                         Map properties)                    
  {
    final String method = "runTask(...)";

    // This is logged before the path check, so the deleted count appears even when the run returns
    // false. Both element collections are read without a null check.
    Repository.getCategory().infoT(location, method, MMRResourceAccessor.getInstance().getMessageText(connectionRepository, "2202"), new Object[] {new Integer(modelElementsDeleted.size())});
    if (path == null)
      return false;

    if (modelElementsDeleted.size() > 0) {
      // Normalising changes the field itself, so later runs and getPath see the result: C:\out
      // becomes C:/out/.
      path = path.replace('\\', '/');
      if (path.charAt(path.length() - 1) != '/')
        path = path + '/';
      Collection paths = GeneratorDescriptors.getPathsOfDescriptors(modelElementsDeleted);
      Iterator iter = paths.iterator();
      while (iter.hasNext()) {
        String p = (String) iter.next();
        p = path + p;
        File f = new File(p);
        // Missing files are skipped; a failed delete is logged at info level with message 0015 and
        // does not stop the run.
        if (f.exists()) {
          boolean b = f.delete();
          if (!b) {
            Repository.getCategory().infoT(location, method, MMRResourceAccessor.getInstance().getMessageText(connectionRepository, "0015"), new Object[] {p});
          }
        }
      }
    } // if
    
    Repository.getCategory().infoT(location, method, MMRResourceAccessor.getInstance().getMessageText(connectionRepository, "2203"), new Object[] {new Integer(modelElements.size())});
    
    return true;
  } // runTask

  public String getPath() {
    return path;
  }

  public boolean isSeparateFiles() {
    return separateFiles;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setSeparateFiles(boolean separateFiles) {
    this.separateFiles = separateFiles;
  }

  protected static final Location location = Utilities.getUtilities().getLocation(TaskJDODescriptorGenerator.class);  
}
