package com.sap.engine.services.servlets_jsp;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.gui.ServletJspRuntimeCallback;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The web container's runtime interface, called remotely (P4) by its administration views: the
 * deployed web applications, their components and descriptors, their start state, and the
 * container's monitoring counts.
 */
public interface ServletAndJspRuntimeInterface extends Remote, ManagementInterface, Monitoring {

  public void register(ServletJspRuntimeCallback servletJspRuntimeCallback);

  public boolean save(String alias, WebDeploymentDescriptor descriptor) throws RemoteException;

  public void update(String alias) throws RemoteException;

  public Vector listServlets(String alias) throws RemoteException;

  public Vector listJsp(String alias) throws RemoteException;

  public Vector listFilters(String alias) throws RemoteException;

  public Vector listListeners(String alias) throws RemoteException;

  public Vector getAllApplications() throws RemoteException, DeploymentException;

  public Vector getAliases(String applicationName) throws RemoteException;

  public WebDeploymentDescriptor getDescriptor(String applicationName, String alias) throws RemoteException;

  public boolean isStopped(String applicationName) throws RemoteException;

  public WebDeploymentDescriptor getGlobalWebXml() throws RemoteException;

  public void removeApp(String applicationName) throws RemoteException;

  public void appStarted(String applicationName) throws RemoteException;

  public void appStopped(String applicationName) throws RemoteException;

  public void registerHttpSessionDebugListener(HttpSessionDebugListener listener, String alias);

  public void unregisterHttpSessionDebugListener();
}
