package com.sap.engine.services.ejb.tx;

import javax.ejb.EJBException;
import javax.transaction.SystemException;

/**
 * Makes sure that no transaction is associated with this business method. Throws exception if there
 * is already transaction.
 *
 */
public class TxNever implements TxAttributeHandler {

	public void start(TransactionAssociation ta) throws SystemException {
		// Fails when any transaction is on the thread; nothing is associated in this handler.
		if (ta.getTransactionManager().getTransaction() != null) {
			throw new EJBException();
		}
	}
	

	public void end(TransactionAssociation ta) {
		//Method called by client, so nothing special regarding transactions.
	}
	

	public void error(TransactionAssociation ta, Throwable error) {
		//Thrown from within bean business method, does nothing regarding transactions.
	}
}
