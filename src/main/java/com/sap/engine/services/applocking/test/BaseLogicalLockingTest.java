/*
 * Template for logical-locking tests. start resets per-run state, looks up the UserTransaction
 * through JNDI, creates a LogicalLocking and runs the subclass's test() on a thread from
 * ThreadSystem, then blocks on a CountDown until that thread signals. Every owner that login and
 * beginTransaction record is then released through administrative unlockAll, whether the test
 * succeeded or failed, and the TestResult is closed with null or with the exception. The class is
 * also its own JAAS CallbackHandler and supplies the name and password stored by login. Protected
 * helpers assert that a lock call throws a given exception and compare LockEntry arrays with
 * expected values.
 */
package com.sap.engine.services.applocking.test;

import com.sap.engine.frame.core.locking.LockEntry;
import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.frame.core.locking.Util;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.lib.util.concurrent.CountDown;
import com.sap.engine.services.applocking.LogicalLocking;
import com.sap.engine.services.applocking.LogicalLockingFactory;
import com.sap.engine.services.locking.test.TestResult;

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

public abstract class BaseLogicalLockingTest implements ILogicalLockingTest, Runnable, CallbackHandler {

	/**
	 * Shared helper used for padding strings and, in subclasses, other text utilities.
	 */
	protected static final Util UTIL = new Util();

	private SecurityContext _securityContext;
	private LogicalLocking _locking;
	private Properties _properties;
	/**
	 * Written to by both the starting thread and the test thread, because both log into it.
	 */
	private TestResult _result;
	/**
	 * Created with a count of 1 for each run. run releases it once, and start's acquire returns
	 * after that.
	 */
	private CountDown _countDown;
	/**
	 * Set by the test thread and read by start only after acquire returns.
	 */
	private Exception _exceptionInsideThread;
	private String _callbackName;
	private char[] _callbackPassword;
	/**
	 * Owners to release after the test. Each beginTransaction and each login adds one entry, so a
	 * test with three transactions adds three entries, which may repeat, and unlockAll then runs
	 * once per entry.
	 */
	private Vector _allOwners;
	private UserTransaction _userTransaction;
	/**
	 * Holds only the most recent login, so logout ends only that session.
	 */
	private LoginContext _lastLoginContext;

