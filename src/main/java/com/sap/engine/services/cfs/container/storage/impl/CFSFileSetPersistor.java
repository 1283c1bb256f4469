/*
 * Persists a CFS file set into a configuration tree. store picks the child of the parent
 * configuration named by the set's store ID, or by its ID when the store ID is null. If that child
 * is new, it is created and the whole set is written by deploy; if it exists, update is used
 * instead. Deploy writes the set-level entries, the substitution property sheet and every file as
 * nested subconfigurations. Update compares a hash index built from the files on disk with the
 * index stored in the configuration, and it writes only the differences. Most configuration calls
 * sit between a named beginMeasure and an endMeasure placed in a finally block, so each measure is
 * closed even when the call throws.
 */
package com.sap.engine.services.cfs.container.storage.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.lib.io.hash.FolderCompareResult;
import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.engine.lib.io.hash.Index;
import com.sap.engine.lib.util.iterators.ArrayEnumeration;
import com.sap.engine.services.cfs.container.model.CFSFile;
import com.sap.engine.services.cfs.container.model.CFSFileSet;
import com.sap.engine.services.cfs.container.storage.CFSStorageException;
import com.sap.engine.services.cfs.container.util.CFSContainerUtils;
import com.sap.engine.services.cfs.container.util.CFSFileUtils;
import com.sap.engine.services.cfs.container.util.CFSLog;
import com.sap.engine.services.cfs.container.util.accounting.AccountingAccessor;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * CFSFileSetPersistor. Used for storing CFS data into configurations.
 * 
 */
class CFSFileSetPersistor {

  /**
   * Keys of the entries that recordFileSet writes into each file set configuration.
   * FS_DEPLOYMENT_DIR is also read back by update to detect a changed deployment directory when
   * nothing else changed.
   */
  private static final String FS_DISPAY_NAME_ENTRY_KEY = "file_set_display_name";

  private static final String FS_DEPLOYMENT_DIR = "deployment-dir";

  private static final String CREATE_TECH_ID_ENTRY_KEY = "create_technical_id";

  private static final String SAVE_ON_UPDATE_ENTRY_KEY = "save_on_update";
  
  private static final String IS_TOOL_ENTRY_KEY = "is_tool";

  /**
   * Shared instance returned by getInstance. The class has no instance fields, so one instance
   * serves every call.
   */
  private static CFSFileSetPersistor INSTANCE = new CFSFileSetPersistor();

  /**
   * Records timing measures around configuration and hashing calls. Each beginMeasure tag must be
   * passed to a matching endMeasure.
   */
  private final static AccountingAccessor accounting = AccountingAccessor.getInstance();
  
  protected CFSFileSetPersistor() {
  }

  static CFSFileSetPersistor getInstance() {
    return INSTANCE;
  }

  /**
   * Chooses between a full write and an incremental one. Both paths return true on success and
   * throw CFSStorageException on failure. Example: store ID null and ID "fs1" gives the folder
   * "fs1". If the parent already has a child "fs1", update runs against it; otherwise "fs1" is
   * created and deploy fills it.
   */
  boolean store(String componentId, CFSFileSet fileSet, Configuration parentCfg) throws CFSStorageException {
    Map fileSetCfgMap = null;
    String getAllSubCfgTag = "get all subconfigurations for stored file sets data";
    accounting.beginMeasure(getAllSubCfgTag, Configuration.class);
    try {
      // All children are read once, so the lookup below is a single map access. A failure here is
      // reported as cfs_0203 with the parent path.
      fileSetCfgMap = parentCfg.getAllSubConfigurations();
    } catch (ConfigurationException ce) {
      throw new CFSStorageException("cfs_0203", new String[] { parentCfg.getPath() }, ce);
    } finally {
      accounting.endMeasure(getAllSubCfgTag);
    }

    Configuration fileSetCfg = null;

    String folderName = fileSet.getStoreId();
    folderName = folderName == null ? fileSet.getId() : folderName;

    // A null or empty map means nothing is stored yet, so control falls through to the
    // create-and-deploy path.
    if ((fileSetCfgMap == null) || (fileSetCfgMap.isEmpty())) {
      fileSetCfg = null;
    } else {
      fileSetCfg = (Configuration) fileSetCfgMap.get(folderName);
    }

    if (fileSetCfg != null) {
      return update(componentId, fileSet, fileSetCfg);
    }

    String createSubCfgTag = "create data subconfiguration for file set with ID " + folderName;
    accounting.beginMeasure(createSubCfgTag, Configuration.class);
    try {
      // A creation failure, such as a name clash, is reported as cfs_0204 with the parent path.
      fileSetCfg = parentCfg.createSubConfiguration(folderName, 4);
    } catch (ConfigurationException ce) {
      throw new CFSStorageException("cfs_0204", new String[] { parentCfg.getPath() }, ce);
    } finally {
      accounting.endMeasure(createSubCfgTag);
    }

    return deploy(componentId, fileSet, fileSetCfg);
  }

