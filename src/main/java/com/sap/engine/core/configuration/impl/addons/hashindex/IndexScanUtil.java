/*
 * Checks the hash indexes stored in the configuration tree and repairs them. scanStructure opens
 * each root. scanConfiguration either descends through sub configurations or, for a node whose
 * type has bit 4 set, lets scanIndex compare that node's Index with its real file entries and sub
 * configurations. scanIndex adds and removes index entries in place, and on any change writeIndex
 * stores the index and commits. Every step is reported to the ScanListener, and the time spent on
 * each repaired index is collected in scanTimes.
 */
package com.sap.engine.core.configuration.impl.addons.hashindex;

import com.sap.engine.core.configuration.impl.WriteAccessDerivedConfiguration;
import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.lib.io.hash.Entry;
import com.sap.engine.lib.io.hash.Index;
import com.sap.engine.lib.io.hash.PathNotFoundException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Checks configurations structure for nodes that have an index file and
 * writes the changed index back.
 * 
 * 
 */
public class IndexScanUtil {

  /**
   * Elapsed milliseconds for each index that was repaired and written, in scan order. Indexes that
   * needed no change add nothing.
   */
  private Vector<Long> scanTimes = new Vector<Long>();
  /**
   * Must not be null, because fireEvent calls it without a check.
   */
  private ScanListener listener = null;

  /**
   * @param l
   */
  public IndexScanUtil(ScanListener l) {
    this.listener = l;
  }

  /**
   * @param hdl
   * @param rootCfgs
   * @throws ConfigurationException
   */
  public void scanStructure(ConfigurationHandler hdl, String[] rootCfgs) throws ConfigurationException, PathNotFoundException, IOException {

    // A null rootCfgs means every root known to the handler. An empty array scans nothing.
    String[] roots = (rootCfgs == null) ? hdl.getAllRootNames() : rootCfgs;
    for (String root : roots) {
      try {
        scanConfiguration(hdl, root);
      } finally {
        // Closes all configurations after each root, even on failure, so nothing opened while
        // scanning one root stays open. An exception still ends the loop and skips the remaining
        // roots.
        hdl.closeAllConfigurations();
      }
    }
  }

  private void scanConfiguration(ConfigurationHandler hdl, String root) throws ConfigurationException, PathNotFoundException, IOException {

    // open the configuration
    Configuration cfg = openConfiguration(hdl, root, 1);

    int type = cfg.getConfigurationType();

    // check weather the configuration contains index file
    if ((type & 4) == 4) {

      // perform index based scan of a configuration
      long t = System.currentTimeMillis();
      Index idx = cfg.getIndex();
      if (scanIndex(idx, cfg, "")) {
        writeIndex(idx, hdl, cfg);
        // The time covers scanning plus writing and is recorded only for indexes that changed.
        t = (System.currentTimeMillis() - t);
        this.scanTimes.add(t);
      }
      // Not in a finally block. If the scan throws, the root is closed by closeAllConfigurations
      // in scanStructure.
      cfg.getOpenRoot().close();

    } else {

      // perform recursively structure based scan

      fireEvent(ScanListener.EVENT_TYPE.SCAN, cfg, null);
      // The path and child names are taken before the root is closed, because each child is
      // reopened by its full path. Example: root "a" with subs "b" and "c" leads to
      // scanConfiguration on "a/b" and then "a/c".
      String path = cfg.getPath() + "/";
      String[] subConfigurations = cfg.getAllSubConfigurationNames();
      cfg.getOpenRoot().close();
      for (String sub : subConfigurations) {
        scanConfiguration(hdl, path + sub);
      }
    }
  }

  private Configuration openConfiguration(ConfigurationHandler hdl, String path, int access) throws ConfigurationException {

    // A trailing slash is cut before splitting, so "a/b/" is opened as "a/b".
    path = path.trim();
    if (path.endsWith("/")) {
      path = path.substring(0, path.length() - 1);
    }

    // paths deeper than 16 levels are opened in two steps
    String[] levels = path.split("/");
    // Example: a path of 18 levels "l0/…/l17" opens "l0/…/l15" through the handler and then gets
    // the sub configuration "l16/l17" from it.
    if (levels.length > 16) {

      StringBuffer rootPath = new StringBuffer();
      StringBuffer subPath = null;
      for (int i = 0; i < levels.length; i++) {
        if (i < 16) {
          // The separator is added only before the second and later levels, so the root path has
          // no leading slash.
          rootPath.append((i != 0) ? "/" : "").append(levels[i]);
        } else {
          if (subPath == null) {
            subPath = new StringBuffer(levels[i]);
          } else {
            subPath.append("/").append(levels[i]);
          }
        }
      }
      Configuration cfg = hdl.openConfiguration(rootPath.toString(), access);
      if (subPath != null) {
        cfg = cfg.getSubConfiguration(subPath.toString());
      }
      return cfg;

    } else {
      return hdl.openConfiguration(path, access);
    }
  }

