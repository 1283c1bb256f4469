/*
 * Creates resource contexts for an application module and answers queries about shared transaction
 * listeners and access restrictions on the current thread's resource set. Each createContext
 * overload forwards its arguments to a ResourceContextImpl constructor, filling a missing
 * isolation level with -1 and a missing class loader with null, while the restricted variants use
 * a separate four-argument constructor. The most recently constructed factory is published through
 * a static field, and the DSR listener is held statically so that sendEventToDSR works without a
 * factory reference. Listener and restriction queries fetch the resource set from
 * ResourceSetContextObject at each call instead of keeping one.
 */
package com.sap.engine.services.connector.resource.impl;

import com.sap.engine.interfaces.resourcecontext.DSRListener;
import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.resourcecontext.ResourceContextFactory;
import com.sap.engine.interfaces.resourcecontext.SharedTransactionListener;
import com.sap.engine.services.connector.jca.ResourceSetContextObject;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.util.Enumeration;

/**
 * Holds no per-instance state of its own; every field is static, so all instances share the
 * singleton reference and the DSR listener.
 */
public class ResourceContextFactoryImpl implements ResourceContextFactory {
  private static Location location = Location.getLocation(ResourceContextFactoryImpl.class);
  private static int severityDebug = 100;
  /**
   * Overwritten by each constructor call, so it refers to the last factory built and stays null
   * until one is built.
   */
  private static ResourceContextFactory instance = null;
  /**
   * Static so that the static sendEventToDSR can reach it; stays null until setDSRListener is
   * called.
   */
  private static DSRListener dsrListener;

  /**
   * Publishes this object as the factory returned by getInstance, replacing any earlier instance.
   */
  public ResourceContextFactoryImpl() {
    instance=this;
  }

  /**
   * Returns null if no factory has been constructed yet.
   */
  public static ResourceContextFactory getInstance() {
    return instance;
  }

  public ResourceContext createContext(String appName, String moduleName, boolean isStateless) {

  if (location.beLogged(severityDebug))
    location.logT(100, "--> " + this + ".createContext(" + appName + ", "  + moduleName + ", " + isStateless + ")");

    // -1 stands for "no isolation level given", and false goes into the same boolean slot that the
    // forbidJndiAccess overload fills, so JNDI access is not forbidden here.
    return new ResourceContextImpl(appName, moduleName, isStateless, -1, null, false);
  }

  public ResourceContext createContext(String appName, String moduleName, boolean isStateless, int isolationLevel) {

  if (location.beLogged(severityDebug))
    location.logT(100, "--> " + this + ".createContext(" + appName + ", "  + moduleName + ", " + isStateless + ", " + isolationLevel + ")");

    return new ResourceContextImpl(appName, moduleName, isStateless, isolationLevel, null, false);
  }

  public ResourceContext createRestrictedContext(String appName, String moduleName) {

  if (location.beLogged(severityDebug))
    location.logT(100, "--> " + this + ".createContext(" + appName + ", "  + moduleName + ")");

    // Restricted contexts take no statelessness or isolation arguments; class loader and
    // additional info are both passed as null here.
    return new ResourceContextImpl(appName, moduleName, null, null);
  }

  public ResourceContext createContext(String appName, String moduleName, boolean isStateless, Object additionalInfo) {

  if (location.beLogged(severityDebug))
    location.logT(100, "--> " + this + ".createContext(" + appName + ", "  + moduleName + ", " + isStateless + ")");

    return new ResourceContextImpl(appName, moduleName, isStateless, -1, null, additionalInfo);
  }

  public ResourceContext createContext(String appName, String moduleName, boolean isStateless, int isolationLevel, Object additionalInfo) {

  if (location.beLogged(severityDebug))
    location.logT(100, "--> " + this + ".createContext(" + appName + ", "  + moduleName + ", " + isStateless + ", " + isolationLevel + ")");

    return new ResourceContextImpl(appName, moduleName, isStateless, isolationLevel, null, additionalInfo);
  }

  public ResourceContext createContext(String appName, String moduleName, boolean isStateless, ClassLoader contextClassLaoder) {

    if (location.beLogged(severityDebug))
      location.logT(100, "--> " + this + ".createContext(" + appName + ", "  + moduleName + ", " + isStateless + ")");

    return new ResourceContextImpl(appName, moduleName, isStateless, -1, contextClassLaoder, false);
  }

  public ResourceContext createContext(String appName, String moduleName, boolean isStateless, int isolationLevel, ClassLoader contextClassLaoder) {

    if (location.beLogged(severityDebug))
      location.logT(100, "--> " + this + ".createContext(" + appName + ", "
              + moduleName + ", " + isStateless + ", " + isolationLevel  + ")");

    return new ResourceContextImpl(appName, moduleName, isStateless, isolationLevel, contextClassLaoder, false);
  }

  public ResourceContext createRestrictedContext(String appName, String moduleName, ClassLoader contextClassLaoder) {

    if (location.beLogged(severityDebug))
      location.logT(100, "--> " + this + ".createContext(" + appName + ", "  + moduleName + ")");

    return new ResourceContextImpl(appName, moduleName, contextClassLaoder, null);
  }

  public ResourceContext createRestrictedContext(String appName, String moduleName, ClassLoader contextClassLaoder, Object additionalInfo) {

    if (location.beLogged(severityDebug))
      location.logT(100, "--> " + this + ".createContext(" + appName + ", "  + moduleName + ")");

    return new ResourceContextImpl(appName, moduleName, contextClassLaoder, additionalInfo);
  }

