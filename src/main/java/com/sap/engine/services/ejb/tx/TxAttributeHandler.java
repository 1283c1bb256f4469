/*
 * Declares the three callbacks every transaction attribute handler supplies; TxHandler calls start
 * before a bean method, then either end after a normal return or error after a failure, passing
 * the same TransactionAssociation to each.
 */
package com.sap.engine.services.ejb.tx;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;

/**
 * Behaviour specific for a transaction attribute.
 *
 */
public interface TxAttributeHandler {
	
	void start(TransactionAssociation ta) throws SystemException, InvalidTransactionException;
	
	void end(TransactionAssociation ta) throws SystemException, InvalidTransactionException,
	RollbackException, HeuristicRollbackException, HeuristicMixedException;
	
	void error(TransactionAssociation ta, Throwable error) throws SystemException, InvalidTransactionException;
}
