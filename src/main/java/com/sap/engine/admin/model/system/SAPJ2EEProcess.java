package com.sap.engine.admin.model.system;

import com.sap.engine.admin.model.exception.ManagementModelException;
import com.sap.engine.admin.model.jsr77.J2EEManagedObject;

/** This interface is not the same as in JSR77 spec but it is extended with attributes and methods specific for Engine*/
public interface SAPJ2EEProcess extends J2EEManagedObject {
  // lifecycle operations
  int start(java.util.Properties properties) throws ManagementModelException; 
  /**
   * Lifecycle operations return int status codes and may throw ManagementModelException.
   */
  int stop(java.util.Properties properties) throws ManagementModelException; 
  int restart(java.util.Properties properties) throws ManagementModelException;
  // debugging operations
  int dumpStackTrace(java.util.Properties properties) throws ManagementModelException;
  /**
   * Debug mode switches; the resulting state shows through getDebug.
   */
  int enableDebugging(java.util.Properties properties) throws ManagementModelException;
  int disableDebugging(java.util.Properties properties) throws ManagementModelException;
  // tracing operations
  int incrementTrace(java.util.Properties properties) throws ManagementModelException;
  int decrementTrace(java.util.Properties properties) throws ManagementModelException;
  
  // attributes and info
  String getCpu();
  String getDebug();
  String getElapsedTime();
  int getErrorCount();
  String getExitCode();
  String getName();
  int getPid();
  String getRestart();
  int getRestartCount();
  String getStartTime();
  String getState();
  String getStatetext();
  String getType();
  /**
   * Same data as the individual getters, combined into one composite.
   */
  J2EEProcessInfo getInfo();
}
