/*
 * Brings this node's local copies of cluster file system entries in line with the database, one
 * component descriptor at a time. synch walks the component versions in ascending order and
 * follows each version's linked list of CFSDescriptors. For each descriptor it compares the
 * database index and folder with the locally recorded index and folder, then deletes, moves or
 * downloads files through the private helpers. The helpers change the local Index in place. At the
 * end of each descriptor, synch stores that index, its version and its folder back into
 * localVersions, or removes them. Download helpers add to the shared transferredSize counter and
 * return a map of file path to permission mode, which is handed to setMode.
 */
package com.sap.engine.bootstrap.synch;

import com.sap.engine.bootstrap.StorageAccess;
import com.sap.engine.bootstrap.SynchronizationException;
import com.sap.engine.bootstrap.SynchronizationInfo;
import com.sap.engine.bootstrap.SynchronizationInfoImpl;
import com.sap.engine.bootstrap.descriptors.CFSDescriptor;
import com.sap.engine.bootstrap.descriptors.WorkingMode;
import com.sap.engine.bootstrap.logging.Logger;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.lib.io.hash.Entry;
import com.sap.engine.lib.io.hash.FolderCompareResult;
import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.engine.lib.io.hash.Index;
import com.sap.engine.lib.io.hash.PathNotFoundException;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.lib.util.iterators.ArrayEnumeration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

/**
 * Updater used to synchronize entries located in the cluster file system
 */
public class CFSUpdater extends Updater {

	/**
	 * Relative CFS paths of files which are filtered out of the database index
	 * and deleted from the local folder tree during synchronization process
	 */
	public static final String[] FILTERED_OUT_FILES = {
		"META-INF/buildinfo.xml", 
		"META-INF/sda-dd.xml"
	};
	
	/**
	 * Relative CFS paths of folders which are filtered out of the database index
	 * and deleted from the local folder tree during synchronization process
	 */
	public static final String[] FILTERED_OUT_DIRECTORIES = {
		"META-INF"
	};
	
	/**
	 * Mode placed in the chmod map for every ".sh" or ".SH" file of a tool component, in addition
	 * to any mode the descriptor asks for.
	 */
	private final String CFS_FILES_MODE = "755";
	
	/**
	 * Passed as the timeout argument of every setMode call made after a download.
	 */
	private final int CFS_CHMOD_TIMEOUT = 10000; 

	/**
	 * Keys are component versions. Each value is the head of a CFSDescriptor list chained through
	 * its next field.
	 */
	private HashMapIntObject map;

	/**
	 * Sum of the values returned by synchronizeFile for the descriptor being processed. synch logs
	 * it through normalizeFileSize and resets it to zero after each descriptor.
	 */
	private long transferredSize;
	
	/**
	 * Chooses how failures are logged: in online mode most delete and index failures are logged
	 * with a throwable, otherwise as plain warnings.
	 */
	private WorkingMode workMode;

	/**
	 * Creates new instance of CFSUpdater.
	 * 
	 * @param synchInfo
	 *            {@link SynchronizationInfoImpl} containing required data
	 *            needed for synchronizing
	 * @param mapComponentVersion
	 *            HashMapIntObject containing pairs, consisting of component
	 *            version and a linked list of CFSDescriptors, which describe
	 *            entries to be synchronized
	 * @param mode worker mode of updater
	 */
	public CFSUpdater(SynchronizationInfoImpl synchInfo, HashMapIntObject mapComponentVersion, WorkingMode mode) {
		// The "cfs" type string is handed to Updater, and the same string is used when the local
		// index is stored in synch.
		super(synchInfo, "cfs");
		this.setLogString("Starting to synchronize cluster file system");
		this.map = mapComponentVersion;
		workMode = mode;
	}

	/**
	 * Always returns true. Implements <code>saveLocations</code> method
	 * declared in Updater class.
	 * 
	 * @return true
	 */
	protected boolean saveLocations() {
		// The return value does not depend on saveVersion; the version is saved first and true is
		// returned regardless.
		saveVersion();
		return true;
	}

