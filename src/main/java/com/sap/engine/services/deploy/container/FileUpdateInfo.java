package com.sap.engine.services.deploy.container;

import com.sap.engine.services.deploy.ear.exceptions.BaseIOException;
import com.sap.engine.services.deploy.ear.exceptions.BaseIllegalArgumentException;

import java.io.File;
import java.io.Serializable;

/**
 * Serializable description of one file to replace inside an archive entry of a deployed
 * application, with the path rules applied by its setters.
 */
public class FileUpdateInfo implements Serializable{
	
	static final long serialVersionUID = 5542381680779828397L;
	
	/**
	 * The file entry name that should be modified.
	 */
	private String fileEntryName;
	

	/**
	 * The archive entry name that contains the file that should be modified.
	 */
	private String archiveEntryName;


	/**
	 * The file name that should be modified.
	 */	
	private String fileName;


	/**
	 * The container name that should modified.
	 */	
	private String containerName;


	public String getFileEntryName() {
		return fileEntryName;
	}


	/**
	 * This method sets the entry name for modifying and supports both local and remote mode.
	 * @param fileName the entry name for modifying
	 * @exception com.sap.engine.services.deploy.ear.exceptions.BaseIllegalArgumentException if the argumen is 
	 * null or is empty string
	 */
	public void setFileEntryName(String fileName) throws BaseIllegalArgumentException {
		// Null or empty names are rejected before normalisation so later code can assume a
		// non-empty path.
		if (fileName == null || fileName.equals("")) {
			throw new BaseIllegalArgumentException("deploy_5084");					
		}
		
		// Backslashes become forward slashes, then leading slashes are stripped while more than
		// one character remains, so "\\a\\b" becomes "a/b" and a lone "/" stays "/".
		fileEntryName = fileName.replace('\\', '/');
		while ((fileEntryName.length() > 1) && (fileEntryName.startsWith("/"))) {
			fileEntryName = fileEntryName.substring(1, fileEntryName.length());
		}
		
		// collapse repeated slashes into a single one
		StringBuffer temp = new StringBuffer();
		for (int i = 0; i < fileEntryName.length(); i++) {
			// A slash is kept only if the buffer is empty or does not already end with one, so
			// "a//b///c" becomes "a/b/c"; a trailing slash is kept.
			if (fileEntryName.charAt(i) != '/' || ((fileEntryName.charAt(i) == '/') && ((temp.length() == 0) || (temp.charAt(temp.length() - 1) != '/'))) ) {
				temp.append(fileEntryName.charAt(i));
			}
		}
		
		fileEntryName = new String(temp);
	}
	

	public String getArchiveEntryName() {
		return archiveEntryName;
	}


	/**
	 * This method sets the archive entry name and supports both local and remote mode.
	 * @param archiveName the archive entry name
	 * @exception com.sap.engine.services.deploy.ear.exceptions.BaseIllegalArgumentException if the argumen is 
	 * null or is empty string
	 */
	public void setArchiveEntryName(String archiveName) throws BaseIllegalArgumentException {
		if (archiveName == null || archiveName.equals("")) {
			throw new BaseIllegalArgumentException("deploy_5084");					
		}
		// Only separators are normalised here; leading and repeated slashes stay as given, unlike
		// the file entry name.
		archiveEntryName = archiveName.replace('\\', '/');
	}


	public String getArchiveName() {
		if (archiveEntryName != null) {
			// Returns the part after the last slash, or the whole name if there is none:
			// "lib/x/app.jar" gives "app.jar"; a trailing slash gives "".
			return archiveEntryName.substring(archiveEntryName.lastIndexOf('/') + 1);		
		} else {
			return null;
		}		
	}


	public String getFileName() {
		return fileName;
	}


	/**
	 * This method sets the file name for updating and supports only LOCAL mode.
	 * @param fileForUpdate the file for updating
	 * @exception com.sap.engine.services.deploy.ear.exceptions.BaseIllegalArgumentException if the argumen is 
	 * null or is empty string
	 * @exception com.sap.engine.services.deploy.ear.exceptions.BaseIOException if the file do not exists
	 */
	public void setFileName(String fileForUpdate) throws BaseIllegalArgumentException, BaseIOException {
		if (fileForUpdate == null || fileForUpdate.equals("")) {
			throw new BaseIllegalArgumentException("deploy_5084");					
		}

		// Local mode only: the path must exist on this machine's file system when set, otherwise
		// deploy_5050 is thrown with the path as its argument.
		if (!(new File(fileForUpdate)).exists()) {
			throw new BaseIOException("deploy_5050", new String[] {fileForUpdate});
		}
		
		fileName = fileForUpdate;
	}


	/**
	 * This method sets the file name and supports only REMOTE mode.
	 * @param fileForUpdate the file for updating
	 * @exception com.sap.engine.services.deploy.ear.exceptions.BaseIllegalArgumentException if the argumen is 
	 * null or is empty string
	 */
	public void setRemoteFileName(String fileForUpdate) throws BaseIllegalArgumentException {
		// Remote mode skips the existence check because the file is not on the local file system;
		// only null and empty are rejected.
		if (fileForUpdate == null || fileForUpdate.equals("")) {
			throw new BaseIllegalArgumentException("deploy_5084");					
		}
		fileName = fileForUpdate;
	}

	public void setContainerName(String contName) {
		containerName = contName;
	}
	
	public String getContainerName() {
		return containerName;
	}
	
}
