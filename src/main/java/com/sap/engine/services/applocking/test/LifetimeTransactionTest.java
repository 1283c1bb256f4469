/*
 * Checks transaction-lifetime (lifetime 1) locks. A lock with lifetime 1 must fail with a
 * technical exception outside a transaction. Inside one, S, E and X locks must block conflicting X
 * requests. Both commit and rollback must release those locks, so that a following transaction can
 * take X on the same arguments. Each beginTransaction records its owner for the base class's
 * cleanup.
 */
package com.sap.engine.services.applocking.test;

import com.sap.engine.services.applocking.LogicalLocking;
import com.sap.engine.services.locking.test.TestResult;

import java.util.Properties;

public class LifetimeTransactionTest extends BaseLogicalLockingTest {

	public String getName() {
		return "LogicalLocking: Create locks for the transaction-lifetime";
	}


	public String getDescription() {
		return "1) Creates locks of all modes inside a transaction" +
			   "\n2) Commit the transaction and check if locks were removed";
	}


	protected void test(Properties properties, TestResult logging, LogicalLocking locking) throws Exception {

		// create valid lock names and arguments for supported locking modes
		String name1 = "X$$_TESTNAME_$$name1";
		// Each mode gets its own argument, so the conflict checks for S, E and X do not affect
		// each other.
		String argument1 = "$$_TESTARGUMENT_$$argument1";
		String argument2 = "$$_TESTARGUMENT_$$argument2";
		String argument3 = "$$_TESTARGUMENT_$$argument3";


		logging.log("Create exclusive lock outside transaction -> expect exception");
		// Lifetime 1 with no active transaction is expected to fail technically rather than with a
		// lock conflict.
		lockExpectTechnicalException(locking, (byte) 1, name1, argument1, 'S');

		logging.log("Begin transaction");
		beginTransaction();

		logging.log("Create several locks of all types");
		// Repeating the same S or E lock within one transaction is expected to succeed.
		locking.lock((byte) 1, name1, argument1, 'S');
		locking.lock((byte) 1, name1, argument1, 'S');
		locking.lock((byte) 1, name1, argument1, 'S');
		locking.lock((byte) 1, name1, argument2, 'E');
		locking.lock((byte) 1, name1, argument2, 'E');
		locking.lock((byte) 1, name1, argument2, 'E');
		locking.lock((byte) 1, name1, argument3, 'X');

		logging.log("Create several conflicting locks -> expect exception");
		// Each X request must conflict with the lock already held on that argument, even though
		// the same transaction holds it.
		lockExpectException(locking, (byte) 1, name1, argument1, 'X');
		lockExpectException(locking, (byte) 1, name1, argument2, 'X');
		lockExpectException(locking, (byte) 1, name1, argument3, 'X');

		logging.log("Commit transaction");
		// Commit must release every lock of the transaction, which the X locks below then verify.
		endTransaction(true);
		logging.log("");

		logging.log("Begin transaction");
		beginTransaction();

		logging.log("Create several previously conflicting locks");
		// These succeed only if the commit released the earlier S, E and X locks.
		locking.lock((byte) 1, name1, argument1, 'X');
		locking.lock((byte) 1, name1, argument2, 'X');
		locking.lock((byte) 1, name1, argument3, 'X');

		// cleanup previously created locks
		cleanupLocks(logging, locking);

		// This runs after unlockAll, so these locks must succeed again in the same transaction.
		logging.log("Create several locks of all types");
		locking.lock((byte) 1, name1, argument1, 'S');
		locking.lock((byte) 1, name1, argument1, 'S');
		locking.lock((byte) 1, name1, argument1, 'S');
		locking.lock((byte) 1, name1, argument2, 'E');
		locking.lock((byte) 1, name1, argument2, 'E');
		locking.lock((byte) 1, name1, argument2, 'E');
		locking.lock((byte) 1, name1, argument3, 'X');

		logging.log("Create several conflicting locks -> expect exception");
		lockExpectException(locking, (byte) 1, name1, argument1, 'X');
		lockExpectException(locking, (byte) 1, name1, argument2, 'X');
		lockExpectException(locking, (byte) 1, name1, argument3, 'X');

		logging.log("Rollback transaction");
		// Rollback must release the locks just as commit does.
		endTransaction(false);
		logging.log("");

		logging.log("Create exclusive lock outside transaction -> expect exception");
		// No transaction is active after the rollback, so this must fail technically again.
		lockExpectTechnicalException(locking, (byte) 1, name1, argument1, 'S');

		logging.log("Begin transaction");
		beginTransaction();

		logging.log("Create several previously conflicting locks");
		// This last transaction is left open. run's finally rolls it back, and start's cleanup
		// releases its owner.
		locking.lock((byte) 1, name1, argument1, 'X');
		locking.lock((byte) 1, name1, argument2, 'X');
		locking.lock((byte) 1, name1, argument3, 'X');

	}
	
	
	private void cleanupLocks(TestResult logging, LogicalLocking locking) throws Exception {
		logging.log("Remove all locks");
		// Releases the transaction-lifetime locks of the current transaction without ending it.
		locking.unlockAll((byte) 1, false);
		logging.log("");
	}

}
