/*
 * Managed-object interface for one instance: profile parameter lookup, lifecycle control, identity
 * and state getters, and lists of its processes, operating-system processes and services as
 * composite-data arrays. Service start, stop and restart take a service name and signal failure
 * with JMException. The lifecycle and per-process operations take Properties, return an int and
 * throw ManagementModelException.
 */
package com.sap.engine.admin.model.system;

import com.sap.engine.admin.model.exception.ManagementModelException;
import com.sap.engine.admin.model.jsr77.J2EEManagedObject;

import java.util.Properties;

import javax.management.JMException;

/** This interface is not the same as in JSR77 spec but it is extended with attributes and methods specific for Engine*/
public interface SAPJ2EEInstance extends J2EEManagedObject {
	// operation return constants
	final int AUTHORIZATION_FAILED  = 403;
	/**
	 * OK and AUTHORIZATION_FAILED use the same numbers as the HTTP status codes 200 and 403, while
	 * ERROR and NOT_IMPLEMENTED are negative, so neither can coincide with them.
	 */
	final int OK                    = 200;
	final int ERROR                 = -1;
	final int NOT_IMPLEMENTED       = -2;
  
  // method for read a value of a profile parameter
  String getProfileParameterValue(String ParameterName);

	// lifecycle operations
  int restart(java.util.Properties properties)
    throws ManagementModelException;
  int shutdown(java.util.Properties properties)
        throws ManagementModelException;
  int start(java.util.Properties properties)
        throws ManagementModelException;
  int stop(java.util.Properties properties)
        throws ManagementModelException;

  String getInstanceNumber();
  String getName();
  String getID();
  String getRootDirectory();
  String[] getStartProfile();
  String getStartProfileName();
  String getTemplateName();
  String getHost();
	/**
	 * Unlike the plain identity getters, reading the state and isCentral may fail with
	 * ManagementModelException, so callers must handle it.
	 */
	String getStateString() throws ManagementModelException;
  String getCaption();
  boolean isCentral() throws ManagementModelException;
  
  // instance operations
  Properties getSystemProfile();
  J2EEInstanceInfo getInfo();
  J2EEProcessInfo[] getJ2EEProcessList();
  OSProcessInfo[] getOSProcessList();
  J2EEServiceInfo[] getJ2EEServiceList();
  
  void startJ2EEService(String name) throws JMException;
  void stopJ2EEService(String name) throws JMException;
  void restartJ2EEService(String name) throws JMException;
  
	/**
	 * Each per-process operation names its target by the ProcId string and takes Properties
	 * alongside, mirroring the instance-wide lifecycle methods.
	 */
	int enableJ2EEProcess(String ProcId,java.util.Properties properties)
        throws ManagementModelException;
  int disableJ2EEProcess(String ProcId,java.util.Properties properties)
        throws ManagementModelException;
  int restartJ2EEProcess(String ProcId,java.util.Properties properties)
        throws ManagementModelException;
  int dumpStackTraceJ2EEProcess(String ProcId,java.util.Properties properties)
        throws ManagementModelException;
  int enableDebuggingJ2EEProcess(String ProcId,java.util.Properties properties)
        throws ManagementModelException;
  int disableDebuggingJ2EEProcess(String ProcId,java.util.Properties properties)
        throws ManagementModelException;
  int incrementTraceJ2EEProcess(String ProcId,java.util.Properties properties)
        throws ManagementModelException;
  int decrementTraceJ2EEProcess(String ProcId,java.util.Properties properties)
        throws ManagementModelException;
}
