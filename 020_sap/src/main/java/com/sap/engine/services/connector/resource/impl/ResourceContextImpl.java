/*
 * Binds a component's own resource set to the current thread for the length of one method call.
 * enterMethod enlists the set's handles in the thread's transaction, makes the set current through
 * ResourceSetContextObject and pushes a record that keeps the replaced set and the method name.
 * exitMethod pops that record, checks that the name matches, restores the earlier set and context
 * class loader, and then delists the handles with a success or failure flag. Calls must nest, so
 * each enterMethod needs an exitMethod with the same name in last-in, first-out order. destroy
 * releases the held connections and marks the context so that later enterMethod calls fail.
 */
package com.sap.engine.services.connector.resource.impl;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.resourcecontext.ResourceContextException;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.exceptions.BaseResourceContextException;
import com.sap.engine.services.connector.jca.ResourceSetContextObject;
import com.sap.engine.services.connector.resource.ResourceSet;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.EmptyStackException;

import javax.resource.ResourceException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.xa.XAResource;

/**
 * This realization implements the interface ResourceContext. Its main public methods are
 * 1) enterMethod(String methodName) - makes the own resource set of the context the current one
 * 2) exitMethod(String methodName, boolean successful) - restores the previous resource set
 * The records of the replaced resource sets are kept by ResourceSetContextObject.
 */

public class ResourceContextImpl implements ResourceContext {
  /**
   * The class object is cached in the static field resourceContextImplClass through classForName,
   * so a missing class shows up as NoClassDefFoundError during static initialization.
   */
  private static Location location = Location.getLocation(ResourceContextImpl.resourceContextImplClass == null ? (resourceContextImplClass = classForName("com.sap.engine.services.connector.resource.impl.ResourceContextImpl")) : ResourceContextImpl.resourceContextImplClass);
  private static int severityDebug = 100;

  private String appName = null;
  private String moduleName = null;
  private boolean isStateless = false;
  /**
   * Every constructor assigns this field, so it is non-null after construction; the restricted
   * constructors use RestrictedResourceSetImpl.
   */
  private ResourceSetImpl ownResourceSet = null;
  /**
   * Stays -1 for the restricted constructors, which never set it; enterMethod(String) passes this
   * value on as the isolation level.
   */
  private int ownDefaultIsolationLevel = -1;
  /**
   * When null, enterMethod and exitMethod leave the thread's context class loader unchanged.
   */
  private ClassLoader ownThreadContextClassLoader = null;

  /**
   * Set only by destroy and checked only by enterMethod, so a call that already entered can still
   * exit after destroy.
   */
  private boolean destroyed = false;


