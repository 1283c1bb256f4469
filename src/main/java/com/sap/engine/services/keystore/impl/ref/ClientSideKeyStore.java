/*
 * Exposes an existing KeyStore under an alias through a delegating SPI. When serialized it is
 * replaced by a KeyStoreReference built from that alias, so the keys and certificates are not
 * written to the stream.
 */
package com.sap.engine.services.keystore.impl.ref;

import com.sap.engine.services.keystore.interfaces.KeyStoreReference;

import java.io.Serializable;
import java.security.KeyStore;

/**
 * represent a keyStore on the client
 * 
 */
public class ClientSideKeyStore extends KeyStore implements Serializable {
	private static final long serialVersionUID = -7074467294581239681L;
	private String alias;

	public ClientSideKeyStore(String alias, KeyStore keyStore) {
		super(new ClientSideKeyStoreSpi(keyStore), keyStore.getProvider(), keyStore.getType());
		this.alias = alias;
	}
	
	// serialized as a reference to the keystore alias
	private Object writeReplace(){
		return new KeyStoreReference(alias);
	}
	
	private Object readResolve() {
		// A stream that holds this class itself is rejected on reading.
		throw new IllegalStateException("Serialized version of ClientSideKeyStore should have been replaced with a KeyStoreReference instance!");
	}
}
