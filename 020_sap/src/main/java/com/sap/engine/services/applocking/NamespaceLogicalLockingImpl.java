/*
 * Wraps another LogicalLocking so that lock names stay inside one namespace, which the constructor
 * reserves through the administrative locking. Each lock and unlock call passes its names through
 * checkName and then forwards them unchanged to the wrapped locking. Calls that take no name, such
 * as unlockAll, assertLifetime and getCurrentOwner, forward directly. getLocks and the entry-based
 * unlock go to the administrative locking instead, and the entry-based unlock logs each release
 * with the user taken from the thread's security context.
 */
package com.sap.engine.services.applocking;

import com.sap.engine.frame.core.locking.AdministrativeLocking;
import com.sap.engine.frame.core.locking.LockEntry;
import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.SAPLockingIllegalArgumentException;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

public class NamespaceLogicalLockingImpl implements LogicalLocking {
	private static final Location LOCATION = Location.getLocation(NamespaceLogicalLockingImpl.class);
	private static final Category CATEGORY = LoggingHelper.SYS_SERVER;
	private AdministrativeLocking _adminLocking;
	private LogicalLocking _locking;
	private String _namespace;
	private String _description;

	
	/**
	 * Fields are set before the namespace is reserved, so the description is already in place for
	 * checkName's error; any exception from reserveNamespace propagates and no instance is
	 * created.
	 */
	protected NamespaceLogicalLockingImpl(AdministrativeLocking adminLocking, LogicalLocking locking, String namespace, String description) 
			throws TechnicalLockException, IllegalArgumentException {
		_adminLocking = adminLocking;
		_locking = locking;
		_namespace = namespace;
		_description = description;
		_adminLocking.reserveNamespace(_namespace, _description);
	}


	// //////////////////////////////////////////////////
	// LogicalLocking
	// //////////////////////////////////////////////////
	public void lock(byte lifetime, String name, String argument, char mode)
			throws LockException, TechnicalLockException,
			IllegalArgumentException {
		_locking.lock(lifetime, checkName(name), argument, mode);
	}


	public void lock(byte lifetime, String name, String argument, char mode, int timeout)
			throws LockException, TechnicalLockException,
			IllegalArgumentException {
		_locking.lock(lifetime, checkName(name), argument, mode, timeout);
	}


	public void lock(byte lifetime, String[] name, String[] argument, char[] mode)
			throws LockException, TechnicalLockException,
			IllegalArgumentException {
		_locking.lock(lifetime, checkName(name), argument, mode);
	}


	public void lock(byte lifetime, String[] name, String[] argument, char[] mode, int timeout)
			throws LockException, TechnicalLockException,
			IllegalArgumentException {
		_locking.lock(lifetime, checkName(name), argument, mode, timeout);
	}


	public void unlock(byte lifetime, String name, String argument, char mode, boolean asynchronous) throws TechnicalLockException, IllegalArgumentException {
		_locking.unlock(lifetime, checkName(name), argument, mode, asynchronous);
	}


	public void unlock(byte lifetime, String[] name, String[] argument, char[] mode, boolean asynchronous) throws TechnicalLockException, IllegalArgumentException {
		_locking.unlock(lifetime, checkName(name), argument, mode, asynchronous);
	}

	/**
	 * Without an asynchronous flag the release is always forwarded as asynchronous (true); the
	 * array form and unlockAll below do the same.
	 */
	public void unlock(byte lifetime, String name, String argument, char mode) throws TechnicalLockException, IllegalArgumentException {
 		_locking.unlock(lifetime, checkName(name), argument, mode, true);
	}


	public void unlock(byte lifetime, String[] name, String[] argument, char[] mode) throws TechnicalLockException, IllegalArgumentException {
 		_locking.unlock(lifetime, checkName(name), argument, mode, true);
	}


	public void unlockAll(byte lifetime, boolean asynchronous) throws TechnicalLockException, IllegalArgumentException {
 		_locking.unlockAll(lifetime, asynchronous);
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
	 * Goes to the administrative locking, not the wrapped one, and the type, pattern and owner
	 * filters are passed on without a namespace check.
	 */
	public LockEntry[] getLocks(String type, String pattern, String owner) throws TechnicalLockException, IllegalArgumentException {

		return _adminLocking.getLocks(type, pattern, owner);
	}

	/**
	 * Releases entries in array order, removing all cumulative counts for each entry's own owner,
	 * which need not be the caller. A name outside the namespace throws at that entry, after the
	 * earlier entries have already been released.
	 */
	public void unlock(LockEntry[] lockEntry, boolean asynch) throws TechnicalLockException {
 		String methodName = "unlock(lockEntries, asnyc)";
 		for (int i = 0; i < lockEntry.length; i++) {
			String owner = lockEntry[i].getOwner();
			String name = checkName(lockEntry[i].getName());
			String argument = lockEntry[i].getArgument();
			char mode = lockEntry[i].getMode();
 			
            _adminLocking.unlockAllCumulativeCounts(owner, name, argument, mode, asynch);
			
			// The user name comes from the "security" context object of the current thread,
			// reached through the wrapped locking cast to LogicalLockingImpl.
			String loggedOnUser = ((SecurityContextObject) (((LogicalLockingImpl) _locking).getThreadSystem().getThreadContext().getContextObject("security"))).getSession().getPrincipal().getName();
			CATEGORY.infoT(LOCATION, methodName, "{0} unlocked by user {1} from within an application.", new Object[]{lockEntry[i], loggedOnUser});
		}
	}

	/**
	 * Accepts a name only if it starts with the namespace, and null passes through as null. With
	 * namespace "app.", the name "app.orders" is returned unchanged, while "other.orders" throws
	 * kernel_1055 carrying the name, namespace and description.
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
 	 * Checks each element into a new array of the same length, so the caller's array is not
 	 * modified; the first bad element aborts the call before anything is forwarded.
 	 */
 	private String[] checkName(String name[]) throws IllegalArgumentException {
		if (name == null) {
			return null;
		}
 		String[] result = new String[name.length];
		for (int i = 0; i < name.length; i++) {
			result[i] = checkName(name[i]);
		}
		return result;
	}
}
