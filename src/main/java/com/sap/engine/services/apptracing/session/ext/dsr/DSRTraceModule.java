/*
 * Controls one named DSR trace module and also serves as its own trace filter. Enabling, disabling
 * and setting the user call the DSR management interface with the module name. A RemoteException
 * there is logged and not rethrown. The user is also kept locally and is written to or read from a
 * map under the user key, next to the base filter's entries.
 */
package com.sap.engine.services.apptracing.session.ext.dsr;

import com.sap.engine.services.apptracing.session.TraceFilter;
import com.sap.engine.services.apptracing.session.TraceModule;
import com.sap.engine.services.apptracing.session.res.TraceResources;
import com.sap.engine.services.dsr.gui.DSRManagementInterface;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * Trace Module for DSR tracing, that enables/disables a named trace module
 * and its user through the DSR management interface.
 */
public class DSRTraceModule extends TraceFilter implements TraceModule {
  private DSRManagementInterface mgmt;
  private String name;
  private TraceFilter filter;
  private static final String USER = "user";
  private String user;

  public DSRTraceModule(String name, DSRManagementInterface mgmt) {
    this.name = name;
    this.mgmt = mgmt;
  }

  public void setFilter(TraceFilter filter) {
    this.filter = filter;
  }

  public void enable() {
    try { mgmt.setTraceModuleState(name, true); } catch (RemoteException rex) { TraceResources.logThrowable(rex); }
  }

  public void disable() {
    try { mgmt.setTraceModuleState(name, false); } catch (RemoteException rex) { TraceResources.logThrowable(rex); }
  }

  public String getName() {
    return name;
  }

  public TraceFilter merge(TraceFilter filter) {
    return this;
  }

  public String getUser() {
    return user;
  }

  public void setUser(String user) {
    this.user = user;
    // The local user is set before this call, so it stays changed even if the remote call fails.
    try { mgmt.setTraceModuleUser(name, user); } catch (RemoteException rex) { TraceResources.logThrowable(rex); }
  }

  public boolean isEmpty() {
    return false;
  }

  public void fromMap(Map m) {
    super.fromMap(m);
    // A map without a user entry sets and sends null.
    setUser((String) m.get(USER));
  }

  public void toMap(Map m) {
    super.toMap(m);
    m.put(USER, user);
  }
}
