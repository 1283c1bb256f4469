/*
 * Remote interface through which the GUI queries traced classes, methods, plugins and associations
 * and switches trace modules and their users. The two listener methods, unlike the rest, declare
 * no RemoteException.
 */
package com.sap.engine.services.dsr.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.services.dsr.DSRAvailabilityListener;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface DSRManagementInterface extends ManagementInterface, Remote {

  String[] getClassNames() throws RemoteException;

  String[] getMethodNamesAndDescriptors(int classId) throws RemoteException;

  TracingPluginInfo[] getPlugins() throws RemoteException;

  int getAssociations(int classId, int methodId) throws RemoteException;

  TraceModulesInfo getTraceModulesInfo() throws RemoteException;

  void setTraceModuleState(String name, boolean b) throws RemoteException;

  void setTraceModuleUser(String moduleName, String user) throws RemoteException;

  ClassInfo getClassInfo(int classId) throws RemoteException;

  void addAvailabilityListener(DSRAvailabilityListener listener);

  boolean removeAvailabilityListener(DSRAvailabilityListener listener);

}