	/**
	 * Synchronize all CFS entries
	 * 
	 * @throws SynchronizationException if synchronization fails
	 */
	public void synch() throws SynchronizationException {
		// Work flow
		// 1. compare
		// 1.1 named folder does not exists but there's index in local.xml -
		// trash the folder
		// 1.3 named folder does not exists and index does not exists - just
		// skip it
		// 1.4 named folder exists, no local index - create a local index by db
		// index and synch by db index
		// 1.5 named folder is changed - call compare on index old/new and
		// delete/synch the entries
		// 1.6 named folder is the same (same index) - \just\ synch the
		// entries
		// 1.7 named folder exists but name is changed - move folder with
		// CFSDescriptor name and synch new entries if such exists

		transferredSize = 0;
		// Sorting makes lower versions run first. For keys {5, -2, 1} the order becomes -2, 1, 5.
		int[] componentVersions = map.getAllKeys();
		Arrays.sort(componentVersions);
		for (int nextComponentVersion:componentVersions) {
			// Each descriptor in the chain is processed on its own, with its own indexes, folder
			// and log line.
			for (CFSDescriptor nextListItem = (CFSDescriptor) map.get(nextComponentVersion); nextListItem != null; nextListItem = nextListItem.next) {
				// Start time of this descriptor, used for the duration in the closing log line.
				long t = System.currentTimeMillis();
				String nextComponentName = nextListItem.fileSetId;
				String nextDescription = nextListItem.description;
				
				// Both indexes are looked up by fileSetId, and either may be null. The database
				// index drives the downloads; the local index records what this node last
				// synchronized.
				Index nextComponentIndex = synchronizationInfo.dbVersions.getIndex(nextComponentName);
				Index nextComponentLocalIndex = synchronizationInfo.localVersions.getIndex(nextComponentName);
				String nextComponentDir = null;
				String nextComponentLocalDir = null;
				// The index data holds the component folder path as bytes in
				// SynchronizationInfo.CHARSET. A relative path such as "apps/x" is resolved
				// against clusterFolder, while an absolute path is used as it is.
				byte[] arrayNextComponentDir = synchronizationInfo.dbVersions.getIndexData(nextComponentName);
				if (arrayNextComponentDir != null) {
					// a relative deployment folder lies in the cluster folder, also for a node's synchronization at a deploy
					File dbDir = new File(new String(arrayNextComponentDir, SynchronizationInfo.CHARSET));
					nextComponentDir = FileUtils.getFullPath(dbDir.isAbsolute() ? dbDir : new File(synchronizationInfo.clusterFolder, dbDir.getPath()));
				}
				// The local folder is taken as stored and is not resolved against the cluster
				// folder. It is only canonicalized by getFullPath, so the equals check below
				// compares two full paths.
				arrayNextComponentDir = synchronizationInfo.localVersions.getIndexData(nextComponentName);
				if (arrayNextComponentDir != null) {
					nextComponentLocalDir = FileUtils.getFullPath(new File(new String(arrayNextComponentDir, SynchronizationInfo.CHARSET)));
				}
				
				// Version -2 marks a descriptor whose synchronization data is broken. It is only
				// logged here, and no file work is done for it.
				if (nextComponentVersion == -2) {
					Logger.logThrowable(
						nextDescription, 
						2, 
						400,
						"ASJ.boostrp.000120",
						"      Error in synchronization information for {0} of type [{1}]", 
						new SynchronizationException(nextDescription), 
						null
					);
				} else {			

					// Regeneration runs before any comparison, so that the comparisons and
					// deletions below work from an index that matches the disk.
					if ((nextComponentLocalIndex != null) && nextListItem.isRegenerateIndex()) {
						nextListItem.regenerateIndex(nextComponentLocalDir, nextComponentLocalIndex);
					}

					// No folder is recorded in the database, so the entry no longer exists there.
					// Only the local side can need cleaning.
					if (nextComponentDir == null) { // 1.1, 1.3 - cfs entry has
													// been removed from the db
													// storage
						if ((nextComponentLocalIndex != null) && (nextComponentLocalDir != null)) { // 1.1
							// cfs entry has been removed from the db storage and
							// needs to be removed from the local storage
							Logger.log(
								300,
								"ASJ.boostrp.000160",
								"   Deleting {0} in [{1}]", 
								new Object[] {nextDescription, nextComponentLocalDir}
							);
							// The local index is both the list of paths to delete and the index to
							// prune. Setting it to null on success makes the bookkeeping below
							// remove the version and the index. If deletion fails, the partly
							// pruned index is kept and stored.
							if (deleteByIndex(nextDescription, nextComponentLocalIndex, nextComponentLocalIndex, nextComponentLocalDir)) {
								nextComponentLocalIndex = null;
							}
						}
						// nothing to do otherwise
					} else { // cfs entry exists in the db storage
						
						//Working with dbIndex, filter out possible bootstrap added entries in the index
						deleteFromIndex(
							nextDescription, 
							nextComponentIndex, 
							FILTERED_OUT_FILES, 
							FILTERED_OUT_DIRECTORIES
						);
						
						
						// Both a local folder and a local index exist, so the database state can
						// be compared with the previous local state instead of downloading
						// everything.
						if ((nextComponentLocalDir != null) && (nextComponentLocalIndex != null)) { // 1.5,
																	// 1.6
							if (nextComponentLocalDir.equals(nextComponentDir)) { // 1.6 -
																					// local
																					// entry
																					// is
																					// either
																					// not
																					// moved,
																					// or
																					// has
																					// been
																					// just
																					// moved,
																					// so
																					// we
																					// need
																					// only
																					// to
																					// synch
																					// it
								Logger.log(
									300,
									"ASJ.boostrp.000162",
									"   Updating {0} in [{1}]", 
									new Object[] {nextDescription, nextComponentLocalDir}
								);
								// Dropping index entries for files that have vanished from disk
								// makes the comparison below treat them as absent locally, so they
								// can be listed for download again.
								removeMissingFiles(nextDescription, nextComponentLocalDir, nextComponentLocalIndex); // 1.6-
																	// store
																	// the
																	// headache
																	// of
																	// removing
																	// non-
																	// existing
																	// files
																	// form
																	// local
																	// index
								deleteMetaDataDependantFiles(
									nextDescription, 
									nextComponentLocalIndex, 
									nextListItem
								);
								//Old and new versions of component both found in bootstrap,
								//bootstrap managed to succeed update process till now, 
								//CFS entry for the component exist in database and exists in local storage
								FolderCompareResult bootstrapFCR = nextComponentLocalIndex.compare(
									nextComponentIndex, 
									true
								); // 1.5
								// The deleted entries of the comparison drive deleteByEnumeration,
								// and its download entries drive synchByEnumeration.
								ArrayEnumeration deleteEnum = bootstrapFCR.getDeletedEntries();
	
								// Handles a case of duplicate CFS entries
								if (synchronizationInfo.instanceData.instanceOSname.toUpperCase(Locale.ENGLISH).startsWith("NT")) {
									// The OS name is upper-cased with the English locale before
									// the "NT" check, so that the result does not depend on the
									// default locale. There, names that differ only in case denote
									// one file. removeDuplicateEntries drops both spellings from
									// the local index and rewinds the enumeration afterwards.
									if (removeDuplicateEntries(
										nextDescription, 
										nextComponentLocalIndex, 
										nextComponentLocalDir, 
										deleteEnum
									)) {
										Logger.log(
											400,
											"ASJ.boostrp.000025",
											"      Removed duplicate entries from the local index"
										);
										// The local index has just changed, so the earlier
										// comparison is stale and both enumerations are taken
										// again from a new one.
										bootstrapFCR = nextComponentLocalIndex.compare(
											nextComponentIndex, 
											true
										); // 1.5 - comparing again after the removal
										deleteEnum = bootstrapFCR.getDeletedEntries();
									}
								}
	
								// The comparison result is converted to a string only when debug
								// logging is on.
								if (Logger.location.beDebug()) {
									Logger.log(
										100,
										"Update actions information: [" + bootstrapFCR.toString() + "]"
									);
								}
								// Stale entries are removed from disk and from the local index
								// before the new files are written.
								deleteByEnumeration(
									nextDescription, 
									deleteEnum, 
									nextComponentLocalDir, 
									nextComponentLocalIndex
								);
								ArrayEnumeration downloadEnum = bootstrapFCR.getFilesForDownload();
								// The database offset uses backslashes and ends with the component
								// name. Each enumerated entry is appended to this offset
								// unchanged.
								Properties filesToChmod = synchByEnumeration(
									nextDescription, 
									downloadEnum,  
									"bin\\cfs\\data\\" + nextComponentName, // bin\cfs\data\<descriptor.name>
									nextComponentLocalDir, 
									true, 
									synchronizationInfo.storageAccessor,
									nextListItem,
									nextComponentLocalIndex,
									nextComponentIndex
								); // 1.5, 1.6
								// Applies the collected permission modes after all files of this
								// component have been written.
								setMode(
									filesToChmod, 
									synchronizationInfo, 
									CFS_CHMOD_TIMEOUT
								);
							} else { // 1.7: comp is moved
								Logger.log(
									300,
									"ASJ.boostrp.000163",
									"   Moving {0} from [{1}] to [{2}]", 
									new Object[] {nextDescription, nextComponentLocalDir, nextComponentDir}
								);
								// A deep clone is used as the list to walk, so that entries
								// removed from nextComponentLocalIndex during the walk do not
								// change what is walked. The files are deleted at the old
								// location.
								deleteByIndex(
									nextDescription, 
									(Index) nextComponentLocalIndex.deepClone(), 
									nextComponentLocalIndex, 
									nextComponentLocalDir
								);
								// Downloads the whole database index into the new folder and adds
								// each file to the pruned local index. The folder is passed twice:
								// once as the target and once as the base for computing relative
								// paths.
								Properties filesToChmod = synchByIndex(
									nextDescription, 
									nextComponentLocalIndex, 
									nextComponentIndex, // 1.7
									"bin\\cfs\\data\\" + nextComponentName, // bin\cfs\data\<descriptor.name>
									nextComponentDir, 
									true, 
									synchronizationInfo.storageAccessor,
									nextListItem,
									nextComponentDir
								); 
								setMode(
									filesToChmod, 
									synchronizationInfo, 
									CFS_CHMOD_TIMEOUT
								);
								
							}
						} else { // 1.4
							Logger.log(
								300,
								"ASJ.boostrp.000161",
								"   Synchronizing {0} in [{1}]", 
									new Object[] {nextDescription, nextComponentDir}
							);
							// With no local index yet, an empty one named after the component is
							// created so that synchByIndex has an index to fill.
							if (nextComponentLocalIndex == null)
								nextComponentLocalIndex = HashUtils.createIndex(nextComponentName);
							// Full download: every file in the database index is fetched, because
							// no earlier local state can be compared.
							Properties filesToChmod = synchByIndex(
								nextDescription, 
								nextComponentLocalIndex, // 1.4
								nextComponentIndex, 
								"bin\\cfs\\data\\" + nextComponentName, // bin\cfs\data\<descriptor.name>
								nextComponentDir, 
								true, 
								synchronizationInfo.storageAccessor,
								nextListItem,
								nextComponentDir
							);
							
							// Removes the filtered-out files and folders from disk under the
							// component folder after the download.
							deleteFilteredOutEntries(
								nextComponentDir,
								FILTERED_OUT_FILES,
								FILTERED_OUT_DIRECTORIES
							);
							
							setMode(
								filesToChmod, 
								synchronizationInfo, 
								CFS_CHMOD_TIMEOUT
							);
						}

					}
				}
				// A remaining local index means the component is present locally. Its index, its
				// version and, when known, the database folder become the new local record. A null
				// index means the component is gone, so both its version and its index are
				// removed.
				if (nextComponentLocalIndex != null) {
					synchronizationInfo.localVersions.setIndex(
						nextComponentLocalIndex, 
						"cfs"
					);
					synchronizationInfo.localVersions.setVersion(
						nextComponentName, 
						nextComponentVersion
					);
					if (nextComponentDir != null) {
						synchronizationInfo.localVersions.setIndexData(
							nextComponentName, 
							nextComponentDir.getBytes(SynchronizationInfo.CHARSET)
						);
					}
				} else {
					synchronizationInfo.localVersions.removeVersion(nextComponentName);
					synchronizationInfo.localVersions.removeIndex(nextComponentName);
				}
				
				// Capitalizes the first character of the description, so "component x" becomes
				// "Component x". The size part is added only when something was transferred,
				// giving "with type [T] and size [S]" instead of "with type [T]".
				Logger.log(
					300,
					"   "
							+ nextDescription.replaceFirst(
									nextDescription.substring(0, 1),
									nextDescription.substring(0, 1).toUpperCase(Locale.ENGLISH))
							+ " with type ["
							+ nextListItem.substitutionType
							+ (transferredSize == 0 ? "" : "] and size ["
									+ FileUtils.normalizeFileSize(transferredSize))
							+ "] synchronized for ["
							+ (System.currentTimeMillis() - t)
							+ "] ms"
				);					
				// Resets the counter so that the next descriptor's log line shows only its own
				// transfer.
				transferredSize = 0;
			}
		}
	}
	
	
	