  /**
   * Joins name:value pairs whose value is non-null and non-empty, separated by ", ". Example:
   * {{"substitute","true"},{"permissions",null},{"platform","x"}} yields "substitute:true,
   * platform:x". Input where every value is empty yields "". Each row must hold at least two
   * elements.
   */
  private String addCheckedProperties(String[][] propertiesMap) {
    String result = "";
    boolean separator = false;
    for (int i = 0; i < propertiesMap.length; i++) {
      String propertyName = propertiesMap[i][0];
      String propertyValue = propertiesMap[i][1];
      if (propertyValue != null && propertyValue.length() > 0) {
        if (separator) {
          result += ", ";
        }
        result += propertyName + ":" + propertyValue;
      }
      // The flag turns on only after something was appended. This way the first kept pair gets no
      // leading comma, and skipped pairs never add one.
      if (!separator && !result.equals("")) {
        separator = true;
      }
    }
    return result;
  }
  
  /**
   * Rebuilds the "filesToSubstitute" property sheet. The key "*" holds the set-wide properties,
   * and each file to substitute gets an entry keyed by its relative path. When the set has no
   * files to substitute and no set-wide property values, the method only warns and removes any
   * existing sheet. Configuration failures propagate to the caller.
   */
  private void storeFilesToSubstitute(String componentId, Configuration fileSetCfg, CFSFileSet fileSet) throws ConfigurationException {
    String fsPropertiesStr = "";
    final String[][] fsProperties = { { "substitute", fileSet.getSubstituteProperty() },
                                      { "permissions", fileSet.getFlags() },
                                      { "platform", fileSet.getPlatform() },
                                      { "unicode", fileSet.getUnicodeProperty() }
    };

    fsPropertiesStr += addCheckedProperties(fsProperties);

    // Nothing to record in this case. The warning asks the descriptor author to add a substitute
    // tag. Deleting the old sheet keeps substitution data from an earlier store from staying
    // behind.
    if (!fileSet.hasFilesToSubstitute() && fsPropertiesStr.length() == 0) {
      if (CFSLog.isWarningTraceable()) {
        CFSLog.traceWarning(
                            "ASJ.dpl_cfs.000051",
                            "\n*********************************************************************\n" +
                            "There is no substitute tag in the FS descriptor file. Component id: [{0}]\n" +
                            "You should add the tag even you do not desire to substitute parameters in any file.\n" +
                            "Adding empty <substitute> tag will indicate to not substitute any file.\n" +
                            "In order to indicate exactly files which should be substituted add the rows below in the descriptor file located in the META-INF folder:\n" +
                            "<substitute>\n" +
                            "   < file>{point here relative path to the file which you wish to substitute}< /file>\n" +
                            "   ...\n" +
                            "   < file>point here relative path to the file which you wish to substitute< /file>\n" +
                            "   < file>somePath/fileToSubstitute.ext< /file><!-- example -->\n" +
                            "</substitute>\n" + 
                            "For backward compatibility all property files will be substituted, but in future versions this feature will be disabled.\n" +
                            "*********************************************************************", componentId);
      }
  	  if (fileSetCfg.existsSubConfiguration("filesToSubstitute")) {
        String deleteCfgTag = "delete subconfiguration for files to substitute";
        accounting.beginMeasure(deleteCfgTag, Configuration.class);
        try {
  	      fileSetCfg.getSubConfiguration("filesToSubstitute").deleteConfiguration();
        } finally {
          accounting.endMeasure(deleteCfgTag);
        }
      }
      return;
    }

    PropertySheet filesToSubstitutePropertySheet = null;
    // An existing sheet is reused when it can be read. If reading fails, the subconfiguration is
    // deleted and the reference stays null, so the sheet is created again below.
    if (fileSetCfg.existsSubConfiguration("filesToSubstitute")) {
      try {
        Configuration cfgVersionsPropSheet = fileSetCfg.getSubConfiguration("filesToSubstitute");
        filesToSubstitutePropertySheet = cfgVersionsPropSheet.getPropertySheetInterface();
      } catch (Exception e) {
        CFSLog.traceWarning("ASJ.dpl_cfs.000052", "Cannot read the table with files to substitute for fileset [{0}] of component [{1}], cause: [{2}]; the system will create it", fileSet.getId(), componentId, e.getMessage());        
        fileSetCfg.getSubConfiguration("filesToSubstitute").deleteConfiguration();
      }
    }
    // A new sheet is created when none exists or the old one was dropped. Otherwise all its
    // entries are cleared, so no entry from an earlier store survives next to the new ones.
    if (filesToSubstitutePropertySheet == null) {
      String createAndGetPropertySheet = "create and get property sheet for file set properties";
      accounting.beginMeasure(createAndGetPropertySheet, Configuration.class);
      try {
        Configuration tmpCfg = fileSetCfg.createSubConfiguration("filesToSubstitute", 1);
        filesToSubstitutePropertySheet = tmpCfg.getPropertySheetInterface();
      } finally {
        accounting.endMeasure(createAndGetPropertySheet);
      }
    } else {
      String deleteAllPropertyEntriesTag = "delete all entries from property sheet with file set properties";
      accounting.beginMeasure(deleteAllPropertyEntriesTag, Configuration.class);
      try {
        filesToSubstitutePropertySheet.deleteAllPropertyEntries();
      } finally {
        accounting.endMeasure(deleteAllPropertyEntriesTag);
      }
    }

    // The set-wide defaults go under "*" only when at least one set-level property has a value.
    if (!fsPropertiesStr.equals("")) {
      String createPropertyEntryTag = "create entry " + fsPropertiesStr + " in property sheet with file set properties";
      accounting.beginMeasure(createPropertyEntryTag, Configuration.class);
      try {
        filesToSubstitutePropertySheet.createPropertyEntry("*", fsPropertiesStr, "default properties for the entire file set");
      } finally {
        accounting.endMeasure(createPropertyEntryTag);
      }
    }

    Collection files = fileSet.getFilesToSubstitute();
    // With no files to substitute, the sheet holds at most the "*" entry written above.
    if ((files == null) || (files.isEmpty())) {
      return;
    }

    Iterator iter = files.iterator();

    while (iter.hasNext()) {
      CFSFile nextFile = (CFSFile) iter.next();
      // Each file contributes its substitute and permissions values. An entry is still created
      // when both are empty, and its value is then "".
      final String[][] substFileProperties = { { "substitute", nextFile.getSubstProperty() },
                                               { "permissions", nextFile.getFlags() },
      };
      String substFilePropertyStr = "";
      substFilePropertyStr += addCheckedProperties(substFileProperties);
      String createPropertyEntryTag = "create entry " + substFilePropertyStr + " in property sheet with file set properties";
      accounting.beginMeasure(createPropertyEntryTag, Configuration.class);
      try {
        filesToSubstitutePropertySheet.createPropertyEntry(nextFile.getRelativeFilePath(), substFilePropertyStr,
            "properties for the specific file for substitution");
      } finally {
        accounting.endMeasure(createPropertyEntryTag);
      }
    }
  }