  public ResourceContextImpl(String app_Name, String module_Name, boolean isStateless, int isolationLevel) {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, "--> " + this + ".<constructor>(appName: " + app_Name + ", compName: " + module_Name + ", isStateless: " + isStateless + ", isoLevel: " + isolationLevel + ")");
    }
    appName = app_Name;
    moduleName = module_Name;
    this.isStateless = isStateless;
    ownResourceSet = new ResourceSetImpl(appName, moduleName);
    ownDefaultIsolationLevel = isolationLevel;
  }

  /**
   * Used for creating a restricted resource context that always behaves as a stateless context
   * @param app_name
   * @param module_name
   */
  public ResourceContextImpl(String app_name, String module_name) {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, "--> " + this + ".<RestrictedConstructor>(appName: " + app_name + ", compName: " + module_name + ")");
    }
    appName = app_name;
    moduleName = module_name;
    // A restricted context is always stateless, so it enlists only when a transaction exists and
    // clears its handles after each exitMethod.
    isStateless = true;
    ownResourceSet = new RestrictedResourceSetImpl(appName, moduleName);
  }

  public ResourceContextImpl(String app_Name, String module_Name, boolean isStateless, int isolationLevel, ClassLoader contextClassLaoder) {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, "--> " + this + ".<constructor>(appName: " + app_Name + ", compName: " + module_Name + ", isStateless: " + isStateless + ", isoLevel: " + isolationLevel + ")");
    }
    appName = app_Name;
    moduleName = module_Name;
    this.isStateless = isStateless;
    ownThreadContextClassLoader = contextClassLaoder;
    ownResourceSet = new ResourceSetImpl(appName, moduleName);
    ownDefaultIsolationLevel = isolationLevel;
  }

  public ResourceContextImpl(String app_name, String module_name, ClassLoader contextClassLaoder) {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, "--> " + this + ".<RestrictedConstructor>(appName: " + app_name + ", compName: " + module_name + ")");
    }
    appName = app_name;
    moduleName = module_name;
    isStateless = true;
    ownThreadContextClassLoader = contextClassLaoder;
    ownResourceSet = new RestrictedResourceSetImpl(appName, moduleName);
  }

  /**
   * The method pushes current resource set,  set receiver's resource set as
   * new active resource set and pushes inside the receives resource set as current resource set.
   * @param methodName  - java.lang.String
   * @throws ResourceContextException
   */
  public void enterMethod(String methodName, int isolationLevel) throws ResourceContextException {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug,"--> " + this + ".enterMethod(" + methodName + ", " + isolationLevel + ")");
    }
    // A destroyed context rejects new calls with connector_1200 before any state is touched.
    if (destroyed) {
      BaseResourceContextException brcExc  = new BaseResourceContextException("connector_1200");
      location.traceThrowableT(Severity.ERROR,"",brcExc);
      throw brcExc;
    }
    if (methodName == null) {
      BaseResourceContextException brcExc  = new BaseResourceContextException("connector_1201", "enterMethod");
      location.traceThrowableT(Severity.ERROR,"",brcExc);
      throw brcExc;
    }
    Transaction trans = null;
    try {
      // getTransaction returns null when the thread has no transaction.
      trans = ((TransactionManager) ConnectorServiceFrame.transactionManager).getTransaction();

      // The stateless path skips enlisting without a transaction, while the stateful path is given
      // the transaction even when it is null.
      if (isStateless) {
        if (trans != null) ownResourceSet.enlistAll(trans);
      } else {
        ownResourceSet.enlistAllStateful(trans);
      }
    } catch (Exception exc) {
      // This failure is thrown before the set is swapped in, so the current resource set stays as
      // it was and no record is pushed.
      BaseResourceContextException brcExc  = new BaseResourceContextException("connector_1202", exc);
      location.traceThrowableT(Severity.ERROR, "", brcExc);
      throw brcExc;
    }
    
    // The returned set is the one that was current before, and the record keeps it so exitMethod
    // can put it back.
    ResourceSet rs = ResourceSetContextObject.replaceCurrentResourceSet (ownResourceSet);
    ResourceSetRecord rsRecord = new ResourceSetRecord(rs, methodName);
    ResourceSetContextObject.pushRecord(rsRecord);
    ownResourceSet.setMethodName(methodName);
    ownResourceSet.setIsolationLevel(isolationLevel);
    // The thread's existing loader is stored in the record before it is replaced, which is what
    // lets exitMethod restore it.
    if(ownThreadContextClassLoader != null){
      rsRecord.setContextClassLoader(Thread.currentThread().getContextClassLoader());
      Thread.currentThread().setContextClassLoader(ownThreadContextClassLoader);
    }
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug,"<-- " + this + ".enterMethod(" + methodName + ", " + isolationLevel + ") OK");
    }
  }

  public void enterMethod(String methodName) throws ResourceContextException {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug,"--> " + this + ".enterMethod(" + methodName + ")");
    }
    // Uses the context's default isolation level, for example -1 when the context was created
    // without one.
    enterMethod(methodName, ownDefaultIsolationLevel);
  }

  /**
   * Method delists all handles associated with the own resource set and restores
   * the previously active resource set.
   * <b>Always should be preceded by enterMethod(...)</b>
   * @throws ResourceContextException
   */
  public void exitMethod(String methodName, boolean successful) throws ResourceContextException {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug,"--> " + this + ".exitMethod(" + methodName + ", " + successful + ")");
    }

    // The event is sent before the record is checked, so it goes out even when the pop or the name
    // check fails.
    if (appName != null) {
      ConnectorServiceFrame.sendEventToDsr(moduleName, appName, methodName);
    }
      
    ResourceSetRecord rsRecord = null;
    try {
      // An enterMethod/exitMethod pair that has already been balanced leaves the stack empty, so
      // popRecord throws EmptyStackException, which becomes connector_1204.
      rsRecord = ResourceSetContextObject.popRecord();

      String storageMethodName = rsRecord.getCheckMethodName();
      // The record is already popped when this throws, and nothing has been restored yet, so the
      // thread keeps this context's resource set.
      if (storageMethodName == null || !storageMethodName.equals(methodName)) {
        BaseResourceContextException brcExc  = new BaseResourceContextException("connector_1203", new String[]{storageMethodName, methodName});
        location.traceThrowableT(Severity.ERROR,"",brcExc);
        throw brcExc;
      }
    } catch (EmptyStackException ese) {
      BaseResourceContextException brcExc  = new BaseResourceContextException("connector_1204");
      location.traceThrowableT(Severity.ERROR,"",brcExc);
      throw brcExc;
    }
    //here thread context ClassLoader in the current thread is set to the previous value
    if(ownThreadContextClassLoader != null){
      ClassLoader preClassLoader = rsRecord.getContextClassLoader();
      // A null saved loader is logged rather than installed on the thread.
      if (preClassLoader != null) {
        Thread.currentThread().setContextClassLoader(rsRecord.getContextClassLoader());
      } else {
        location.logT(Severity.ERROR, "ClassLoader that is cached between different component executions is null.");
      }
    }
    // The earlier set is restored before delisting, so a delist failure below still leaves the
    // caller's set current.
    ResourceSetContextObject.replaceCurrentResourceSet (rsRecord.getResourceSet());
    try {
      // The flag follows the outcome; for example exitMethod("m", false) on a stateless context
      // calls delistAll(XAResource.TMFAIL).
      if (isStateless) {
        if (successful) {
          ownResourceSet.delistAll(XAResource.TMSUCCESS);
        } else {
          ownResourceSet.delistAll(XAResource.TMFAIL);
        }
      } else {
        if (successful) {
          ownResourceSet.delistAllStateful(XAResource.TMSUCCESS);
        } else {
          ownResourceSet.delistAllStateful(XAResource.TMFAIL);
        }
      }
    } catch (Exception exc) {
      // When delisting fails, setOwnValues and clearStateless below are skipped.
      BaseResourceContextException bcrExc =new BaseResourceContextException("connector_1205", exc);
      throw bcrExc;
    }
    // This runs only after delisting has succeeded.
    rsRecord.setOwnValues();
    try {
      // Only stateless sets drop their handles after each call; a stateful set keeps them across
      // calls until clearConnections or destroy.
      if (isStateless) {
        ownResourceSet.clearStateless();
      }
    } catch (Exception exc) {
      BaseResourceContextException brcExc  = new BaseResourceContextException("connector_1206", exc);
      location.traceThrowableT(Severity.ERROR,"",brcExc);
      throw brcExc;
    }
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug,"<-- " + this + ".exitMethod(" + methodName + ", " + successful + ") OK");
    }
  }

  public void destroy() {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug,"--> " + this + ".destroy()");
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      new Exception("trace of ResourceContextImpl.destroy()").printStackTrace(new PrintStream(baos));
      location.logT(severityDebug,baos.toString());
    }
    try {
    // Errors are logged and not rethrown, and the finally block marks the context destroyed even
    // if clearing failed.
    clearConnections();
    } catch (Exception exc) {
      BaseResourceContextException brcExc  = new BaseResourceContextException("connector_1207", exc);
      location.traceThrowableT(Severity.ERROR,"",brcExc);
    } finally {
      destroyed = true;
    }
  }

  public void clearConnections() throws ResourceContextException {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug,"--> " + this + ".clearConnections()");
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      new Exception("trace of ResourceContextImpl.clearConnections").printStackTrace(new PrintStream(baos));
      location.logT(severityDebug,baos.toString());
    }
    try {
      // Clears the handles whether the context is stateless or not; a NullPointerException becomes
      // connector_1208 and a ResourceException becomes connector_1206.
      ownResourceSet.clearStateless();
    } catch (NullPointerException npExc) {
      BaseResourceContextException brcExc  = new BaseResourceContextException("connector_1208", npExc);
      location.traceThrowableT(Severity.ERROR,"",brcExc);
      throw brcExc;
    } catch (ResourceException resExc) {
      BaseResourceContextException brcExc  = new BaseResourceContextException("connector_1206", resExc);
      location.traceThrowableT(Severity.ERROR,"",brcExc);
      throw brcExc;
    }
  }

  /**
   * Used for transaction handling.
   * @return the transaction of the own resource set, or null if there is no resource set
   */
  public Transaction getTransaction () {
    // Returns whatever transaction the own resource set reports; the null branch covers a set that
    // is missing.
    if (ownResourceSet != null) return ownResourceSet.getTransaction();
    return null;
  }

  public ResourceSet getResourceSet () {
    return ownResourceSet;
  }
  static Class resourceContextImplClass;

   /**
    * Turns a ClassNotFoundException into NoClassDefFoundError, so the static location initializer
    * fails with an error instead of a checked exception.
    */
   static Class classForName(String className) {
    try {
     return Class.forName(className) ;
    } catch ( ClassNotFoundException ex ) {
     throw new NoClassDefFoundError(ex.getMessage());
    }
   }
}
