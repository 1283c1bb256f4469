/*
 * Feeds a file set's sources into a hash index when HashUtils.getIndex calls addEntries.
 * Directories are added as folders and other sources as files, each under the parent prefix of its
 * relative path. getName labels the index by component and set. Null sources are skipped. A
 * PathNotFoundException for one file only prints a stack trace, so the remaining files are still
 * added.
 */
package com.sap.engine.services.cfs.container.storage.impl;

import com.sap.engine.lib.io.hash.InDepthIterator;
import com.sap.engine.lib.io.hash.Index;
import com.sap.engine.lib.io.hash.PathNotFoundException;
import com.sap.engine.services.cfs.container.model.CFSFile;
import com.sap.engine.services.cfs.container.model.CFSFileSet;
import com.sap.engine.services.cfs.container.util.accounting.AccountingAccessor;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

/**
 * CFSHashIndextInDepthIterator. Used for getting In Depth iteration through
 * file set's hash value containers.
 * 
 */
class CFSHashIndextInDepthIterator implements InDepthIterator {
    
	private final String componentId;
    private final CFSFileSet fileSet;
  
	CFSHashIndextInDepthIterator(String componentId, CFSFileSet fileSet) {
		this.componentId = componentId;
	    this.fileSet = fileSet;
	}

	public void addEntries(Index idx) throws IOException {
		for (Iterator iter = fileSet.getFiles().iterator(); iter.hasNext(); ) {
			CFSFile fsFile = (CFSFile) iter.next();
			try {
				File realFile = fsFile.getSourceFile();
				if (realFile != null) {
					if (realFile.isDirectory()) {
						String addFolderTag = "add folder to index";
                		AccountingAccessor.getInstance().beginMeasure(addFolderTag, Index.class);
                		try {
                			// The folder goes under its parent prefix, so its own name is not
                			// repeated in the index path.
                			idx.addFolderTo(getFSFileRelPath(fsFile), realFile, true);	
                		} finally {
                			AccountingAccessor.getInstance().endMeasure(addFolderTag);
                		}
					} else {
						String addFileTag = "add file to index";
						AccountingAccessor.getInstance().beginMeasure(addFileTag, Index.class);
						try {
							idx.addFileTo(getFSFileRelPath(fsFile), realFile, true, true);		
						} finally {
							AccountingAccessor.getInstance().endMeasure(addFileTag);
						}						
					}
				}
			} catch (PathNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Cuts the source name off the end of the relative path to get its parent prefix. Example:
	 * "meta/a.xml" with source "a.xml" gives "meta/". A path that does not end with the name is
	 * returned unchanged.
	 */
	private String getFSFileRelPath(CFSFile fsFile) {
		String fileName = fsFile.getSourceFile().getName();
		if (fsFile.getRelativeFilePath().endsWith(fileName)) {
			return (fsFile.getRelativeFilePath().substring(0, fsFile.getRelativeFilePath().lastIndexOf(fileName)));
		}
		return fsFile.getRelativeFilePath();
	}

	/**
	 * Example: component "c1" and set "fs1" give "c1_fs1".
	 */
	public String getName() {
		return componentId + "_" + fileSet.getId();
	}
}