  /**
   * Writes the five set-level entries (save on update, display name, deployment dir, create
   * technical ID, is tool) and then rebuilds the substitution sheet. Any ConfigurationException
   * from either step becomes cfs_0205 with the display name. Both deploy and update call this
   * method after their file changes.
   */
  private void recordFileSet(String componentId, Configuration fileSetCfg, CFSFileSet fsFileSet) throws CFSStorageException {
    try {
      String modifyConfigEntriesTag = "modify entries in file set's configuration";
      accounting.beginMeasure(modifyConfigEntriesTag, Configuration.class);
      try {
        fileSetCfg.modifyConfigEntry(SAVE_ON_UPDATE_ENTRY_KEY, new Boolean(fsFileSet.isSavingOnUpdateNeeded()), true);

        fileSetCfg.modifyConfigEntry(FS_DISPAY_NAME_ENTRY_KEY, fsFileSet.getDisplayName(), true);

        fileSetCfg.modifyConfigEntry(FS_DEPLOYMENT_DIR, fsFileSet.getDefaultDeploymentDir(), true);

        fileSetCfg.modifyConfigEntry(CREATE_TECH_ID_ENTRY_KEY, new Boolean(fsFileSet.isCreatingTechnicalIDNeeded()), true);
        
        fileSetCfg.modifyConfigEntry(IS_TOOL_ENTRY_KEY, new Boolean(fsFileSet.getIsTool()), true);        
      } finally {
    	accounting.endMeasure(modifyConfigEntriesTag);
      }
      storeFilesToSubstitute(componentId, fileSetCfg, fsFileSet);
    } catch (ConfigurationException ce) {
      throw new CFSStorageException("cfs_0205", new String[] { fsFileSet.getDisplayName() }, ce);
    }
  }

