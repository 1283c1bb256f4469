/*
 * Managed-object interface for controlling an instance: it reads the environment, version, start
 * profile and parameter values, and lists threads, aliases, caches, sessions, GC history, heap
 * areas and processes as composite-data arrays. Restart, shutdown, start and stop each take a
 * Properties argument, return an int and may throw ManagementModelException.
 */
package com.sap.engine.admin.model.system;

import com.sap.engine.admin.model.exception.ManagementModelException;
import com.sap.engine.admin.model.jsr77.J2EEManagedObject;

public interface SAPControl extends J2EEManagedObject {
  final String USERNAME_PROPERTY  = "username";
  final String PASSWORD_PROPERTY  = "password";
  final String SCHEME_PROPERTY    = "scheme";
  final String HOST_PROPERTY      = "host";
  final String PORT_PROPERTY      = "port";
  String[] getEnvironment();
  String getVersionInfo();
  int restartInstance(java.util.Properties properties)
    throws ManagementModelException;
  int shutdown(java.util.Properties properties)
      throws ManagementModelException;
  int start(java.util.Properties properties)
      throws ManagementModelException;
  int stop(java.util.Properties properties)
      throws ManagementModelException;
  String parameterValue(String name);
  String[] getStartProfile();
  String getStartProfileName();
  J2EEThread[] getJ2EEThreadList();
  J2EEApplicationAlias[] getJ2EEApplicationAliasList();
  J2EECache[] getJ2EECacheStatistic();
  J2EESession[] getJ2EESessionList();
  J2EEGCInfo[] getJ2EEVMGCHistory();
  J2EEHeapInfo[] getJ2EEVMHeapInfo();
  J2EEProcessInfo[] getJ2EEProcessList();
  OSProcessInfo[] getOSProcessList();
}
