/*
 * Brings the generated JMI sources under dstpath in line with a set of changed model elements.
 * runTask lists the files already there and maps each changed element to itself or to its
 * container, whichever the Generator can generate. It keeps claimed files that are not older than
 * their element and collects elements whose files are missing or stale. Unclaimed files are
 * deleted when they exist, and the collected elements are then regenerated in one call.
 */
package com.sap.ip.mmr.m2layer.tasks;

import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IRepositoryServer;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.generate.jmi.Generator;
import com.sap.ip.mmr.m2layer.IModelElement;
import com.sap.ip.mmr.tasks.TaskDefault;
import com.sap.tc.logging.Location;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jmi.model.ModelElement;
import javax.jmi.model.Namespace;

public class TaskSyncLocalJMI extends TaskDefault {
  private Collection colSources;
  private Generator generator;

  public TaskSyncLocalJMI() {
    super();
    generator = new Generator(false);
  }

  public boolean runTask(IRepositoryServer server, IConnection con, Collection colMEsChanged,
                         Collection colObjectsChanged, Collection colMEsDeleted, Collection colObjectsDeleted,
                         Map properties)
  {
    final String sMethod = "runTask(...)";
    String dstPath = (String) properties.get("dstpath");

    // Starts with every existing path; each path a changed element claims is removed, so whatever
    // is left at the end is deleted. Any file not claimed by an element in colMEsChanged is
    // therefore removed.
    Set paths = new HashSet(RepositoryServer.getRepositoryFS().getAllPathsOfDirectory(dstPath));
    Set setU = new HashSet();
    // Latest change time seen per MOF id, so an element reached twice, for instance through two of
    // its contents, is compared with the newer time: 500 followed by 300 keeps 500.
    Map timestampMEs = new HashMap();

    if (colMEsChanged != null) {
      Iterator iterME = colMEsChanged.iterator();
      while (iterME.hasNext()) {
        ModelElement meElement = (ModelElement) iterME.next();
        ModelElement me = null;
        // Defaults to the current time, so when the chosen element is not an IModelElement its
        // existing files normally count as older and are regenerated.
        long timestampME = Utilities.getUtilities().getTime();
        if (Generator.isJMIGeneratable(meElement)) {
          me = meElement;
          if (meElement instanceof IModelElement) {
            IModelElement ime = (IModelElement) meElement;
            timestampME = Utilities.getUtilities().getTime(ime.getLastChangedAt());
          }
        }
        else {
          // An element that cannot be generated itself is handled through its container; if
          // neither qualifies, the element is ignored.
          Namespace container = meElement.getContainer();
          if (container != null && Generator.isJMIGeneratable(container)) {
            me = container;
            if (container instanceof IModelElement) {
              IModelElement ime = (IModelElement) container;
              timestampME = Utilities.getUtilities().getTime(ime.getLastChangedAt());
            }
          }
        }
        if (me != null) {
          if (timestampMEs.containsKey(me.refMofId())) {
            long t = ((Long) timestampMEs.get(me.refMofId())).longValue();
            if (t < timestampME) {
              timestampMEs.put(me.refMofId(), new Long(timestampME));
            }
            else
              timestampME = t;
          }
          else
            timestampMEs.put(me.refMofId(), new Long(timestampME));

          List l = Generator.getJMISourceNames(me);
          if (l != null && l.size() > 0) {
            Iterator iter = l.iterator();
            while (iter.hasNext()) {
              String name = (String) iter.next();
              // Matching is plain string equality with the entries from getAllPathsOfDirectory, so
              // this path must be built in the same form.
              String path = dstPath + '/' + "MMR_M2" + name;
              if (!paths.contains(path)) {
                setU.add(me);
                paths.remove(path);
              }
              else {
                // A file that exists is kept; it is regenerated only if older than the element.
                paths.remove(path);
                // A path that is a directory or has vanished keeps a time of 0 and so is
                // regenerated. For an element time of 1000, a file time of 900 triggers
                // regeneration, while 1100 keeps the file.
                long timestampFile = 0;
                File f = new File(path);
                if (f.exists() && !f.isDirectory())
                  timestampFile = f.lastModified();
                if (timestampFile < timestampME) {
                  setU.add(me);
                  paths.remove(path);
                }
              }
            }
          }
        }
      }
    }
    // remaining files have to be deleted
    Iterator iter = paths.iterator();
    // A failed delete is logged as error 2015 and the loop goes on.
    while (iter.hasNext()) {
      String path = (String) iter.next();
      File f = new File(path);
      if (f.exists()) {
        boolean b = f.delete();
        if (!b)
          Repository.getCategory().errorT(location, sMethod, MMRResourceAccessor.getInstance().getMessageText(con, "2015"), new Object[] {path});
      }
    }

    if (setU.size() > 0) {
      if (con != null)
        Repository.getCategory().infoT(location, sMethod, MMRResourceAccessor.getInstance().getMessageText(con, "2201"), new Object[] {new Integer(colMEsChanged.size())});
      // Only elements with missing or outdated files are generated, each once because setU is a
      // set.
      generator.generate(dstPath, setU, false);
    }
    return true;
  }

  public Collection getResults() {
    return colSources;
  }

  protected static final Location location = Utilities.getUtilities().getLocation(TaskSyncLocalJMI.class);
}
