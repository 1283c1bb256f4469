package com.sap.engine.services.log_configurator.archive;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The class ArchivesFilter is used for filtering the archives of one pattern in the archive
 * directory: the archiving thread names them after the encoded pattern, followed by the time of
 * archiving in milliseconds and ".zip".
 */

public class ArchivesFilter implements FilenameFilter {

	private static final String ARCHIVE_EXTENSION = ".zip";

	/** The pattern, encoded as in the names of the archives */
	private String plainPattern;

	/**
	 * Constructor
	 * @param plainPattern The pattern of the logs whose archives are accepted, encoded by
	 * Buffer.replacePatternChars
	 */
	public ArchivesFilter(String plainPattern){
		this.plainPattern = plainPattern;
	}

	/**
	 * Implements the accept method required by FilenameFilter
	 * @param dir The directory of the archives
	 * @param name The name of the file
	 */
	public boolean accept(File dir, String name){
		if (!name.startsWith(plainPattern) || !name.endsWith(ARCHIVE_EXTENSION)){
			return false;
		}
		String time = name.substring(plainPattern.length(), name.length() - ARCHIVE_EXTENSION.length());
		if (time.length() == 0){
			return false;
		}
		for (int i = 0; i < time.length(); i++){
			if (!Character.isDigit(time.charAt(i))){
				return false;
			}
		}
		return true;
	}//end of accept(...)

}//end of class ArchivesFilter
