package com.sap.engine.admin.model.system;

import com.sap.engine.admin.model.jsr77.J2EEManagedObject;

import java.util.Properties;

/** This interface is not the same as in JSR77 spec but it is extended with attributes and methods specific for Engine*/
public interface SAPJ2EEClusterNode extends J2EEManagedObject {
  /**
   * Type names a cluster node can report from getType.
   */
  public static final String SERVER = "Server";
  public static final String DISPATCHER = "Dispatcher";
	String getType();
	boolean getDebuggable();
	boolean getDebugMode();
	String getState();
	String getName();
	String getKernelVersion();
	String getPatchLevel();
  String getGroupID();
 	String getID();
  Properties getSystemProperties(); 
}
