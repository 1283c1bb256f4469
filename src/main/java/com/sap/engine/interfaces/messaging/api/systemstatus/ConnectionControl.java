package com.sap.engine.interfaces.messaging.api.systemstatus;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;

import java.io.Serializable;

/**
 * JMS connection control info
 *
 *
 */
public interface ConnectionControl extends Serializable {
	//
	// configuration properties.
	//
	/**
	 * Name.
	 *
	 * @return name
	 */
	String getName();

	/**
	 * Message listener name
	 *
	 * @return message listener name
	 */
	String getMsgListenerName();

	/**
	 * exception listener name
	 *
	 * @return exception listener name
	 */
	String getExcpListenerName();

	/**
	 * acknowledgement listener name
	 *
	 * @return acknowledgement listener name
	 */
	String getAckListenerName();

	/**
	 * number of inbound listener finder retries
	 * @return inbound listener finder retries
	 */
	int getInboundListenerFinderRetries();

	/**
	 * number of inbound listener retry interval
	 * @return inbound listener retry interval
	 */
	long getInboundListenerFinderRetryInterval();

	/**
	 * max consumers call
	 * @return max consumers call
	 */
	int getMaxConsumersCall();

	/**
	 * max consumers receive
	 * @return max consumers receive
	 */
	int getMaxConsumersReceive();

	/**
	 * max consumers request
	 * @return max consumers request
	 */
	int getMaxConsumersRequest();

	/**
	 * max consumers send
	 * @return max consumers send
	 */
	int getMaxConsumersSend();

	/**
	 * thread pool size call
	 * @return thread pool  size call
	 */
	int getThreadPoolSizeCall();

	/**
	 * thread pool size receive
	 * @return thread pool  size receive
	 */
	int getThreadPoolSizeReceive();

	/**
	 * thread pool size request
	 * @return thread pool  size request
	 */
	int getThreadPoolSizeRequest();

	/**
	 * thread pool size send
	 * @return thread pool size send
	 */
	int getThreadPoolSizeSend();


	/**
	 * JMS message selector
	 * @return JMS message selector
	 */
	String getJmsMessageSelector();


	/**
	 * Protocol that the should be used by the delivery thread(s) of this connection
	 *
	 * @return protocol name (null means that all protocols can be used)
	 */
	String getJmsProtocol();

	/**
	 * Name of JMS provider associated with this connection
	 *
	 * @return JMS provider name as defined in deployment descriptor (null means that JMS should not be used)
	 */
	String getJmsProvider();

	/**
	 * Name of JMS queue associated with this connection
	 *
	 * @return name of JMS queue associated with this connection
	 */
	String getJmsQueue();

	/**
	 * should connection start automatically
	 * @return auto start
	 */
	boolean autoStart();

	/**
	 * is connection started
	 * @return is connection started
	 */
	boolean isStarted();

	/**
	 * set connection controls to be ready to start
	 * @param total true if the connection controls are ready to start
	 */
	void setReadyToStart(boolean total);

	/**
	 * is connection controls to be ready to start
	 * @return is ready to start
	 */
	boolean isReadyToStart();

	/**
	 * is inbound connection started
	 * @return is inbound connection started
	 */
	boolean isInboundConnectionStarted();

	/**
	 * is outbound connection started
	 * @return is outbound connection started
	 */
	boolean isOutboundConnectionStarted();

	/**
	 * Start the connection.
	 *
	 * @exception MessagingException
	 */
	void start() throws MessagingException;

	/**
	 * Start the outbound.
	 *
	 * @exception MessagingException
	 */
	void startOutbound() throws MessagingException;

	/**
	 * Start the inbound.
	 *
	 * @exception MessagingException
	 */
	void startInbound() throws MessagingException;

	/**
	 * Stop the connection.
	 *
	 * @exception MessagingException
	 */
	void stop() throws MessagingException;

	/**
	 * Stop the outbound.
	 *
	 * @exception MessagingException
	 */
	void stopOutbound() throws MessagingException;

	/**
	 * Stop the inbound.
	 *
	 * @exception MessagingException
	 */
	void stopInbound() throws MessagingException;


}