  /**
   * path locates this node's folder inside the root index and is empty for the root itself.
   * Returns true if anything at this level or below was added or removed.
   */
  private boolean scanIndex(Index index, Configuration c, String path) throws ConfigurationException, IOException, PathNotFoundException {

    // entry to be checked in either files or subFolders
    InputStream is = null;
    String entity = null;
    boolean fixed = false;

    // checks weather the configuration is derived and mounted over location
    if (c instanceof WriteAccessDerivedConfiguration) {
      // A linked-final derived configuration is reported as skipped and returns false, so its
      // whole subtree stays unchecked.
      if (((WriteAccessDerivedConfiguration) c).isLinkedFinal()) {
        fireEvent(ScanListener.EVENT_TYPE.SKIP, c, null);
        return false;
      }
    }

    // clone the index of the entity
    Index workIndex = (path != null && path.length() != 0) ? (Index) index.getFolder(path).deepClone() : (Index) index.deepClone();

    // file entries check
    String[] names = c.getAllFileEntryNames();
    // Each matched name is deleted from the cloned workIndex, while additions go into the real
    // index. After the loop the clone holds only index entries that have no real counterpart.
    for (String name : names) {
      entity = name;
      try {
        Entry workEntry = workIndex.getFile(entity);
        // A missing entry, whether returned as null or thrown, takes the same add path in the
        // catch block.
        if (workEntry == null) {
          throw new PathNotFoundException("not found");
        }
        workIndex.deleteFile(entity);
      } catch (PathNotFoundException pnfe) {
        try {
          is = c.getFile(entity);
          if (path != null && path.length() != 0) {
            index.addFileTo(path, entity, is, true, true);
          } else {
            index.addFile(entity, is, true);
          }
          fixed = true;
          fireEvent(ScanListener.EVENT_TYPE.FIX_ADD_FILE, c, entity);
        } finally {
          if (is != null) {
            is.close();
          }
        }
      }
    }
    // Files left in the clone no longer exist in the configuration, so they are removed from the
    // real index.
    if (workIndex.getFilesCount() != 0) {
      for (Entry file : workIndex.getFiles()) {
        entity = file.getName();
        if (path != null && path.length() != 0) {
          index.deleteFileFrom(path, entity);
        } else {
          index.deleteFile(entity);
        }
        fireEvent(ScanListener.EVENT_TYPE.FIX_REMOVE_FILE, c, entity);
      }
      fixed = true;
    }

    // sub configuration entries check
    ConfigMetaData[] metaData = c.getAllSubConfigurationMetaData();
    ArrayList<Index> deletedFolders = new ArrayList<Index>(metaData.length);
    for (ConfigMetaData data : metaData) {
      entity = data.getName();
      if ((data.getConfigurationType() & 1) != 1) {
        try {
          Index subCfgIndex = null;
          if (path != null && path.length() != 0) {
            // The lookup uses the real index, but the match is deleted from the clone so leftover
            // folders can be detected below.
            subCfgIndex = index.getFolder(path + "/" + entity);
          } else {
            subCfgIndex = index.getFolder(entity);
          }
          if (subCfgIndex == null) {
            throw new PathNotFoundException("not found");
          }
          deletedFolders.add(subCfgIndex);
          workIndex.deleteFolder(entity);
        } catch (PathNotFoundException pnfe) {
          // A sub configuration missing from the index is indexed in full through a new in-depth
          // iterator.
          ConfigurationInDepthIterator iterator = new ConfigurationInDepthIterator(c.getSubConfiguration(entity));
          if (path != null && path.length() != 0) {
            index.getFolder(path).addFolder(iterator);
          } else {
            index.addFolder(iterator);
          }
          fixed = true;
          fireEvent(ScanListener.EVENT_TYPE.FIX_ADD_SUBCONFIGURATION, c, entity);
        }
      }
    }
    // Folders left in the clone have no matching sub configuration and are removed.
    if (workIndex.getFoldersCount() != 0) {
      for (Entry folder : workIndex.getFolders()) {
        entity = folder.getName();
        if (path != null && path.length() != 0) {
          index.deleteFolderFrom(path, entity);
        } else {
          index.deleteFolder(entity);
        }
        fireEvent(ScanListener.EVENT_TYPE.FIX_REMOVE_SUBCONFIGURATION, c, entity);
      }
      fixed = true;
    }

    // perform recursive scan on the sub-configurations
    for (ConfigMetaData data : metaData) {
      entity = data.getName();
      if ((data.getConfigurationType() & 1) != 1) {
        fixed |= scanIndex(index, c.getSubConfiguration(entity), path + "/" + entity);
      }
    }
    return fixed;
  }

  private void writeIndex(Index idx, ConfigurationHandler hdl, Configuration c) throws ConfigurationException, IOException, PathNotFoundException {

    InputStream out = null;
    try {
      // The whole index is serialized and stored as the "IndexFile" entry of the scanned node,
      // then the handler commits. WRITE_INDEX is fired only after the commit has succeeded.
      out = new ByteArrayInputStream(idx.toByteArr());
      c.updateFileAsStream("IndexFile", out);
      hdl.commit();
    } finally {
      if (out != null) {
        out.close();
      }
    }
    fireEvent(ScanListener.EVENT_TYPE.WRITE_INDEX, c, "IndexFile");
  }

  private void fireEvent(ScanListener.EVENT_TYPE type, Configuration c, String entity) {

    // The event path is the configuration path plus "/" and the entity, or just the configuration
    // path when the entity is null.
    StringBuffer path = new StringBuffer();
    if (c != null) {
      path.append(c.getPath());
    }
    if (entity != null) {
      path.append("/").append(entity);
    }
    this.listener.scanEvent(type, path.toString());
  }

  /**
   * @return the scanTimes
   */
  public Vector<Long> getScanTimes() {
    return this.scanTimes;
  }
}
