package com.sap.engine.services.applocking;

import com.sap.engine.frame.core.locking.AdministrativeLocking;
import com.sap.engine.frame.core.locking.LockEntry;
import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.SAPLockingIllegalArgumentException;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.frame.core.thread.ClientThreadContext;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * Logical locks (locks identified by an easy to understand textual name).<br>
 * This class is only a wrapper for names, which must be prefixed
 * with the namespace the current instance is responsible for.
 * The logic is placed in the internal implementation.
 */
public class NamespaceLogicalLockingImpl implements LogicalLocking {

  private static final Location LOCATION = Location.getLocation(NamespaceLogicalLockingImpl.class);
  private static final Category CATEGORY   = LoggingHelper.SYS_SERVER;

  private AdministrativeLocking _adminLocking;
  private LogicalLocking        _locking;
  private String                _namespace;
  private String                _description;

  /**
   * Protected constructor.
   * Reserves the namespace with the administrative locking.
   * @param adminLocking  administrative locking interface responsible for namespaces
   * @param locking  concrete logical locking implementation
   * @param namespace  namespace which is reserved by this instance
   * @param description  description of namespace
   * @exception TechnicalLockException  if the namespace cannot be reserved
   * @exception IllegalArgumentException  if the namespace is not acceptable
   */
  protected NamespaceLogicalLockingImpl(final AdministrativeLocking adminLocking,
        final LogicalLocking locking, final String namespace, final String description)
        throws TechnicalLockException, IllegalArgumentException {
    _adminLocking = adminLocking;
    _locking      = locking;
    _namespace    = namespace;
    _description = description;
    _adminLocking.reserveNamespace(_namespace, _description);
  }

  public void lock(final byte lifetime, final String name, final String argument,
      final char mode) throws LockException, TechnicalLockException, IllegalArgumentException {
    _locking.lock(lifetime, checkName(name), argument, mode);
  }

  public void lock(final byte lifetime, final String name, final String argument,
      final char mode, final int timeout) throws LockException,
      TechnicalLockException, IllegalArgumentException {
    _locking.lock(lifetime, checkName(name), argument, mode, timeout);
  }

  public void lock(final byte lifetime, final String name[], final String argument[],
      final char mode[]) throws LockException, TechnicalLockException, IllegalArgumentException {
    _locking.lock(lifetime, checkName(name), argument, mode);
  }

  public void lock(final byte lifetime, final String name[], final String argument[],
      final char mode[], final int timeout) throws LockException,
      TechnicalLockException, IllegalArgumentException {
    _locking.lock(lifetime, checkName(name), argument, mode, timeout);
  }

  public void unlock(final byte lifetime, final String name, final String argument,
      final char mode, final boolean async) throws TechnicalLockException,
      IllegalArgumentException {
    _locking.unlock(lifetime, checkName(name), argument, mode, async);
  }

  public void unlock(final byte lifetime, final String name[], final String argument[],
      final char mode[], final boolean async) throws TechnicalLockException,
      IllegalArgumentException {
    _locking.unlock(lifetime, checkName(name), argument, mode, async);
  }

  public void unlock(final byte lifetime, final String name[], final String argument[],
      final char mode[]) throws TechnicalLockException, IllegalArgumentException {
    // Unlike LogicalLockingImpl, the overloads without an async flag here always ask for
    // asynchronous release.
    _locking.unlock(lifetime, checkName(name), argument, mode, true);
  }

  public void unlock(final byte lifetime, final String name, final String argument,
      final char mode) throws TechnicalLockException, IllegalArgumentException {
    _locking.unlock(lifetime, checkName(name), argument, mode, true);
  }

  /**
   * unlockAll is not restricted to the namespace; it releases the owner's locks under any name.
   */
  public void unlockAll(byte lifetime, boolean asnyc) throws TechnicalLockException,
      IllegalArgumentException {
    _locking.unlockAll(lifetime, asnyc);
  }

  public void unlockAll(byte lifetime) throws TechnicalLockException, IllegalArgumentException {
    _locking.unlockAll(lifetime, true);
  }

  public void assertLifetime(byte lifetime) throws TechnicalLockException, IllegalArgumentException {
    _locking.assertLifetime(lifetime);
  }

  public String getCurrentOwner(byte lifetime) throws TechnicalLockException, IllegalArgumentException {
    return _locking.getCurrentOwner(lifetime);
  }

  public String getNamespace() {
    return _namespace;
  }

  public long getUniqueIncreasingNumber() throws TechnicalLockException {
    return _locking.getUniqueIncreasingNumber();
  }

  /**
   * getLocks queries the administrative locking directly, without any namespace check, so it can
   * return entries from any namespace.
   */
  public LockEntry[] getLocks(final String name, final String argument,
      final String user) throws TechnicalLockException, IllegalArgumentException {
    return _adminLocking.getLocks(name, argument, user);
  }

  /**
   * Each entry is released with all of its cumulative counts, not just one count. This applies to
   * any owner, not only the current one.
   */
  public void unlock(final LockEntry lockEntries[], final boolean asynchronous) throws TechnicalLockException {
    final String METHOD = "unlock(lockEntries, asnyc)";
    for (int i = 0; i < lockEntries.length; i++) {
      final String owner = lockEntries[i].getOwner();
      final String name = checkName(lockEntries[i].getName());
      final String argument = lockEntries[i].getArgument();
      final char mode = lockEntries[i].getMode();
      // The user is looked up again inside the loop for each entry. This needs _locking to be a
      // LogicalLockingImpl and the thread to carry a "security" context with a session; otherwise
      // a cast or null failure occurs after that entry has already been unlocked.
      _adminLocking.unlockAllCumulativeCounts(owner, name, argument, mode, asynchronous);
      final String user = ((SecurityContextObject) ((ClientThreadContext)
          ((LogicalLockingImpl) _locking).getThreadSystem().getThreadContext())
          .getContextObject("security")).getSession()
          .getPrincipal().getName();
      CATEGORY.infoT(LOCATION, METHOD, "{0} unlocked by user {1} from within an application.",
          new Object[] { lockEntries[i], user });
    }
  }

  /**
   * Checks that a single name starts with the namespace.
   * @param name  name to be checked
   * @return  the unchanged name, or null if name is null
   * @throws IllegalArgumentException  if name doesn't start with the namespace
   */
  private String checkName(final String name) throws IllegalArgumentException {
    // A null name is passed on so that the underlying implementation can reject it itself.
    if (name == null) {
      return null;
    }
    // This is a plain prefix test. With namespace "ab", the name "abc" is accepted as well.
    if (name.startsWith(_namespace)) {
      return name;
    }
    throw new SAPLockingIllegalArgumentException(
        "kernel_1055", new Object[] { name, _namespace, _description });
  }

  /**
   * Checks that every name of an array starts with the namespace.
   * @param name  names to be checked
   * @return  copy of the checked names, or null if name is null
   * @throws IllegalArgumentException  if one or more array members don't start with the namespace
   */
  private String[] checkName(final String name[]) throws IllegalArgumentException {
    if (name == null) {
      return null;
    }
    // A new array is built so the checked values are collected separately. The first name that
    // fails stops the check with an exception, and nothing is forwarded.
    final String result[] = new String[name.length];
    for (int i = 0; i < name.length; i++) {
      result[i] = checkName(name[i]);
    }
    return result;
  }

}
