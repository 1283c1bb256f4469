/*
 * Stands in for a transaction manager while the transaction service is stopped: almost every
 * operation throws SystemException with one fixed message. The exceptions are getTransaction and
 * getTransactionClassifier, which return null, and setTransactionClassifier, which throws
 * NotSupportedException. It keeps no state, so calls may come in any order and have no effect.
 */
package com.sap.engine.services.connector.jca15.work;

import com.sap.engine.interfaces.transaction.TransactionManagerExtension;

import javax.resource.spi.XATerminator;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

public class HollowTransactionManager implements TransactionManagerExtension {

	/**
	 * Every exception thrown here carries this text, whichever method the caller hits.
	 */
	private static final String EXCEPTION_MESSAGE = "Transaction service is stopped.";

	/**
	 * The Xid and timeout are ignored and no JCA transaction is ever created.
	 */
	public com.sap.engine.interfaces.transaction.JCATransaction beginJCATransaction( Xid txId, long timeout ) throws NotSupportedException , SystemException {
		throw new SystemException( EXCEPTION_MESSAGE );
	}

	public void suspendJCATransaction() throws SystemException  {
		throw new SystemException( EXCEPTION_MESSAGE );
	}

	public void begin() throws NotSupportedException, SystemException {
		throw new SystemException( EXCEPTION_MESSAGE );
	}

	public void commit() throws RollbackException, HeuristicMixedException, HeuristicRollbackException, SecurityException, IllegalStateException, SystemException {
		throw new SystemException( EXCEPTION_MESSAGE );
	}

	public int getStatus() throws SystemException {
		throw new SystemException( EXCEPTION_MESSAGE );
	}

	/**
	 * Returns null, which under JTA means no transaction is bound to the thread, so callers that
	 * only check for a current transaction carry on without an exception.
	 */
	public Transaction getTransaction() throws SystemException {
		return null;
	}

	public void resume( Transaction transaction ) throws InvalidTransactionException, IllegalStateException, SystemException {
		throw new SystemException( EXCEPTION_MESSAGE );
	}

	public void rollback() throws IllegalStateException, SecurityException, SystemException {
		throw new SystemException( EXCEPTION_MESSAGE );
	}

	public void setRollbackOnly() throws IllegalStateException, SystemException {
		throw new SystemException( EXCEPTION_MESSAGE );
	}

	public void setTransactionTimeout( int i ) throws SystemException {
		throw new SystemException( EXCEPTION_MESSAGE );
	}

	/**
	 * Unlike getTransaction, this throws rather than returning null, so suspend/resume pairs fail
	 * at the first step.
	 */
	public Transaction suspend() throws SystemException {
		throw new SystemException( EXCEPTION_MESSAGE );
	}

	public void begin( String string ) throws NotSupportedException, SystemException {
		throw new SystemException( EXCEPTION_MESSAGE );
	}

	/**
	 * The classifier is discarded.
	 */
	public void setTransactionClassifier( String string ) throws NotSupportedException {
		throw new NotSupportedException( EXCEPTION_MESSAGE );
	}

	public String getTransactionClassifier() {
		return null;
	}

	public void registerRM( String string, XAResource xar ) throws SystemException {
		throw new SystemException( EXCEPTION_MESSAGE );
	}

	public void unregisterRM( String string ) throws IllegalArgumentException, SystemException {
		throw new SystemException( EXCEPTION_MESSAGE );
	}

	/**
	 * No XATerminator exists, so inbound transactions cannot be completed through this manager.
	 */
	public XATerminator getXATerminator() throws SystemException {
		throw new SystemException( EXCEPTION_MESSAGE );
	}

}
