package com.sap.engine.services.jmsconnector.cci;

import javax.jms.JMSException;
import javax.jms.Session;

/**
 * Interface to allow comunication between managed resource
 * and managed connection.
 * 
 * @see SessionImpl
 *
 */
public interface SessionCloseEventListener {
	
	/**
	 * <p>Invoked when a session is closed.</p> 
	 * @param vendorSessionParam 
	 * @param sessionImpl
	 * @throws JMSException 
	 */
	public void sessionClosed(Session vendorSessionParam, SessionImpl sessionImpl) throws JMSException;
	
	/**
	 * Commit, rollback and recover all consult this to refuse local transaction work while a
	 * global transaction is active.
	 */
	public boolean isInGlobalTransaction();
	/**
	 * 
	 * @throws JMSException 
	 */
	public void beginTransaction(SessionImpl sessionImpl) throws JMSException;
	
	/**
	 * Called by the container side; user-initiated commits go through userCommitTransaction.
	 */
	public void commitTransaction(SessionImpl sessionImpl) throws JMSException;

	public void rollbackTransaction(SessionImpl sessionImpl);
		
	public void acknowledgeCommit(SessionImpl sessionImpl) throws JMSException;
	
	public void acknowledgeRollback(SessionImpl sessionImpl);
	
	/**
	 * Entry point for Session.commit on a transacted session that is not in a global transaction.
	 */
	public void userCommitTransaction(SessionImpl sessionImpl) throws JMSException;
	
	public void userRollbackTransaction(SessionImpl sessionImpl) throws JMSException;
	
	/**
	 * Acknowledgement for client-acknowledge sessions goes through the session's managed
	 * connection.
	 */
	public void userAcknowledge(SessionImpl sessionImpl) throws JMSException;
}