	/**
	 * Removes from the local index every file that needs a permission change or a profile
	 * substitution, so the comparison lists them for download and they are rewritten. Tool
	 * components use the fixed local.bat, local.sh and local.properties names instead of the
	 * filesToSubstitute keys. A single warning is logged if anything was removed.
	 */
	private void deleteMetaDataDependantFiles(String component, Index localIndex, CFSDescriptor descriptor) {
		boolean deleted = false;
		Set keysFiles = descriptor.filesToSetAttributes.keySet();
		if (keysFiles.size() != 0) {
			deleteFromIndex(component, localIndex, keysFiles, null);
			deleted = true;
		}
		
		if (descriptor.componentIsTool) {
			deleteFromIndex(component, localIndex, new String[] {"local.bat","local.sh","local.properties"}, null);
			deleted = true;
		} else {
			keysFiles = descriptor.filesToSubstitute.keySet();
			if (keysFiles.size() != 0) {
				deleteFromIndex(component, localIndex, keysFiles, null);
				deleted = true;
			}
		}
		if (deleted){
			Logger.log(
				400,
				"ASJ.boostrp.000026",
				"      Files that need permissions change or depend on profile entries will be forcefully synchronized"
			);
		}
	}

	/**
	 * Deletes each enumerated path under localPath and, when that succeeds, removes the same path
	 * from the local index. The loop continues after a failure, and the method returns false if
	 * any disk or index step failed. A path that does not exist on disk goes through the success
	 * branch: it is logged as deleted and pruned from the index.
	 */
	private boolean deleteByEnumeration(String componentName, ArrayEnumeration arrayEnum, String localPath, Index localIndex) {
		boolean result = true;
		while (arrayEnum.hasNext()) {
			String filename = (String) arrayEnum.next();
	
			File victim = new File(localPath, filename);
			// Taken before deletion, because isDirectory is false once the path is gone. The
			// branches below need to know what was there.
			boolean directory = victim.isDirectory();
			if (victim.exists() && (!FileUtils.deleteFile(victim))) {				
				result = false;
				// In online mode a failed file deletion is logged with a throwable. A failed
				// folder deletion is always a plain warning.
				if (workMode.isOnlineWorkingMode() && !directory) {
					Logger.logThrowable(
						componentName,
						2,
						400,
						"ASJ.boostrp.000121",
						"      Failed to delete a file for {0} of type [{1}]. Check access permissions",
						new IOException("Cannot delete the file [" + FileUtils.getFullPath(victim) + "]"),
						null
					);
				} else {
					if (directory) {
						Logger.log(
							400,
							"ASJ.boostrp.000028",
							"      Failed to delete folder [{0}]; possible reason: folder not empty or access permissions are not set", 
							new Object[] { FileUtils.getFullPath(victim) }
						);
					} else {
						Logger.log(
							400,
							"ASJ.boostrp.000029",
							"      Failed to delete [{0}] in [{1}]. Check access permissions", 
							new Object[] { filename, localPath }
						);
					}
				}
			} else {
				if (directory) {
					Logger.log(
						300,
						"ASJ.boostrp.000166",
						"      Deleted folder [{0}]",
						new Object[] { localPath + filename }
					);
				} else {
					Logger.log(
						300,
						"ASJ.boostrp.000167",
						"      Deleted file [{0}]",
						new Object[] { localPath + filename }
					);
				}
				
				//well deleted, should also remove from index
				//preparing the localIndex to be compared-clean from deleted files
				//folder/name conversion
				String relativePath = filename.replace('\\', File.separatorChar).replace('/', File.separatorChar);
				while (relativePath.startsWith(File.separator)) relativePath = relativePath.substring(1);

				// The path is split at its last separator into a folder path and a name. For
				// example, "\lib\a.jar" on a Unix host becomes "lib/a.jar", which gives the folder
				// "lib" and the name "a.jar".
				int index = relativePath.lastIndexOf(File.separator);
				if (index!=-1) {
					filename = relativePath.substring(index+1);
					relativePath = relativePath.substring(0,index);
				} else {
					// The relative path stays null for a top-level entry. filename still holds the
					// raw entry, so leading separators are stripped from it as well.
					relativePath = null;
					while (filename.startsWith(File.separator)) filename = filename.substring(1); //for UNIX
				}

				try {
					// A top-level entry is removed with deleteFolder or deleteFile, and a nested
					// entry with the From variant, which also takes its folder path.
					if (directory) {
						if (relativePath!=null) localIndex.deleteFolderFrom(relativePath, filename);
						else localIndex.deleteFolder(filename);
					} else {
						if (relativePath!=null) localIndex.deleteFileFrom(relativePath, filename);
						else localIndex.deleteFile(filename);
					}
				} catch (PathNotFoundException pnfe) {
					// The path was deleted from disk but could not be found in the index, which
					// still counts as a failure for the caller.
					result = false;
					if (workMode.isOnlineWorkingMode()) {
						Logger.logThrowable(
							componentName,
							2,
							400,
							"ASJ.boostrp.000122",
							"      Failed to update the local index for [{0}] in [{1}] for {2} of type [{3}]", 
							pnfe,
							new Object[] { filename, relativePath }
						);
					} else {
						Logger.log(
							400,
							"ASJ.boostrp.000030",
							"      Failed to delete [{0}] in [{1}]. Check access permissions", 
							new Object[] { filename, relativePath }
						);
					}
				}
			}
			// Counted once per enumerated entry, whether it succeeded or failed.
			synchronizationInfo.storageAccessor.increaseOperationsPerformed();
		}

		return result;
	}
	
