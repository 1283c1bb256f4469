/*
 * Runs one logical-locking test scenario on a separate thread and returns its outcome as a
 * TestResult. start() stores its inputs in fields, looks up a UserTransaction through JNDI, logs a
 * header and creates a LogicalLocking. It then hands this object to the ThreadSystem and blocks on
 * a one-permit CountDown until run() releases it. run() calls the subclass's test(), stores any
 * exception in a field for start() to rethrow, then rolls back and logs out. Each login() and
 * beginTransaction() records a lock owner, and start() removes all of those owners' locks through
 * administrative locking before closing the result.
 */
package com.sap.engine.services.applocking.test;

import com.sap.engine.frame.core.locking.LockEntry;
import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.frame.core.locking.Util;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.util.concurrent.CountDown;
import com.sap.engine.services.applocking.LogicalLocking;
import com.sap.engine.services.applocking.LogicalLockingFactory;
import com.sap.engine.services.locking.test.TestResult;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Properties;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.LoginContext;
import javax.transaction.UserTransaction;

/**
 * implements base functionality needed by all LogicalLocking tests
 * <br>ATTENTION: Additional property used by the test can be configured in the LockingService
 *
 */
public abstract class BaseLogicalLockingTest implements ILogicalLockingTest, Runnable, CallbackHandler {

	/**
	 * static attributes of this class
	 */
	private static final Location	LOCATION	= Location.getLocation(BaseLogicalLockingTest.class);
    /**
     * Used with LOCATION only in run(), to log failures of the cleanup that follows the test.
     */
    private static final Category	CATEGORY	= LoggingHelper.SYS_SERVER;

    /**
     * static attributes
     */
	protected static final Util		UTIL	= new Util(); 
	
	/**
	 * attributes of this class
	 */
	private SecurityContext			_securityContext;
	/**
	 * Recreated on every start() call and read by the worker thread when it passes the instance to
	 * test().
	 */
	private LogicalLocking			_locking;
	private Properties				_properties;
	private TestResult				_result;
	private CountDown				_countDown;
	/**
	 * Written by the worker thread and read by start() after acquire() returns. It is reset in
	 * start() so that a failure from an earlier run is not thrown again.
	 */
	private Exception				_exceptionInsideThread;
	/**
	 * Set by login() and read by handle() when the login context asks for credentials.
	 */
	private String					_callbackName;
	private char[]					_callbackPassword;
	/**
	 * Holds one owner string per login() or beginTransaction() call. The same owner can appear
	 * more than once, in which case it is cleaned up more than once.
	 */
	private Vector					_allOwners;
	private UserTransaction			_userTransaction; 
	/**
	 * logout() ends only this most recent login, so a test that logs in twice without logging out
	 * leaves the first session to other means.
	 */
	private LoginContext			_lastLoginContext;
	
	/**
	 * methods to implement by LogicalLocking tests
	 */
	protected abstract 
	void test(Properties properties, TestResult logging, LogicalLocking locking) throws Exception;

