/*
 * Drives locks with the transaction lifetime through two runs on one lock table key and three
 * arguments. Each run sets locks inside a transaction and then makes 'X' requests against them.
 * The first run ends the transaction with a commit. It then repeats the 'X' requests in a new
 * transaction, and they go through only if the commit released the earlier locks. cleanupLocks
 * clears those locks. The second run then ends its transaction with a rollback and checks the same
 * release.
 */
package com.sap.engine.services.applocking.test;

import com.sap.engine.services.applocking.LogicalLocking;
import com.sap.engine.services.locking.test.TestResult;

import java.util.Properties;

/**
 * Test setting locks for the transaction-lifetime
 * 
 */
public class LifetimeTransactionTest extends BaseLogicalLockingTest
{
	public String getName()
	{
		return "LogicalLocking: Create locks for the transaction-lifetime";
	}

	public String getDescription()
	{
		return "1) Creates locks of all modes inside a transaction\n2) Commit the transaction and check if locks were removed";
	}

	// lifetime (byte) 1 is the transaction lifetime
	protected void test(Properties testConfig, TestResult result, LogicalLocking logicalLocking) throws Exception
	{
		String lockTableKey = "X$$_TESTNAME_$$name1";
		final String Argument1 = "$$_TESTARGUMENT_$$argument1";
		final String Argument2 = "$$_TESTARGUMENT_$$argument2";
		final String Argument3 = "$$_TESTARGUMENT_$$argument3";
		
		// FIRST run: COMMIT the transaction
		result.log("Create exclusive lock outside transaction -> expect exception");
		{
			// No transaction has been begun yet, so this request has no transaction to bind to.
			lockExpectTechnicalException(logicalLocking, (byte) 1, lockTableKey, Argument1, 'S');
		}
		
		result.log("Begin transaction");
		{
			beginTransaction();
		}
		
		result.log("Create several locks of all types");
		{
			logicalLocking.lock((byte) 1, lockTableKey, Argument1, 'S');
			// Repeated requests from the same transaction have to be accepted, because any
			// exception here leaves test() through its throws clause and ends the run.
			logicalLocking.lock((byte) 1, lockTableKey, Argument1, 'S');
			logicalLocking.lock((byte) 1, lockTableKey, Argument1, 'S');

			logicalLocking.lock((byte) 1, lockTableKey, Argument2, 'E');
			logicalLocking.lock((byte) 1, lockTableKey, Argument2, 'E');
			logicalLocking.lock((byte) 1, lockTableKey, Argument2, 'E');

			logicalLocking.lock((byte) 1, lockTableKey, Argument3, 'X');
		}
		
		result.log("Create several conflicting locks -> expect exception");
		{
			// Each argument already carries a lock from the block above, so every 'X' request here
			// meets an existing lock.
			lockExpectException(logicalLocking, (byte) 1, lockTableKey, Argument1, 'X');
			lockExpectException(logicalLocking, (byte) 1, lockTableKey, Argument2, 'X');
			lockExpectException(logicalLocking, (byte) 1, lockTableKey, Argument3, 'X');
		}
		
		result.log("Commit transaction");
		{
			endTransaction(true);
		}
		
		result.log("");
		result.log("Begin transaction");
		{
			beginTransaction();
		}
		
		result.log("Create several previously conflicting locks");
		{
			// These are the same 'X' requests that met existing locks before the commit, and they
			// go through only if committing removed those locks.
			logicalLocking.lock((byte) 1, lockTableKey, Argument1, 'X');
			logicalLocking.lock((byte) 1, lockTableKey, Argument2, 'X');
			logicalLocking.lock((byte) 1, lockTableKey, Argument3, 'X');
		}
		
		// The transaction begun above is still open, so the second run's locks below are set
		// inside it once the first run's locks are cleared.
		cleanupLocks(result, logicalLocking);
		
		// SECOND run: ROLLBACK the transaction
		result.log("Create several locks of all types");
		{
			logicalLocking.lock((byte) 1, lockTableKey, Argument1, 'S');
			logicalLocking.lock((byte) 1, lockTableKey, Argument1, 'S');
			logicalLocking.lock((byte) 1, lockTableKey, Argument1, 'S');

			logicalLocking.lock((byte) 1, lockTableKey, Argument2, 'E');
			logicalLocking.lock((byte) 1, lockTableKey, Argument2, 'E');
			logicalLocking.lock((byte) 1, lockTableKey, Argument2, 'E');

			logicalLocking.lock((byte) 1, lockTableKey, Argument3, 'X');
		}
		
		result.log("Create several conflicting locks -> expect exception");
		{
			lockExpectException(logicalLocking, (byte) 1, lockTableKey, Argument1, 'X');
			lockExpectException(logicalLocking, (byte) 1, lockTableKey, Argument2, 'X');
			lockExpectException(logicalLocking, (byte) 1, lockTableKey, Argument3, 'X');
		}
		
		result.log("Rollback transaction");
		{
			endTransaction(false);
		}
		
		result.log("");
		
		result.log("Create exclusive lock outside transaction -> expect exception");
		{
			// After the rollback no transaction is active, so this repeats the opening check.
			lockExpectTechnicalException(logicalLocking, (byte) 1, lockTableKey, Argument1, 'S');
		}
		
		result.log("Begin transaction");
		{
			beginTransaction();
		}
		
		result.log("Create several previously conflicting locks");
		{
			// These pass only if the rollback released the second run's locks, as the commit did
			// in the first run.
			logicalLocking.lock((byte) 1, lockTableKey, Argument1, 'X');
			logicalLocking.lock((byte) 1, lockTableKey, Argument2, 'X');
			logicalLocking.lock((byte) 1, lockTableKey, Argument3, 'X');
		}
	}

	private void cleanupLocks(TestResult result, LogicalLocking logicalLocking) throws Exception
	{
		result.log("Remove all locks");
		logicalLocking.unlockAll((byte) 1, false);
		result.log("");
	}

}
