package com.sap.engine.messaging.runtime;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.exception.SecurityException;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.messaging.impl.core.store.container.EncryptionResult;

import java.io.InputStream;

/**
 * The security services of the runtime the messaging system runs in: the current
 * user, carrying the principal with a message and restoring it on processing, and
 * the encryption of stored message bodies.
 */
public interface MSSecurityContext {

	/**
	 * @return the name of the user of the current thread
	 */
	public String getCurrentUser();

	/**
	 * Puts the principal of the current thread into the message.
	 */
	public void propagatePrincipal(TransportableMessage tmsg) throws SecurityException;

	/**
	 * Logs in the principal carried by the message for its processing.
	 */
	public MSPrincipalContext restorePrincipal(TransportableMessage tmsg) throws SecurityException;

	/**
	 * Reads an encrypted body with the key of the given alias.
	 */
	public TransportBody decryptTransportBody(InputStream inputStream, String keyAlias) throws SecurityException;

	/**
	 * Encrypts the body of the given message for storing.
	 */
	public EncryptionResult encryptTransportBody(MessageKey msgKey, TransportBody transportBody) throws SecurityException;

	/**
	 * @return the configuration of the persistence layer encryption, or <code>null</code>
	 */
	public PCIConfigurationProvider getPCIConfigurationProvider();
}
