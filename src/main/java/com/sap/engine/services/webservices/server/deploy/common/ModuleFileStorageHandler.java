package com.sap.engine.services.webservices.server.deploy.common;

import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.server.deploy.util.IOUtil;
import com.sap.tc.logging.Location;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

/**
 * This class defines methods for saving web services file storage information, related to modules.
 */
public class ModuleFileStorageHandler {
			
	
	public ModuleFileStorageHandler() {	
	}
	
	/**
	 * Saves the module mappings, which are passed in <code>moduleMappingsTable</code> into a local file, located in 
	 * the web service component file system.
	 * The path to the file is constructed by combining <code>wsComponentDir</code> with the default location for this file.
	 * Thus <code>wsComponentDir</code> may be the working directory of a web service component or a local copy of this directory.
	 * 
	 * @param wsComponentDir the path to the web service component file system, where the method must save the module mappings.
	 * @param moduleMappingsTable the <code>java.util.Properties</code>, which sore all module mappings info, which must be saved in the file.
	 * 
	 * @throws WSDeploymentException
	 */ 
	public void saveModuleMappings(String wsComponentDir, Properties moduleMappingsTable) throws WSDeploymentException {	
		String moduleMappingsPath = ModuleDirsHandler.getModuleMappingsPath(wsComponentDir);	
		//prepare an exception message, if saving finishes abnormally
		final String excMsg = "Error occured, trying to save module mappings file "+moduleMappingsPath+". ";
		
		// The parent directory must exist before the stream is opened, since FileOutputStream does
		// not create missing directories and would fail with an IOException.
		IOUtil.createParentDir(new String[]{moduleMappingsPath});
		OutputStream fos = null;
		try {
			fos = new FileOutputStream(moduleMappingsPath);
			// Properties.store writes the comment as a leading "#" line followed by a timestamp
			// line; any existing file at this path is overwritten, not merged.
			moduleMappingsTable.store(fos, "Properties file, specifying the mapping between the name of the original module archive, containg the web services/ws clients class files and the deployment generated one. ");	
		} 	catch (IOException e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION); 
			wsDeployLocation.catching(e);
			// The I/O failure is logged at the deploy location before it is wrapped, so the
			// original cause is recorded even if the caller drops the WSDeploymentException.
			throw new WSDeploymentException("webservices_5040", new String[]{excMsg}, e);
		} finally {
			// fos stays null when the FileOutputStream constructor itself throws, so there is
			// nothing to close in that case.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException iExc) {
					Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION); 
					String msg = "Warning! "+ excMsg+ "Unable to close output stream for file  "+moduleMappingsPath+". ";
					// A failure to close is only logged as a warning and never thrown, so it
					// cannot hide the exception already thrown from the catch block.
					wsDeployLocation.catching(msg, iExc);
				}
			}
		}		
	}
	
	/**
	 * The method saves the deployed components per module (ws client/ web service class/ interface), which are passed in <code>deployedComponentsPerModuleTable</code> into a local file, located in 
	 * the web service file system.
	 * The path to the file is constructed by combining <code>webServicesDir</code> with the default location for this file.
	 * 
	 * @param webServicesDir the path to the web services file system, where the method must save the deployed components info.
	 * @param deployedComponentsPerModuleTable the <code>java.util.Properties</code>, which sore all deployed components per module info, which must be saved in the file.
	 * 
	 * @throws WSDeploymentException
	 */ 
	public void saveDeployedComponentsPerModule(String webServicesDir, Properties deployedComponentsPerModuleTable) throws WSDeploymentException {
		String deployedComponentsPerModulePath =  ModuleDirsHandler.getDeployedComponentsPerModulePath(webServicesDir);
		//prepare an exception message, if saving finishes abnormally
		final String excMsg = "Error occured, trying to save deployed components per module file "+deployedComponentsPerModulePath+". ";
		
		// Same steps as saveModuleMappings: the parent directory is created first, because the
		// file stream cannot be opened without it.
		IOUtil.createParentDir(new String[]{deployedComponentsPerModulePath});
		OutputStream fos = null;
		try {
			fos = new FileOutputStream(deployedComponentsPerModulePath);
			deployedComponentsPerModuleTable.store(fos, "Properties file, listing the deployed web services/ws clients for each module. ");	
		} 	catch (IOException e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION); 
			wsDeployLocation.catching(e);
			// Both save methods use the same message key; only excMsg tells apart which file
			// failed.
			throw new WSDeploymentException("webservices_5040", new String[]{excMsg}, e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException iExc) {
					Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION); 
					String msg = "Warning! "+ excMsg+ "Unable to close output stream for file  "+deployedComponentsPerModulePath+". ";
					wsDeployLocation.catching(msg, iExc);
				}
			}
		}		
	}
	
	
}
