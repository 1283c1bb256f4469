/*
 * Builds the composite action that restores one application's files into a working directory. The
 * constructor adds the application's file-system remover first. It then reads the application's
 * "ejb" sub-configuration and adds one FilesDownloader for each of its child sub-configurations.
 * Each child name becomes a directory of the same name under the working directory. Any lookup
 * failure aborts construction with an ActionException that names the application.
 */
package com.sap.engine.services.ejb3.container.appdownload;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.container.ApplicationFileSystemRemover;
import com.sap.engine.services.ejb3.container.CompositeAction;

public class ApplicationDownloader extends CompositeAction {
        
	private static final String[] DEFAULT_DIRS_TO_DOWNLOAD = new String[]{"backup", "applicationjars", "jars", "altdds"};
	
    private final String appName;
    private Configuration ejbConfig;
    private final String workDir;
    private String[] dirsToDownload = DEFAULT_DIRS_TO_DOWNLOAD;
	
	public String getName() {
		return "Application files download";
	}
	
	public ApplicationDownloader(String _appName, Configuration appConfig, String _workDir) throws ActionException {
		super("Application " + _appName + " files download action.");
		appName = _appName;
		workDir = _workDir;
		// The remover is added before any downloader, so it is the first child action.
		addAction(new ApplicationFileSystemRemover(_appName, workDir));
		try{
		    ejbConfig = appConfig.getSubConfiguration("ejb");
		} catch (ConfigurationException cexc) {
			throw new ActionException("Cannot get the ejb subconfiguration for application " + appName, cexc);
		}
		try{
		    // The default list is replaced by whatever sub-configuration names "ejb" actually
		    // holds, so an empty "ejb" node yields no downloaders at all. Any exception here,
		    // runtime ones included, is wrapped.
		    dirsToDownload = ejbConfig.getAllSubConfigurationNames();
		}catch(Exception e){
			throw new ActionException("Cannot get the names of ejb subconfigurations for download for application " + appName, e);
		}
        for (String dirName : dirsToDownload) {
            // A name that cannot be resolved still gets a downloader, but its context has proceed
            // set to false, so that downloader does nothing. Other configuration errors propagate
            // out of this constructor.
            DirDownloadContext ddc = new DirDownloadContext(appName, 
                                                            workDir, 
                                                            ejbConfig, dirName);
            addAction(new FilesDownloader(ddc));
        }
	}
}
