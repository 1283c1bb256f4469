package com.sap.engine.services.dc.api.archive_mng;

import com.sap.engine.services.dc.api.ConnectionException;

/**
 * Reads the archives kept in the deployment repository.
 */
public interface ArchiveManager {

	/**
	 * Writes the development component archive of that name and vendor to the file path given.
	 */
	public void downloadSdaArchive(String name, String vendor, String filePath)
			throws ArchiveNotFoundException, DownloadingException, ConnectionException;
}
