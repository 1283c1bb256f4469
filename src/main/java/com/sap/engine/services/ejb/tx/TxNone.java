/*
 * Handler for TX_None whose start, end and error all return at once, leaving the thread's
 * transaction and the association untouched.
 */
package com.sap.engine.services.ejb.tx;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;

/**
 * A handler that does nothing.
 *
 */
public class TxNone implements TxAttributeHandler {
	/**
	 * No transaction was begun or associated, so there is nothing to commit or resume.
	 */
	public void end(TransactionAssociation ta) throws SystemException, InvalidTransactionException,
		RollbackException, HeuristicRollbackException, HeuristicMixedException {
	}
	

	public void error(TransactionAssociation ta, Throwable cause) throws SystemException, InvalidTransactionException {
	}
	
	public void start(TransactionAssociation ta) throws SystemException, InvalidTransactionException {
	}
}
