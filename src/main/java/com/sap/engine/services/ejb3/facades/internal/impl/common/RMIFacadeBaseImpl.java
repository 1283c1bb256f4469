/*
 * Base for RMI facades that records every remote object it exports, keyed by application and by
 * object identity, so it can unexport one object, one application's objects, or everything.
 * Subclasses supply the actual export and unexport through two abstract hooks, and this class only
 * keeps the bookkeeping under one lock. Export runs the hook first and records the result
 * afterwards. Every unexport path drops the entry before calling the hook, so a failing unexport
 * is logged and the object is still forgotten.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.common;

import com.sap.engine.services.ejb3.facades.internal.RMIFacade;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @see RMIFacade
 */
public abstract class RMIFacadeBaseImpl implements RMIFacade {

  protected static final Location LOCATION = Location
      .getLocation(RMIFacadeBaseImpl.class.getPackage()
          .getName());

  /**
   * Maps each application name to its exported objects. Each entry is keyed by the original Remote
   * and holds the value internalExportObject returned. Guarded by lock.
   */
  private HashMap<String, Map<RemoteObjectWrapper, Object>> appNameToRemoteObjectsMap 
    = new HashMap<String, Map<RemoteObjectWrapper, Object>>();

  private Object lock = new Object();

  protected RMIFacadeBaseImpl() {
  }

  /**
   * If internalExportObject throws, nothing is recorded. Exporting the same object again for the
   * same application replaces the stored result, because the wrapper key compares equal.
   */
  public Object exportObject(String appName, Remote obj) throws RemoteException {
    Object remoteImpl = internalExportObject(appName, obj);

    synchronized (lock) {
      put(appName, obj, remoteImpl);
    }

    return remoteImpl;
  }

  private void put(String appName, Remote obj, Object remoteImpl) {
    Map<RemoteObjectWrapper, Object> appRemoteObjects = appNameToRemoteObjectsMap
        .get(appName);

    // The per-application map is created on first export, and single unexports never remove it,
    // even when it is emptied.
    if (appRemoteObjects == null) {
      appRemoteObjects = new HashMap<RemoteObjectWrapper, Object>();
      appNameToRemoteObjectsMap.put(appName, appRemoteObjects);
    }

    // wrap remote object to use the object identifying mechanism of Java
    appRemoteObjects.put(new RemoteObjectWrapper(obj),
        remoteImpl);
  }

  /**
   * Any failure while removing or unexporting is traced at debug level and not passed to the
   * caller. An unknown application or object is simply ignored.
   */
  public void unexportObject(String appName, Remote obj) throws NoSuchObjectException {
    synchronized (lock) {
      try {
        remove(appName, obj);
      } catch (Exception ex) {
        LOCATION.traceThrowableT(Severity.DEBUG, "Unable to unexport remote object " + obj + 
            " belongs to the ejb application " + appName, ex);
      }
    }
  }

  private void remove(String appName, Remote obj) throws RemoteException, ClassNotFoundException {
    Map<RemoteObjectWrapper, Object> appRemoteObjects = appNameToRemoteObjectsMap
        .get(appName);

    if (appRemoteObjects != null) {
      // wrap remote object to use the object identifying mechanism of Java
      Object impl = appRemoteObjects.remove(new RemoteObjectWrapper(obj));

      // The entry is already gone from the map here, so if the hook throws, the object is no
      // longer tracked.
      if (impl != null) {
        internalUnexportObject(impl);
      }
    }
  }

  public void unexportAll(String applicationName) {

    Map<RemoteObjectWrapper, Object> appRemoteObjects = null;
    synchronized (lock) {
      // Only detaching the map needs the lock. Unexporting then runs outside the lock, because no
      // other thread can reach the detached map.
      appRemoteObjects = appNameToRemoteObjectsMap.remove(applicationName);
    }
    unexportAppObjects(applicationName, appRemoteObjects);
  }

  /**
   * Unlike the per-application variant, this holds the lock while calling the hook for every
   * object. It clears the outer map only after all applications have been processed.
   */
  public void unexportAll() {
    synchronized (lock) {
      Iterator<String> appNames = appNameToRemoteObjectsMap.keySet().iterator();

      String applicationName = null;
      Map<RemoteObjectWrapper, Object> appRemoteObjects = null;
      while (appNames.hasNext()) {
        applicationName = appNames.next();
        appRemoteObjects = appNameToRemoteObjectsMap.get(applicationName);

        unexportAppObjects(applicationName, appRemoteObjects);
      }

      appNameToRemoteObjectsMap.clear();
    }
  }

  private void unexportAppObjects(String applicationName, Map<RemoteObjectWrapper, Object> appRemoteObjects) {
    if (appRemoteObjects != null) {
      Object remoteImpl = null;
      for (Iterator<RemoteObjectWrapper> iterator = appRemoteObjects.keySet()
          .iterator(); iterator.hasNext();) {
        RemoteObjectWrapper remoteObjWrapper = iterator.next();
        remoteImpl = appRemoteObjects
            .get(remoteObjWrapper);
        // Because the entry is removed before the hook call, a failing unexport still drops it,
        // and the loop continues with the next object.
        iterator.remove();
        try {
          internalUnexportObject(remoteImpl);
        } catch (Exception ex) {
          LOCATION.traceThrowableT(Severity.DEBUG, "Unable to unexport remote object " + remoteImpl + 
              " belongs to the ejb application " + applicationName, ex);
        }

      }
    }
  }

  protected abstract Object internalExportObject(String appName,
      Remote obj) throws RemoteException;

  protected abstract void internalUnexportObject(Object remoteImpl)
      throws RemoteException, ClassNotFoundException;

  /**
   * Map key that compares the wrapped Remote by reference. Two distinct stubs a and b with
   * a.equals(b) true still give two keys, while the same instance always finds its own entry.
   */
  private class RemoteObjectWrapper {

    private Remote remote = null;

    RemoteObjectWrapper(Remote _remote) {
      remote = _remote;

    }

    public Remote getObject() {
      return remote;
    }

    @Override
    public boolean equals(Object other) {
      if (other instanceof RemoteObjectWrapper) {
        // use == because we speak about identity and not equality of Remote
        // objects
        return (((RemoteObjectWrapper) other).remote == remote);
      }
      return false;
    }

    @Override
    public int hashCode() {
      return System.identityHashCode(remote);
    }
  }

}
