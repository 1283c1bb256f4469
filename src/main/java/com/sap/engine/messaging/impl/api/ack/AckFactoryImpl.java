/*
 * Routes each acknowledgement for a message to the messaging connection the caller names. Every
 * public method fetches the shared connection factory through getConnectionFactory, asks it for
 * the named connection, and passes the message key to that connection's matching method, along
 * with the error or the unsupported ack types where given. Each call is wrapped in entry and exit
 * trace records. A MessagingException from either step propagates unchanged, so no exit record is
 * written for a failed call.
 */
package com.sap.engine.messaging.impl.api.ack;

import com.sap.engine.interfaces.messaging.api.AckType;
import com.sap.engine.interfaces.messaging.api.ConnectionFactory;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.ack.AckFactory;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.messaging.impl.api.ConnectionFactoryImpl;
import com.sap.engine.messaging.impl.util.Trace;

public class AckFactoryImpl implements AckFactory {

	private static final String VERSION_ID = "$Id:"
		+ " //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/api/ack/AckFactoryImpl.java#1 $"; //$NON-NLS-1$

	private static final Trace TRACE = new Trace(VERSION_ID);

	/**
	 * Null until the first getConnectionFactory call, then cached for the lifetime of this object.
	 */
	private ConnectionFactory connectionFactory = null;

	/**
	 * Calls ConnectionFactoryImpl.getInstance only while the field is still null, and returns the
	 * cached factory on later calls.
	 */
	private ConnectionFactory getConnectionFactory() {
		String SIGNATURE = "getConnectionFactory()";
		TRACE.entering(SIGNATURE);

		if (connectionFactory == null) {
			connectionFactory = ConnectionFactoryImpl.getInstance();
		}

		TRACE.exiting(SIGNATURE, connectionFactory);
		return connectionFactory;
	}

	public void deliveryAck(String connectionName, MessageKey messageToAck) throws MessagingException {
		String SIGNATURE = "deliveryAck(String, MessageKey)";
		TRACE.entering(SIGNATURE, connectionName, messageToAck);

		// The connection is requested by name for every acknowledgement; nothing about it is kept
		// between calls.
		getConnectionFactory().createConnection(connectionName).deliveryAck(messageToAck);

		TRACE.exiting(SIGNATURE);
	}

	public void deliveryErrorAck(String connectionName, MessageKey messageToAck, Exception error) throws MessagingException {
		String SIGNATURE = "deliveryErrorAck(String, MessageKey, Exception)";
		TRACE.entering(SIGNATURE, connectionName, messageToAck, error);

		getConnectionFactory().createConnection(connectionName).deliveryErrorAck(messageToAck, error);

		TRACE.exiting(SIGNATURE);
	}

	public void applicationAck(String connectionName, MessageKey messageToAck) throws MessagingException {
		String SIGNATURE = "applicationAck(String, MessageKey)";
		TRACE.entering(SIGNATURE, connectionName, messageToAck);

		getConnectionFactory().createConnection(connectionName).applicationAck(messageToAck);

		TRACE.exiting(SIGNATURE);
	}

	public void applicationErrorAck(String connectionName, MessageKey messageToAck, Exception error) throws MessagingException {
		String SIGNATURE = "applicationErrorAck(String, MessageKey, Exception)";
		TRACE.entering(SIGNATURE, connectionName, messageToAck, error);

		getConnectionFactory().createConnection(connectionName).applicationErrorAck(messageToAck, error);

		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Unlike the other ack methods, this one writes entry and exit records only when
	 * TRACE.beLogged(200) holds, so both are skipped at other trace levels.
	 */
	public void ackNotSupported(String connectionName, MessageKey messageToAck, AckType[] acksNotSupported) throws MessagingException {
		final String SIGNATURE = "ackNotSupported(String, MessageKey, AckType[])";
        if(TRACE.beLogged(200)) {
        	TRACE.entering(SIGNATURE, connectionName, messageToAck, acksNotSupported);
        }

		getConnectionFactory().createConnection(connectionName).ackNotSupported(messageToAck, acksNotSupported);

		if(TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
		
	}

}// end of class
