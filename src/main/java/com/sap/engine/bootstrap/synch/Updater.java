/*
 * Base for synchronization steps that each own one key into the file-system and database version
 * records held in a shared SynchronizationInfoImpl. compareIndexes loads both indexes for that key
 * and compares them. A subclass implements synch and uses saveVersion and saveIndex to copy
 * database values into the local record. saveData then writes the local record only when the
 * subclass's saveLocations returns true. Static deleteFromIndex removes filtered paths from an
 * index and reports the ones it could not remove. setMode starts one handler thread per existing
 * file to set its permissions and waits on a shared CountDown up to a timeout.
 */
package com.sap.engine.bootstrap.synch;

import com.sap.engine.bootstrap.SynchronizationException;
import com.sap.engine.bootstrap.SynchronizationInfoImpl;
import com.sap.engine.bootstrap.logging.Logger;
import com.sap.engine.bootstrap.ntv.HandlerExecutor;
import com.sap.engine.bootstrap.ntv.ISeriesNativeHandler;
import com.sap.engine.bootstrap.ntv.LinuxNativeHandler;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.lib.io.hash.FolderCompareResult;
import com.sap.engine.lib.io.hash.Index;
import com.sap.engine.lib.io.hash.PathNotFoundException;
import com.sap.engine.lib.util.concurrent.CountDown;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

public abstract class Updater {
	
    protected final String NATIVE_LOG_STRING = "Starting to synchronize native files";
    protected final String RUNTIME_LOG_STRING = "Starting to synchronize runtime binaries";
    protected final String INSTANCEFS_LOG_STRING = "Starting to synchronize instance file system";
    protected final String CLUSTERFS_LOG_STRING = "Starting to synchronize cluster file system";
    
	/**
	 * Shared with the caller: dbVersions is only read here, while saveVersion and saveIndex change
	 * localVersions, which saveData persists.
	 */
	protected SynchronizationInfoImpl synchronizationInfo;
	/**
	 * Selects the index and version in both localVersions and dbVersions, so both must contain an
	 * entry under this key.
	 */
	protected String key = null;
	protected String logString = null;
	
	public Updater(SynchronizationInfoImpl synchInfo, String updaterKey) {
		this.synchronizationInfo = synchInfo;
		this.key = updaterKey;
	}
	
	public abstract void synch() throws SynchronizationException;
	
	//Every updater decides whether the version file has to be written
	protected abstract boolean saveLocations();
	
	/**
	 * The local index is checked first, so if both are missing the error has code 531, not 532.
	 */
	public FolderCompareResult compareIndexes() throws SynchronizationException {
 		Index localIndex = synchronizationInfo.localVersions.getIndex(key);
 		if (localIndex == null) {
 			throw new SynchronizationException("No Index found for [" + key + "] in the FS. Check consistency", 531);
 		}
 		Index dbIndex = synchronizationInfo.dbVersions.getIndex(key);
 		if (dbIndex == null) {
 			throw new SynchronizationException("No Index found for [" + key + "] in the database." 
 					+ " Check database consistency or offline deploy version", 532);
 		}

 		return localIndex.compare(dbIndex, true);
 	}	
	
    /**
     * Null sets are treated as empty. Elements must be Strings, or toArray into a String array
     * throws ArrayStoreException.
     */
    public static String[] deleteFromIndex(String componentName, Index dbIndex, Set files, Set folders) {
        if (files == null) {
            files = new HashSet();
        }
        if (folders == null) {
            folders = new HashSet();
        }

        return deleteFromIndex(componentName, dbIndex, (String[]) files.toArray(new String[files.size()]), (String[]) folders.toArray(new String[folders.size()]));
    }
 
