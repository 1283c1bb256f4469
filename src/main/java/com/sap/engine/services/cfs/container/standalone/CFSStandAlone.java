/*
 * Declares the single operation that deploys an array of archive files into the file system and
 * reports the outcome as a boolean.
 */
package com.sap.engine.services.cfs.container.standalone;

import com.sap.engine.services.cfs.container.CFSContainerException;
import com.sap.engine.services.cfs.container.storage.CFSStorageException;

import java.io.File;

public interface CFSStandAlone {

  public boolean deployFileSystem(File[] sdaArray) throws CFSContainerException,CFSStorageException;
}