  public ResourceContext createContext(String appName, String moduleName, boolean isStateless,
                                       Object additionalInfo, ClassLoader contextClassLaoder) {

    if (location.beLogged(severityDebug))
      location.logT(100, "--> " + this + ".createContext(" + appName + ", "  + moduleName + ", " + isStateless + ")");

    return new ResourceContextImpl(appName, moduleName, isStateless, -1, contextClassLaoder, additionalInfo);
  }

  public ResourceContext createContext(String appName, String moduleName, boolean isStateless, int isolationLevel,
                                       Object additionalInfo, ClassLoader contextClassLaoder) {

    if (location.beLogged(severityDebug))
      location.logT(100, "--> " + this + ".createContext(" + appName + ", "  + moduleName + ", " + isStateless + ", " + isolationLevel + ")");

    return new ResourceContextImpl(appName, moduleName, isStateless, isolationLevel, contextClassLaoder, additionalInfo);
  }

  public ResourceContext createContext(String appName, String moduleName, boolean isStateless,
      ClassLoader contextClassLaoder, boolean forbidJndiAccess) {

    if (location.beLogged(severityDebug))
    location.logT(100,
                      "--> " + this + ".createContext(" + appName + ", " + moduleName + ", " 
                      + isStateless + ")");

    // The only overload that lets the caller choose the boolean flag; isolation level still
    // defaults to -1.
    return new ResourceContextImpl(appName, moduleName, isStateless, -1, contextClassLaoder, forbidJndiAccess);
  }

  /**
   * Although an instance method, it replaces the static listener shared by all factories and by
   * sendEventToDSR.
   */
  public void setDSRListener(DSRListener dsrListener) {
    ResourceContextFactoryImpl.dsrListener = dsrListener;
  }

  /**
   * Reports the component, application and method to the DSR listener; it does nothing when no
   * listener is set and never throws to its caller.
   */
  protected static void sendEventToDSR(String componentName, String appName, String methodName) {
    try {
      // A null listener means setDSRListener has not been called, so the event is dropped.
      if (dsrListener != null) {
        dsrListener.setApplicationStatisticsContext(componentName, appName, methodName);
      }
    } catch (Exception e) {
            // Any failure in the listener is traced at severity 500 with the three arguments, and
            // the caller continues normally.
            SimpleLogger.traceThrowable(500, location, e,
                        "ASJ.conn.000200", "ResourceContextFactoryImpl.sendEventToDSR({0}, {1}, {2})",
                        new Object[] {componentName, appName, methodName });
    }
  }

    /**
     * Adds <code>SharedTransactionListener</code> to the current resource set under the given key.
     *
     * @param key       <code>Object</code> which is used to associate <code>SharedTransactionListener</code>
     * @param listener  <code>SharedTransactionListener</code> to be stored
     */
  public void addSharedTransactionListener(Object key, SharedTransactionListener listener) {
    // Expects a current resource set on this thread; the listener is stored only there, not in the
    // other records' sets.
    ResourceSetImpl rs = (ResourceSetImpl)ResourceSetContextObject.getCurrentResourceSet();
    rs.addSharedTransactionListener(key, listener);
  }

    /**
     * Returns <code>SharedTransactionListener</code> stored under the given key, searching the current
     * resource set first and then the resource sets of the other resource set records.
     *
     * @param key <code>Object</code>
     * @return  <code>SharedTransactionListener</code> or <code>null</code> if there is no current resource set
     *          or no listener is found
     */
  public SharedTransactionListener getSharedTransactionListener(Object key) {
    SharedTransactionListener listener = null;
    // Searched first, so a listener under the same key in the current set hides any in other
    // records.
    ResourceSetImpl rs = (ResourceSetImpl)ResourceSetContextObject.getCurrentResourceSet();
    // Without a current resource set the other records are not searched at all.
    if (rs == null) return null;
    else {
        listener = rs.getSharedTransactionListener(key);
        if (listener != null) return listener;
        else {
          // Falls back to every resource set record in order and returns the first match; the
          // current set may be visited again, which only repeats a lookup that already failed.
          Enumeration rsets = ResourceSetContextObject.getResourceSetRecords();
          while (rsets.hasMoreElements()) {
            ResourceSetRecord rec = (ResourceSetRecord)rsets.nextElement();
            rs = (ResourceSetImpl)rec.getResourceSet();
            // Records that have no resource set are skipped.
            if (rs != null) {
              listener = rs.getSharedTransactionListener(key);
              if (listener != null) return listener;
            }
          }
        }
      }
    return null;
  }

   /**
    * Returns true when the current resource set's restriction mask shares at least one bit with
    * accessMask.
    */
   public boolean isAccessRestricted(int accessMask) {
    ResourceSetImpl rs = (ResourceSetImpl)ResourceSetContextObject.getCurrentResourceSet();
    // Example: a mask of 6 (binary 110) with accessMask 2 gives 6 & 2 = 2, so true; with
    // accessMask 8 the result is 0, so false. An accessMask of 0 always gives false.
    if (rs != null)
      return ((rs.getRestrictionsMask() & accessMask) != 0);

    // With no current resource set, nothing is treated as restricted.
    return false;
  }
}
