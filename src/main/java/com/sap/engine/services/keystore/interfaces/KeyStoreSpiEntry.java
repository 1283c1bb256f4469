package com.sap.engine.services.keystore.interfaces;

import java.io.Serializable;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.util.Date;

/**
 * Entries cross the remote boundary, so implementations must stay serializable.
 */
public interface KeyStoreSpiEntry extends Serializable {

	/**
	 * Each accessor may throw KeyStoreException rather than return a partial result.
	 */
	public abstract boolean isKeyEntry() throws KeyStoreException;

	public abstract boolean isCertificateEntry() throws KeyStoreException;

	public abstract Key getKey() throws KeyStoreException;

	public abstract Certificate getCertificate() throws KeyStoreException;

	public abstract Date getCreationDate() throws KeyStoreException;

	public abstract Certificate[] getCertificateChain()
			throws KeyStoreException;

	/**
	 * The implementation of this method should remember its Java(tm) type and
	 * instantiate it when it is received on the other (remote) side of the
	 * keystore. Otherwise info is lost due to encoding to byte[].
	 */
	public abstract byte[] toByteArray() throws KeyStoreException;

}
