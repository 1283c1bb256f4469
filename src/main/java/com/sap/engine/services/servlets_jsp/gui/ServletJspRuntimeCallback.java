/*
 * Declares the remote callback through which application events arrive: a content update, a
 * removal, a start and a stop. Each event names the application, passes its runtime interface, and
 * may fail with RemoteException.
 */
package com.sap.engine.services.servlets_jsp.gui;

import com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ServletJspRuntimeCallback extends Remote {

  public void update(String application_name, ServletAndJspRuntimeInterface application) throws RemoteException;
  public void removeApp(String application_name, ServletAndJspRuntimeInterface application) throws RemoteException;
  public void appStarted(String application_name, ServletAndJspRuntimeInterface application) throws RemoteException;
  public void appStopped(String application_name, ServletAndJspRuntimeInterface application) throws RemoteException;

}
