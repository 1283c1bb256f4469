/*
 * Copies the contents of selected subdirectories of a working directory into an "ejb"
 * sub-configuration of the application configuration, as one step in an action sequence. The
 * constructor obtains that sub-configuration, or creates it if missing. perform then handles each
 * listed directory name that exists under the working directory: it creates a child configuration
 * of the same name and adds the directory's files, or updates the entries of the existing child.
 * Commit and rollback do nothing.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.services.ejb.util.AdminUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileUploader implements Action {

	private final String appName;
	private Configuration ejbConfig;
	private final String workDir;
	private final String[] dirsToUpload;

	FileUploader(String _appName, Configuration appConfig, String _workDir, String[] _dirsToUpload)
			throws ActionException {
		appName = _appName;
		workDir = _workDir;
		dirsToUpload = _dirsToUpload;
		try {
			try {
				// Creating the "ejb" sub-configuration happens only when it is missing; any other
				// configuration failure becomes an ActionException naming the application.
				ejbConfig = appConfig.getSubConfiguration("ejb");
			} catch (NameNotFoundException nexc) {
				ejbConfig = appConfig.createSubConfiguration("ejb");
			}
		} catch (ConfigurationException cexc) {
			throw new ActionException("Cannot get the ejb subconfiguration for application " + appName, cexc);
		}
	}

	public String getName() {
		return "Application files upload";
	}

	public List perform() throws ActionException {
		if (ContainerModule.location.beDebug()) {
			ContainerModule.location.traceThrowableT(100, "FileUploader.perform(), ApplicationName: " + appName + "\n" + ", DirsToUpload: " + Arrays.asList(dirsToUpload), new Exception("Call stack: "));
			String phase = "Before DB Upload";
			ContainerInterfaceImpl.printFileSystemContent(workDir, phase);
		}
		for (String dirName : dirsToUpload) {
			try {
				File dir = new File(workDir, dirName);
				// A directory name with no matching directory under the working directory is
				// skipped without a warning.
				if (dir.exists()) {
					File[] files = dir.listFiles();
					try {
						Configuration config = ejbConfig.createSubConfiguration(dirName);
						config.addFileEntries(files);
					} catch (NameAlreadyExistsException nexc) {
						Configuration config = ejbConfig.getSubConfiguration(dirName);
						AdminUtils.updateFileEntries(files, config);
					}
				}
			} catch (ConfigurationException cexc) {
				// The first failing directory ends the loop, so later directories are not
				// uploaded, and rollback does not revert the ones already stored.
				throw new ActionException("Cannot upload files from " + dirName + " in the database for application " + appName + ".", cexc);
			}
		}
		return Collections.EMPTY_LIST;
	}

	public List commit() {
		return Collections.EMPTY_LIST;
	}

	public List rollback() {
		return Collections.EMPTY_LIST;
	}

}
