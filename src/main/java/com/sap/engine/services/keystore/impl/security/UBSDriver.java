/*
 * Wraps single calls on security-role and resource handles so that a StorageLockedException leads
 * to a retry instead of an immediate failure. Every public method runs the same loop: make the
 * call, return on success, and on a lock exception remember it and pause through waitToUnlock
 * before trying again, for at most ITERATIONS attempts. When all attempts fail, the last lock
 * exception is traced and wrapped in a BaseKeystoreException with code rc_013. The methods share
 * no state except the private monitor used for pausing, so they can be called in any order.
 */
package com.sap.engine.services.keystore.impl.security;

import com.sap.engine.interfaces.security.ResourceContext;
import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.interfaces.security.SecurityRoleContext;
import com.sap.engine.interfaces.security.resource.ResourceAccessControlHandle;
import com.sap.engine.interfaces.security.resource.ResourceHandle;
import com.sap.engine.services.keystore.exceptions.BaseKeystoreException;
import com.sap.engine.services.keystore.exceptions.KeystoreResourceAccessor;
import com.sap.engine.services.security.exceptions.StorageLockedException;

import java.security.KeyStoreException;

public class UBSDriver {

  /**
   * Pause in milliseconds between attempts, passed to Object.wait; together with ITERATIONS it
   * caps the waiting per call at about 100 x 100 ms = 10 seconds.
   */
  private static final int TIMEOUT = 100;
  /**
   * Number of attempts per call: the test count++ < ITERATIONS sees count from 0 to 99 before the
   * increment, so the wrapped call runs exactly 100 times before rc_013 is thrown.
   */
  private static final int ITERATIONS = 100;

  /**
   * Creates the named resource in the given context and retries while the storage is locked. Only
   * StorageLockedException is caught, so any other exception from createResource leaves on the
   * first attempt.
   */
  public static void createResource(ResourceContext resourceContext, String resourceName)
      throws KeyStoreException {
    // Holds the most recent lock failure so the final error carries it as its cause. It is
    // non-null at the throw because the loop can only run out after a caught exception, as long as
    // ITERATIONS stays above zero.
    StorageLockedException storageLockedException = null;
    int count = 0;

    while (count++ < ITERATIONS) {
      try {
        resourceContext.createResource(resourceName);
        return;
      } catch (StorageLockedException lockException) {
        storageLockedException = lockException;
        // The pause also follows the last failed attempt, so a call that never succeeds waits 100
        // times before failing.
        waitToUnlock(TIMEOUT);
      }
    }

    // Reached only after every attempt hit the lock. Tracing comes before the throw, so the cause
    // is recorded even if the caller swallows the exception.
    KeystoreResourceAccessor.traceThrowable(400, "Timeout exceeded",
        storageLockedException);
    throw new BaseKeystoreException("rc_013", storageLockedException);
  }

  /**
   * Grants the role for the given action and instance on the handle, using the same retry scheme
   * as createResource.
   */
  public static void grantSecurityRole(ResourceAccessControlHandle resource,
      String securityRoleName, String actionName, String instanceName)
      throws KeyStoreException {

    StorageLockedException storageLockedException = null;
    int count = 0;

    while (count++ < ITERATIONS) {
      try {
        resource.grantSecurityRole(securityRoleName, actionName, instanceName);
        return;
      } catch (StorageLockedException lockException) {
        storageLockedException = lockException;
        waitToUnlock(TIMEOUT);
      }
    }

    KeystoreResourceAccessor.traceThrowable(400, "Timeout exceeded",
        storageLockedException);
    throw new BaseKeystoreException("rc_013", storageLockedException);
  }

  /**
   * Counterpart of grantSecurityRole for denying the role, with identical arguments and retry
   * handling.
   */
  public static void denySecurityRole(ResourceAccessControlHandle resource,
      String securityRoleName, String actionName, String instanceName)
      throws KeyStoreException {

    StorageLockedException storageLockedException = null;
    int count = 0;

    while (count++ < ITERATIONS) {
      try {
        resource.denySecurityRole(securityRoleName, actionName, instanceName);
        return;
      } catch (StorageLockedException lockException) {
        storageLockedException = lockException;
        waitToUnlock(TIMEOUT);
      }
    }

    KeystoreResourceAccessor.traceThrowable(400, "Timeout exceeded",
        storageLockedException);
    throw new BaseKeystoreException("rc_013", storageLockedException);
  }

  /**
   * Creates a named instance under the resource handle and retries it like the other calls.
   */
  public static void createInstance(ResourceHandle resource, String instanceName)
      throws KeyStoreException {
    StorageLockedException storageLockedException = null;
    int count = 0;

    while (count++ < ITERATIONS) {
      try {
        resource.createInstance(instanceName);
        return;
      } catch (StorageLockedException lockException) {
        storageLockedException = lockException;
        waitToUnlock(TIMEOUT);
      }
    }

    KeystoreResourceAccessor.traceThrowable(400, "Timeout exceeded",
        storageLockedException);
    throw new BaseKeystoreException("rc_013", storageLockedException);
  }