	/**
	 * constant methods of this class
	 */
	public abstract String getName();
	public abstract String getDescription();

	
	/**
	 * Method which is implemented by the concrete tests
	 */
	protected abstract void test(Properties props, TestResult logging, LogicalLocking lockListener) throws Exception;
	
	
	/**
	 * implementation of ILogicalLockingTest interface
	 */
	public TestResult start(LockingContext lockingContext, ThreadSystem threadSystem, SecurityContext securityContext, LogicalLockingFactory lockingFactory, Properties props) {

		// All per-run state is reset here, so an instance can run again but not on two threads at
		// once.
		_securityContext = securityContext;
		_properties = props;
		_result = new TestResult();
		_countDown = new CountDown(1);
		_exceptionInsideThread = null;
		_allOwners = new Vector();
		
		try {

			// get UserTransaction reference from J2EE Engine
			Properties properties = new Properties();
			// JNDI properties for the engine's naming service. The context is only used to fetch
			// the UserTransaction.
			properties.put(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
			properties.put("domain", "true");
			Context naming = new InitialContext(properties);
			_userTransaction = (UserTransaction)naming.lookup("UserTransaction");

			// test starts here
			_result.log("START TEST " + getName());
			_result.log("-------------------------------------------------------");
			_result.log("DESCRIPTION:");
			_result.log(getDescription());
			_result.log("-------------------------------------------------------");
			boolean success;
			try {

				// dummy callers name
				_locking = lockingFactory.createLogicalLocking("X$$_TESTNAME_$$", "Internal tests of the locking");

				// spawn new thread where the test will run
				threadSystem.startThread(this, false);
				// run releases the countdown before its rollback and logout, so those steps may
				// still be running when this thread continues.
				_countDown.acquire(); // blocking - waits for the running thread to finish
				if (_exceptionInsideThread != null) {
					// Rethrowing sends a test failure through the same lock cleanup as any other
					// failure.
					throw _exceptionInsideThread; // rethrow exception from inside thread
				}
				
			}
			// cleanup locks of failed tests
			catch (Throwable ex) {
				// cleanup all used locks in the test
				success = true;
				// The non-short-circuit & makes every owner get a cleanup attempt even after one
				// of them fails.
				String[] allOwners = (String[])_allOwners.toArray(new String[_allOwners.size()]);
				for (int i=0; i<allOwners.length; i++) {
					success = success & cleanupOwner(lockingContext, _result, allOwners[i]);
				}
				if (!success) {
					throw new TechnicalLockException("Cleaning up after the test not successful.\nThe administrator must remove all locks for the following owners manually:\n{1}", new Object[] {allOwners});
				}
				// A rethrown Exception reaches the outer catch and closes the result. An Error
				// instead leaves start.
				throw ex;
			}

			// cleanup locks of successful tests
			success = true;
			// Same cleanup for the success path. If any owner cannot be released, the test fails
			// even though test() passed.
			String[] allOwners = (String[])_allOwners.toArray(new String[_allOwners.size()]);
			for (int i=0; i<allOwners.length; i++) {
				success = success & cleanupOwner(lockingContext, _result, allOwners[i]);
			}
			if (!success) {
				throw new TechnicalLockException("Cleaning up after the test not successful.\nThe administrator must remove all locks for the following owners manually:\n{1}", new Object[] {allOwners});
			}

			// prepare result on success
			_result.close(null);
			
		}
		// prepare result on unexpected exception
		catch (Exception ex) {
			// Records the failure, whether it came from the test, the JNDI lookup or the cleanup.
			_result.close(ex);
		}
			
			
		return _result;
	}
	
	public String toString() {
		return getName();
	}
	
	
	/**
	 * implementation of Runnable interface
	 */
	public void run() {
		// run test
		try {
			// Runs on the spawned thread with the properties, result and locking set by start.
			test(_properties, _result, _locking);
		}
		catch (Exception ex) {
			// Kept so that start can rethrow it on its own thread.
			_exceptionInsideThread = ex;
		}
		finally {
			// Released first, so that start is not left blocked if the rollback or logout hangs or
			// fails.
			_countDown.release();
			try {
				// Rolls back whatever transaction the test left open. If none is active, the
				// rollback throws, and that exception is ignored.
				endTransaction(false);
			}
			catch (Exception ex) {
				// we dont care any more
			}
			try {
				// If login was never called on this instance, the field is null, and the resulting
				// exception is ignored.
				logout();
			}
			catch (Exception ex) {
				// we dont care any more
			}
		}
	}

	
	/**
	 * Returns false instead of throwing, so that start can try every owner and then report them
	 * together.
	 */
	private boolean cleanupOwner(LockingContext lockingContext, TestResult logging, String owner) {
		try {
			lockingContext.getAdministrativeLocking().unlockAll(owner, false);
			return true;
		}
		catch (Exception ex) {
			logging.log("-------------------------------------------------------");
			logging.log("CRITICAL ERROR: CLEANUP FAILED");
			logging.log("SOME OF THE CREATED LOCKS COULD NOT BE REMOVED");
			logging.log("OWNER = [" + owner + "]");
			logging.log("-------------------------------------------------------");
			return false;
		}
	}
	
	
	/**
	 * implementation of CallbackHandler interface
	 */
	public void handle(Callback[] callbacks) {
		// Callbacks of any other type are left unanswered.
		for (int i=0; i<callbacks.length; i++) {
			if (callbacks[i] instanceof NameCallback) {
				((NameCallback)callbacks[i]).setName(_callbackName);
			}
			else if (callbacks[i] instanceof PasswordCallback) {
				((PasswordCallback)callbacks[i]).setPassword(_callbackPassword);
			}
		}
	}
	
	
	protected void login(String name, String password) throws Exception {
		_callbackName = name;
		// The password is copied into a char array because PasswordCallback takes char[].
		_callbackPassword = new char[password.length()];
		password.getChars(0, password.length(), _callbackPassword, 0);
		// The login context uses this object as its handler, so handle supplies the name and
		// password just stored.
		_lastLoginContext = _securityContext.getAuthenticationContext().getLoginContext(null, this);
		_lastLoginContext.login();
		// After a successful login, records the user-session owner (lifetime 2) so that start can
		// release its locks.
		_allOwners.add(_locking.getCurrentOwner((byte) 2));
	}
	
	
	protected void logout() throws Exception {
		_lastLoginContext.logout();
	}
	
	
	protected void beginTransaction() throws Exception {
		_userTransaction.begin();
		// Records the owner for the new transaction (lifetime 1). Lock calls with lifetime 1
		// belong to that transaction.
		_allOwners.add(_locking.getCurrentOwner((byte) 1));
	}
	
	
	protected void endTransaction(boolean commit) throws Exception {
		if (commit) {
			_userTransaction.commit();
		}
		else {
			_userTransaction.rollback();
		}
	}


	/**
	 * Passes only if a LockException is thrown. Any other exception propagates, and no exception
	 * at all fails the check.
	 */
	protected void lockExpectException(LogicalLocking lockListener, byte lifetime, String name, String argument, char mode) throws Exception {
		try {
			lockListener.lock(lifetime, name, argument, mode);
		}
		catch (LockException ex) {
			return; // success
		}
		throw new Exception("Expected LockException did not occur for " + getLockDescription(lifetime, name, argument, mode));
	}


	/**
	 * Array variant for locking several entries in one call. Its message names only the lifetime.
	 */
	protected void lockExpectException(LogicalLocking lockListener, byte lifetime, String[] name, String[] argument, char[] mode) throws Exception {
		try {
			lockListener.lock(lifetime, name, argument, mode);
		}
		catch (LockException ex) {
			return; // success
		}
		throw new Exception("Expected LockException did not occur for [" + getStringForLifetime(lifetime) + "]");
	}


	/**
	 * Like lockExpectException, but it expects TechnicalLockException instead.
	 */
	protected void lockExpectTechnicalException(LogicalLocking lockListener, byte lifetime, String name, String argument, char mode) throws Exception {
		try {
			lockListener.lock(lifetime, name, argument, mode);
		}
		catch (TechnicalLockException ex) {
			return;
		}
		throw new Exception("Expected TechnicalLockException did not occur for " + getLockDescription(lifetime, name, argument, mode));
	}
	
	
	protected void lockExpectTechnicalException(LogicalLocking lockListener, byte lifetime, String[] name, String[] argument, char[] mode) throws Exception {
		try {
			lockListener.lock(lifetime, name, argument, mode);
		}
		catch (TechnicalLockException ex) {
			return;
		}
		throw new Exception("Expected TechnicalLockException did not occur for [owner=" + getStringForLifetime(lifetime) + "]");
	}
	
	
	/**
	 * Expects the unlock call to throw TechnicalLockException and fails if it returns normally.
	 */
	protected void unlockExpectTechnicalException(LogicalLocking lockListener, byte lifetime, String name, String argument, char mode) throws Exception {
		try {
			lockListener.unlock(lifetime, name, argument, mode);
		}
		catch (TechnicalLockException ex) {
			return;
		}
		throw new Exception("Expected TechnicalLockException did not occur for " + getLockDescription(lifetime, name, argument, mode));
	}
	
	
	protected void unlockExpectTechnicalException(LogicalLocking lockListener, byte lifetime, String[] name, String[] argument, char[] mode) throws Exception {
		try {
			lockListener.unlock(lifetime, name, argument, mode);
		}
		catch (TechnicalLockException ex) {
			return;
		}
		throw new Exception("Expected TechnicalLockException did not occur for [owner=" + getStringForLifetime(lifetime) + "]");
	}


	/**
	 * Util methods
	 */
	
	protected void checkLockEntries(LockEntry[] entries, Integer expectedLength, String owner, String name, String argument, Character mode, Integer count) throws Exception {
		// pad name and argument to the fixed widths of the stored lock entries
		if (name != null) {
			// Stored names are compared at 30 characters and arguments at 150, so unpadded
			// expected values would never match.
			name = UTIL.adjustStringLengthRight(name, 30, ' ');
		}
		if (argument != null) {
			argument = UTIL.adjustStringLengthRight(argument, 150, ' ');
		}
		// Each null parameter turns off that check. For example, a null expectedLength skips the
		// length check.
		if (expectedLength != null  &&  entries.length != expectedLength.intValue()) {
			throw new Exception("Received " + entries.length + " LockEntries, but expected " + expectedLength + " LockEntries");
		}
		for (int i=0; i<entries.length; i++) {
			LockEntry entry = entries[i];
			// Every entry is compared against the same expected values, so this suits arrays whose
			// entries should all look alike. An empty array passes every field check.
			int differences = 0;
			if (owner != null  &&  !owner.equals(entry.getOwner())) differences++;
			if (name != null  &&  !name.equals(entry.getName())) differences++;
			if (argument != null  &&  !argument.equals(entry.getArgument())) differences++;
			if (mode != null  &&  mode.charValue() != entry.getMode()) differences++;
			if (count != null  &&  count.intValue() != entry.getCount()) differences++;
			if (differences > 0) {
				throw new Exception("Received wrong LockEntry (" + differences + " differences):\n" +
						"expected: [owner=" + owner + ", name=" + name + ", argument=" + argument + ", mode=" + mode + ", count=" + count + "]\n" +
						"received: [owner=" + entry.getOwner() + ", name=" + entry.getName() + ", argument=" + entry.getArgument() + ", mode=" + entry.getMode() + ", count=" + entry.getCount() + "]\n" );
			}
		}
	}
	
	/**
	 * Maps the lifetime bytes used throughout these tests: 1 is the transaction lifetime and 2 is
	 * the user-session lifetime.
	 */
	protected String getStringForLifetime(byte lifetime) {
		if (lifetime == 1) {
			return "LIFETIME_TRANSACTION";
		}
		else if (lifetime == 2) {
			return "LIFETIME_USERSESSION";
		}
		else {
			return "<unknown lifetime>";
		}
	}

	protected String getLockDescription(byte lifetime, String name, String argument, char mode) {
		return "[lifetime=" + getStringForLifetime(lifetime) + ", name=" + name + ", argument=" + argument + ", mode=" + mode + "]";
	}

}