    /**
     * Returns the paths that stay in the index; it is built from a set, so duplicates collapse and
     * input order is lost. Backslashes become slashes before splitting at the last slash, so
     * "lib\\a.jar" becomes deleteFileFrom("lib", "a.jar"), while "a.jar" with no slash uses
     * deleteFile on the root.
     */
    public static String[] deleteFromIndex(String componentName, Index dbIndex, String[] files, String[] folders) {
        HashSet<String> notDeleted = new HashSet<String>();
        if (files != null) {
            for (String file : files) {
                file = file.replace('\\', '/');
                String relativePath = "";
                int index = file.lastIndexOf('/');
				try {
					if (index != -1) {
						relativePath = file.substring(0, index);
						file = file.substring(index + 1);
						if (!dbIndex.deleteFileFrom(relativePath, file)) {
							notDeleted.add(relativePath + "/" + file);
						} else {
							if (Logger.location.beDebug()) {
								Logger.log(100, "      File [" + relativePath + "/" + file + "] was filtered out");
							}
						}
					} else {
						if (!dbIndex.deleteFile(file)) {
							notDeleted.add(file);
						} else {
							if (Logger.location.beDebug()) {
								Logger.log(100, "      File [" + file + "] was filtered out");
							}
						}
					}
				} catch (PathNotFoundException pnfe) {
					if (Logger.location.beDebug()) {
						Logger.logThrowable(componentName, 2, 100, "ASJ.boostrp.000149", "      Filtered out file [{0}] not found for {1} of type [{2}]",
                             pnfe, new Object[]{file});
					}
					// relativePath is still empty for a path without a slash, so the report is
					// then the bare name; otherwise the two parts are joined again.
					notDeleted.add(relativePath.length() != 0 ? (relativePath + "/" + file) : file);
				}
            }
		}
		if (folders != null) {
			for (String folder : folders) {
				folder = folder.replace('\\', '/');
                String relativePath = "";
                int index = folder.lastIndexOf('/');
				try {
					if (index != -1) {
						// The sub-index is looked up with the full path before it is split. A
						// folder is deleted only when it has no subfolders and no files; a
						// non-empty or unknown folder is reported as not deleted.
						Index workingIndex = getSubIndex(dbIndex, folder);
						relativePath = folder.substring(0,index);
						folder = folder.substring(index+1);
						if (workingIndex != null && workingIndex.getFoldersCount() == 0 && workingIndex.getFilesCount() == 0) {
							if (!dbIndex.deleteFolderFrom(relativePath, folder)) {
								notDeleted.add(relativePath + "/" + folder);
							} else {
								if (Logger.location.beDebug()) {
									Logger.log(100, "      Folder [" + relativePath + "/" + folder + "] was filtered out");
								}
							}
						} else {
							notDeleted.add(relativePath + "/" + folder);
						}
					} else {
						Index workingIndex = getSubIndex(dbIndex, folder);
						// Same emptiness rule as above, for a folder directly under the root.
						if (workingIndex != null && workingIndex.getFoldersCount() == 0 && workingIndex.getFilesCount()==0) {
							if (!dbIndex.deleteFolder(folder)) {
								notDeleted.add(folder);
							} else {
								if (Logger.location.beDebug()) {
									Logger.log(100, "      Folder [" + folder + "] was filtered out");
								}
							}
						}
					}
				} catch(PathNotFoundException pnfe) {
					if (Logger.location.beDebug()) {
						Logger.logThrowable(componentName, 2, 100, "ASJ.boostrp.000150", "      Filtered out folder [{0}] not found for {1} of type [{2}]",
                                pnfe, new Object[]{folder});
					}
					notDeleted.add(relativePath.length() != 0 ? (relativePath + "/" + folder) : folder);
				}
            }
        }
 
        return notDeleted.toArray(new String[notDeleted.size()]);
    }    
    
    /**
     * Walks the folder tree one path token at a time from the root; for "a/b" it finds the child
     * "a" of dbIndex, then the child "b" of that. It returns null at the first token with no
     * matching child.
     */
    private static Index getSubIndex(Index dbIndex, String relativePath) {
	    String[] pathTokens = relativePath.split("/");
	    Index[] indexes;
	    Index workIndex = dbIndex;
	    for (String token : pathTokens) {
		    indexes = workIndex.getFolders();
		    boolean found = false;
		    for (Index index : indexes) {
			    if (index.getName().equals(token)) {
				    workIndex = index;
				    found = true;
				    break;
			    }
		    }
		    if (!found) return null;
	    }
	    return workIndex;
   }    	
	
    /**
     * Final, so the write-or-skip choice stays with saveLocations. An IOException from writing
     * becomes a SynchronizationException with code 544.
     */
    public final void saveData() throws SynchronizationException {
    	try {
        	if (saveLocations()) {
        	    Logger.log(300, "ASJ.boostrp.000192", "      Saving synchronization information in the version file");
        	    synchronizationInfo.localVersions.writeData();
        	} else {
        	    Logger.log(300, "ASJ.boostrp.000193", "      No information to save in the version file");
        	}
    	} catch (IOException e) {
    		throw new SynchronizationException("Error while writing version file. Check access permissions", e, 544);
		}
    }   

