/*
 * Gives server components a lock facade bound to one reserved namespace and one owner. The
 * constructor rejects a namespace that starts with a letter or digit, reserves the namespace with
 * AdministrativeLocking and then obtains a unique owner, so every later call is made as that
 * owner. Each lock and unlock variant first checks that names start with the namespace and then
 * delegates. Variants without an explicit flag unlock asynchronously, and lock variants without a
 * user pass a fixed internal user name.
 */
package com.sap.engine.core.locking;

import com.sap.engine.frame.core.locking.AdministrativeLocking;
import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.LockingConstants;
import com.sap.engine.frame.core.locking.SAPLockingIllegalArgumentException;
import com.sap.engine.frame.core.locking.ServerInternalLocking;
import com.sap.engine.frame.core.locking.TechnicalLockException;

import java.rmi.Remote;

public class ServerInternalLockingImpl implements ServerInternalLocking, LockingConstants, Remote {
  private AdministrativeLocking _locking;
  private String _namespace;
  private String _description;
  private String _owner;
  
  /**
   * User name sent by the lock variants that take no user argument.
   */
  private static String INTERNAL_USER = "<internal>";

  /**
   * Order matters here. The namespace check runs before reserveNamespace, and the owner is created
   * only after the reservation succeeds, so a rejected or failed reservation never creates an
   * owner. A null or empty namespace skips the first-character check.
   */
  protected ServerInternalLockingImpl(AdministrativeLocking locking, String namespace, String description) throws TechnicalLockException, IllegalArgumentException {
    this._locking = locking;
    this._namespace = namespace;
    this._description = description;
    
    // For example, "$app" passes because '$' is neither a letter nor a digit, while "app" is
    // rejected with kernel_1053.
    if (namespace != null && namespace.length() > 0 && Character.isLetterOrDigit(namespace.charAt(0))) {
      throw new SAPLockingIllegalArgumentException("kernel_1053", new Object[]{namespace});
    }
    
    _locking.reserveNamespace(_namespace, _description);
    _owner = _locking.createUniqueOwner();
  }
  
  public void lock(String name, String argument, char mode) throws LockException, TechnicalLockException, IllegalArgumentException {
    _locking.lock(_owner, checkName(name), argument, mode, INTERNAL_USER);
  }
  
  public void lock(String name, String argument, char mode, int timeout) throws LockException, TechnicalLockException, IllegalArgumentException {
    _locking.lock(_owner, checkName(name), argument, mode, INTERNAL_USER, timeout);
  }
  
  public void lock(String[] name, String[] argument, char[] mode) throws LockException, TechnicalLockException, IllegalArgumentException {
    _locking.lock(_owner, checkName(name), argument, mode, INTERNAL_USER);
  }
  
  public void lock(String[] name, String[] argument, char[] mode, int timeout) throws LockException, TechnicalLockException, IllegalArgumentException {
    _locking.lock(_owner, checkName(name), argument, mode, INTERNAL_USER, timeout);
  }
  
  /**
   * Variants that take a user pass it through in place of INTERNAL_USER, still under this facade's
   * owner.
   */
  public void lock(String name, String argument, char mode, String user) throws LockException, TechnicalLockException, IllegalArgumentException {
    _locking.lock(_owner, checkName(name), argument, mode, user);
  }

  public void lock(String name, String argument, char mode, int timeout, String user) throws LockException, TechnicalLockException, IllegalArgumentException {
    _locking.lock(_owner, checkName(name), argument, mode, user, timeout);
  }

  public void lock(String[] name, String[] argument, char[] mode, String user) throws LockException, TechnicalLockException, IllegalArgumentException {
    _locking.lock(_owner, checkName(name), argument, mode, user);
  }

  public void lock(String[] name, String[] argument, char[] mode, int timeout, String user) throws LockException, TechnicalLockException, IllegalArgumentException {
    _locking.lock(_owner, checkName(name), argument, mode, user, timeout);
  }

  public void unlock(String name, String argument, char mode, boolean asynchronous) throws TechnicalLockException, IllegalArgumentException {
    _locking.unlock(_owner, checkName(name), argument, mode, asynchronous);
  }
  
  public void unlock(String[] name, String[] argument, char[] mode, boolean asynchronous) throws TechnicalLockException, IllegalArgumentException {
    _locking.unlock(_owner, checkName(name), argument, mode, asynchronous);
  }
  
  
  public void unlock(String name, String argument, char mode) throws TechnicalLockException, IllegalArgumentException {
    // With no flag given, true is passed as asynchronous, and the same holds for the array form
    // and unlockAll().
    _locking.unlock(_owner, checkName(name), argument, mode, true);
  }
  
  public void unlock(String[] name, String[] argument, char[] mode) throws TechnicalLockException, IllegalArgumentException {
    _locking.unlock(_owner, checkName(name), argument, mode, true);
  }
  
  public void unlockAllCumulativeCounts(String name, String argument, char mode, boolean cumulative) throws TechnicalLockException, IllegalArgumentException {
    _locking.unlockAllCumulativeCounts(_owner, checkName(name), argument, mode, cumulative);
  }

  public void unlockAllCumulativeCounts(String[] name, String[] argument, char[] mode, boolean cumulative) throws TechnicalLockException, IllegalArgumentException {
    _locking.unlockAllCumulativeCounts(_owner, checkName(name), argument, mode, cumulative);
  }

  /**
   * Releases every lock held by this facade's owner, including locks taken through other
   * namespaces' names only if they share this owner.
   */
  public void unlockAll(boolean asynchronous) throws TechnicalLockException, IllegalArgumentException {
    _locking.unlockAll(_owner, asynchronous);
  }
  
  
  public void unlockAll() throws TechnicalLockException, IllegalArgumentException {
    _locking.unlockAll(_owner, true);
  }
  
  
  public long getUniqueIncreasingNumber() throws TechnicalLockException {
    return _locking.getUniqueIncreasingNumber();
  }

  
  public String getUniqueOwner() {
    return _owner;
  }

  
  public String getNamespace() {
    return _namespace;
  }
  
  
  /**
   * Null is returned unchanged, leaving it to the called locking method. Any other name must start
   * with the namespace; for example, namespace "$app" accepts "$app/x" but rejects "other" with
   * kernel_1055, which carries the name, the namespace and the description.
   */
  private String checkName(String name) throws IllegalArgumentException {
    if (name == null) {
      return null;
    }
    
    if (!name.startsWith(_namespace)) {
      throw new SAPLockingIllegalArgumentException("kernel_1055", new Object[]{name, _namespace, _description});
    }
    return name;
  }
  
  
  /**
   * Each element is checked into a new array, so a single bad name aborts the whole call before
   * any lock request is sent. A null array is returned as null.
   */
  private String[] checkName(String[] name) throws IllegalArgumentException {
    if (name == null) {
      return null;
    }
    
    String[] result = new String[name.length];
    for (int i=0; i<name.length ; i++) {
      result[i] = checkName(name[i]);
    }
    
    return result;
  }
}
