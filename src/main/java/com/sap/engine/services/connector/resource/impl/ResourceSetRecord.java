/*
 * Snapshot of a resource set taken when a resource context enters a method, kept so that
 * exitMethod can restore it. The constructor copies the set's method name, isolation level,
 * restrictions mask and transaction, and setOwnValues writes them back. The record also carries
 * the name that exitMethod must match and the thread's backed-up context class loader, with a flag
 * telling whether that loader was null. It holds as well a thread reference set through
 * setCurrenThread.
 */
package com.sap.engine.services.connector.resource.impl;

import com.sap.engine.services.connector.resource.ResourceSet;
import com.sap.tc.logging.Location;

import javax.transaction.Transaction;

/**
 * This class fulfills the role of remembering the important elements of the ResourceContext
 * implementation. This is used when passing from one ResourceContext to another.
 */
public class ResourceSetRecord {
  private static Location location = 
                         Location.getLocation(ResourceSetRecord.class);

  private static int severityDebug = 100;
  private static int severityWarning = 400;

  private String methodName = null;
  private String checkMethodName = null;
  /**
   * Stays at 1 when the record is built without a set or with a set of another implementation.
   */
  private int isolationLevel = 1;
  private Transaction transaction = null;
  private ClassLoader contextClassLoader = null;
  private ResourceSetImpl resourceSet = null;
  private int restrictionsMask = 0;
  private boolean ctxClassLoaderSetToNull = false;
  private Thread currenThread = null;



  /**
   * A set that is not a ResourceSetImpl is traced at warning level and leaves resourceSet null, so
   * getResourceSet returns null and setOwnValues does nothing.
   */
  public ResourceSetRecord(ResourceSet resource_set, String check_method) {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, "--> " + this + ".<constructor>(" + resource_set + ", " + check_method + ")");
    }
    checkMethodName = check_method;
    if (resource_set != null) {
      try {
        resourceSet = (ResourceSetImpl) resource_set;
        methodName = resourceSet.getMethodName();
        isolationLevel = resourceSet.getIsolationLevel();
        restrictionsMask = resourceSet.getRestrictionsMask();
        transaction = resourceSet.getTransaction();
      } catch (ClassCastException exc) {
        if (location.beLogged(severityWarning)) {
          location.traceThrowableT(severityWarning, "--> " + this + 
                               ".<constructor>. ResourceSet implementation is not from connector service: " + 
                               resource_set, exc);
        }
      }
    }
  }



  /**
   * Get method used for comparation between entered and exited methods.
   */
  public String getCheckMethodName() {
    return checkMethodName;
  }


  public ResourceSet getResourceSet() {
    return resourceSet;
  }


  /**
   * Set the values of this ResourceSetRecord to the ResourceSet, from which
   * it is generated.
   */
  public void setOwnValues() {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, "--> " + this + ".setOwnValues(" + 
          methodName + ", " + 
          isolationLevel + ", " + transaction  + ")");
    }
    if (resourceSet != null) {
      resourceSet.setMethodName(methodName);
      resourceSet.setIsolationLevel(isolationLevel);
      resourceSet.setRestrictionsMask(restrictionsMask);
      // Putting the transaction back re-associates the set with the one it had before the nested
      // call.
      resourceSet.setAssociatedTransaction(transaction);
    }
  }
  
  public ClassLoader getContextClassLoader() {
    return contextClassLoader;
  }

  public void setContextClassLoader(ClassLoader contextClassLoader) {
    this.contextClassLoader = contextClassLoader;
    // The flag marks that null was stored on purpose, which exitMethod handles differently from a
    // record whose loader was never set.
    ctxClassLoaderSetToNull = (this.contextClassLoader == null);
  }

  protected boolean isContextclassLoaderSetToNull() {
    return ctxClassLoaderSetToNull;
  }
  
  public Thread getCurrenThread() {
    // Null unless setCurrenThread was called on this record.
    return currenThread;
  }

  public void setCurrenThread(Thread currenThread) {
    this.currenThread = currenThread;
  }
}
