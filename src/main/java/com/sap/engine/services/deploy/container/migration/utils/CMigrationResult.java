package com.sap.engine.services.deploy.container.migration.utils;

/**
 * The Result of the container migration
 * 
 */
public class CMigrationResult {
	/**
	 * Array of jar names which have to be added to the containers classloader
	 */
	private String[] filesForClassLoader = null;
	
	/**
	 * Files for classloader getter
	 * 
	 * @return array of jar names
	 */
	public String[] getFilesForClassLoader() {
		// Null unless the container set it; an unset result adds no jars.
		return filesForClassLoader;
	}
	/**
	 * Files for classloader setter
	 * 
	 * @param filesForClassLoader
	 */
	public void setFilesForClassLoader(String[] filesForClassLoader) {
		this.filesForClassLoader = filesForClassLoader;
	}
}
