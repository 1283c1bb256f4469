/*
 * Reads a stored message version at transport level: its version info and protocol, together with
 * the raw transport body and headers.
 */
package com.sap.engine.interfaces.messaging.api.version;

import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.messaging.spi.transport.TransportHeaders;

/**
 *   Restartable storage of message.
 */
public interface RawVersion {
	public MessageVersionInfo getMessageVersionInfo();
	public String getMessageProtocol();
	public TransportBody getTransportBody();
	public TransportHeaders getTransportHeaders();
}
