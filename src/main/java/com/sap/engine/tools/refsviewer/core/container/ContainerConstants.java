package com.sap.engine.tools.refsviewer.core.container;

/**
 * Constants used by the container classes.
 */
public class ContainerConstants {

	//	DIRECTORY CONSTANTS
	public static final String INTERFACE_DIR= "interfaces/";									// name of interfaces directory
	/**
	 * Each directory name ends with a slash, ready to be joined with a file name.
	 */
	public static final String LIBRARY_DIR 	= "ext/";											// name of libs directory
	public static final String SERVICE_DIR 	= "services/";										// name of services directory
	
	// CORE CONSTANTS
	public static final String[] CORE_ELEMENTS = {"boot", "system", "kernel"};					// names of cores
	public static final String CORE_LIB = "core_lib";											// name of core_lib
	
	
	//CHARACTER CONSTANTS
	public final static String NL = System.getProperty("line.separator");  						// new line


	
	// use modes
	public static final byte OFFLINE_FILE_MODE = 0x1; 	// 1
	public static final byte OFFLINE_DB_MODE = 0x2;		// 2
	public static final byte ONLINE_FILE_MODE = 0x3;	// 3
	public static final byte ONLINE_DB_MODE = 0x4;		// 4
}