	/* (non-Javadoc)
	 * @see com.sap.engine.services.applocking.test.ILogicalLockingTest#start(com.sap.engine.frame.core.locking.LockingContext, com.sap.engine.frame.core.thread.ThreadSystem, com.sap.engine.interfaces.security.SecurityContext, com.sap.engine.services.applocking.LogicalLockingFactory, java.util.Properties)
	 */
	public TestResult start(LockingContext lockingContext, ThreadSystem threadSystem, 
		SecurityContext securityContext, LogicalLockingFactory lockingFactory, Properties properties) {
		
		/**
		 * store some parameters in member-variables
		 */
		this._securityContext = securityContext;
		this._properties = properties;
		
		this._result = new TestResult();
		// One permit: the single release() in run() is what lets start() continue.
		this._countDown = new CountDown(1);
		this._exceptionInsideThread = null;
		this._allOwners = new Vector();
		
		// Every failure ends up in close(e): the JNDI lookup, lock creation, an exception rethrown
		// from the worker thread, or a failed cleanup.
		try {
		
			/**
			 * lookup UserTransaction
			 */
            Properties p = new Properties();
            p.put(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
            p.put("domain", "true");
            Context initialContext = new InitialContext(p);
            // The transaction object is shared by beginTransaction(), endTransaction() and the
            // rollback in run().
            this._userTransaction = (UserTransaction) initialContext.lookup("UserTransaction"); 
		
			this._result.log("START TEST " + this.getName());
			this._result.log("-------------------------------------------------------");
			this._result.log("DESCRIPTION:");
			this._result.log(this.getDescription());
			this._result.log("-------------------------------------------------------");
			
			try {
	            /**
	             * create a new LogicalLocking instance for this test
	             */
            	this._locking = lockingFactory.createLogicalLocking
 					("X$$_TESTNAME_$$", "Internal tests of the locking");
    			
		
	            /**
				 * start a new thread that will run this threads run()-method
				 */
				threadSystem.startThread(this, false);

				/**
				 * wait for the new thread to finish its work
				 */
				this._countDown.acquire();
				
				/**
				 * throw exception that might have occured in new thread
				 */
				if (_exceptionInsideThread != null) {
					// Rethrown on the calling thread. The enclosing finally still removes the
					// locks before the outer catch records the exception.
					throw _exceptionInsideThread;
				}    			
	           
			} finally {
				/**
				 * cleanup all locks that were used by all users in this test
				 */
				boolean success = true;
				// Copied to an array so the loop and the error message work on a fixed list.
				String[] allOwners = (String[]) this._allOwners.toArray(new String[this._allOwners.size()]);
				for (int i=0; i<allOwners.length; i++) {
					// The non-short-circuit &= still calls cleanupOwner for every owner after a
					// failure. For example, with three owners where the second fails, the third is
					// still unlocked and success ends up false.
					success &= this.cleanupOwner(lockingContext, this._result, allOwners[i]);
				}
				
				/**
				 * if not all locks could be removed --> throw Exception
				 */
				if (!success) {
					// In Java, an exception thrown from a finally block replaces any exception
					// from the try block, so close() reports this cleanup failure in place of the
					// test's own failure.
					throw new TechnicalLockException
						("Cleaning up after the test not successful."
						+ "\nThe administrator must remove all locks for"
						+ " the following owners manually:\n{1}",
						new Object[] { allOwners });
				}
			}
			
			// A null argument records the test as passed.
			this._result.close(null);
		} catch (Exception e) {
			this._result.close(e);
		}
		return this._result;
	}
	
	public String toString() {
		return this.getName();
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		final String METHOD = "run()";
		
		try {
			try {
				this.test(this._properties, this._result, this._locking);
			} catch (Exception e) {
				this._exceptionInsideThread = e;
			}
		} finally {
			// Runs inside finally, so start() is released even when test() throws.
			this._countDown.release();
			try {
				// Rolls back whatever transaction the test left open. Under JTA this throws when
				// no transaction is associated with the thread, so errors are only logged.
				this.endTransaction(false);
			} catch (Exception e) {
				LoggingHelper.logThrowable(100, CATEGORY, LOCATION, METHOD, e);				
			} 
			try {
				// Exceptions are logged and swallowed here as well, including when the test never
				// logged in.
				this.logout();
			} catch (Exception e) {
				LoggingHelper.logThrowable(100, CATEGORY, LOCATION, METHOD, e);				
			}
		}
	}
	
	/**
	 * removes all locks from the specified owner
	 */
	private boolean cleanupOwner(LockingContext lockingContext, TestResult logging, String owner) {
		try {
			// Each call removes the locks of one owner. Any exception becomes a false return so
			// that the remaining owners are still processed.
			lockingContext.getAdministrativeLocking().unlockAll(owner, false);
			return true;
		} catch (Exception e) {
			logging.log("-------------------------------------------------------");
			logging.log("CRITICAL ERROR: CLEANUP FAILED");
			logging.log("SOME OF THE CREATED LOCKS COULD NOT BE REMOVED");
			logging.log("OWNER = [" + owner + "]");
			logging.log("-------------------------------------------------------");
			// A false result makes start() throw a TechnicalLockException after the loop has
			// finished.
			return false;
		}
	}
	
	/**
	 * implement Callback-Methods for security related operations
	 */
	public void handle (Callback[] callbacks) {
		// Fills name and password callbacks from the values stored by login() and ignores every
		// other callback type.
		for (int i = 0; i < callbacks.length; i++) {
            if (callbacks[i] instanceof NameCallback)
                ((NameCallback) callbacks[i]).setName(this._callbackName);
            else if (callbacks[i] instanceof PasswordCallback)
                ((PasswordCallback) callbacks[i]).setPassword(this._callbackPassword);
        }			
	}
	
	/**
	 * logs the user with the given credentials on
	 */
    protected void login(String user, String password) throws Exception {
    	this._callbackName = user;
		// Copies the password into a char array because PasswordCallback takes a char[].
		this._callbackPassword = new char[password.length()];
		password.getChars(0, password.length(), this._callbackPassword, 0);
		
		this._lastLoginContext = this._securityContext.getAuthenticationContext()
			.getLoginContext(null, this);
		// The context is kept in a field so that logout() can end this same session.
		this._lastLoginContext.login();
		// Records the owner for lifetime 2, which getStringForLifetime maps to the user session.
		// This is done after login so the owner belongs to the new session.
		this._allOwners.add(this._locking.getCurrentOwner((byte) 2));
    }
    
    /**
     * logs the user out again
     */
    protected void logout() throws Exception {
    	this._lastLoginContext.logout();
    }
    
    /**
     * opens a transaction for the current user
     */
    protected void beginTransaction() throws Exception {
		// The owner is read after begin(), so the recorded owner for lifetime 1 (transaction)
		// belongs to the new transaction.
		this._userTransaction.begin();
		this._allOwners.add(this._locking.getCurrentOwner((byte) 1));
    }
    
    /**
     * either commits or rolls back the current user transaction
     */
	protected void endTransaction(boolean commit) throws Exception {
		// Called by subclasses with true or false, and by run() with false as a final rollback.
		if (commit) {
			this._userTransaction.commit();
		} else {
			this._userTransaction.rollback();
		}
	}  
    
    /**
     * calls LogicalLocking.lock() expecting that an exception will occur
     */
	protected void lockExpectException(LogicalLocking locking, byte lifetime, 
		String name, String argument, char mode) 
	throws Exception {
		// Passes only if lock() throws a LockException. A successful lock becomes a failure, and
		// any other exception propagates unchanged.
		try {
			locking.lock(lifetime, name, argument, mode);
		} catch (LockException e) {
			return;
		}
		throw new Exception("Expected LockException did not occur for " 
			+ this.getLockDescription(lifetime, name, argument, mode));
	}
	
	/**
	 * calls LogicalLocking.lock() expecting that an exception will occur
	 */
	protected void lockExpectException(LogicalLocking locking, byte lifetime, 
		String[] name, String[] argument, char[] mode) 
	throws Exception {
		// Same check for the array form, where the failure message shows only the lifetime.
		try {
			locking.lock(lifetime, name, argument, mode);
		} catch (LockException e) {
			return;
		}
		throw new Exception("Expected LockException did not occur for ["
			+ this.getStringForLifetime(lifetime) + "]");
	}
	
    /**
     * calls LogicalLocking.lock() expecting that an exception will occur
     */
	protected void lockExpectTechnicalException(LogicalLocking locking, byte lifetime, 
		String name, String argument, char mode) 
	throws Exception {
		// Passes only on a TechnicalLockException. A successful lock, or any other exception,
		// fails the test.
		try {
			locking.lock(lifetime, name, argument, mode);
		} catch (TechnicalLockException e) {
			return;
		}
		throw new Exception("Expected TechnicalLockException did not occur for " 
			+ this.getLockDescription(lifetime, name, argument, mode));
	}
	
	/**
	 * calls LogicalLocking.lock() expecting that an exception will occur
	 */
	protected void lockExpectTechnicalException(LogicalLocking locking, byte lifetime, 
		String[] name, String[] argument, char[] mode) 
	throws Exception {
		// Array form of the TechnicalLockException check for lock().
		try {
			locking.lock(lifetime, name, argument, mode);
		} catch (TechnicalLockException e) {
			return;
		}
		throw new Exception("Expected TechnicalLockException did not occur for [owner="
			+ this.getStringForLifetime(lifetime) + "]");
	}
	
    /**
     * calls LogicalLocking.unlock() expecting that an exception will occur
     */
	protected void unlockExpectTechnicalException(LogicalLocking locking, byte lifetime, 
		String name, String argument, char mode) 
	throws Exception {
		// Passes only if unlock() throws a TechnicalLockException.
		try {
			locking.unlock(lifetime, name, argument, mode);
		} catch (TechnicalLockException e) {
			return;
		}
		throw new Exception("Expected TechnicalLockException did not occur for " 
			+ this.getLockDescription(lifetime, name, argument, mode));
	}
	
	/**
	 * calls LogicalLocking.unlock() expecting that an exception will occur
	 */
	protected void unlockExpectTechnicalException(LogicalLocking locking, byte lifetime, 
		String[] name, String[] argument, char[] mode) 
	throws Exception {
		// Array form of the unlock() check.
		try {
			locking.unlock(lifetime, name, argument, mode);
		} catch (TechnicalLockException e) {
			return;
		}
		throw new Exception("Expected TechnicalLockException did not occur for [owner="
			+ this.getStringForLifetime(lifetime) +"]");
	}	
	
	/**
	 * checks alls LockEntries with the given userdata
	 */
	protected void checkLockEntries(LockEntry[] entries, Integer expectedLength, 
		String owner, String name, String argument, Character mode, Integer count) 
	throws Exception {
		//padd name and argument to match the result of LockEntry
		if (name != null) {
			// Util brings name to width 30 and argument to width 150 with spaces, so that the
			// equals() calls below compare values of the same width.
			name = this.UTIL.adjustStringLengthRight(name, 30, ' ');
		}			
		if (argument != null) {
			argument = this.UTIL.adjustStringLengthRight(argument, 150, ' ');
		}
		
		//check expected length
		if (expectedLength != null) {
			// The length check is skipped when expectedLength is null.
			if (entries.length != expectedLength.intValue()) {
				throw new Exception("Received " + entries.length + " LockEntries, but expected " + expectedLength + " LockEntries");
			}			
		}
		
		//loop over all entries
		for (int i=0; i<entries.length; i++) {
			LockEntry entry = entries[i];
			// Each null criterion acts as a wildcard, and every entry must match all non-null
			// criteria. For example, if mode 'X' and count 1 are expected but an entry has mode
			// 'S' and count 3, then differences is 2.
			int differences = 0;
			if (owner != null) { if (!owner.equals(entry.getOwner())) differences++; }
			if (name != null) { if (!name.equals(entry.getName())) differences++; }
			if (argument != null) { if (!argument.equals(entry.getArgument())) differences++; }
			if (mode != null) { if (mode.charValue() != entry.getMode()) differences++; }
			if (count != null) { if (count.intValue() != entry.getCount()) differences++; }
			
			if (differences > 0) {
				// The first mismatching entry aborts the check, so later entries are not examined.
				throw new Exception(	
					 "Received wrong LockEntry (" + differences + " differences):\n"
					+"expected: [owner=" + owner + ", name=" + name + ", argument=" + argument + ", mode=" + mode + ", count=" + count + "]\n"
					+"received: [owner=" + entry.getOwner() + ", name=" + entry.getName() + ", argument=" + entry.getArgument() + ", mode=" + entry.getMode() + ", count=" + entry.getCount() + "]\n"
				);
			}
		}
	}
	
	/**
	 * 1 maps to transaction and 2 to user session. Any other byte yields a placeholder label.
	 */
	protected String getStringForLifetime(byte lifetime) {
		if (lifetime == 1) {
			return "LIFETIME_TRANSACTION";
		}
		if (lifetime == 2) {
			return "LIFETIME_USERSESSION";
		}
		return "<unknown lifetime>";
	}
	
	protected String getLockDescription(byte lifetime, String name, String argument, char mode) {
		return "[lifetime=" + this.getStringForLifetime(lifetime)
			+", name=" + name + ", argument=" + argument + ", mode=" + mode + "]";
	}
}
