package com.sap.engine.interfaces.ejb.monitor;

import java.util.Vector;

/**
 * Title: EJBManager <br>
 * Description: Service for EJB management reosurces. <br>
 */
public interface EJBManager {
  
  /*
   * Call to this method starts application resolving of the specified
   * resource reference.
   */
  public String resolveEjbRef(
      String ejbName,             // The calling EJB jndi name
      Vector appNameAndVersions,  // The application names
      String refType,             // EJB refrence type
      String refJNDI,             // EJB remote jndi reference
      String refHome,             // EJB remote home reference
      String appName,             // EJB remote application reference name
      String moduleName)          // EJB remote module reference name
      throws EJBManagerException;

  /*
   * Call to this method starts application resolving of the specified
   * resource reference.
   */
  public String resolveEjbLocalRef(
      String ejbName,             // The calling EJB jndi name
      Vector appNameAndVersions,  // The application names
      String refType,             // EJB refrence type
      String refJNDI,             // EJB local jndi reference
      String refLocalHome,        // EJB local home reference
      String appName,             // EJB remote application reference name
      String moduleName)          // EJB remote module reference name
      throws EJBManagerException;
  
  /*
   * Call to this method starts application resolving of the specified
   * resource reference.
   */
  public String[] getApplicationJars(
      String ejbName,             // The calling EJB jndi name
      Vector appNameAndVersions,  // The application names
      String refType,             // EJB refrence type
      String refJNDI,             // EJB remote jndi reference
      String refHome,             // EJB remote home reference
      String appName,             // EJB remote application reference name
      String moduleName)          // EJB remote module reference name
      throws EJBManagerException;

  /*
   * Call to this method starts application resolving of the specified
   * resource reference.
   */
  public String[] getApplicationJarsLocal(
      String ejbName,             // The calling EJB jndi name
      Vector appNameAndVersions,  // The application names
      String refType,             // EJB refrence type
      String refJNDI,             // EJB local jndi reference
      String refLcocalHome,       // EJB local home reference
      String appName,             // EJB remote application reference name
      String moduleName)          // EJB remote module reference name
      throws EJBManagerException;
  
  /*
   * Returns the JNDI name of a specified bean.
   */
  public String getJNDIName(
      String applicationName,     // The application names
      String jarName,             // The jar name
      String ejbName);            // The bean name

  /**
   * Gets the session beans JNDI names in a jar
   * @param applicationName - the application name
   * @param jarName - the jar name
   * @return a filled array if found or a empty one
   */
  public String[] getJNDINames(
          String applicationName,
          String jarName);
  
  /*
   * Returns if the specified bean is stateful.
   */
  public boolean isStatefulSession(
      String ejbName)             // The bean name
      throws EJBManagerException;
  
  /*
   * Returns the local JNDI name of a specified bean.
   */
  public String getJNDINameLocal(
      String applicationName,     // The application names
      String jarName,             // The jar name
      String ejbName);            // The bean name
  
  /*
   * Returns if the specified bean is stateful.
   */
  public boolean isStatefulSessionLocal(
      String ejbName)             // The bean name
      throws EJBManagerException;

  /*
   * Returns the remote interface name of a specified bean.
   */
  public String getRemoteInterfaceName(
          String applicationName,     // The application names
          String jarName,             // The jar name
          String ejbName);            // The bean name
  
  /*
   * Returns the local interface name of a specified bean.
   */
  public String getLocalInterfaceName(
          String applicationName,     // The application names
          String jarName,             // The jar name
          String ejbName);            // The bean name

  /*
   * Adds reference to an Object. This Object could be closed if it's a Clolaseable or
   * if it's a DataSource its connection will be closed.
   */
  public void addReferencedObject(
          String applicationName,     // The application names
          String jarName,             // The jar name
          String ejbName,            // The bean name
          Object obj)                 // The Object to close
          throws EJBManagerException;
  
}
