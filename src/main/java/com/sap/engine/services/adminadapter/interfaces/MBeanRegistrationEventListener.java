/*
 * Remote callback with one method for an added MBeanTreeNode and one for a removed node; both may
 * throw RemoteException.
 */
package com.sap.engine.services.adminadapter.interfaces;

public interface MBeanRegistrationEventListener extends java.rmi.Remote {

  public void addedMBeanTreeNode (com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode mbtn) throws java.rmi.RemoteException;
  public void removedMBeanTreeNode (com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode mbtn) throws java.rmi.RemoteException;

} //end of MBeanRegistrationEventListener
