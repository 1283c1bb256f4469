package com.sap.engine.services.deploy.ear.webservices;

import java.io.InputStream;

/**
 * Makes the web modules that give an archive's web services their web support.
 */
public interface WebInfoCreator {
	
	/**
	 * Reads the web services deployment descriptor (META-INF/ws-deployment-descriptor.xml) of one
	 * archive and generates, in the working directory, the WAR files of the web modules its web
	 * services need.
	 * 
	 * @param workDir the directory the WAR files are generated in; the caller copies them out and
	 * deletes it afterwards
	 * @param wsDescriptor the web services deployment descriptor
	 * @return the generated web modules, or null if none is needed
	 */
	public WebInfo[] createSingleWebInfo(String workDir, InputStream wsDescriptor) throws Exception;
}
