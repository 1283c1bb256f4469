/*
 * Copies the binary files of one index key from database storage into the local binaries root, and
 * keeps a hashed package index file named index.list beside them. synch compares the local and
 * database indexes, deletes entries that were removed, creates new folders, and downloads changed
 * files, scanning each one into the package index. The package index is a map that is filled in
 * place: readPackageIndex loads it, readJarIndex adds the data for each JAR, and writePackageIndex
 * stores it followed by a hash of its serialized bytes. If the stored index cannot be read, or is
 * empty, createPackageIndex rebuilds it by walking the whole binaries root.
 */
package com.sap.engine.bootstrap.synch;

import com.sap.engine.bootstrap.StorageAccess;
import com.sap.engine.bootstrap.SynchronizationException;
import com.sap.engine.bootstrap.SynchronizationInfo;
import com.sap.engine.bootstrap.SynchronizationInfoImpl;
import com.sap.engine.bootstrap.logging.Logger;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.lib.io.HashInputStream;
import com.sap.engine.lib.io.HashOutputStream;
import com.sap.engine.lib.io.hash.FolderCompareResult;
import com.sap.engine.lib.io.hash.Index;
import com.sap.engine.lib.util.iterators.ArrayEnumeration;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class RuntimeUpdater extends Updater {

  /**
   * Local root that the binaries root is resolved against. It is "." unless the synchronization
   * info names a cluster folder, in which case it is that folder's full path.
   */
  private String offset;
  /**
   * Storage path prefix that each index entry is appended to directly, with no separator inserted
   * between them.
   */
  private final String dbOffset;
  private final StorageAccess accessor;

  public RuntimeUpdater(SynchronizationInfoImpl synchInfo) {
    // Uses the key "runtime", the storage prefix "bin\\runtime" and the storage accessor held by
    // the synchronization info.
    this(synchInfo, "runtime", "bin\\runtime", synchInfo.storageAccessor);
  }

  /**
   * Synchronizes the index of the key, its files read through the accessor under the database
   * offset, into the local binaries.
   */
  public RuntimeUpdater(SynchronizationInfoImpl synchInfo, String key, String dbOffset, StorageAccess accessor) {
    super(synchInfo, key);
    this.dbOffset = dbOffset;
    this.accessor = accessor;
    offset = ".";
    setLogString("Starting to synchronize runtime binaries");

    if (synchronizationInfo.clusterFolder != null) {
      offset = FileUtils.getFullPath(synchronizationInfo.clusterFolder);
    }
  }

  /**
   * Saves the version before the index and always reports success.
   */
  protected boolean saveLocations() {
    saveVersion();
    saveIndex();

    return true;
  }

  /*
   * Synchronizes runtime content: binary files.
   * Also updates the package index of the synchronized JAR files.
  */
  public void synch() throws SynchronizationException {
    // Both indexes are required, and a missing one stops synchronization with code 541 (local) or
    // 542 (database).
    Index localIndex = synchronizationInfo.localVersions.getIndex(key);

    if (localIndex == null) {
      throw new SynchronizationException("No index data found for [" + key + "] on the FS. Check consistency!"
          , 541);
    }

    Index dbIndex = synchronizationInfo.dbVersions.getIndex(key);

    if (dbIndex == null) {
      throw new SynchronizationException("No index data found for [" + key + "] in the database. Check database consistency or offline deploy version"
          , 542);
    }

    FolderCompareResult binFCR = compareIndexes();

    File packageIndexFile = new File(offset + File.separatorChar + SynchronizationInfo.LOCAL_BINARIES_ROOT, "index.list");

    // Nothing happens unless the comparison finds changes or the package index file is missing, so
    // a stale but present index.list is left as it is.
    if (binFCR.isChanged() || !packageIndexFile.exists()) {
      ArrayEnumeration deleteEnum = binFCR.getDeletedEntries();
      Vector<String> deleted = new Vector<String>();
      // Collects the full paths of deleted files. These match the keys that readJarIndex builds
      // with FileUtils.getFullPath, so the entries for those files can be removed from the map.
      deleteIndexEntries(deleteEnum, new File(offset, SynchronizationInfo.LOCAL_BINARIES_ROOT), deleted);

      HashMap<String, Object> packageIndex = new HashMap<String, Object>();
      boolean packageIndexError = !readPackageIndex(packageIndexFile, packageIndex);

      // An unreadable, corrupt or empty stored index is rebuilt by scanning the binaries root.
      // Deletions have already happened, so removed JARs are not picked up again.
      if (packageIndexError || packageIndex.size() == 0) {
        packageIndexError = !createPackageIndex(packageIndexFile.getParentFile(), packageIndex);
      } else {
        // Otherwise only the package set and the timestamp entries of each deleted file are
        // dropped from the loaded map.
        for (String deletedEntry : deleted) {
          packageIndex.remove(deletedEntry);
          packageIndex.remove("#" + deletedEntry);
        }
      }

      try {
        // Folders are created before downloading so every downloaded file has an existing parent
        // directory.
        createIndexFolders(binFCR.getNewFolders(), offset.concat(String.valueOf(File.separatorChar)).concat(SynchronizationInfo.LOCAL_BINARIES_ROOT));
      } catch (Exception e) {
        throw new SynchronizationException("Cannot synchronize binaries from the database. Check consistency", e, 543);
      }

      ArrayEnumeration downloadEnum = binFCR.getFilesForDownload();
      // Each downloaded file is rescanned, and put overwrites any earlier entries for the same JAR
      // path.
      synchIndexChangedFiles(downloadEnum, dbOffset
          , offset.concat(String.valueOf(File.separatorChar)).concat(SynchronizationInfo.LOCAL_BINARIES_ROOT)
          , true, accessor, packageIndex);

      // After a failed rebuild an empty index is written. The next synch that runs past the change
      // check then sees size zero and rebuilds again.
      if (packageIndexError) {
        packageIndex.clear();
      }

      long t = System.currentTimeMillis();

      // Success is logged only when the write worked and no rebuild error occurred.
      if (writePackageIndex(packageIndexFile, packageIndex) && !packageIndexError) {
        Logger.log(300, "ASJ.boostrp.000191", "      Package index updated successfully for [{0}] ms", new Object[]{System.currentTimeMillis() - t});
      }
    }
  }

  /**
   * Creates each new folder under the local path. A false result from mkdirs is accepted when the
   * folder already exists.
   */
  private void createIndexFolders(ArrayEnumeration arrayEnum, String localPath) throws IOException {
    while (arrayEnum.hasNext()) {
      String filename = (String) arrayEnum.next();
      File f = new File(localPath, filename);

      if (!f.mkdirs() && !f.exists()) {
        throw new IOException("Unable to create folder [" + FileUtils.getFullPath(f) + "] for the synch files. Check privileges");
      }
    }
  }

  /**
   * Downloads each entry and scans it into the package index. An IOException is reported as a
   * write failure, and any other exception as the file being absent from the database. Either one
   * aborts the remaining entries.
   */
  private void synchIndexChangedFiles(ArrayEnumeration arrayEnum, String dbOffset, String localOffset, boolean createFolders, StorageAccess storageAccessor, HashMap<String, Object> packageIndex) throws SynchronizationException {
    while (arrayEnum.hasNext()) {
      String entry = (String) arrayEnum.next();
      File localPath = new File(localOffset, entry);

      try {
        String dbPath = dbOffset.concat(entry);
        storageAccessor.synchronizeFile(dbPath, localPath, createFolders);
        readJarIndex(localPath, packageIndex);
      } catch (IOException ioe) {
        throw new SynchronizationException("Writing file [" + FileUtils.getFullPath(localPath) + "]", ioe);
      } catch (Exception e) {
        throw new SynchronizationException("Database index contains file [" + entry + "] that cannot be found in [" + dbOffset + entry + "]", e);
      }
    }
  }

  /**
   * Deletes each entry under the local path. A file that is already absent counts as deleted. A
   * file that cannot be deleted is logged and left out of the list, so its package index entries
   * stay. Every entry counts as one storage operation.
   */
  private void deleteIndexEntries(ArrayEnumeration arrayEnum, File localPath, Vector<String> deleted) {
    while (arrayEnum.hasNext()) {
      File victim = new File(localPath, (String) arrayEnum.next());

      if (!victim.exists() || victim.delete()) {
        Logger.log(300, "ASJ.boostrp.000232", "      Deleted file [{0}]", new Object[]{FileUtils.getFullPath(victim)});
        deleted.add(FileUtils.getFullPath(victim));
      } else {
        Logger.log(400, "ASJ.boostrp.000044", "      Failed to delete file [{0}]. Check if file is in use", new Object[]{FileUtils.getFullPath(victim)});
      }

      synchronizationInfo.storageAccessor.increaseOperationsPerformed();
    }
  }

  /**
   * Scans every file under the folder recursively into the map. It returns false for a null,
   * missing or unlistable folder.
   */
  private boolean createPackageIndex(File dir, HashMap<String, Object> packageIndex) {
    if (dir == null) {
      return false;
    }

    if (!dir.exists()) {
      Logger.log(400, "ASJ.boostrp.000045", "         Package index cannot be updated; folder [{0}] does not exist", new Object[]{FileUtils.getFullPath(dir)});
      return false;
    }

    File[] files = dir.listFiles();
    if (files == null) {
      StringBuffer msg = new StringBuffer("      Cannot create packages index. File.listFiles() returned null for {");
      msg.append("Path: ").append(dir.getPath()).append(" ");
      msg.append("AbsolutePath: ").append(dir.getAbsolutePath()).append(" ");
      msg.append("CanonicalPath: ").append(FileUtils.getFullPath(dir)).append(" ");
      msg.append("Name: ").append(dir.getName());
      msg.append("}");

      Logger.log(400, msg.toString());
      return false;
    }

    boolean result = true;

    for (File file : files) {
      if (file.isDirectory()) {
        // The short-circuit means that once one subfolder fails, later subfolders are not
        // descended, but the plain files in this folder are still read. The results of
        // readJarIndex are ignored.
        result = result && createPackageIndex(file, packageIndex);
      } else {
        readJarIndex(file, packageIndex);
      }
    }

    return result;
  }

  /**
   * Expects a serialized HashMap followed by a 16-byte hash. The stream hash is taken after
   * readObject and before the stored hash is read, so it covers only the object bytes. Every
   * failure after the file check clears the whole map, including anything the caller had put in it
   * earlier, so partial contents never survive.
   */
  @SuppressWarnings("unchecked")
  public static boolean readPackageIndex(File indexFile, HashMap<String, Object> packageIndex) {
    if (!indexFile.exists() || !indexFile.isFile()) {
      return false;
    }

    ObjectInputStream in = null;

    try {
      FileInputStream inFile = new FileInputStream(indexFile);
      HashInputStream inHash = new HashInputStream(inFile);
      in = new ObjectInputStream(inHash);

      packageIndex.putAll((HashMap) in.readObject());

      byte[] streamHash = inHash.hash();
      byte[] storedHash = new byte[16];
      int hashLength = in.read(storedHash, 0, storedHash.length);

      if (hashLength != 16) {
        Logger.log(400, "ASJ.boostrp.000046", "      Illegal hash length in package index [{0}]", new Object[]{FileUtils.getFullPath(indexFile)});
        packageIndex.clear();
        return false;
      }

      if (Arrays.equals(storedHash, streamHash)) {
        return true;
      } else {
        Logger.log(400, "ASJ.boostrp.000047", "      Corrupted hash in package index [{0}]", new Object[]{FileUtils.getFullPath(indexFile)});
        packageIndex.clear();
        return false;
      }
    } catch (ClassNotFoundException cnfe) {
      Logger.log(400, "ASJ.boostrp.000048", "      Incorrect information structure in package index [{0}]", new Object[]{FileUtils.getFullPath(indexFile)});
      packageIndex.clear();
      return false;
    } catch (IOException ioe) {
      Logger.log(400, "ASJ.boostrp.000049", "      Cannot read the package index [{0}]; possible reason: package index may be corrupted", new Object[]{FileUtils.getFullPath(indexFile)});

      if (Logger.location.beDebug()) {
        Logger.logThrowable(FileUtils.getFullPath(indexFile), 5, 100, "ASJ.boostrp.000142", "Error while reading the package index for component [{0}] of type [{1}]", ioe, null);
      }

      packageIndex.clear();
      return false;
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          Logger.log(400, "ASJ.boostrp.000050", "      The package index [{0}] cannot be closed", new Object[]{FileUtils.getFullPath(indexFile)});
        }
      }
    }
  }

  /**
   * Non-files are treated as success. Non-JAR files are skipped but still logged. For a JAR, three
   * keys are stored: the full path maps to its set of entry folders, "#" plus the path maps to
   * lastModified as a string, and "##" plus the path maps to the lower-cased extensions. Example:
   * "com/x/A.class" yields "com/x" and "class", while "META-INF/MANIFEST.MF" yields "META-INF" and
   * "mf".
   */
  @SuppressWarnings("unchecked")
  private boolean readJarIndex(File file, HashMap<String, Object> packageIndex) {
    if (!file.exists() || !file.isFile()) {
      return true;
    }

    long t = System.currentTimeMillis();
    String fName = file.getName();

    if (fName.toLowerCase(Locale.ENGLISH).endsWith(".jar")) {
      JarFile jarFile = null;

      try {
        jarFile = new JarFile(file);
        Enumeration enumJars = jarFile.entries();
        HashSet<String> packages = new HashSet<String>();
        HashSet<String> extensions = new HashSet<String>();
        String packageName;

        while (enumJars.hasMoreElements()) {
          JarEntry entry = (JarEntry) enumJars.nextElement();

          if (entry.isDirectory()) {
            continue;
          }

          String fileName = entry.getName();
          int index = fileName.lastIndexOf('/');

          if (index != -1) {
            packageName = fileName.substring(0, index);
          } else {
            // Entries at the JAR root are recorded under the empty package name.
            packageName = "";
          }

          packages.add(packageName);
          // The extension is taken after the last dot of the whole entry name, so "a.b/file" gives
          // "b/file".
          index = fileName.lastIndexOf('.');

          if (index != -1) {
            extensions.add(fileName.substring(index + 1).toLowerCase(Locale.ENGLISH));
          }

          synchronizationInfo.storageAccessor.increaseOperationsPerformed();
        }

        long t1 = System.currentTimeMillis();
        String keyJarPath = FileUtils.getFullPath(file);
        Logger.log(100, "ASJ.boostrp.000027", "      Path for [{0}] obtained for [{1}] ms", new Object[]{fName, System.currentTimeMillis() - t1});

        packageIndex.put(keyJarPath, packages);

        t1 = System.currentTimeMillis();
        packageIndex.put("#" + keyJarPath, file.lastModified() + "");
        Logger.log(100, "ASJ.boostrp.000060", "      Modification time for [{0}] obtained for [{1}] ms", new Object[]{fName, System.currentTimeMillis() - t1});

        packageIndex.put("##" + keyJarPath, extensions);
      } catch (IOException e) {
        // A JAR that cannot be read adds nothing to the map and reports failure.
        return false;
      } finally {
        try {
          if (jarFile != null) {
            jarFile.close();
          }
        } catch (IOException e) {
          Logger.log(400, "ASJ.boostrp.000051", "      The JAR file [{0}] cannot be closed", new Object[]{FileUtils.getFullPath(file)});
        }
      }
    }

    Logger.log(100, "ASJ.boostrp.000106", "      JAR Index of [{0}] read for [{1}] ms", new Object[]{fName, System.currentTimeMillis() - t});

    return true;
  }

  /**
   * Truncates the file and writes the map through a 600 KiB buffer. The first flush pushes the
   * buffered object bytes through the hashing stream before its hash is taken, which matches the
   * hash readPackageIndex computes. The hash bytes themselves are written after the hash is taken.
   * A failure to close still returns true.
   */
  private boolean writePackageIndex(File f, HashMap<String, Object> packageIndex) {
    ObjectOutputStream out = null;

    try {
      FileOutputStream outStream = new FileOutputStream(f, false);
      HashOutputStream hashOut = new HashOutputStream(outStream);
      out = new ObjectOutputStream(new BufferedOutputStream(hashOut, 60 * 10240));
      out.writeObject(packageIndex);
      out.flush();
      out.write(hashOut.hash());
      out.flush();
    } catch (IOException ioe) {
      Logger.log(400, "ASJ.boostrp.000052", "      Cannot save the package index file [{0}]. Error: [{1}]", new Object[]{FileUtils.getFullPath(f), ioe.getMessage()});
      return false;
    } finally {
      try {
        if (out != null) {
          out.close();
        }
      } catch (IOException e) {
        Logger.log(400, "ASJ.boostrp.000053", "      Cannot close the package index file [{0}]. Error: [{1}]", new Object[]{FileUtils.getFullPath(f), e.getMessage()});
      }
    }

    return true;
  }

}