  /**
   * Normalises a path to the form used for configuration names. It turns backslashes into slashes
   * and drops one leading slash, so "\meta\a.xml" becomes "meta/a.xml". The input must be
   * non-empty, because charAt(0) is read.
   */
  private static String prepareRelativePath(String relativePath) {
    String preparedPath = relativePath.replace('\\', '/');
    if (preparedPath.charAt(0) == '/') {
      preparedPath = preparedPath.substring(1);
    }
    return preparedPath;
  }

  /**
   * Deletes a path that the index comparison reported as removed. It first tries the path as a
   * subconfiguration. If that throws anything, the last segment is treated as a file name inside
   * its parent subconfiguration. For example, "meta/a.xml" deletes file "a.xml" from "meta", and a
   * path without a slash deletes the file directly from parentCfg. A ConfigurationException from
   * this fallback reaches the caller.
   */
  private static void deleteConfigNode(Configuration parentCfg, String relativePath) throws ConfigurationException {
    String preparedPath = prepareRelativePath(relativePath);
    Configuration cfg = null;
    try {
      String deleteCfgTag = "delete subconfiguration under file set configuration";
      accounting.beginMeasure(deleteCfgTag, Configuration.class);
      try {
        cfg = parentCfg.getSubConfiguration(preparedPath);
        cfg.deleteConfiguration();
      } finally {
        accounting.endMeasure(deleteCfgTag);
      }
    } catch (Exception e) {
      try {
        int pos = preparedPath.lastIndexOf("/");
        if (pos != -1) {
          String parent = preparedPath.substring(0, pos);
          preparedPath = preparedPath.substring(pos + 1);
          cfg = parentCfg.getSubConfiguration(parent);
        } else {
          cfg = parentCfg;
        }
        String deleteFileTag = "delete file under file set configuration";
        accounting.beginMeasure(deleteFileTag, Configuration.class);
        try {
          cfg.deleteFile(preparedPath);
        } finally {
          accounting.endMeasure(deleteFileTag);
        }
      } catch (ConfigurationException e1) {
        throw e1;
      }
    }
  }

