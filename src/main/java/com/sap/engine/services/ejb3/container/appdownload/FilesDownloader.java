/*
 * Copies every file entry of one sub-configuration into the matching directory when the shared
 * context's proceed flag is true. The configuration node and directory are cached from the context
 * at construction, so they are null for a sub-configuration that was not found. The flag check in
 * perform keeps them from being used in that case. Commit and rollback do nothing and return empty
 * lists.
 */
package com.sap.engine.services.ejb3.container.appdownload;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBConfigurationException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBFileOperationException;
import com.sap.engine.services.ejb.util.AdminUtils;
import com.sap.engine.services.ejb3.container.Action;
import com.sap.engine.services.ejb3.container.ActionException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public class FilesDownloader implements Action {
	
    private Configuration jarsConfig;
    private File subDir;
    private DirDownloadContext dirDownloadContext;
        
    FilesDownloader(DirDownloadContext ddc) {
        dirDownloadContext = ddc;
        jarsConfig = ddc.getSubDirConfig();
        subDir = ddc.getDir();        
    }
    
	public String getName(){
	    return "Application's files downloader.";
	}
	
	public List rollback(){
	    return Collections.EMPTY_LIST;
    }
	
	public List commit(){
	    //noop
	    return Collections.EMPTY_LIST;
	}
    
    public List perform() throws ActionException {
        if(dirDownloadContext.proceedWithDownload()) {
            // mkdirs also creates any missing parent directories.
            if(!subDir.exists()) {
                subDir.mkdirs();
            }
            try {
                copyContent(jarsConfig, subDir);
            } catch (Exception ex) {
                throw new ActionException("Error while downloading application files from configuration in folder " + subDir.getAbsolutePath(), ex);
            }
        }
        return Collections.EMPTY_LIST;//so far no rollbacks to be logged
    }
    
    private void copyContent(Configuration jarsConfig, File jarsDir) throws EJBConfigurationException, EJBFileOperationException {
        InputStream stream;
        try {
            // Only direct file entries are copied; nested sub-configurations of this node are not
            // copied.
            String[] fileNames = jarsConfig.getAllFileEntryNames();
            // The copy stops at the first failing entry, and files already written stay on disk.
            for (int i=0; i<fileNames.length; i++) {
                stream = jarsConfig.getFile(fileNames[i]);
                // Each entry is written under its own name inside jarsDir.
                AdminUtils.writeToFile(stream, jarsDir, fileNames[i]);
            }
        } catch (ConfigurationException ce) {
            // Configuration read errors and file write errors are kept apart as two distinct
            // exception types, each with its own message key.
            throw new EJBConfigurationException("ejb_9029", ce);
        } catch (IOException ioe) {
            throw new EJBFileOperationException("ejb_9030", ioe);
        }
    }
}
