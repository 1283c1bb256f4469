package com.sap.engine.messaging.runtime.j2ee.sapengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.messaging.runtime.MSTransactionTicket;
import com.sap.transaction.TxRollbackException;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.Status;
import javax.transaction.Synchronization;

import org.junit.Test;

/**
 * The messaging runtime's transaction levels: a level that began the transaction completes it,
 * a joined level left uncommitted makes it roll back.
 */
public class SAPTransactionManagerTest {

	private static Synchronization recorder(final List<Integer> completions) {
		return new Synchronization() {
			public void beforeCompletion() {
			}

			public void afterCompletion(int status) {
				completions.add(status);
			}
		};
	}

	@Test
	public void committedLevelCompletesTheTransaction() throws Exception {
		SAPTransactionManager tm = new SAPTransactionManager();
		List<Integer> completions = new ArrayList<Integer>();

		MSTransactionTicket ticket = tm.required();
		tm.registerSynchronization("queue-put", recorder(completions));
		assertTrue(tm.isTxActive());
		tm.commitLevel(ticket);
		tm.leaveLevel(ticket);

		assertEquals(List.of(Status.STATUS_COMMITTED), completions);
		assertFalse(tm.isTxActive());
	}

	@Test
	public void uncommittedInnerLevelRollsBackTheOuter() throws Exception {
		SAPTransactionManager tm = new SAPTransactionManager();
		List<Integer> completions = new ArrayList<Integer>();

		MSTransactionTicket outer = tm.required();
		tm.registerSynchronization("queue-put", recorder(completions));
		MSTransactionTicket inner = tm.required();
		tm.leaveLevel(inner);
		assertTrue(tm.isTxMarkedRollback());
		try {
			tm.commitLevel(outer);
			fail("a transaction marked for rollback was committed");
		} catch (TxRollbackException expected) {
			// rolled back instead
		}
		tm.leaveLevel(outer);

		assertEquals(List.of(Status.STATUS_ROLLEDBACK), completions);
		assertFalse(tm.isTxActive());
	}

	@Test
	public void leavingAnUncommittedLevelRollsBackWithoutFailing() throws Exception {
		SAPTransactionManager tm = new SAPTransactionManager();
		List<Integer> completions = new ArrayList<Integer>();

		MSTransactionTicket ticket = tm.requiresNew();
		tm.registerSynchronization("queue-put", recorder(completions));
		tm.leaveLevel(ticket);

		assertEquals(List.of(Status.STATUS_ROLLEDBACK), completions);
	}
}
