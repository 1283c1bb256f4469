/*
 * Keeps one shared Properties set and turns its DIR_TO_CLUSTER entry into paths for the cluster's
 * server and dispatcher folders. The first entry in that directory whose name contains "server" is
 * cached in serverDir; the dispatcher folder is searched again on every call. The cfg, bin,
 * interfaces, ext and services getters append a fixed suffix to one of these two lookups. Problems
 * are reported in error dialogs over the monitor frame, after which the server lookup gives null
 * and the dispatcher lookup gives "". DIR_TO_CLUSTER must be present before any getter runs, since
 * new File(null) throws NullPointerException.
 */
package com.sap.engine.tools.refsviewer.core.container;

import com.sap.engine.tools.refsviewer.core.ClassloaderMonitorFrameManager;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JOptionPane;

/**
 * Holds all needed properties from local or remote system about cluster structure
 * that is needed for cluster browsing. These properties are available as system properties.
 */
public class PersistancePropertyFactory  {

	/**
	 * Shared by every caller; setSystemProperties swaps the whole object, so entries put into the
	 * old one are no longer seen.
	 */
	private static java.util.Properties systemProperties = new java.util.Properties();
	/**
	 * Cache for getServerDirectory; once set it is never cleared, so a later change of
	 * DIR_TO_CLUSTER does not move it.
	 */
	private static String serverDir = null; 
	
	/**
	 * @return the systemProperties
	 */
	public static java.util.Properties getSystemProperties() {
		return systemProperties;
	}

	/**
	 * @param systemProperties the systemProperties to set
	 */
	public static void setSystemProperties(java.util.Properties systemProperties) {
		PersistancePropertyFactory.systemProperties = systemProperties;
	}

 /** Here go settings which need not to be available as system properties */
    public static final String RDBMS_URL      = "rdbms.url";
    public static final String RDBMS_DRIVER   = "rdbms.driverLocation";
    public static final String RDBMS_USER     = "rdbms.user";
    public static final String RDBMS_PASSWORD = "rdbms.password";
    public static final String DIR_TO_CLUSTER = "DIR_TO_CLUSTER";
    public static final String TEMP_DIR       = "TEMP_DIR";
    
    
	/**
	 * Relative, so it resolves against the process working directory.
	 */
	public static String tempDirectory  = "./tmp";
	
	/**
	 * Category labels; the same strings come back from Reference.getReferentTypeAsString and
	 * ServiceWrapper.getType.
	 */
	public static final String interfacesString        = "Interfaces";
	public static final String librariesString         = "Libraries";
	public static final String servicesString          = "Services";
	public static final String applicationsString      = "Applications";
	public static final String coreString              = "Cores";
	public static final String componentServerString     = "Server";
	public static final String componentDispatcherString = "Dispatcher";	

	public static final String rootClusterElement  =  "Cluster";
    
	public static String getServerDirectory(){
	  // Stays null after a failed search, so the next call scans the directory again.
	  if (serverDir == null){
		String dir = systemProperties.getProperty(DIR_TO_CLUSTER);
		boolean flag = false;
		try {
		  File fileDir = new File(dir);
		  if (fileDir.isDirectory()){
			File[] files = fileDir.listFiles();
			for (int i = 0; i < files.length; i++){
			  String name = files[i].getName();
			  // Case-sensitive "contains" test: "server0" and "myserver" both match, and the first
			  // match in listFiles order wins.
			  if (name.lastIndexOf("server") != -1){
				flag = true;
				// getCanonicalPath can throw IOException, which the catch below handles, leaving
				// serverDir null.
				serverDir = files[i].getCanonicalPath();
				return serverDir;
			  }
			}
		  } else {
			JOptionPane.showMessageDialog(ClassloaderMonitorFrameManager.getClassloaderMonitorFrame(), "The cluster directory is incorect...", "Please select a correct directory ...", JOptionPane.ERROR_MESSAGE);
		  }
		  // Reached only after an empty search; a bad directory already showed its own dialog
		  // above.
		  if (!flag && fileDir.isDirectory()){
			JOptionPane.showMessageDialog(ClassloaderMonitorFrameManager.getClassloaderMonitorFrame(), "The cluster directory is incorect.Can't find server directory ...", "Please select a correct directory ...", JOptionPane.ERROR_MESSAGE);
		  }
		}
		catch(IOException e){
		  JOptionPane.showMessageDialog(ClassloaderMonitorFrameManager.getClassloaderMonitorFrame(), "The cluster directory is incorect...", "Please select a correct directory ...", JOptionPane.ERROR_MESSAGE);
		}
	  }	
      // Returns null when nothing matched, so the derived getters then build strings such as
      // "null/cfg".
      return serverDir;
	}
	
	public static String getDispatcherDirectory(){
	  String dir = systemProperties.getProperty(DIR_TO_CLUSTER);
	  boolean flag = false;
	  File fileDir = new File(dir);
	  if (fileDir.isDirectory()){
		File[] files = fileDir.listFiles();
		for (int i = 0; i < files.length; i++){
		  String name = files[i].getName();
		  // Same contains test as for the server, but here with "dispatcher".
		  if (name.lastIndexOf("dispatcher") != -1){
			try {
			  flag = true;
			  return files[i].getCanonicalPath();
			}
			catch(IOException e){
			  JOptionPane.showMessageDialog(ClassloaderMonitorFrameManager.getClassloaderMonitorFrame(), "The cluster directory is incorect...", "Please select a correct directory ...", JOptionPane.ERROR_MESSAGE);
			}
		  }
		}
	  } else {
		JOptionPane.showMessageDialog(ClassloaderMonitorFrameManager.getClassloaderMonitorFrame(), "The cluster directory is incorect...", "Please select a correct directory ...", JOptionPane.ERROR_MESSAGE);
	  }
      if (!flag && fileDir.isDirectory()){
		JOptionPane.showMessageDialog(ClassloaderMonitorFrameManager.getClassloaderMonitorFrame(), "The cluster directory is incorect.Can't find server directory ...", "Please select a correct directory ...", JOptionPane.ERROR_MESSAGE);
	  }
      // "" on every failure, so getCfgDispatcherDirectory then yields just "/cfg".
      return "";
	}

	public static String getCfgServerDirectory(){
	  return getServerDirectory() + "/cfg";
	}
	
	public static String getBinServerDirectory(){
	  return getServerDirectory() + "/bin";
	}
	
	public static String getCfgDispatcherDirectory(){
	  return getDispatcherDirectory() + "/cfg";
	}
	
	public static String getBinDispatcherDirectory(){
	  return getDispatcherDirectory() + "/bin";
	}

	public static String getServerBinDirectoryInterfaces(){
	  return getServerDirectory() + "/bin/interfaces";
	}
	
	public static String getDispatcherBinDirectoryInterfaces(){
	  return getDispatcherDirectory() + "/bin/interfaces";
	}
	
	public static String getServerBinDirectoryLibraries(){
	  return getServerDirectory() + "/bin/ext";
	}
	
	public static String getDispatcherBinDirectoryLibraries(){
	  return getDispatcherDirectory() + "/bin/ext";
	}
	
	public static String getServerBinDirectoryServices(){
	  return getServerDirectory() + "/bin/services";
	}
	
	public static String getDispatcherBinDirectoryServices(){
	  return getDispatcherDirectory() + "/bin/services";
	}

}
