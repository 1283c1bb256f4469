package com.sap.engine.services.ejb.tx;

import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import javax.ejb.EJBException;
import javax.ejb.TransactionRequiredLocalException;
import javax.ejb.TransactionRolledbackLocalException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

/**
 * Requires a client transaction. Throws an exception if there is none and marks the transaction
 * for rollback only if an error occurs.
 *
 */
class TxMandatory implements TxAttributeHandler {
	
	private static Location location = EJBResourceAccessor.location;
	
	public void start(TransactionAssociation ta) throws SystemException {
	    Transaction t = ta.getTransactionManager().getTransaction();
        // Throw exception if there is no transaction.
        if(t == null){
            // Without a client transaction the call fails before anything is associated.
            throw new TransactionRequiredLocalException();
        }
        // If the client transaction is not ACTIVE, associate records nothing and registers no
        // synchronization.
        ta.associate(t);
	}

	
	public void end(TransactionAssociation bean) throws SystemException {
		//The transaction belongs to the client, so nothing to be done.
	}
	
	
	public void error(TransactionAssociation bean,Throwable error) {
		try{
			Transaction t = bean.getTransactionManager().getTransaction();
			TxDebugger.traceSetRollbackOnly(bean,t,TxHandler.TX_Mandatory);
			// Always ends by throwing, either the rollback exception or an EJBException wrapping a
			// SystemException; a null current transaction gives a NullPointerException here.
			t.setRollbackOnly();
			throw new TransactionRolledbackLocalException(error.getMessage());
		}catch(SystemException se){
			SimpleLogger.traceThrowable(Severity.ERROR,location,se,"ASJ.ejb.000035","", new Object[0]);
			throw new EJBException(se);
		}
	}
}
