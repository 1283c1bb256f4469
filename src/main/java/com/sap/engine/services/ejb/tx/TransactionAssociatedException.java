package com.sap.engine.services.ejb.tx;

import javax.ejb.EJBException;

/**
 * Exception thrown when a transaction association is already associated with a different transaction.
 *
 */
public class TransactionAssociatedException extends EJBException {
	

}