	/**
	 * Recursively drops index entries whose files or folders no longer exist under localPath. A
	 * missing folder is removed from the index as a whole. A folder that still exists is checked
	 * recursively with its own sub-index and its full path. Returns false if any removal from the
	 * index threw.
	 */
	protected boolean removeMissingFiles(String componentName, String localPath, Index localIndex)  {
		boolean result = true;

		Entry[] fileEntires = localIndex.getFiles(); //File entires
		for (int i=0; i<fileEntires.length; i++) {
			String fileName = fileEntires[i].getName();
			File workingFile = new File(localPath, fileName);
			if (Logger.location.beDebug()) {
				Logger.log(
					100,
					"      Checking if the file ["+FileUtils.getFullPath(workingFile)+"] exists"
				);
			}
			if (!workingFile.exists()) {
				try {
					localIndex.deleteFile(fileName);
					synchronizationInfo.storageAccessor.increaseOperationsPerformed();
					Logger.log(
						300,
						"ASJ.boostrp.000168",
						"      Removed the non-existing file [{0}] from the local index",
						new Object[] { FileUtils.getFullPath(workingFile) }
					);
				} catch (PathNotFoundException pnfe) {
					Logger.logThrowable(
						componentName,
						2,
						400,
						"ASJ.boostrp.000123",
						"      Cannot remove a missing file [{0}] in [{1}] from the local index for {2} of type [{3}]", 
						pnfe,
						new Object[] { fileName, localPath }
					);
					result = false;
				}
			}
		}

		Index[] folderIndexes = localIndex.getFolders(); //Folder entries
		for (int i=0; i<folderIndexes.length; i++) {
			String fileName = folderIndexes[i].getName();
			File workingFile = new File(localPath, fileName);
			if (Logger.location.beDebug()) {
				Logger.log(
					100,
					"      Checking if the folder ["+FileUtils.getFullPath(workingFile)+"] exists"
				);
			}
			if (!workingFile.exists()) {
				try {
					localIndex.deleteFolder(fileName);
					synchronizationInfo.storageAccessor.increaseOperationsPerformed();
					Logger.log(
						300,
						"ASJ.boostrp.000169",
						"      Removed the non-existing folder [{0}] from the local index",
						new Object[] { FileUtils.getFullPath(workingFile) }
					);
				} catch (PathNotFoundException pnfe) {
					Logger.logThrowable(
						componentName,
						2,
						400,
						"ASJ.boostrp.000124",
						"      Failed to remove a missing folder [{0}] in [{1}] from the local index for {2} of type [{3}]", 
						pnfe,
						new Object[] { fileName, localPath }
					);
					result = false;
				}
			} else {
				// &= always evaluates the recursive call, so later subfolders are still checked
				// after an earlier failure.
				result &= removeMissingFiles(componentName, FileUtils.getFullPath(workingFile), folderIndexes[i]);
			}
		}
		return result;
	}
	
