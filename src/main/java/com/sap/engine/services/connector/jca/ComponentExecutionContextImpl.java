/*
 * Reports facts about the component running on the current thread, read from the resource set that
 * ResourceSetContextObject holds as current. Each getter fetches that set and falls back to a
 * default (null, false or read-uncommitted) when there is none or the lookup throws
 * NullPointerException. For Web Dynpro sets, the application name instead comes from the class
 * loader of the class found just after InitialContext on the call stack. setCurrentState and
 * applyState swap the current resource set and return the replaced one.
 */
package com.sap.engine.services.connector.jca;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.interfaces.connector.ComponentExecutionContext;
import com.sap.engine.interfaces.ejb.component.EJBComponent;
import com.sap.engine.lib.security.domain.ProtectionDomainFactory;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.resource.ResourceSet;
import com.sap.engine.services.connector.resource.impl.ResourceContextImpl;
import com.sap.engine.services.connector.resource.impl.ResourceSetImpl;
import com.sap.tc.logging.Location;

import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

public class ComponentExecutionContextImpl implements ComponentExecutionContext {

  public static final String INITIAL_CONTEXT_CLASS = "javax.naming.InitialContext";
  private ApplicationServiceContext serviceContext;

  public ComponentExecutionContextImpl(ApplicationServiceContext serviceContext) {
    this.serviceContext = serviceContext;
  }

  private String getWebdynproApplicationName() {
    Class[] stack = ProtectionDomainFactory.
        getClassContext();
    if (stack != null) {
      // the class that called InitialContext identifies the application through its loader
      int calledBy = stack.length - 1;
      // Scans from the last stack entry toward index 0 and stops at the first InitialContext entry
      // met; if there is none, calledBy ends at -1.
      for (; calledBy >= 0; calledBy--) {
        Location.getLocation(this).debugT("Called[" + calledBy + "]: " + stack[calledBy].getName());
        if (stack[calledBy].getName().equals(INITIAL_CONTEXT_CLASS)) {
          break;
        }
      }
      // The entry after InitialContext is taken, e.g. InitialContext at index 2 of five gives
      // stack[3]; with no InitialContext found this is stack[0].
      Class caller = stack[calledBy + 1];
      // The load context maps the caller's class loader to the name returned as the application
      // name.
      String name = serviceContext.getCoreContext().getLoadContext().
          getName(caller.getClassLoader());
      Location.getLocation(this).debugT("WDP application loader name: " + name);
      return name;
    }
    return null;
  }

  public String getApplicationName() {
    ResourceSet rSet = null;
    try {
      rSet = ResourceSetContextObject.getCurrentResourceSet();
    } catch (NullPointerException npe) {
      return null;
    }
    if (rSet == null) {
      return null;
    }
    // Web Dynpro sets take their name from the stack walk rather than from the set itself.
    if (rSet.isWebDynpro()) {
      return getWebdynproApplicationName();
    }
    return rSet.getApplicationName();
  }

  public String getComponentName() {
    ResourceSet rSet = null;
    try {
      rSet = ResourceSetContextObject.getCurrentResourceSet();
    } catch (NullPointerException npe) {
      return null;
    }
    if (rSet == null) {
      return null;
    }
    if (rSet.isWebDynpro()) {
      String app = getWebdynproApplicationName();
      // Builds a path from the stack-derived name, e.g. "x" gives
      // "webContainer/applications/x/webdynpro/resources"; a null name falls back to the set's own
      // component name.
      if (app != null) {
        return "webContainer/applications/" + app + "/webdynpro/resources";
      }
    }
    return rSet.getComponentName();
  }

  public int getIsolationLevel() {
    ResourceSet rSet = null;
    try {
      rSet = ResourceSetContextObject.getCurrentResourceSet();
    } catch (NullPointerException npe) {
      // Without a current set the weakest JDBC isolation level is reported.
      return java.sql.Connection.TRANSACTION_READ_UNCOMMITTED;
    }
    if (rSet == null) {
      return java.sql.Connection.TRANSACTION_READ_UNCOMMITTED;
    }
    return rSet.getIsolationLevel();
  }

  public Transaction getTransaction() {
    try {
      TransactionManager tm = ConnectorServiceFrame.transactionManager;

      // No transaction manager, or a SystemException from it, both yield null.
      return tm == null ? null : tm.getTransaction();
    } catch (SystemException se) {
      return null;
    }
  }

  public String getMethodName() {
    ResourceSet rSet = null;
    try {
      rSet = ResourceSetContextObject.getCurrentResourceSet();
    } catch (NullPointerException npe) {
      return null;
    }
    if (rSet == null) {
      return null;
    }
    return rSet.getMethodName();
  }

  public Object getAdditionalInfo() {
    ResourceSetImpl rSet = null;
    try {
      // The cast is needed because getAdditionalInfo is called on ResourceSetImpl; any other
      // ResourceSet type gives null.
      rSet = (ResourceSetImpl) ResourceSetContextObject.getCurrentResourceSet();
    } catch (NullPointerException npe) {
      return null;
    } catch (ClassCastException cce) {
      return null;
    }
    if (rSet == null) {
      return null;
    }
    return rSet.getAdditionalInfo();
  }

  public boolean isJndiAccessForbidden() {
    ResourceSetImpl rSet = null;
    try {
      rSet = (ResourceSetImpl) ResourceSetContextObject.getCurrentResourceSet();
    } catch (NullPointerException npe) {
      // With no usable set, JNDI access is reported as allowed.
      return false;
    } catch (ClassCastException cce) {
      return false;
    }
    if (rSet == null) {
      return false;
    }
    return rSet.isJndiAccessForbidden();
  }

  /**
   * Makes the resource set of the given resource context (or the given resource set) the current
   * one and returns the one it replaces.
   */
  public Object setCurrentState(Object rSet) {
    // A ResourceContextImpl is unwrapped to its resource set; anything else must be a ResourceSet
    // or the cast throws, and null passes through as null.
    if (rSet instanceof ResourceContextImpl) {
      return ResourceSetContextObject.replaceCurrentResourceSet(((ResourceContextImpl) rSet).getResourceSet());
    }
    return ResourceSetContextObject.replaceCurrentResourceSet((ResourceSet) rSet);
  }

  /**
   * Makes the resource set of the given EJB component the current one and returns the one it
   * replaces; for anything else the current one is returned and kept.
   */
  public Object applyState(Object ejbComp) {
    if (ejbComp instanceof EJBComponent) {
      return setCurrentState(((EJBComponent) ejbComp).getResourceSet());
    }
    return ResourceSetContextObject.getCurrentResourceSet();
  }

}
