/*
 * Keeps a directory of generated JMI Java sources in step with repository changes. runTask first
 * works out the qualified Java names the generators give each deleted class, package or
 * association. It turns those names into file paths under the dstpath property and deletes the
 * files. It then passes the changed elements to the Generator, which writes their sources into the
 * same directory. The Generator is built once in the constructor and reused by every run.
 */
package com.sap.ip.mmr.m2layer.tasks;

import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IRepositoryServer;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.generate.jmi.Generator;
import com.sap.ip.mmr.generate.jmi.GeneratorAssociation;
import com.sap.ip.mmr.generate.jmi.GeneratorClass;
import com.sap.ip.mmr.generate.jmi.GeneratorInstance;
import com.sap.ip.mmr.generate.jmi.GeneratorPackage;
import com.sap.ip.mmr.m2layer.IModelElement;
import com.sap.ip.mmr.tasks.TaskDefault;
import com.sap.tc.logging.Location;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.jmi.model.Association;
import javax.jmi.model.MofClass;
import javax.jmi.model.MofPackage;

public class TaskGenerator extends TaskDefault {
  private Collection colSources;
  private Generator generator;

  public TaskGenerator() {
    super();
    generator = new Generator(false);
  }

  public boolean runTask(IRepositoryServer server, IConnection connectionRepos, 
                         Collection colMEsChanged, Collection colObjectsChanged, 
                         Collection colMEsDeleted, Collection colObjectsDeleted, 
                         Map properties) {
    final String sMethod = "runTask(...)";
    // The path is joined to each file name with no separator in between, so dstpath has to end
    // with one: "gen/" and "a.b.C" give "gen/a/b/C.java".
    String pathSources = (String) properties.get("dstpath");
    // delete first
    if (colMEsDeleted != null && colMEsDeleted.size() > 0) {
      // Deletion runs before generation, so a file name shared by a deleted and a changed element
      // ends up holding the fresh source instead of being removed afterwards. A null or empty
      // colMEsDeleted skips this whole block.
      if (connectionRepos != null)
        Repository.getCategory().infoT(location, sMethod, MMRResourceAccessor.getInstance().getMessageText(connectionRepos, "2200"), new Object[] {new Integer(colMEsDeleted.size())});
      // A capacity of four per element covers the largest case, a MofClass, which yields four file
      // names; packages and associations yield two and other element types none.
      ArrayList listFiles = new ArrayList(4 * colMEsDeleted.size());
      Iterator iter = colMEsDeleted.iterator();
      while (iter.hasNext()) {
        IModelElement me = (IModelElement) iter.next();
        if (me instanceof MofClass) {
          // A MofClass maps to four sources: the interface and class names from GeneratorInstance
          // and the interface and class names from GeneratorClass.
          String fname = GeneratorInstance.getJavaInterfaceNameQualified((MofClass) me);
          // Dots become slashes so the qualified name reads as a relative path, e.g. a.b.C becomes
          // a/b/C.
          fname = fname.replace('.', '/');
          listFiles.add(pathSources + fname + ".java");
          fname = GeneratorInstance.getJavaClassNameQualified((MofClass) me);
          fname = fname.replace('.', '/');
          listFiles.add(pathSources + fname + ".java");
          fname = GeneratorClass.getJavaInterfaceNameQualified((MofClass) me);
          fname = fname.replace('.', '/');
          listFiles.add(pathSources + fname + ".java");
          fname = GeneratorClass.getJavaClassNameQualified((MofClass) me);
          fname = fname.replace('.', '/');
          listFiles.add(pathSources + fname + ".java");
        } else if (me instanceof MofPackage) {
          String fname = GeneratorPackage.getJavaInterfaceNameQualified((MofPackage) me);
          fname = fname.replace('.', '/');
          listFiles.add(pathSources + fname + ".java");
          fname = GeneratorPackage.getJavaClassNameQualified((MofPackage) me);
          fname = fname.replace('.', '/');
          listFiles.add(pathSources + fname + ".java");
        } else if (me instanceof Association) {
          String fname = GeneratorAssociation.getJavaInterfaceNameQualified((Association) me);
          fname = fname.replace('.', '/');
          listFiles.add(pathSources + fname + ".java");
          fname = GeneratorAssociation.getJavaClassNameQualified((Association) me);
          fname = fname.replace('.', '/');
          listFiles.add(pathSources + fname + ".java");
        }
      } // while
      // Names whose files do not exist are skipped silently; a failed delete is logged as error
      // 2015 with the path, and the loop carries on with the rest.
      iter = listFiles.iterator();
      while (iter.hasNext()) {
        String path = (String) iter.next();
        File f = new File(path);
        if (f.exists()) {
          boolean b = f.delete();
          if (!b)
            Repository.getCategory().errorT(location, sMethod, MMRResourceAccessor.getInstance().getMessageText(connectionRepos, "2015"), new Object[] {path});
        }
      }
    }
    // generate afterwards
    if (colMEsChanged != null && colMEsChanged.size() > 0) {
      if (connectionRepos != null)
        Repository.getCategory().infoT(location, sMethod, MMRResourceAccessor.getInstance().getMessageText(connectionRepos, "2201"), new Object[] {new Integer(colMEsChanged.size())});
      // All changed elements go to the generator in one call, written under the same dstpath that
      // was used for deletion.
      generator.generate(pathSources, colMEsChanged, false);
    }
    else {
      // With nothing changed, message 2201 is still logged, with a count of zero.
      if (connectionRepos != null)
        Repository.getCategory().infoT(location, sMethod, MMRResourceAccessor.getInstance().getMessageText(connectionRepos, "2201"), new Object[] {new Integer(0)});
    }
    // The run reports success whatever happened above; failed deletions show up only in the log.
    return true;
  }

  public Collection getResults() {
    return colSources;
  }

  /**
   * Logging location shared by all instances and used for every message this task writes.
   */
  protected static final Location location = Utilities.getUtilities().getLocation(TaskGenerator.class);
}