	/**
	 * Deletes each listed file, then each listed folder, under localRoot. It returns the relative
	 * paths that could not be deleted; the HashSet collapses duplicates and does not keep their
	 * order.
	 */
	private String[] deleteFilteredOutEntries(String localRoot, String[] files, String[] folders) {
		HashSet<String> notDeleted = new HashSet<String>();
		File workFile = null;
		for (String file : files) {
			workFile = new File(localRoot, file);
			if (!FileUtils.deleteFile(workFile)) {
				if (Logger.location.beDebug()) Logger.log(100, "      Cannot delete file ["+FileUtils.getFullPath(workFile)+"]");
				notDeleted.add(file);
			} else {
				Logger.log(
					300,
					"ASJ.boostrp.000170",
					"      File [{0}] was deleted",
					new Object[] {FileUtils.getFullPath(workFile)}
				);
			}
			
			synchronizationInfo.storageAccessor.increaseOperationsPerformed();
		}
		
		for (String folder : folders) {
			workFile = new File(localRoot, folder);
			if (!FileUtils.deleteFile(workFile)) {
				if (Logger.location.beDebug()) Logger.log(100, "      Cannot delete folder ["+FileUtils.getFullPath(workFile)+"]");
				notDeleted.add(folder);
			} else {
				Logger.log(
					300,
					"ASJ.boostrp.000171",
					"      Folder [{0}] was deleted",
					new Object[] {FileUtils.getFullPath(workFile)}
				);
			}
			
			synchronizationInfo.storageAccessor.increaseOperationsPerformed();
		}
		
		return notDeleted.toArray(new String[notDeleted.size()]);
	}

	/**
	 * Downloads each enumerated entry from dbOffset into localOffset and adds it to the local
	 * index with the database hash. Returns the path-to-mode map for setMode, or null when there
	 * is no database index. A failure on one entry is logged, and the loop moves on to the next
	 * entry.
	 */
	private Properties synchByEnumeration(String componentName, ArrayEnumeration arrayEnum, String dbOffset, String localOffset, boolean createFolders, StorageAccess storageAccessor, CFSDescriptor descriptor, Index localIndex, Index dbIndex) {
		if (dbIndex==null) return null;
		//collects the files whose permissions have to be changed
		Properties result = new Properties();		
		if (Logger.location.beDebug()) {
			Logger.log(
				100,
				"      Files that has to be substituted: "+descriptor.filesToSubstitute
			);
			Logger.log(
				100,
				"      Files that require permissions change: "+descriptor.filesToSetAttributes
			);
		}
		while (arrayEnum.hasNext()) {
			String entry = (String) arrayEnum.next();
			// Separators are normalized and leading separators removed, so that the path matches
			// the relative keys of the descriptor's property maps.
			String relativePath = entry.replace('\\', File.separatorChar).replace('/', File.separatorChar);
			while (relativePath.startsWith(File.separator)) relativePath = relativePath.substring(1);

			SynchronizationInfo.SUBSTITUTE substitute = descriptor.componentIsTool ? SynchronizationInfo.SUBSTITUTE.TOOLS : SynchronizationInfo.SUBSTITUTE.NO;
			// An entry's own key wins, then the "*" key, then "false". With filesToSubstitute
			// {"*": "yes"}, every entry without its own key gets YES.
			if (descriptor.filesToSubstitute.containsKey(relativePath)) {
				substitute = mapCFSDescriptorValue(descriptor.filesToSubstitute.getProperty(relativePath));
			} else
				substitute = mapCFSDescriptorValue(descriptor.filesToSubstitute.getProperty("*", "false"));

			// The chosen permission mode is keyed by localOffset, a separator and the relative
			// path. An own key takes precedence over "*", and with neither key the entry is left
			// out.
			if (descriptor.filesToSetAttributes.containsKey(relativePath))  {
				result.put(localOffset + File.separatorChar + relativePath, descriptor.filesToSetAttributes.getProperty(relativePath));
				if (Logger.location.beDebug())
					Logger.log(
						100,
						"      Permissions of file [" + relativePath + "] in [" + localOffset + "] will be changed"
					);
			} else if (descriptor.filesToSetAttributes.containsKey("*")) {
				result.put(localOffset + File.separatorChar + relativePath, descriptor.filesToSetAttributes.getProperty("*"));
				if (Logger.location.beDebug())
					Logger.log(
						100,
						"      Permissions of file [" + relativePath + "] in [" + localOffset + "] will be changed"
					);
			} else {
				if (Logger.location.beDebug())
					Logger.log(
						100,
						"      File [" + relativePath + "] in [" + localOffset + "] does not need permissions processing"
					);
			}
				
			// Splits the relative path into a folder path and a file name for the index update. A
			// top-level file gets a null folder.
			int index = relativePath.lastIndexOf(File.separator);
			String fileName = relativePath;
			if (index==-1) {
				relativePath = null;
			} else {
				fileName = relativePath.substring(index+1);
				relativePath = relativePath.substring(0,index);
			}

			try {
				// Both paths use the raw entry, not the normalized one.
				String dbPath = dbOffset + entry;
				File localPath = new File(localOffset, entry);
				transferredSize += storageAccessor.synchronizeFile(dbPath, localPath, createFolders, substitute);
				// If this key equals one added above, this put replaces that mode with
				// CFS_FILES_MODE.
				if (descriptor.componentIsTool && (localPath.getName().endsWith(".sh") || localPath.getName().endsWith(".SH"))) {
					result.put(FileUtils.getFullPath(localPath), CFS_FILES_MODE);
				}
				try {
					// The hash is looked up in the database index by the raw entry name, so the
					// local index records the content that was just written.
					if (relativePath!=null) {
						localIndex.addFileTo(relativePath, fileName,
							dbIndex.getFileHash(entry), true, true);
					} else {
						localIndex.addFile(fileName, dbIndex.getFileHash(entry), true);
					}
				} catch (PathNotFoundException pnfe) {
					Logger.log(
						400,
						"ASJ.boostrp.000128",
						"      File [{0}] not found in the database index", 
						new Object[] { entry }
					);
				}
			} catch (FileNotFoundException fnfe) {
				// FileNotFoundException is an IOException, so it has to be caught before the
				// general IOException handler.
				Logger.logThrowable(
					componentName,
					2,
					500,
					"ASJ.boostrp.000127",
					"      File [{0}] cannot be found for {1} of type [{2}]. Check access permissions", 
					fnfe,
					new Object[] { localOffset+entry } 
				);
			} catch (IOException ioe) {
				Logger.logThrowable(
					componentName,
					2,
					500,
					"ASJ.boostrp.000129",
					"      Cannot write the file [{0}] for {1} of type [{2}]", 
					ioe,
					new Object[] { localOffset+entry }
				);
				// Removes a partly written file, so that no corrupt copy is left under the local
				// folder.
				new File(localOffset, entry).delete();
			} catch (NameNotFoundException nnfe) {
				// Logged only when warnings are enabled. One resource id gets the
				// undefined-parameters message; any other id gets the missing-file message.
				if (Logger.location.beWarning()) {
					String id = nnfe.getResourceId();
					if (id.equals("kernel_1607")) {
						Logger.log(
							400,
							"ASJ.boostrp.000031",
							"      Parameters used inside file [{0}] located in [{1}] are not defined; the file will not be synchronized",
							new Object[] { entry, dbOffset }
						);
					} else {
						Logger.log(
							400,
							"ASJ.boostrp.000125",
							"      Database index contains file [{0}] that cannot be found in [{1}]",
							new Object[] { entry, dbOffset }
						);
					}
				}
			} catch (ConfigurationException e) {
				Logger.logThrowable(
					componentName,
					2,
					400,
					"ASJ.boostrp.000126",
					"      File [{0}] cannot be synchronized for {1} of type [{2}]", 
					e,
					new Object[] { dbOffset + entry }
				);
			}
		}
		if (Logger.location.beDebug()) {
			Logger.log(
				100,
				"      Files that need permissions change: "+result
			);
		}
		return result;
	}

