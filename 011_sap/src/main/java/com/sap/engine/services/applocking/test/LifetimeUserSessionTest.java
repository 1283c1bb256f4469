package com.sap.engine.services.applocking.test;

import com.sap.engine.services.applocking.LogicalLocking;
import com.sap.engine.services.locking.test.TestResult;

import java.util.Properties;

/**
 * Test creation of application locks for the user-session lifetime.
 */
public class LifetimeUserSessionTest extends BaseLogicalLockingTest {
	
	public String user;
	public String password;
	
	/**
	 * implement interface methods
	 */
	public String getName() {
		return "LogicalLocking: Create locks for the usersession-lifetime";
	}
	
	public String getDescription() {
		return "1) Creates locks of all modes in a newly created user-session"
			+"\n2) Ends the user-session and check if locks were removed"
			+"\n"
			+"\nATTENTION: In order to run this test you have to configure a TestUser"
			+"\nand a TestUserPassword property in the applocking service. You then"
			+"\nneed to create a user via the security provider service for the specified values.";
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.services.applocking.test.BaseLogicalLockingTest#test(java.util.Properties, com.sap.engine.services.locking.test.TestResult, com.sap.engine.services.applocking.LogicalLocking)
	 */
	protected void test(Properties properties, TestResult logging, LogicalLocking locking) 
	throws Exception {
		// Properties are null when the test is started without service configuration; the test
		// then passes without checking anything.
		if (properties == null) {
			logging.log("Test cannot be executed from command line");
			return;
		}
		this.user = properties.getProperty("TestUser");
		this.password = properties.getProperty("TestUserPassword");
		// Missing credentials also end the test as passed, only with a log line.
		if ((this.user == null) || (this.password == null)) {
			logging.log("Test can not be executed since there are no credentials assigned.");
			return;
		}
		
		String name1 = "X$$_TESTNAME_$$name1";
		String argument1 = "$$_TESTARGUMENT_$$argument1";
		String argument2 = "$$_TESTARGUMENT_$$argument2";
		String argument3 = "$$_TESTARGUMENT_$$argument3";
		
		/**
		 * Log on user
		 */
		logging.log("Login");
		// The login makes the new session the owner for lifetime 2 locks.
		this.login(this.user, this.password);
		
		/**
		 * create several locks of all types
		 * they all should succeed
		 */
		logging.log("Create several locks of all types");
		locking.lock((byte) 2, name1, argument1, 'S');
		locking.lock((byte) 2, name1, argument1, 'S');
		locking.lock((byte) 2, name1, argument1, 'S');
		locking.lock((byte) 2, name1, argument2, 'E');
		locking.lock((byte) 2, name1, argument2, 'E');
		locking.lock((byte) 2, name1, argument2, 'E');
		locking.lock((byte) 2, name1, argument3, 'X');
		
		/**
		 * check if non-existent conflicting locks can be created
		 * they should fail
		 */		
		logging.log("Create several conflicting locks -> expect exception");
		// Conflicts are expected within the same session owner.
		this.lockExpectException(locking, (byte) 2, name1, argument1, 'X');
		this.lockExpectException(locking, (byte) 2, name1, argument2, 'X');
		this.lockExpectException(locking, (byte) 2, name1, argument3, 'X');
		
		/**
		 * Log off user
		 */
		logging.log("Logout");
		// Ending the session must drop all its lifetime 2 locks; the next login checks this.
		this.logout();
		
		logging.log("");
		
		/**
		 * log on user again
		 */
		logging.log("Login");
		this.login(this.user, this.password);
		
		/**
		 * check if non-existent conflicting locks can be created
		 * they should succeed since the first user session has 
		 * been ended and its locks thus been removed
		 */
		logging.log("Create several previously conflicting locks");
		// These succeed only if the logout released the first session's locks.
		locking.lock((byte) 2, name1, argument1, 'X');
		locking.lock((byte) 2, name1, argument2, 'X');
		locking.lock((byte) 2, name1, argument3, 'X');
		
		/**
		 * remove all locks that have been created
		 */
		cleanupLocks(logging, locking);
	
		/**
		 * create several locks of all types
		 * they all should succeed
		 */
		logging.log("Create several locks of all types");
		locking.lock((byte) 2, name1, argument1, 'S');
		locking.lock((byte) 2, name1, argument1, 'S');
		locking.lock((byte) 2, name1, argument1, 'S');
		locking.lock((byte) 2, name1, argument2, 'E');
		locking.lock((byte) 2, name1, argument2, 'E');
		locking.lock((byte) 2, name1, argument2, 'E');
		locking.lock((byte) 2, name1, argument3, 'X');
		
		/**
		 * check if non-existent conflicting locks can be created
		 * they should fail
		 */		
		logging.log("Create several conflicting locks -> expect exception");
		// These locks stay held at the end of the test; logout in run() and the owner cleanup in
		// start() remove them.
		this.lockExpectException(locking, (byte) 2, name1, argument1, 'X');
		this.lockExpectException(locking, (byte) 2, name1, argument2, 'X');
		this.lockExpectException(locking, (byte) 2, name1, argument3, 'X');
	}
	
	/**
	 * removes all locks from the current user-session owner
	 */
	private void cleanupLocks(TestResult logging, LogicalLocking locking) throws Exception {
		logging.log("Remove all locks");
		locking.unlockAll((byte) 2, false);
		logging.log("");
	}
}