  /**
   * Uses the same retry scheme to create a named action on the resource handle.
   */
  public static void createAction(ResourceHandle resource, String actionName)
      throws KeyStoreException {
    StorageLockedException storageLockedException = null;
    int count = 0;

    while (count++ < ITERATIONS) {
      try {
        resource.createAction(actionName);
        return;
      } catch (StorageLockedException lockException) {
        storageLockedException = lockException;
        waitToUnlock(TIMEOUT);
      }
    }

    KeystoreResourceAccessor.traceThrowable(400, "Timeout exceeded",
        storageLockedException);
    throw new BaseKeystoreException("rc_013", storageLockedException);
  }

  /**
   * Removes the named role from the context and retries while the storage reports a lock.
   */
  public static void removeSecurityRole(SecurityRoleContext src, String roleName)
      throws KeyStoreException {

    StorageLockedException storageLockedException = null;
    int count = 0;

    while (count++ < ITERATIONS) {
      try {
        src.removeSecurityRole(roleName);
        return;
      } catch (StorageLockedException lockException) {
        storageLockedException = lockException;
        waitToUnlock(TIMEOUT);
      }
    }

    KeystoreResourceAccessor.traceThrowable(400, "Timeout exceeded",
        storageLockedException);
    throw new BaseKeystoreException("rc_013", storageLockedException);
  }

  /**
   * Removes the named instance from the resource handle and retries it the same way as
   * createInstance.
   */
  public static void removeInstance(ResourceHandle resource, String instanceName)
      throws KeyStoreException {

    StorageLockedException storageLockedException = null;
    int count = 0;

    while (count++ < ITERATIONS) {
      try {
        resource.removeInstance(instanceName);
        return;
      } catch (StorageLockedException lockException) {
        storageLockedException = lockException;
        waitToUnlock(TIMEOUT);
      }
    }

    KeystoreResourceAccessor.traceThrowable(400, "Timeout exceeded",
        storageLockedException);
    throw new BaseKeystoreException("rc_013", storageLockedException);
  }

  /**
   * Returns whatever addSecurityRole returns on the first attempt that is not locked. The return
   * inside try ends the loop, so success needs no separate exit.
   */
  public static SecurityRole addSecurityRole(SecurityRoleContext securityRoleContext, String name)
      throws KeyStoreException {
    StorageLockedException storageLockedException = null;
    int count = 0;

    while (count++ < ITERATIONS) {
      try {
        return securityRoleContext.addSecurityRole(name);
      } catch (StorageLockedException lockException) {
        storageLockedException = lockException;
        waitToUnlock(TIMEOUT);
      }
    }

    KeystoreResourceAccessor.traceThrowable(400, "Timeout exceeded",
        storageLockedException);
    throw new BaseKeystoreException("rc_013", storageLockedException);
  }

  /**
   * Retries a lookup the same way as the updating methods and passes its result through unchanged.
   */
  public static SecurityRole getSecurityRole(SecurityRoleContext securityRoleContext, String name)
      throws KeyStoreException {
    StorageLockedException storageLockedException = null;
    int count = 0;

    while (count++ < ITERATIONS) {
      try {
        return securityRoleContext.getSecurityRole(name);
      } catch (StorageLockedException lockException) {
        storageLockedException = lockException;
        waitToUnlock(TIMEOUT);
      }
    }

    KeystoreResourceAccessor.traceThrowable(400, "Timeout exceeded",
        storageLockedException);
    throw new BaseKeystoreException("rc_013", storageLockedException);
  }

  /**
   * Returns the SecurityRole from addSecurityRoleReference on the first unlocked attempt, passing
   * the three names in the order given.
   */
  public static SecurityRole addSecurityRoleReference(SecurityRoleContext securityRoleContext,
      String roleName, String componentName, String componentRoleName)
      throws KeyStoreException {
    StorageLockedException storageLockedException = null;
    int count = 0;

    while (count++ < ITERATIONS) {
      try {
        return securityRoleContext.addSecurityRoleReference(roleName,
            componentName,
            componentRoleName);
      } catch (StorageLockedException lockException) {
        storageLockedException = lockException;
        waitToUnlock(TIMEOUT);
      }
    }

    KeystoreResourceAccessor.traceThrowable(400, "Timeout exceeded",
        storageLockedException);
    throw new BaseKeystoreException("rc_013", storageLockedException);
  }

