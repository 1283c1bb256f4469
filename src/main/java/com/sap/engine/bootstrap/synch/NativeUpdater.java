/*
 * Brings the native files for the instance's operating system from storage into the local native
 * folder. synch reads the native-files descriptor entry by entry and acts only on entries whose OS
 * name, bit length and unicode fields equal the instance's, ignoring case. A matching entry with
 * positive usages is copied from storage under bin/native and its full path is collected, while
 * zero or fewer usages deletes the local file. After all entries are handled, setMode applies mode
 * 755 to the collected files, and the parser is closed in every case.
 */
package com.sap.engine.bootstrap.synch;

import com.sap.engine.bootstrap.StorageAccess;
import com.sap.engine.bootstrap.SynchronizationException;
import com.sap.engine.bootstrap.SynchronizationInfo;
import com.sap.engine.bootstrap.SynchronizationInfoImpl;
import com.sap.engine.bootstrap.descriptors.DescriptorEntry;
import com.sap.engine.bootstrap.descriptors.DescriptorParser;
import com.sap.engine.bootstrap.logging.Logger;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.lib.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;

public class NativeUpdater extends Updater {
  /**
   * Octal permissions: owner read, write and execute; group and others read and execute. Only
   * files copied in this run receive them.
   */
  private final String NATIVE_FILES_MODE = "755";
  /**
   * Passed to setMode as its timeout argument.
   */
  private final int NATIVE_CHMOD_TIMEOUT = 10000;
  private final String ROOT_NATIVE_OFFSET = "bin/native";   // the native files are placed in the bin/native folder

  public NativeUpdater(SynchronizationInfoImpl synchronizationInfo) {
    super(synchronizationInfo, "native");
    setLogString("Starting to synchronize native files");
  }

  /**
   * Records only the version through saveVersion and always reports success.
   */
  @Override
  protected boolean saveLocations() {
    saveVersion();
    return true;
  }

  @Override
  public void synch() throws SynchronizationException {
    StorageAccess storageAccessor = synchronizationInfo.storageAccessor;
    String instanceOSname = synchronizationInfo.instanceData.instanceOSname;
    String instanceOSbitlength = synchronizationInfo.instanceData.instanceOSbitlength;
    String instanceOSunicode = synchronizationInfo.instanceData.instanceOSunicode;
    int usages = 0;

    DescriptorParser parser = synchronizationInfo.nativeFilesDescriptor;
    HashSet<String> natives = new HashSet<String>();

    // The result of mkdirs is not checked, so a folder that already exists is fine.
    new File(SynchronizationInfo.LOCAL_NATIVE_FILES_ROOT).mkdirs();
    Logger.log(100, "      The instance has OS [name=" + instanceOSname + ", bit length=" + instanceOSbitlength + ", unicode=" + instanceOSunicode + "] and native files will be synchronized in [" + SynchronizationInfo.LOCAL_NATIVE_FILES_ROOT + "].");

    try {
      DescriptorEntry entry;
      // Values are read by position, so each descriptor line must list OS name, bit length,
      // unicode, usages, path and file name in that order.
      while ((entry = parser.getNextEntry()) != null) {
        try {
          String osName = entry.getNextValue();
          String osBitLength = entry.getNextValue();
          String osUnicode = entry.getNextValue();
          // A non-numeric usages value throws NumberFormatException out of synch without wrapping;
          // the finally block still releases the entry.
          usages = Integer.parseInt(entry.getNextValue());
          String path = entry.getNextValue();
          String filename = entry.getNextValue();

          Logger.log(100, "      Native file [" + filename + "] with [" + usages + "] usages, is for OS [name=" + osName + ", bit_length=" + osBitLength + ", unicode=" + osUnicode + "].");

          // Entries for other platforms are skipped without touching any file.
          if (instanceOSname.equalsIgnoreCase(osName) && instanceOSbitlength.equalsIgnoreCase(osBitLength) && instanceOSunicode.equalsIgnoreCase(osUnicode)) {
            File nativeFile = new File(SynchronizationInfo.LOCAL_NATIVE_FILES_ROOT, filename);
            if (usages > 0) {
              try {
                // NameNotFoundException is caught first so a file missing from storage gets code
                // 553, and any other failure gets 537. Either one ends the whole run, leaving
                // later entries unprocessed and no modes set.
                storageAccessor.synchronizeFile(ROOT_NATIVE_OFFSET, path, nativeFile);
                natives.add(FileUtils.getFullPath(nativeFile));
              } catch (NameNotFoundException nnfe) {
                throw new SynchronizationException("Native descriptor contains file [" + filename + "] that cannot be found in the database", nnfe, 553);
              } catch (Exception e) {
                throw new SynchronizationException("Cannot synchronize native files", e, 537);
              }
            } else {
              // A failed delete is only logged, and synchronization goes on with the next entry.
              if (FileUtils.deleteFile(nativeFile)) {
                Logger.log(300, "ASJ.boostrp.000175", "      Deleted native file [{0}]", new Object[]{FileUtils.getFullPath(nativeFile)});
              } else {
                Logger.log(400, "ASJ.boostrp.000038", "      Error while deleting native file [{0}]", new Object[]{FileUtils.getFullPath(nativeFile)});
              }
            }
          }
        } finally {
          // Runs for every entry, including one whose handling threw.
          parser.releaseEntry(entry);
        }
      }
      // The HashSet holds each full path once even if the descriptor lists a file twice.
      setMode(natives, synchronizationInfo, NATIVE_CHMOD_TIMEOUT, NATIVE_FILES_MODE);
    } finally {
      try {
        // Close errors are caught here so they do not replace an exception already thrown from the
        // loop.
        parser.close();
      } catch (IOException ioe) {
      }
    }
  }
}