	/**
	 * Deletes every file and folder listed in dbIndex under localOffset and prunes them from
	 * localIndex. If all of that succeeded, it also deletes the root folder, but only when the
	 * root folder is now empty. A null localOffset returns false without touching the disk.
	 */
	private boolean deleteByIndex(String componentName, Index dbIndex, Index localIndex, String localOffset) {

		if (localOffset == null) return false;
		String root = localOffset.replace('\\', File.separatorChar).replace('/', File.separatorChar);
		// The root is passed twice: once as the disk folder for the current level, and once as the
		// base from which index paths are made relative.
		boolean result = recursivelyDeleteByIndex(componentName, dbIndex, localIndex, root, root);
		if (result) {
			File f = new File(localOffset);
			String[] list = f.list();
		    // list() returns null when the path is not a readable folder. Both that case and a
		    // non-empty folder keep the folder, log a warning and leave the result true.
		    if ((list != null) && (list.length == 0)) {
		    	Logger.log(
		    		300, 
		    		"      Deleting folder [" + FileUtils.getFullPath(f) + "]"
		    	);
		    	result = FileUtils.deleteFile(f);
		    } else {
		    	Logger.log(
		    		400, 
		    		"      Folder [" + FileUtils.getFullPath(f) + "] cannot be deleted since it contains files"
		    	);
		    }
		}
		return result;
	}

	/**
	 * indexRoot is the disk folder matching the current dbIndex level, while localOffset stays the
	 * component root. For localOffset "/srv/c" and the file "/srv/c/lib/a.jar", the relative path
	 * "lib/a.jar" becomes deleteFileFrom("lib", "a.jar"). A null dbIndex yields false.
	 */
	private boolean recursivelyDeleteByIndex(String componentName, Index dbIndex, Index localIndex, String indexRoot, String localOffset) {
		if (dbIndex == null) return false;

		Entry[] files = dbIndex.getFiles();
		File victim = null;
		boolean result = true;
		for (int i = 0; i < files.length; i++) {
			victim = new File(indexRoot, files[i].getName());
			// A file that is already missing skips deletion and is still removed from the index.
			if (victim.exists() && (!FileUtils.deleteFile(victim))) {
				result = false;
				if (workMode.isOnlineWorkingMode()) {
					Logger.logThrowable(
						componentName, 
						2,
						400,
						"ASJ.boostrp.000130",
						"      Failed to delete a file in [{0} of type [{1}]",
						new IOException("Cannot delete [" + FileUtils.getFullPath(victim) + "]."
							+ "  Check access permissions"),
						null
					);
				} else {
					Logger.log(
						400,
						"ASJ.boostrp.000032",
						"      Failed to delete [{0}]. Check access permissions", 
						new Object[] { FileUtils.getFullPath(victim) }
					);
				}
			} else {
				Logger.log(
					300,
					"ASJ.boostrp.000172",
					"      Deleted file [{0}]",
					new Object[] { FileUtils.getFullPath(victim) }
				);
				//well deleted, should also remove it from index
				String relativePath = FileUtils.getFullPath(victim).substring(localOffset.length());
				while (relativePath.startsWith(File.separator)) relativePath = relativePath.substring(1);
				
				String fileName = relativePath;
				int index = relativePath.lastIndexOf(File.separatorChar);
				if (index!=-1) {
					fileName = relativePath.substring(index+1);
					relativePath = relativePath.substring(0,index);
				} else {
					relativePath = null;
				}
	
				try {
					if (relativePath==null) {
						localIndex.deleteFile(fileName);
					} else {
						localIndex.deleteFileFrom(relativePath, fileName);
					}
				} catch (PathNotFoundException pnfe) {
					result = false;
					if (workMode.isOnlineWorkingMode()) {
						Logger.logThrowable(
							componentName,
							2,
							400,
							"ASJ.boostrp.000131",
							"      Failed to update the local index for [{0}] in [{1}]; file not present in the file system index for {2} of type [{3}]", 
							pnfe,
							new Object[] { fileName, indexRoot }
						);
					} else {
						Logger.log(
							400,
							"ASJ.boostrp.000033",
							"      Failed to update the local index for [{0}] in [{1}]; file not present in the file system index", 
							new Object[] { fileName, indexRoot }
						);
					}
				}
			}
			synchronizationInfo.storageAccessor.increaseOperationsPerformed();
		}

		Index[] folders = dbIndex.getFolders();
		for (int i = 0; i < folders.length; i++) {
			String fileName = folders[i].getName();
			victim = new File(indexRoot, fileName);
			// Subfolders are emptied first, so that the folder itself can be deleted afterwards.
			// The recursive result is computed before the &&, so the recursion always runs.
			boolean intermediateResult = recursivelyDeleteByIndex(componentName, folders[i], localIndex, FileUtils.getFullPath(victim), localOffset);
			result = result && intermediateResult;

			Logger.log(
				300,
				"ASJ.boostrp.000173",
				"      Deleting folder [{0}]",
				new Object[] { FileUtils.getFullPath(victim) }
			);
			
			// A folder that no longer exists counts as deleted.
			intermediateResult = victim.exists() ? FileUtils.deleteFile(victim) : true;
			result = result && intermediateResult;

			// Only a folder actually gone from disk is removed from the local index. It is
			// addressed by its path relative to the component root and its name.
			if (intermediateResult) {
				String relativePath = FileUtils.getFullPath(victim).substring(localOffset.length());
				while (relativePath.startsWith(File.separator)) relativePath = relativePath.substring(1);
				try {
					localIndex.deleteFolderFrom(relativePath, folders[i].getName());
				} catch (PathNotFoundException pnfe) {
					result = false;
					if (workMode.isOnlineWorkingMode()) {
						Logger.logThrowable(
							componentName,
							2,
							400,
							"ASJ.boostrp.000132",
							"      Failed to update the local index for [{0}] in [{1}]; folder not present in the file system index for [{2} of type [{3}]", 
							pnfe,
							new Object[] { fileName, indexRoot }
						);
					} else {
						Logger.log(
							400,
							"ASJ.boostrp.000034",
							"      Failed to update the local index for [{0}] in [{1}]; folder not present in the file system index", 
							new Object[] { fileName, indexRoot }
						);
					}
				}
			} else {
				Logger.log(
					300,
					"ASJ.boostrp.000174",
					"      Failed to delete folder [{0}]; possible reason: folder not empty or access permissions are not set",
					new Object[] { FileUtils.getFullPath(victim) }
				);
			}
			synchronizationInfo.storageAccessor.increaseOperationsPerformed();
		}

		return result;
	}

