package com.sap.engine.interfaces.messaging.api.systemstatus;

import java.io.Serializable;

/**
 * JMS provider information
 *
 *
 */
public interface JMSProviderInfo extends Serializable {
	/**
	 * Provider name.
	 *
	 * @return provider name
	 */
	String getName();

	/**
	 * Provider factory
	 *
	 * @return provider factory
	 */
	String getFactory();

	/**
	 * Username
	 *
	 * @return username
	 */
	String getUsername();

	/**
	 * Password
	 *
	 * @return password
	 */
	String getPassword();

	/**
	 * URL
	 *
	 * @return URL
	 */
	String getUrl();

	/**
	 * DMQ
	 *
	 * @return DMQ (dead message queue)
	 */
	String getDmq();


	/**
	 * MessageLengthKey
	 *
	 * @return MessageLengthKey
	 */
	String getMessageLengthKey();


	/**
	 * maximal time (in milliseconds) between two consecutive attempts to reconnect this JMS provider in an asynchronous scenario.
	 *
	 * @return maximal reconnect interval
	 */
	long getReconnectInterval();

}