	/**
	 * Copies the database version for this key into the local record. It is not written to disk
	 * until saveData runs.
	 */
	protected final void saveVersion() {
		synchronizationInfo.localVersions.setVersion(key, synchronizationInfo.dbVersions.getVersion(key));
	}

	/**
	 * Puts the database index for this key into the local record, replacing what compareIndexes
	 * compared against.
	 */
	protected final void saveIndex() {
		synchronizationInfo.localVersions.setIndex(synchronizationInfo.dbVersions.getIndex(key));
	}
	
	protected final void setLogString(String logMessage) {
		this.logString = logMessage;	
	}

	public final String getLogString() {
		return logString;
	}

	/**
	 * Gives every file the same mode value, then delegates to the Properties overload.
	 */
	protected void setMode(HashSet<String> files, SynchronizationInfoImpl synchInfo, int timeout, String mode) {
	 Properties filesToProcess = new Properties();
	 for (String file : files) {
		 filesToProcess.setProperty(file, mode);
	 }
	 setMode(filesToProcess, synchInfo, timeout);
	}
	
	/**
	 * Does nothing for null or empty input, or when the OS name starts with "NT" in any letter
	 * case. The CountDown starts at the full file count. A missing file releases one count at
	 * once, so the wait can finish without a thread for it. Each existing file gets its own
	 * thread, which is handed cd.
	 */
	protected void setMode(Properties files, SynchronizationInfoImpl synchInfo, int timeout) {
		if ((files != null) && !files.isEmpty()) {
			if (synchInfo.instanceData.instanceOSname.toUpperCase(Locale.ENGLISH).startsWith("NT")) {
			  return;
			}   	
		   long t = System.currentTimeMillis();
		   Logger.log(300, "ASJ.boostrp.000194", "      Setting executable flags");
		    int counter = files.size();
		    CountDown cd = new CountDown(counter);
            // This prefix test is case-sensitive, unlike the "NT" test above. Native helpers are
            // looked up relative to the working directory in ../os_libs.
            if (synchInfo.instanceData.instanceOSname.startsWith("as400_")) {
                String localOSLibsHome = ".." + File.separatorChar + "os_libs";
                for (Object fileName : files.keySet()) {
                    File f = new File(fileName.toString());
                    if (f.exists()) {
                        Logger.log(300, "ASJ.boostrp.000195", "         Setting [{0}] executable", new Object[]{fileName});
                        Thread chmod = new HandlerExecutor(new ISeriesNativeHandler(localOSLibsHome, FileUtils.getFullPath(f)), cd);
                        chmod.start();
                    } else {
                        cd.release();
                    }
                }
                try {
                    // attempt returns false if the count has not reached zero within timeout
                    // milliseconds. Neither a timeout nor an interrupt throws; both are only
                    // logged.
                    boolean success = cd.attempt(timeout);
                    if (!success) {
                        Logger.log(400, "ASJ.boostrp.000054", "      Some external processes did not finish for [{0}] ms", new Object[]{timeout});
                    } else {
                        Logger.log(300, "ASJ.boostrp.000196", "      All external processes finished successfully for [{0}] ms", new Object[]{(System.currentTimeMillis() - t)});
                    }
                } catch (InterruptedException e) {
                    Logger.log(400, "ASJ.boostrp.000055", "      Waiting for external processes interrupted");
                }
            } else {
                for (Object fileName : files.keySet()) {
                    File f = new File(fileName.toString());
                    if (f.exists()) {
						Logger.log(300, "ASJ.boostrp.000233", "         Setting [{0}] permissions for file [{1}]", new Object[]{files.get(fileName), fileName});
                        // Each file's Properties value is the mode passed to the native handler
                        // for that file.
                        Thread chmod = new HandlerExecutor(new LinuxNativeHandler(f, files.getProperty(fileName.toString())), cd);
                        chmod.start();
                    } else {
                        cd.release();
                    }
                }
                try {
                    boolean success = cd.attempt(timeout);
                    if (!success) {
						Logger.log(400, "ASJ.boostrp.000056", "      Some CHMOD processes did not finish for [{0}] ms", new Object[]{timeout});
                    } else {
						Logger.log(300, "ASJ.boostrp.000197", "      All CHMOD commands finished successfully for [{0}] ms", new Object[]{(System.currentTimeMillis() - t)});
                    }
                } catch (InterruptedException e) {
					Logger.log(400, "ASJ.boostrp.000057", "      Waiting for the CHMOD processes interrupted");
                }
                    }
            }
    }
}