	/**
	 * Recursively downloads every file of dbIndex into localOffset and adds it to localIndex under
	 * its folder path relative to baseDirectory. Returns the path-to-mode map, or null when
	 * dbIndex is null. The database path joins entries with "/" and folders with a backslash,
	 * while the local path uses File.separator.
	 */
	private Properties synchByIndex(String componentName, Index localIndex, Index dbIndex, String dbOffset, String localOffset, boolean createFolders, StorageAccess storageAccessor, CFSDescriptor descriptor, String baseDirectory) {
		if (dbIndex==null) return null;
		Entry[] files = dbIndex.getFiles();
		//collects the files whose permissions have to be changed
		Properties result = new Properties();
		if (Logger.location.beDebug()) {
			Logger.log(
				100,
				"      Files that has to be substituted: "+descriptor.filesToSubstitute
			);
			Logger.log(
				100,
				"      Files that require permissions change: "+descriptor.filesToSetAttributes
			);
		}
		for (int i = 0; i < files.length; i++) {
			String entry = files[i].getName();
			File localPath = null;
			// The folder part of the entry is localOffset minus baseDirectory. For base "/srv/c"
			// and localOffset "/srv/c/lib", this gives "lib", and at the top level it gives an
			// empty string.
			String relativePath = localOffset.substring(baseDirectory.length());
			relativePath = relativePath.replace('\\', File.separatorChar).replace('/', File.separatorChar);

			if (relativePath.startsWith(File.separator)) relativePath = relativePath.substring(1);

			SynchronizationInfo.SUBSTITUTE substitute = descriptor.componentIsTool ? SynchronizationInfo.SUBSTITUTE.TOOLS : SynchronizationInfo.SUBSTITUTE.NO;
			String synchEntity = entry;
			// The entry "a.jar" in folder "lib" becomes "lib/a.jar" on Unix. This key is used for
			// the substitution and permission lookups.
			if (relativePath.length() != 0) {
				synchEntity = relativePath + File.separator + synchEntity;
			}
			synchEntity = synchEntity.replace('\\', File.separatorChar).replace('/', File.separatorChar);
			if (descriptor.filesToSubstitute.containsKey(synchEntity)) {
				substitute = mapCFSDescriptorValue(descriptor.filesToSubstitute.getProperty(synchEntity));
			} else {
				substitute = mapCFSDescriptorValue(descriptor.filesToSubstitute.getProperty("*", "false"));
			}

			if (descriptor.filesToSetAttributes.containsKey(synchEntity))  {
				// The key is baseDirectory, a separator and the relative entry, so the map holds
				// full local paths.
				result.put(baseDirectory + File.separator + synchEntity, descriptor.filesToSetAttributes.getProperty(synchEntity));
				if (Logger.location.beDebug())
					Logger.log(
						100,
						"      Permissions of file [" + synchEntity + "] in [" + baseDirectory + "] will be changed"
					);
			} else if (descriptor.filesToSetAttributes.containsKey("*")) {
				result.put(baseDirectory + File.separator + synchEntity, descriptor.filesToSetAttributes.getProperty("*"));
				if (Logger.location.beDebug())
					Logger.log(
						100,
						"      Permissions of file [" + synchEntity + "] in [" + baseDirectory + "] will be changed"
					);
			} else {
				if (Logger.location.beDebug())
					Logger.log(
						100,
						"      File [" + synchEntity + "] in [" + baseDirectory + "] does not need permissions processing"
					);
			}

			try {
				String dbPath = dbOffset + "/" + entry;
				localPath = new File(localOffset, entry);
				transferredSize += storageAccessor.synchronizeFile(dbPath, localPath, createFolders, substitute);
				if (descriptor.componentIsTool && (localPath.getName().endsWith(".sh") || localPath.getName().endsWith(".SH"))) {
					result.put(FileUtils.getFullPath(localPath), CFS_FILES_MODE);
				}
				// At the top level relativePath is an empty string, not null, so addFileTo is used
				// for every level.
				try {
					//should always be added - file is left intact or could be changed
					localIndex.addFileTo(relativePath, entry, dbIndex.getFileHash(entry), true, true);
				} catch (PathNotFoundException pnfe) {
					Logger.log(
						400,
						"ASJ.boostrp.000133",
						"      File [{0}] not found in the database index", 
						new Object[] { entry }
					);
				}
			} catch (FileNotFoundException fnfe) {
				Logger.logThrowable(
					componentName,
					2,
					500,
					"ASJ.boostrp.000134",
					"      File [{0}] cannot be found for {1} of type [{2}]; check file permissions", 
					fnfe,
					new Object[] { FileUtils.getFullPath(localPath) }
				);
			} catch (IOException ioe) {
				Logger.logThrowable(
					componentName,
					2,
					500,
					"ASJ.boostrp.000135",
					"      Cannot write the file [{0}] for {1} of type [{2}]", 
					ioe,
					new Object[] { FileUtils.getFullPath(localPath) }
				);
				// Removes a partly written file after a write failure.
				localPath.delete();
			} catch (NameNotFoundException nnfe) {
				if (Logger.location.beWarning()) {
					String id = nnfe.getResourceId();
					if (id.equals("kernel_1607")) {
						Logger.log(
							400,
							"ASJ.boostrp.000035",
							"      The parameters used inside file [{0}] located in [{1}] are not defined. The file will not be synchronized", 
							new Object[] { entry, dbOffset }
						);
					} else {
						Logger.log(
							400,
							"ASJ.boostrp.000136",
							"      Database index contains file [{0}] that cannot be found in [{1}]", 
							new Object[] { entry, dbOffset }
						);
					}
				}
			} catch (ConfigurationException e) {
				Logger.logThrowable(
					componentName,
					2,
					400,
					"ASJ.boostrp.000137",
					"      File [{0}] cannot be synchronized for {1} of type [{2}]", 
					e,
					new Object[] { dbOffset + entry }
				);
			}
		}

		Index[] folders = dbIndex.getFolders();
		for (int i = 0; i < folders.length; i++) {
			// Each subfolder recurses with the folder name appended to both offsets and the same
			// base directory. Its modes are then merged into this level's map.
			Properties recursive = synchByIndex(
				componentName, 
				localIndex, folders[i], dbOffset + "\\" + folders[i].getName(), 
				localOffset + File.separator + folders[i].getName(), 
				createFolders, 
				storageAccessor, 
				descriptor,
				baseDirectory
			);
			result.putAll(recursive);
		}
		if (Logger.location.beDebug()) {
			Logger.log(
				100,
				"      Files that need permissions change: "+result
			);
		}
		
		return result;
	}
	
