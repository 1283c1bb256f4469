package com.sap.engine.services.connector.resource.impl;

import com.sap.engine.services.connector.resource.ResourceSet;
import com.sap.tc.logging.Location;

import javax.transaction.Transaction;

/**
 * Keeps the method name, isolation level and transaction of a ResourceSet
 * so that they can be set back on it later
 *
 */
public class ResourceSetRecord {

  //location for logging and tracing
  private static Location location = Location.getLocation(ResourceSetRecord.class);
  //severity for logging and tracing
  private static int severityDebug = 100;
  /**
   * Used only for the ClassCastException trace in the constructor.
   */
  private static int severityWarning = 400;



  private String methodName 						 = null;
  private String checkMethodName 			 = null;
  /**
   * Default used when no resource set, or a foreign one, is given; setOwnValues then writes
   * nothing back.
   */
  private int isolationLevel 				 	 = 1;
  private Transaction transaction 	 	   = null;
  /**
   * Set only through setContextClassLoader; the constructor never fills it.
   */
  private ClassLoader contextClassLoader = null;

  //corresponding ResourceSet instance for which this record was created
  private ResourceSetImpl resourceSet = null;

  /**
  *  Constructor
  *
  *  @param  resource_set  the ResourceSet instance for which this record belongs
  *  @param  check_method   the actual method, that should be checked from shared event listener
  */
  public ResourceSetRecord(ResourceSet resource_set, String check_method) {
    if (location.beLogged(severityDebug)) {
      location.logT(100, "--> " + this + ".<constructor>(" + resource_set + ", " + check_method + ")");
    }

    // Stored even when resource_set is null, so getCheckMethodName still works for such a record.
    this.checkMethodName = check_method;
    if (resource_set != null) {
      try {
        // If the cast fails, resourceSet stays null, the default values are kept, and the record
        // is inert for setOwnValues.
        this.resourceSet = (ResourceSetImpl) resource_set;
        // Snapshot taken now; later changes to the set are undone when setOwnValues writes these
        // values back.
        this.methodName  = this.resourceSet.getMethodName();
        this.isolationLevel = this.resourceSet.getIsolationLevel();
        this.transaction    = this.resourceSet.getTransaction();
      }
      catch (ClassCastException exc) {
        if (location.beLogged(severityWarning)) {
          location.traceThrowableT(severityWarning, "--> " + this + ".<constructor>. ResourceSet implementation is not from connector service: " + resource_set, exc);
        }
      }
    }

  }

  /**
  * Get the method name, that is to be checked from shared event listener
  *
  * @return  the method name, that is to be checked from shared event listener
  */
  public String getCheckMethodName() {
    return this.checkMethodName;
  }

  /**
  * Get the corresponding ResourceSet instance for which this record was created
  *
  * @return  the corresponding ResourceSet instance for which this record was created
  */
  public ResourceSet getResourceSet() {
    // Null when the record was built with null or with a set not of type ResourceSetImpl.
    return this.resourceSet;
  }

  /**
  * Set the recorded parameters back on the corresponding ResourceSet instance:
  * - method name
  * - ResourceSet isolation level
  * - ResourceSet transaction
  *
  */
  public void setOwnValues() {
    if (location.beLogged(severityDebug)) {
      location.logT(100, "--> " + this + ".setOwnValues(" + this.methodName + ", " + this.isolationLevel + ", " + this.transaction + ")");
    }

    // Without a captured ResourceSetImpl nothing is restored.
    if (this.resourceSet != null) {
      // Method name, isolation level and transaction are written back together, so the set returns
      // to its state at record creation.
      this.resourceSet.setMethodName(this.methodName);
      this.resourceSet.setIsolationLevel(this.isolationLevel);
      this.resourceSet.setTransaction(this.transaction);
    }

  }

  /**
  * Returns the context class loader stored with this record
  *
  * @return  the context class loader stored with this record
  */
  public ClassLoader getContextClassLoader() {
    return this.contextClassLoader;
  }

  /**
  * Set the context class loader stored with this record
  *
  * @param contextClassLoader the context class loader to store with this record
  */
  public void setContextClassLoader(ClassLoader contextClassLoader) {
    this.contextClassLoader = contextClassLoader;
  }

}
