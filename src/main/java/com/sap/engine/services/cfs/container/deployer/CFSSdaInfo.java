package com.sap.engine.services.cfs.container.deployer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * This interface describes the general information of a CFS SDA.
 * 
 */

public interface CFSSdaInfo {

	/**
	 * Provides the SDA source root path.
	 * 
	 * @return the SDA(s) source root path. Normally in J2EE SDA it is the
	 *         working dir, and in J2EE ESDA it is the path to SDA element
	 *         <tmp_dir>/<comp_name>.<comp_ver>
	 */
	public String getSourceRootPath();

	/**
	 * Returns an array of file which presents the SDA content.
	 * 
	 * @return array of file which presents the SDA content.
	 */
	public File[] getFiles();

	/**
	 * Returns the component ID. It is extracted for example from SAP
	 * MANIFEST.MF file.
	 * 
	 * @return the component ID
	 */
	public String getComponentId();

	/**
	 * Returns the component deployment descriptor input stream
	 * 
	 * @return the component deployment descriptor input stream
	 * @throws IOException
	 *             if an IO error occurs
	 */
	public InputStream getDeploymentDescriptor() throws IOException;
}
