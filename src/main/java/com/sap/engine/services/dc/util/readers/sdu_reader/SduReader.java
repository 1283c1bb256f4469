package com.sap.engine.services.dc.util.readers.sdu_reader;

import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.repo.SduLocation;

import java.io.File;
import java.io.InputStream;

/**
 * Interface for reading Sdu files and mapping them into Sdu locations.
 * 
 * 
 */
public interface SduReader {

	/**
	 * Reads a sdu file and returns its access location. The error strategy will
	 * be set to default.
	 * 
	 * @param filePath -
	 *            filename including path of the file
	 * @return Sdu access location
	 * @throws SduReaderException
	 */
	SduLocation read(final String filePath) throws SduReaderException;

	/**
	 * Reads a sdu file and returns its access location with error strategy.
	 * 
	 * @param filePath -
	 *            filename including path of the file
	 * @param errorStrategy - ON_ERROR_STOP or CONTINUE_ON_ERROR
	 * @return Sdu access location
	 * @throws SduReaderException
	 */
	SduLocation read(final String filePath, final ErrorStrategy errorStrategy)
			throws SduReaderException;

	/**
	 * Sets a predefined directory. This is the root folder where all extracted
	 * archives will be put. If this method is not called the extracted files
	 * are placed near the archive.
	 * 
	 * @param dir -
	 *            the predefined directory
	 * @throws SduReaderException
	 */
	void setTempExtractingDir(final File dir) throws SduReaderException;

	/**
	 * Returns the predefined by user directory. This is the root folder where
	 * all extracted archives will be put.
	 * 
	 * @return the explisitly set directory for archives extracting. Null if
	 *         this method was not previously called.
	 */
	File getTempExtractingDir();

	/**
	 * Gets an inputstream to be read the manifest.sap file inside the sar file
	 * without defining a location for extracting this sdu. The sar file is
	 * accessible by it's path name.
	 * 
	 * @param sduFilePathName -
	 *            the pathname of the sar file containing the manifest.
	 * @return the manifest inputstream
	 * @throws SduReaderException
	 *             - in case of error reading the manifest file.
	 */
	InputStream getSapManifestInputStream(final String sduFilePathName)
			throws SduReaderException;
}