  /**
   * addUser, addGroup, removeGroup and removeUser below each forward one name to the given role.
   * They differ only in the role method they call.
   */
  public static void addUser(SecurityRole role, String user) throws KeyStoreException {
    StorageLockedException storageLockedException = null;
    int count = 0;

    while (count++ < ITERATIONS) {
      try {
        role.addUser(user);
        return;
      } catch (StorageLockedException lockException) {
        storageLockedException = lockException;
        waitToUnlock(TIMEOUT);
      }
    }

    KeystoreResourceAccessor.traceThrowable(400, "Timeout exceeded",
        storageLockedException);
    throw new BaseKeystoreException("rc_013", storageLockedException);
  }

  public static void addGroup(SecurityRole role, String group) throws KeyStoreException {
    StorageLockedException storageLockedException = null;
    int count = 0;

    while (count++ < ITERATIONS) {
      try {
        role.addGroup(group);
        return;
      } catch (StorageLockedException lockException) {
        storageLockedException = lockException;
        waitToUnlock(TIMEOUT);
      }
    }

    KeystoreResourceAccessor.traceThrowable(400, "Timeout exceeded",
        storageLockedException);
    throw new BaseKeystoreException("rc_013", storageLockedException);
  }

  public static void removeGroup(SecurityRole role, String group) throws KeyStoreException {
    StorageLockedException storageLockedException = null;
    int count = 0;

    while (count++ < ITERATIONS) {
      try {
        role.removeGroup(group);
        return;
      } catch (StorageLockedException lockException) {
        storageLockedException = lockException;
        waitToUnlock(TIMEOUT);
      }
    }

    KeystoreResourceAccessor.traceThrowable(400, "Timeout exceeded",
        storageLockedException);
    throw new BaseKeystoreException("rc_013", storageLockedException);
  }

  public static void removeUser(SecurityRole role, String user) throws KeyStoreException {
    StorageLockedException storageLockedException = null;
    int count = 0;

    while (count++ < ITERATIONS) {
      try {
        role.removeUser(user);
        return;
      } catch (StorageLockedException lockException) {
        storageLockedException = lockException;
        waitToUnlock(TIMEOUT);
      }
    }

    KeystoreResourceAccessor.traceThrowable(400, "Timeout exceeded",
        storageLockedException);
    throw new BaseKeystoreException("rc_013", storageLockedException);
  }

  /**
   * Retries role.setDescription with the given text.
   */
  public static void setRollDescription(SecurityRole role, String description)
      throws KeyStoreException {
    StorageLockedException storageLockedException = null;
    int count = 0;

    while (count++ < ITERATIONS) {
      try {
        role.setDescription(description);
        return;
      } catch (StorageLockedException lockException) {
        storageLockedException = lockException;
        waitToUnlock(TIMEOUT);
      }
    }

    KeystoreResourceAccessor.traceThrowable(400, "Timeout exceeded",
        storageLockedException);
    throw new BaseKeystoreException("rc_013", storageLockedException);
  }

  /**
   * Returns a two-element array with the granted roles at index 0 and the denied roles at index 1.
   * The list methods take action first and instance second, the reverse of this method's parameter
   * order.
   */
  public static String[][] getAllRoles(ResourceAccessControlHandle controlHandle, String instance,
      String action)
      throws KeyStoreException {
    String[] grantedRoles = null;
    String[] deniedRoles = null;
    StorageLockedException storageLockedException = null;
    int count = 0;

    while (count++ < ITERATIONS) {
      try {
        // Both lists are read within one attempt. If the denied list hits the lock, the granted
        // list is read again on the next attempt, so the returned pair always comes from the same
        // attempt.
        grantedRoles = controlHandle.listGrantedSecurityRoles(action, instance);
        deniedRoles = controlHandle.listDeniedSecurityRoles(action, instance);

        return new String[][]{grantedRoles, deniedRoles};
      } catch (StorageLockedException lockException) {
        storageLockedException = lockException;
        waitToUnlock(TIMEOUT);
      }
    }

    KeystoreResourceAccessor.traceThrowable(400, "Timeout exceeded",
        storageLockedException);
    throw new BaseKeystoreException("rc_013", storageLockedException);
  }

  /**
   * Private monitor used only as a timer. Nothing in this class calls notify on it, so each wait
   * runs its full timeout unless the thread is interrupted or woken spuriously.
   */
  private static final Object synch_lock = new Object();

  /**
   * Blocks the current thread for up to timeout milliseconds. The synchronized block is needed
   * because Object.wait requires the caller to own the monitor.
   */
  private static void waitToUnlock(int timeout) {
    synchronized (synch_lock) {
      try {
        synch_lock.wait(timeout);
      } catch (InterruptedException e) {
        // The thread's interrupt flag is restored so callers can see the interrupt.
        Thread.currentThread().interrupt();
        // Once the flag is restored, later waits throw InterruptedException at once, so the
        // remaining attempts of the calling retry loop run without pausing.
        return;
      }
    }
  }

}
