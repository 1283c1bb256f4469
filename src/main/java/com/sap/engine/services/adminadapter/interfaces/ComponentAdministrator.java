package com.sap.engine.services.adminadapter.interfaces;

import com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This is an interface for remote access to the descriptors
 * of deployed components.
 */
public interface ComponentAdministrator
extends java.rmi.Remote {



  /**
   * This method retrieves the descriptor object of a deployed
   * component.
   *
   * @param     nodeID   The ID of the node in which the component runs.
   * @param     componentID the identification of the component.
   * @return    the descriptor object.
   * @exception RemoteException if the remote call fails.
   */
  ComponentDescriptor getDescriptor(int nodeID, String componentID)
    throws RemoteException;



  /**
   * This method updates the descriptor object of a deployed
   * component.
   *
   * @param     nodeID   The ID of the node in which the component runs.
   * @param     componentID the identification of the component.
   * @param     descriptor  the new descriptor object.
   * @return    the result of the change.
   * @exception RemoteException if the remote call fails.
   */
  boolean changeDescriptor(int nodeID, String componentID, ComponentDescriptor descriptor)
    throws RemoteException;

}
