/*
 * Declares the remote management contract for JMS connector deployment: named libraries built from
 * jar files, resource files, applications and their components, and destinations described by five
 * strings. It extends Remote and every method declares RemoteException, so each call can fail in
 * transport and callers must handle that. Most methods also declare JMSConnectorException.
 */
package com.sap.engine.services.jmsconnector.deploy;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.jmsconnector.exceptions.JMSConnectorException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;

public interface JmsManager
    extends ManagementInterface, Remote {

  /**
   * Jar contents are passed as SerializableFile values together with the library name that the
   * other library methods use to refer to the same library.
   */
  void deployJmsLibrary(String libraryName, SerializableFile[] jars)
      throws RemoteException, JMSConnectorException;

  void undeployJmsLibrary(String libraryName)
      throws RemoteException, JMSConnectorException;

  void defineJmsLibrary(String libraryName)
      throws RemoteException, JMSConnectorException;

  void undefineJmsLibrary(String libraryName)
      throws RemoteException, JMSConnectorException;

  /**
   * The raw ArrayList and Hashtable return types fix no element type, so callers must cast what
   * they take out.
   */
  ArrayList getAllJmsLibraries()
      throws RemoteException, JMSConnectorException;

  Hashtable getServerLibraries() throws RemoteException;

  void deployJmsResource(SerializableFile resourceFile)
      throws RemoteException, JMSConnectorException;

  /**
   * This method, startApplication, stopApplication and getServerLibraries declare only
   * RemoteException and no JMSConnectorException.
   */
  void undeployJmsResource(String resourceName) throws RemoteException;

  ArrayList getAllApplications()
      throws RemoteException, JMSConnectorException;

  /**
   * Takes the same five values that DestinationDescriptor holds, in the same order as its
   * five-argument constructor.
   */
  void createAndDeployDestination(String destinationName, String connectionFactory,
                                  String userName, String password,
                                  String description)
      throws RemoteException, JMSConnectorException;

  void startApplication(String applicationName, boolean autoDefine)
      throws RemoteException;

  void stopApplication(String applicationName, boolean autoUndefine)
      throws RemoteException;

  /**
   * The component methods take untyped Object arguments, so this signature does not restrict which
   * element types may be passed.
   */
  void updateComponent(ApplicationInfo applicationInfo, Object configuredObject)
      throws RemoteException, JMSConnectorException;

  void removeComponent(ApplicationInfo applicationInfo, Object elementObject)
      throws RemoteException, JMSConnectorException;

  void addComponent(ApplicationInfo applicationInfo, Object elementObject)
      throws RemoteException, JMSConnectorException;

  void deployComponent(String jarName, Object object)
      throws RemoteException, JMSConnectorException;

}
