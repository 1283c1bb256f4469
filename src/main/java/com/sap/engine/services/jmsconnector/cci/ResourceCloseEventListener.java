package com.sap.engine.services.jmsconnector.cci;

/**
 * Interface to allow comunication between managed resource
 * and resource handler. <code>MessageConsumerImpl</code> and 
 * <code>MessageProducerImpl</code> use <code>ResourceCloseEventListener</code> as
 * interface to <code>SessionImpl</code>
 * 
 * @see SessionImpl
 * @see MessageConsumerImpl 
 * @see MessageProducerImpl
 *
 */
public interface ResourceCloseEventListener {

	/**
	 * Returns whether the consumer was still registered with the session, so a consumer that is
	 * already gone gives false.
	 */
	public boolean messageConsumerClosed(MessageConsumerImpl messageConsumerImpl);
	
	/**
	 * Returns whether the producer was still registered with the session; a second close gives
	 * false.
	 */
	public boolean messageProducerClosed(MessageProducerImpl messageProducerImpl);

	
	/**
	 * Tells whether acknowledging is illegal for the session.
	 * 
	 * @return true if the session is not transacted, uses client acknowledge mode
	 * and is closed. False otherwise.
	 */
	public boolean isAcknowledgeIllegal();
	
}