  /**
   * Applies only the differences between the disk and the configuration: it deletes removed
   * entries, creates new folders, uploads new or changed files, and then refreshes the set-level
   * data. If the stored index cannot be read, it falls back to a full deploy over the existing
   * configuration. Every normal exit returns true.
   */
  private boolean update(String componentId, CFSFileSet fileSet, Configuration fileSetCfg) throws CFSStorageException {
    if (CFSLog.isInfoTraceable()) {
      CFSLog.traceInfo("ASJ.dpl_cfs.000053", "CFSFilePersistor::update:entering");
    }
    boolean isChanged = false;
    Index fileSetIdx = null;
    Index fileSetCfgIdx = null;
    try {
      // The iterator adds each file or folder of the set to the index that HashUtils builds. An
      // IOException becomes cfs_0006 with the set ID and the component ID.
      CFSHashIndextInDepthIterator idxIter = new CFSHashIndextInDepthIterator(componentId, fileSet);
      String getIndexTag = "get index for file set  using HashUtils";
      accounting.beginMeasure(getIndexTag, HashUtils.class);
      try {
        fileSetIdx = HashUtils.getIndex(idxIter);
      } finally {
        accounting.endMeasure(getIndexTag);
      }
      fileSetCfgIdx = null;
    } catch (IOException ioe) {
      throw new CFSStorageException("cfs_0006", new String[] { fileSet.getId(), componentId }, ioe);
    }
    try {
      fileSetCfgIdx = fileSetCfg.getIndex();
      if (CFSLog.isDebugTraceable()) {
        CFSLog.traceDebug("CFSFileSetPersistor::update:got fileSetCfgIdx");
      }
    } catch (ConfigurationException e) {
      CFSLog.traceThrowable("ASJ.dpl_cfs.000054", "CFSFileSetPersistor::update: cannot read fileset configuration index; cause: [{0}]", e, e.getMessage());
      // With no readable stored index, no comparison is possible, so everything is written again.
      deploy(componentId, fileSet, fileSetCfg);
      return true;
    }
    FolderCompareResult fcResult;
    String compareResultTag = "compare indices in configuration and on the file system for file set, using HashUtils";
    accounting.beginMeasure(compareResultTag, Index.class);
    try {
      // A single comparison result drives both the deletions and the insertions below.
      fcResult = fileSetCfgIdx.compare(fileSetIdx, true);
    } finally {
      accounting.endMeasure(compareResultTag);
    }
    if (fcResult.isChanged()) {
      isChanged = true;
      ArrayEnumeration entriesToDelete = fcResult.getDeletedEntries();
      if (entriesToDelete != null) {
        String next = null;
        while (entriesToDelete.hasNext()) {
          try {
            next = (String) entriesToDelete.next();
            // A failed deletion is only traced. The loop goes on, so one missing node does not
            // block the other deletions or the inserts.
            deleteConfigNode(fileSetCfg, next);
          } catch (ConfigurationException e1) {
            if (CFSLog.isInfoTraceable()) {
              CFSLog.traceInfo("ASJ.dpl_cfs.000055", "CFSFileSetPersistor::update:can't get :[{0}]", next);
            }
          }
        }
      }
    }
    // This refers to the same result object as fcResult, so the changed check below has the same
    // outcome as the one above.
    FolderCompareResult insertFcResult = fcResult;
    if (insertFcResult.isChanged()) {
      isChanged = true;
      // New folders are created as subconfiguration hierarchies before files are inserted. A
      // failure stops the update with cfs_0206 naming the folder.
      ArrayEnumeration newFolders = insertFcResult.getNewFolders();
      if (newFolders != null) {
        while (newFolders.hasNext()) {
          String next = (String) newFolders.next();
          String createSubCfgHierarchyTag = "create subconfiguration hierarchy for a new folder";
          accounting.beginMeasure(createSubCfgHierarchyTag, Configuration.class);
          try {
            fileSetCfg.createSubConfigurationHierachy(prepareRelativePath(next));
          } catch (ConfigurationException e1) {
            throw new CFSStorageException("cfs_0206", new String[] { next });
          } finally {
            accounting.endMeasure(createSubCfgHierarchyTag);
          }
        }
      }
      ArrayEnumeration insertFilesEnum = insertFcResult.getFilesForDownload();
      if (insertFilesEnum != null) {
        insertCfgEntries(fileSetCfg, fileSet, insertFilesEnum);
      }
    }

    // When anything changed, all set-level entries and the substitution sheet are rewritten.
    // Otherwise the stored deployment dir is overwritten only if it differs, and the substitution
    // sheet is still rebuilt. A missing deployment-dir entry gives cfs_0212; other configuration
    // errors give cfs_0213.
    if (isChanged) {
      recordFileSet(componentId, fileSetCfg, fileSet);
    } else {
      String newDefaultDeploymentDir = fileSet.getDefaultDeploymentDir();
      try {
        String oldDefaultDeploymentDir = (String) fileSetCfg.getConfigEntry(FS_DEPLOYMENT_DIR);
        if (!(newDefaultDeploymentDir.equals(oldDefaultDeploymentDir))) {
          String modifyConfigEntryTag = "modify entry " + FS_DEPLOYMENT_DIR + " in file set configuration";
          accounting.beginMeasure(modifyConfigEntryTag, Configuration.class);
          try {
            fileSetCfg.modifyConfigEntry(FS_DEPLOYMENT_DIR, newDefaultDeploymentDir, true);
          } finally {
            accounting.endMeasure(modifyConfigEntryTag);
          }
        }

        storeFilesToSubstitute(componentId, fileSetCfg, fileSet);

        isChanged = true;
      } catch (NameNotFoundException e1) {
        throw new CFSStorageException("cfs_0212", new Object[] { e1.getMessage() }, e1);
      } catch (ConfigurationException e1) {
        throw new CFSStorageException("cfs_0213", new Object[] { e1.getMessage() }, e1);
      }
    }
    return true;
  }

