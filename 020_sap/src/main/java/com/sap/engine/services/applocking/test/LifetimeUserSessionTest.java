/*
 * Checks locks with the user-session lifetime in a session opened with test credentials read from
 * the test configuration. If the configuration or either credential is missing, it logs a line and
 * returns. The first run logs in, sets locks on three arguments and makes 'X' requests against
 * them. It then logs out, logs in again and repeats the 'X' requests, which go through only if
 * ending the session released the earlier locks. cleanupLocks then clears the session's locks, and
 * a second round of locks and conflicting requests runs in the still-open session.
 */
package com.sap.engine.services.applocking.test;

import com.sap.engine.services.applocking.LogicalLocking;
import com.sap.engine.services.locking.test.TestResult;

import java.util.Properties;

/**
 * Test setting locks for the user-session-lifetime
 * 
 */
public class LifetimeUserSessionTest extends BaseLogicalLockingTest
{
	/**
	 * The user name
	 */
	public String user;

	/**
	 * The user password
	 */
	public String password;

	public String getName()
	{
		return "LogicalLocking: Create locks for the usersession-lifetime";
	}

	public String getDescription()
	{
		return "1) Creates locks of all modes in a newly created user-session\n2) Ends the user-session and check if locks were removed\n\nATTENTION: In order to run this test you have to configure a TestUser\nand a TestUserPassword property in the applocking service. You then\nneed to create a user via the security provider service for the specified values.";
	}

	// lifetime (byte) 2 is the user-session lifetime
	protected void test(Properties testConfig, TestResult result, LogicalLocking logicalLocking) throws Exception
	{
		// In order to establish a user-session user property have to be present
		// in the server startup
		// configuration. They are used to create the user-session during the
		// test so that
		// we can create and check locks with lifetime equal to the
		// user-session.
		if( testConfig == null )
		{
			// A null configuration leaves no properties to read credentials from, so the test
			// returns after logging instead of failing.
			result.log("Test cannot be executed from command line");
			return;
		}

		user = testConfig.getProperty("TestUser");
		password = testConfig.getProperty("TestUserPassword");

		// A missing property stops the test here, before any login or lock is made, so nothing has
		// to be cleaned up.
		if( user == null || password == null )
		{
			result.log("Test can not be executed since there are no credentials assigned.");
			return;
		}

		String lockTableKey = "X$$_TESTNAME_$$name1";
		final String Argument1 = "$$_TESTARGUMENT_$$argument1";
		final String Argument2 = "$$_TESTARGUMENT_$$argument2";
		final String Argument3 = "$$_TESTARGUMENT_$$argument3";
		
		// FIRST run: logout the user
		result.log("Login");
		{
			// The locks with lifetime 2 below bind to the session that this login opens.
			login(user, password);
		}
		
		result.log("Create several locks of all types");
		{
			logicalLocking.lock((byte) 2, lockTableKey, Argument1, 'S');
			logicalLocking.lock((byte) 2, lockTableKey, Argument1, 'S');
			logicalLocking.lock((byte) 2, lockTableKey, Argument1, 'S');

			logicalLocking.lock((byte) 2, lockTableKey, Argument2, 'E');
			logicalLocking.lock((byte) 2, lockTableKey, Argument2, 'E');
			logicalLocking.lock((byte) 2, lockTableKey, Argument2, 'E');

			logicalLocking.lock((byte) 2, lockTableKey, Argument3, 'X');
		}
		
		result.log("Create several conflicting locks -> expect exception");
		{
			// Each argument is already locked in this session, so every 'X' request here meets an
			// existing lock.
			lockExpectException(logicalLocking, (byte) 2, lockTableKey, Argument1, 'X');
			lockExpectException(logicalLocking, (byte) 2, lockTableKey, Argument2, 'X');
			lockExpectException(logicalLocking, (byte) 2, lockTableKey, Argument3, 'X');
		}
		
		result.log("Logout");
		{
			// The 'X' requests after the next login depend on this logout having released the
			// session's locks.
			logout();
		}
		
		result.log("");
		result.log("Login");
		
		// SECOND run: login again
		{
			login(user, password);
		}
		
		result.log("Create several previously conflicting locks");
		{
			// These are the same requests that met existing locks before the logout, and they go
			// through only in a fresh session whose earlier locks were released.
			logicalLocking.lock((byte) 2, lockTableKey, Argument1, 'X');
			logicalLocking.lock((byte) 2, lockTableKey, Argument2, 'X');
			logicalLocking.lock((byte) 2, lockTableKey, Argument3, 'X');
		}

		// Clears the locks just taken, so the second round below starts with no locks in the same
		// session.
		cleanupLocks(result, logicalLocking);
		
		result.log("Create several locks of all types");
		{
			logicalLocking.lock((byte) 2, lockTableKey, Argument1, 'S');
			logicalLocking.lock((byte) 2, lockTableKey, Argument1, 'S');
			logicalLocking.lock((byte) 2, lockTableKey, Argument1, 'S');

			logicalLocking.lock((byte) 2, lockTableKey, Argument2, 'E');
			logicalLocking.lock((byte) 2, lockTableKey, Argument2, 'E');
			logicalLocking.lock((byte) 2, lockTableKey, Argument2, 'E');

			logicalLocking.lock((byte) 2, lockTableKey, Argument3, 'X');
		}
		
		result.log("Create several conflicting locks -> expect exception");
		{
			lockExpectException(logicalLocking, (byte) 2, lockTableKey, Argument1, 'X');
			lockExpectException(logicalLocking, (byte) 2, lockTableKey, Argument2, 'X');
			lockExpectException(logicalLocking, (byte) 2, lockTableKey, Argument3, 'X');
		}
	}

	private void cleanupLocks(TestResult result, LogicalLocking logicalLocking) throws Exception
	{
		result.log("Remove all locks");
		logicalLocking.unlockAll((byte) 2, false);
		result.log("");
	}

}
