package com.sap.engine.messaging.runtime;

import com.sap.engine.interfaces.messaging.api.MessageKey;

/**
 * Configuration of the persistence layer encryption of message contents.
 */
public interface PCIConfigurationProvider {

	/**
	 * @param msgKey the message, or <code>null</code> for the general setting
	 * @return whether message contents are stored encrypted
	 */
	public boolean isPCIEnabled(MessageKey msgKey);

	/**
	 * @return the name of the key store view holding the encryption keys
	 */
	public String getPCIViewName();

	/**
	 * @param msgKey the message, or <code>null</code> for the general setting
	 * @return the alias of the key used to encrypt new contents
	 */
	public String getCurrentPCIKeyAlias(MessageKey msgKey);
}
