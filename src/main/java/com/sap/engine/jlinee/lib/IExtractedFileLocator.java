package com.sap.engine.jlinee.lib;

import java.io.File;
import java.util.Map;

/**
 * Client must implement this interface in case of using JLinEE API for ear
 * validation. This interface is used in case of file access in earfile in
 * order to get location of uncompressed file in physical file system.
 */
public interface IExtractedFileLocator {

	/**
	 * Returns the uncompressed files of the earfile, keyed by earfile entry.
	 * 
	 * @return map from earfile entry to its uncompressed files
	 */
	public java.util.Map<String, File[]> getEARContentMap();
}
