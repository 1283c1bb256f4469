/*
 * Receives the remote application events and hands each one to the Servlet_JspRuntimeLogical given
 * at construction, which holds all the state; this object keeps only that reference.
 */
package com.sap.engine.services.servlets_jsp.gui;

import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface;

import java.rmi.RemoteException;

public class ServletJspRuntimeCallbackImpl extends P4RemoteObject implements ServletJspRuntimeCallback {

  private Servlet_JspRuntimeLogical runtimeLogical = null;

  /**
   * Every callback dereferences this reference, so passing null here makes each later call throw
   * NullPointerException.
   */
  public ServletJspRuntimeCallbackImpl(Servlet_JspRuntimeLogical runtimeLogical) {
    this.runtimeLogical = runtimeLogical;
  }
  
  public void update(String application_name, ServletAndJspRuntimeInterface application) throws RemoteException {
    runtimeLogical.refreshAppNode(application_name, application);
  }

  public void removeApp(String application_name, ServletAndJspRuntimeInterface application) throws RemoteException {
    runtimeLogical.removeApp(application_name, application);
  }

  public void appStarted(String application_name, ServletAndJspRuntimeInterface application) throws RemoteException {
    runtimeLogical.appStarted(application_name, application);
  }

  /**
   * A stop is handled like an update: both refresh the application's node rather than calling a
   * separate stop handler.
   */
  public void appStopped(String application_name, ServletAndJspRuntimeInterface application) throws RemoteException {
    runtimeLogical.refreshAppNode(application_name, application);
  }
}