  /**
   * Uploads each new or changed file from the comparison. For each prepared path, every element
   * that getFilePathsAsArray returns, except the last, is looked up or created as a
   * subconfiguration. At the last element, the file mapped to the prepared path is uploaded into
   * the node reached. The map lookup uses the prepared form, so it matches only sets whose
   * relative paths are stored that way. A missing file raises cfs_0501; configuration errors
   * become cfs_0207.
   */
  private void insertCfgEntries(Configuration fileSetCfg, CFSFileSet fileSet, ArrayEnumeration insertEntriesEnum) throws CFSStorageException {
    try {
      Map fsFilesMap = getFileSetFilesMap(fileSet);
      while (insertEntriesEnum.hasNext()) {
        String next = (String) insertEntriesEnum.next();
        String insertEntry = prepareRelativePath(next);
        String[] insertEntryPathArr = CFSFileUtils.getFilePathsAsArray(insertEntry);
        Configuration tmpCfg = fileSetCfg;
        for (int i = 0; i < insertEntryPathArr.length; i++) {
          if (i != insertEntryPathArr.length - 1) {
            tmpCfg = CFSContainerUtils.getOrCreateSubCfg(tmpCfg, insertEntryPathArr[i]);
          } else {
            File insertingFile = (File) fsFilesMap.get(insertEntry);
            if (insertingFile == null) {
              throw new CFSStorageException("cfs_0501", new String[] { insertEntry, fileSet.getId() });
            }
            String updateFileTag = "update file in file set configuration";
            accounting.beginMeasure(updateFileTag, Configuration.class);
            try {
              tmpCfg.updateFile(insertingFile, true);
            } finally {
              accounting.endMeasure(updateFileTag);
            }
          }
        }
      }
    } catch (ConfigurationException ce) {
      throw new CFSStorageException("cfs_0207", ce);
    }
  }

  /**
   * Full write: the set-level entries first, then every file of the set. A ConfigurationException
   * from writing the files is reported as cfs_0205.
   */
  private boolean deploy(String componentId, CFSFileSet fileSet, Configuration fileSetCfg) throws CFSStorageException {
    try {
      recordFileSet(componentId, fileSetCfg, fileSet);
      for (Iterator iterator = fileSet.getFiles().iterator(); iterator.hasNext();) {
        CFSFile fsFile = (CFSFile) iterator.next();
        recordFileSetFile(fileSetCfg, fsFile);
      }
      return true;
    } catch (ConfigurationException ce) {
      throw new CFSStorageException("cfs_0205", new String[] { fileSet.getDisplayName() }, ce);
    }
  }

  /**
   * Walks down from parentCfg through the path elements returned for the file's relative path,
   * creating each missing one. A regular file is then uploaded into the last node. Anything else
   * gets an empty child subconfiguration named after the source, so directories appear as nodes
   * without content. Exceptions propagate to deploy.
   */
  private void recordFileSetFile(Configuration parentCfg, CFSFile fsFile) throws InconsistentReadException,
      NameAlreadyExistsException, NoWriteAccessException, ConfigurationException {
    Configuration tmpFileCfg = parentCfg;
    String[] reversedFilePaths = CFSFileUtils.getFilePathsAsArray(fsFile.getRelativeFilePath(), false);
    File srcFile = fsFile.getSourceFile();
    for (int i = 0; i < reversedFilePaths.length; i++) {
      String getOrCreateSubCfgTag = "get or create subconfiguration under file set configuration";
      accounting.beginMeasure(getOrCreateSubCfgTag, Configuration.class);
      try {
        if (!tmpFileCfg.existsSubConfiguration(reversedFilePaths[i])) {
          tmpFileCfg = tmpFileCfg.createSubConfiguration(reversedFilePaths[i]);
        } else {
          tmpFileCfg = tmpFileCfg.getSubConfiguration(reversedFilePaths[i]);
        }
      } finally {
        accounting.endMeasure(getOrCreateSubCfgTag);
      }
    }

    if (srcFile.isFile()) {
      String updateFileTag = "update file under file set configuration";
      accounting.beginMeasure(updateFileTag, Configuration.class);
      try {
        tmpFileCfg.updateFile(srcFile, true);
      } finally {
        accounting.endMeasure(updateFileTag);
      }
    } else {
      String createSubCfgTag = "create subconfiguration under file set configuration";
      accounting.beginMeasure(createSubCfgTag, Configuration.class);
      try {
        tmpFileCfg.createSubConfiguration(srcFile.getName());
      } finally {
        accounting.endMeasure(createSubCfgTag);
      }
    }
  }

  /**
   * Maps each file's relative path to its source file, for lookups by path in insertCfgEntries. If
   * two files share a relative path, the later one wins.
   */
  private static Map getFileSetFilesMap(CFSFileSet fileSet) {
    Map result = new HashMap();
    Iterator iter = fileSet.getFiles().iterator();
    while (iter.hasNext()) {
      CFSFile fsFile = (CFSFile) iter.next();
      result.put(fsFile.getRelativeFilePath(), fsFile.getSourceFile());
    }
    return result;
  }

}
