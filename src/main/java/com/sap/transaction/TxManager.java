package com.sap.transaction;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.transaction.Status;
import javax.transaction.Synchronization;

/**
 * Transaction demarcation by levels for the current thread. A level either joins the running
 * transaction or begins one; the level that began a transaction completes it when it is committed
 * (or rolls it back if it is marked for rollback), and rolls it back when it is left uncommitted.
 * A joined level left uncommitted marks the transaction for rollback.
 */
public class TxManager {

	/** A transaction of a thread with its status and synchronizations. */
	static class Tx {
		int status = Status.STATUS_ACTIVE;
		final Map<String, Synchronization> syncs = new LinkedHashMap<String, Synchronization>();
	}

	private static final ThreadLocal<Deque<TransactionTicket>> LEVELS = new ThreadLocal<Deque<TransactionTicket>>() {
		protected Deque<TransactionTicket> initialValue() {
			return new ArrayDeque<TransactionTicket>();
		}
	};

	private static Tx current() {
		TransactionTicket top = LEVELS.get().peek();
		return top == null ? null : top.tx;
	}

	/** Joins the running transaction, or begins one if none runs. */
	public static TransactionTicket required() throws TxException {
		Tx tx = current();
		TransactionTicket ticket = tx != null ? new TransactionTicket(tx, false) : new TransactionTicket(new Tx(), true);
		LEVELS.get().push(ticket);
		return ticket;
	}

	/** Begins a new transaction; the running one goes on when the new level is left. */
	public static TransactionTicket requiresNew() throws TxException {
		TransactionTicket ticket = new TransactionTicket(new Tx(), true);
		LEVELS.get().push(ticket);
		return ticket;
	}

	private static void checkLevel(TransactionTicket ticket) throws TxDemarcationException {
		if (ticket == null || ticket.thread != Thread.currentThread() || LEVELS.get().peek() != ticket) {
			throw new TxDemarcationException("The ticket is not that of the current transaction level.");
		}
	}

	/** Commits the level; the level that began the transaction completes it. */
	public static void commitLevel(TransactionTicket ticket) throws TxException {
		checkLevel(ticket);
		if (ticket.committed) {
			throw new TxDemarcationException("The transaction level is already committed.");
		}
		ticket.committed = true;
		if (!ticket.began) {
			return;
		}
		Tx tx = ticket.tx;
		if (tx.status == Status.STATUS_ACTIVE) {
			for (Synchronization sync : new ArrayList<Synchronization>(tx.syncs.values())) {
				try {
					sync.beforeCompletion();
				} catch (RuntimeException e) {
					tx.status = Status.STATUS_MARKED_ROLLBACK;
					break;
				}
			}
		}
		if (tx.status == Status.STATUS_ACTIVE) {
			complete(tx, Status.STATUS_COMMITTED);
		} else {
			complete(tx, Status.STATUS_ROLLEDBACK);
			throw new TxRollbackException("The transaction was marked for rollback and is rolled back.");
		}
	}

	/** Leaves the level; an uncommitted level rolls back the transaction it began. */
	public static void leaveLevel(TransactionTicket ticket) throws TxException {
		checkLevel(ticket);
		LEVELS.get().pop();
		if (ticket.committed) {
			return;
		}
		if (ticket.began) {
			complete(ticket.tx, Status.STATUS_ROLLEDBACK);
			throw new TxRollbackException("The transaction level was left uncommitted; the transaction is rolled back.");
		}
		ticket.tx.status = Status.STATUS_MARKED_ROLLBACK;
	}

	private static void complete(Tx tx, int status) {
		tx.status = status;
		for (Synchronization sync : new ArrayList<Synchronization>(tx.syncs.values())) {
			sync.afterCompletion(status);
		}
	}

	private static Tx active() throws TxException {
		Tx tx = current();
		if (tx == null || (tx.status != Status.STATUS_ACTIVE && tx.status != Status.STATUS_MARKED_ROLLBACK)) {
			throw new TxException("No transaction is associated with the current thread.");
		}
		return tx;
	}

	/** Marks the running transaction for rollback. */
	public static void setRollbackOnly() throws TxException {
		active().status = Status.STATUS_MARKED_ROLLBACK;
	}

	/** Registers a synchronization of the running transaction under the given id. */
	public static void registerSynchronization(String sid, Synchronization sync) throws TxException {
		active().syncs.put(sid, sync);
	}

	public static boolean isTxActive() throws TxException {
		Tx tx = current();
		return tx != null && tx.status == Status.STATUS_ACTIVE;
	}

	public static boolean isTxMarkedRollback() throws TxException {
		Tx tx = current();
		return tx != null && tx.status == Status.STATUS_MARKED_ROLLBACK;
	}
}
