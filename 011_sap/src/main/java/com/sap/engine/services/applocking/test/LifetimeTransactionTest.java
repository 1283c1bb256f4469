package com.sap.engine.services.applocking.test;

import com.sap.engine.services.applocking.LogicalLocking;
import com.sap.engine.services.locking.test.TestResult;

import java.util.Properties;

/**
 * Test creation of application locks for the transaction lifetime.
 */
public class LifetimeTransactionTest extends BaseLogicalLockingTest {
	
	/**
	 * implement interface methods
	 */
	public String getName() {
		return "LogicalLocking: Create locks for the transaction-lifetime";
	}
	
	public String getDescription() {
		return "1) Creates locks of all modes inside a transaction"
			+"\n2) Commit the transaction and check if locks were removed";
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.services.applocking.test.BaseLogicalLockingTest#test(java.util.Properties, com.sap.engine.services.locking.test.TestResult, com.sap.engine.services.applocking.LogicalLocking)
	 */
	protected void test(Properties properties, TestResult logging, LogicalLocking locking) 
	throws Exception {
		
		String name1 = "X$$_TESTNAME_$$name1";
		String argument1 = "$$_TESTARGUMENT_$$argument1";
		String argument2 = "$$_TESTARGUMENT_$$argument2";
		String argument3 = "$$_TESTARGUMENT_$$argument3";
		
		/**
		 * create a lock outside a transaction
		 * --> this should fail
		 */
		logging.log("Create exclusive lock outside transaction -> expect exception");
		// Lifetime 1 with no open transaction must be rejected as a technical error, not as a lock
		// conflict.
		this.lockExpectTechnicalException(locking, (byte) 1, 
			name1, argument1, 'S');
		
		/**
		 * begin a transaction --> all subsequent locks will be created
		 * for the transaction lifetime.
		 */
		logging.log("Begin transaction");
		this.beginTransaction();
		
		
		/**
		 * create several locks of all types
		 * they all should succeed
		 */
		logging.log("Create several locks of all types");
		// Repeated S and E locks by the same owner must succeed, so they are cumulative for one
		// owner.
		locking.lock((byte) 1, name1, argument1, 'S');
		locking.lock((byte) 1, name1, argument1, 'S');
		locking.lock((byte) 1, name1, argument1, 'S');
		locking.lock((byte) 1, name1, argument2, 'E');
		locking.lock((byte) 1, name1, argument2, 'E');
		locking.lock((byte) 1, name1, argument2, 'E');
		locking.lock((byte) 1, name1, argument3, 'X');
		
		/**
		 * check if non-existent conflicting locks can be created
		 * they should fail
		 */		
		logging.log("Create several conflicting locks -> expect exception");
		// An X request on the same argument must conflict, even within the same owner.
		this.lockExpectException(locking, (byte) 1, 
			name1, argument1, 'X');
		this.lockExpectException(locking, (byte) 1, 
			name1, argument2, 'X');
		this.lockExpectException(locking, (byte) 1, 
			name1, argument3, 'X');
		logging.log("Commit transaction");
		// Commit must release all transaction locks; the next block depends on that.
		this.endTransaction(true);
				
		logging.log("");
		logging.log("Begin transaction");
		this.beginTransaction();
		
		/**
		 * check if non-existent conflicting locks can be created
		 * they should succeed since the first transaction has 
		 * been committed and its locks thus been removed
		 */
		logging.log("Create several previously conflicting locks");
		// These succeed only if the commit removed the earlier locks.
		locking.lock((byte) 1, name1, argument1, 'X');
		locking.lock((byte) 1, name1, argument2, 'X');
		locking.lock((byte) 1, name1, argument3, 'X');
		
		/**
		 * remove all locks that have been created
		 */
		cleanupLocks(logging, locking);

		/**
		 * create several locks of all types
		 * they all should succeed
		 */
		logging.log("Create several locks of all types");
		locking.lock((byte) 1, name1, argument1, 'S');
		locking.lock((byte) 1, name1, argument1, 'S');
		locking.lock((byte) 1, name1, argument1, 'S');
		locking.lock((byte) 1, name1, argument2, 'E');
		locking.lock((byte) 1, name1, argument2, 'E');
		locking.lock((byte) 1, name1, argument2, 'E');
		locking.lock((byte) 1, name1, argument3, 'X');

		/**
		 * check if non-existent conflicting locks can be created
		 * they should fail
		 */		
		logging.log("Create several conflicting locks -> expect exception");
		this.lockExpectException(locking, (byte) 1, 
			name1, argument1, 'X');
		this.lockExpectException(locking, (byte) 1, 
			name1, argument2, 'X');
		this.lockExpectException(locking, (byte) 1, 
			name1, argument3, 'X');
		logging.log("Rollback transaction");
		// Rollback must release the locks the same way commit does.
		this.endTransaction(false);

		logging.log("");
		logging.log("Create exclusive lock outside transaction -> expect exception");
		// After rollback no transaction is open, so a lock of lifetime 1 must fail again.
		this.lockExpectTechnicalException(locking, (byte) 1, 
			name1, argument1, 'S');
			
		logging.log("Begin transaction");
		this.beginTransaction();
		
		/**
		 * check if non-existent conflicting locks can be created
		 * they should succeed since the first transaction has 
		 * been rolled back and its locks thus been removed
		 */
		logging.log("Create several previously conflicting locks");
		// Any lock left over from the rolled-back transaction would make these fail; they stay
		// until the thread's final rollback in run().
		locking.lock((byte) 1, name1, argument1, 'X');
		locking.lock((byte) 1, name1, argument2, 'X');
		locking.lock((byte) 1, name1, argument3, 'X');
	}
	
	/**
	 * removes all locks from the current transaction owner
	 */
	private void cleanupLocks(TestResult logging, LogicalLocking locking) throws Exception {
		logging.log("Remove all locks");
		locking.unlockAll((byte) 1, false);
		logging.log("");
	}
}
