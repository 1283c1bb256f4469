package com.sap.engine.services.keystore.interfaces;

import com.sap.engine.boot.SystemProperties;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.security.KeyStoreException;

public class KeyStoreReference implements Serializable {
	
	private static final char EQUALS = '=';
	
	private static final char SEPARATOR = ';';
	
	private static final long serialVersionUID = -7074467294581239680L;
	
	/**
	 * The view alias, the only state that is serialized.
	 */
	private String reference;
		
	public KeyStoreReference(String keyViewAlias) {
		reference = keyViewAlias;
	}
	
	private Object writeReplace() {
		return this;
	}
	
	/**
	 * The returned object replaces this one in the deserialized graph, so the receiver sees a
	 * KeyStore rather than a KeyStoreReference.
	 */
	private Object readResolve() throws ObjectStreamException {
		try {
			if (SystemProperties.getBoolean("server")) {
				return getKeyStoreFromServer(reference);
			} else {
				return getKeyStoreFromClient(reference);
			}
		} catch (Exception ke) {
			throw new KeystoreResolveException(reference, ke);
		}
	}

	/**
	 * Builds the KeyStore locally. Loading with a null stream passes the encoded selector as the
	 * password, which picks the view. For alias "DEFAULT", load receives
	 * "KEY_VIEW_ALIAS=DEFAULT;".
	 */
	private KeyStore getKeyStoreFromServer(final String keystoreViewAlias) throws KeyStoreException {
		if (keystoreViewAlias == null) {
			throw new KeyStoreException("A keystore view with null alias do not exists!");
		}
		
		// Sits outside the try, so if the "EBSDKS" type cannot be found the KeyStoreException goes
		// straight to readResolve without the view message.
		KeyStore ks = KeyStore.getInstance("EBSDKS");
		String selectAliasToken = null;
		try {
			selectAliasToken = encodeViewSpecification(keystoreViewAlias);
			//use selectAliasToken as a view selector
			ks.load(null, selectAliasToken.toCharArray());
		} catch (Exception e) {
			throw new KeyStoreException("Cannot get new KeyStore instance for view {" +selectAliasToken+ "})", e);
		}
		return ks;
	}
	
	private KeyStore getKeyStoreFromClient(String keystoreViewAlias) throws Exception {
	    // Loaded by name through this class's own loader, so the class is looked up only on this
	    // path.
	    Class keystoreProvider = KeyStoreReference.class.getClassLoader().loadClass("com.sap.engine.services.keystore.interfaces.KeyStoreProvider");
	    Method getKeystore = keystoreProvider.getDeclaredMethod("getKeyStore",new Class[] {String.class});
		// A null receiver means getKeyStore must be static; exceptions it throws arrive wrapped by
		// reflection.
		return (KeyStore)getKeystore.invoke(null,new String[]{keystoreViewAlias});
	}
	
	/**
	 * Produces "KEY_VIEW_ALIAS=" + alias + ";". A null alias is rejected before this point on the
	 * server path.
	 */
	private static final String encodeViewSpecification(String keystoreViewAlias) {
		return KeyStoreConstants.KEY_VIEW_ALIAS + EQUALS + keystoreViewAlias + SEPARATOR;
	}
}
