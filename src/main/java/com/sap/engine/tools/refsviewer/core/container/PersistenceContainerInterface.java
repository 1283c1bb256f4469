/*
 * Contract for a source that builds one Hashtable per component category and fetches a file from a
 * database path.
 */
package com.sap.engine.tools.refsviewer.core.container;

import java.util.Hashtable;

public   interface PersistenceContainerInterface {

	  public Hashtable createInterfaces(); 
	  public Hashtable createLibraries();
	  public Hashtable createServices();
	  public Hashtable createCores();
	  public Hashtable createApplications();
    
	  public void getFileFromDB(String dbPath, String fileName, String from, String column);

     	
}