	/**
	 * Checks every deleted entry for case-only duplicates. |= keeps the loop going after the first
	 * hit. The enumeration is rewound at the end, so the caller can iterate it again when nothing
	 * was removed.
	 */
	private boolean removeDuplicateEntries(String componentName, Index localIndex, String rootPath, ArrayEnumeration enumeration) {
		boolean result = false;
		while (enumeration.hasNext()) {
			result |= removeDuplicateEntries(componentName, localIndex, rootPath, (String) enumeration.next());
			synchronizationInfo.storageAccessor.increaseOperationsPerformed();
		}
		if ((enumeration.size() > 0) && (enumeration.currentPosition() != 0)) {
			enumeration.jumpTo(0);
		}

		return result;
	}
	
	/**
	 * Walks the local index along the path of fileName. At each folder level it looks for an
	 * exact-case match and a match that differs only in case. When both are found, both are
	 * removed from that level and the method returns. When only one is found, the walk descends
	 * into it. For a file, the last path element is checked the same way against the files of the
	 * level reached.
	 */
	private boolean removeDuplicateEntries(String componentName, Index localIndex, String rootPath, String fileName) {
		
		// Backslashes become "/" so that the path can be split below; File also accepts "/" as a
		// separator.
		fileName = fileName.replace("\\", "/");
		
		File f = new File(rootPath, fileName);
		// Only paths that exist on disk are examined; for any other path the method returns false.
		if (f.exists()) {
			String[] elements = new String[] {fileName};
			if (fileName.contains("/")) {
				elements = fileName.split("/");
			}
		
			// A file's last element is its name and not a folder, so one level fewer is walked.
			// For "lib/A.jar" one folder level is walked, and then "A.jar" is compared with the
			// files.
			int num = f.isDirectory() ? elements.length : elements.length - 1;
			
			Index[] indexes = null;
			Index originalFolder = null, duplicateFolder = null;
			for (int i = 0; i < num; i++) {
				indexes = localIndex.getFolders();
				for (Index index : indexes) {
					if (index.getName().equals(elements[i])) {
						originalFolder = index;
					} else if (index.getName().equalsIgnoreCase(elements[i])) {
						duplicateFolder = index;
					}
				}
				
				if ((originalFolder != null) && (duplicateFolder != null)) {
					boolean result = false;
					try {
						Logger.log(
							400,
							"ASJ.boostrp.000036",
							"      Duplicate folders [{0}] and [{1}] will be removed"
							+ " from the local index to force synchronization of the correct folder",
							new Object[] { originalFolder.getName(), duplicateFolder }
						);
						localIndex.deleteFolder(originalFolder.getName());
						// Set as soon as the first deletion succeeds, so the method reports a
						// change even if removing the second spelling throws.
						result = true;
						localIndex.deleteFolder(duplicateFolder.getName());
					} catch (PathNotFoundException pnfe) {
						Logger.logThrowable(
							componentName,
							2,
							400,
							"ASJ.boostrp.000138",
							"      Cannot delete folder from the local index for {0} of type [{1}]", 
							pnfe,
							null
						);
					}

					return result;
				} else if ((originalFolder != null) || (duplicateFolder != null)) {
					localIndex = (originalFolder == null) ? duplicateFolder : originalFolder;  
				}
			}

			String originalFile = null, duplicateFile = null;
			Entry[] files = null;
			// Entered only for a file, where the last element was not consumed by the folder walk.
			if (num != elements.length) {
				files = localIndex.getFiles();
				for (Entry workFile : files) {
					if (workFile.getName().equals(elements[num])) {
						originalFile = workFile.getName();
					} else if (workFile.getName().equalsIgnoreCase(elements[num])) {
						duplicateFile = workFile.getName();
					}
				}
				
				if ((originalFile != null) && (duplicateFile != null)) {
					boolean result = false;
					try {
						Logger.log(
							400,
							"ASJ.boostrp.000037",
							"      Duplicate files [{0}] and [{1}] will be removed from" +
							" the local index to force synchronization of the correct file",
							new Object[] { originalFile, duplicateFile }
						);
						localIndex.deleteFile(originalFile);
						// As with folders, the result is true once the first spelling has been
						// removed from the index.
						result = true;
						localIndex.deleteFile(duplicateFile);
					} catch (PathNotFoundException pnfe) {
						Logger.logThrowable(
							componentName,
							2,
							400,
							"ASJ.boostrp.000139",
							"      Cannot delete file from the local index for {0} of type [{1}]", 
							pnfe,
							null
						);
					}
					
					return result;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Case-insensitive: "true" and "yes" map to YES, "escape" to ESCAPE, and any other value,
	 * "false" included, to NO.
	 */
	private SynchronizationInfo.SUBSTITUTE mapCFSDescriptorValue(String cfsDescriptorValue) {
		if (cfsDescriptorValue.equalsIgnoreCase("true") || cfsDescriptorValue.equalsIgnoreCase("yes")) {
			return SynchronizationInfo.SUBSTITUTE.YES;
		// no further checks for false
		} else if (cfsDescriptorValue.equalsIgnoreCase("escape")) {
			return SynchronizationInfo.SUBSTITUTE.ESCAPE;
		} else {
			return SynchronizationInfo.SUBSTITUTE.NO;
		}
	}
}
