/*
 * Carries the shared state for restoring one sub-configuration into one directory. It holds the
 * source configuration node and the target directory under the root. It also holds the sibling
 * ".crc" and ".idx" file paths, byte arrays for file-system and configuration checksums and
 * indexes, and a proceed flag. FilesDownloader and FSDelFolderContentIfApplicable each read the
 * flag when they perform, so clearing it through setProceedWithDownload before they run makes both
 * skip their work.
 */
package com.sap.engine.services.ejb3.container.appdownload;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.services.ejb3.container.ActionException;

import java.io.File;

class DirDownloadContext {

    public static final String CRC_FILE_EXT = ".crc";
    
    public static final String IDX_FILE_EXT = ".idx";
    
    private String appName;
    private String appRootDir;
    private Configuration appEJBConfig;
    private Configuration subDirConfig;
    private File subDir;
    private File crcFile;
    private File idxFile;
    private byte[] fileSystemCRC;
    private byte[] fileSystemIDX;
    private byte[] configCRC; 
    private byte[] configIDX;
    /**
     * True only when the sub-configuration was found at construction; it can be changed later
     * through setProceedWithDownload.
     */
    private boolean proceed;

    DirDownloadContext(String _appName, 
                                 String _appRootDir, 
                                 Configuration _appEJBConfig, 
                                 String _subDirName) throws ActionException {
        appName = _appName;
        appRootDir = _appRootDir;
        appEJBConfig = _appEJBConfig;
        try {
            subDirConfig = _appEJBConfig.getSubConfiguration(_subDirName);
            subDir = new File(appRootDir, _subDirName);
            // For root "/w" and sub-directory "jars", this gives /w/jars.crc, and the next line
            // gives /w/jars.idx beside the /w/jars directory.
            crcFile = new File(appRootDir, _subDirName + CRC_FILE_EXT);
            idxFile = new File(appRootDir, _subDirName + IDX_FILE_EXT);
            // File-system values start as empty arrays while configuration values start as null,
            // so a caller can tell "nothing read yet" apart on each side.
            fileSystemCRC = new byte[0];
            fileSystemIDX = new byte[0];
            setConfigCRC(null);
            setConfigIDX(null);
            proceed = true;
        } catch (NameNotFoundException nexc) {
            proceed = false;
        } catch (ConfigurationException cexc) {
            throw new ActionException("Error while trying to obtain application " + _appName + " ejb sub configuration " + _subDirName, cexc);
        }
    }
    
	public String getAppName() {
		return appName;
	}
	
    public String getRootDirName() {
        return appRootDir;
	}

    boolean proceedWithDownload() { 
        return proceed;
    }
    void setProceedWithDownload(boolean _proceed) {
        proceed = _proceed;
    }

    /**
     * Null when the constructor hit NameNotFoundException, so check proceedWithDownload first.
     */
    File getDir() {
        return subDir;
    }
    
    Configuration getEJBConfig() {
        return appEJBConfig;
    }
    
    Configuration getSubDirConfig() {
        return subDirConfig;
    }
    
    File getCRCFile() {
        return crcFile;
    }
    
    File getIDXFile() {
        return idxFile;
    }
    
    byte[] getFileSystemCRC() {
        return fileSystemCRC;
    }
    /**
     * The given array is stored as is, without copying.
     */
    void setFileSystemCRC(byte[] _fileSystemCRC) {
        fileSystemCRC = _fileSystemCRC;
    }
    
    byte[] getFileSystemIDX() {
        return fileSystemIDX;
    }
    void setFileSystemIDX(byte[] _fileSystemIDX) {
        fileSystemIDX = _fileSystemIDX;
    }

    /**
	 * @param configCRC the configCRC to set
	 */
	public void setConfigCRC(byte[] configCRC) {
		this.configCRC = configCRC;
	}

	/**
	 * @return the configCRC
	 */
	public byte[] getConfigCRC() {
		return configCRC;
	}

	/**
	 * @param configIDX the configIDX to set
	 */
	public void setConfigIDX(byte[] configIDX) {
		this.configIDX = configIDX;
	}

	/**
	 * @return the configIDX
	 */
	public byte[] getConfigIDX() {
		return configIDX;
	}
}
