/*
 * Implements the KeyStoreSpi engine methods by forwarding each call to the same-named method of a
 * wrapped KeyStore. Some engine signatures declare KeyStoreException: entry deletion and the set
 * methods. Those let it propagate. The others catch it, print the stack trace and return a
 * fallback of 0, false or null, and engineStore swallows it. Loading and the other checked
 * exceptions pass through unchanged.
 */
package com.sap.engine.services.keystore.impl.ref;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.Enumeration;

/** 
 * The <code>KeystoreSpi</code> for the client side keystore.
 * 
 * It extends the abstract class <code>java.security.KeyStoreSpi</code>
 * and delegates all operations to a wrapped <code>KeyStore</code>.
 * 
 */
class ClientSideKeyStoreSpi extends KeyStoreSpi {

	/**
	 * The wrapped store, set once by the constructor. It is shared with anyone else who holds that
	 * KeyStore, so changes made through either are seen by both.
	 */
	private KeyStore spi;

	/**
	 * Constructor <code>ClientSideKeyStoreSpi</code>
	 * 
	 * @param keyStore the keystore to delegate to,
	 *  must not be <code>null</code>
	 */
	ClientSideKeyStoreSpi(KeyStore keyStore) {
		this.spi = keyStore;
	}

	public int engineSize() {
		try {
			// KeyStore.size throws KeyStoreException when the wrapped store is not loaded; that
			// case reports 0, the same as an empty store.
			return spi.size();
		} catch (KeyStoreException ke) {
			ke.printStackTrace();
		}
		return 0;
	}

	public void engineLoad(InputStream stream, char[] password)
			throws IOException, NoSuchAlgorithmException, CertificateException {
		// Loading goes straight to the wrapped store, so its contents change for every holder of
		// it.
		spi.load(stream, password);
	}

	public void engineStore(OutputStream stream, char[] password)
			throws IOException, NoSuchAlgorithmException, CertificateException {
		try {
			spi.store(stream, password);
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}
	}

	public void engineDeleteEntry(String alias) throws KeyStoreException {
		// Declared exceptions propagate unchanged.
		spi.deleteEntry(alias);
	}

	public boolean engineContainsAlias(String alias) {
		try {
			return spi.containsAlias(alias);
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean engineIsCertificateEntry(String alias) {
		try {
			return spi.isCertificateEntry(alias);
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean engineIsKeyEntry(String alias) {
		try {
			return spi.isKeyEntry(alias);
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}
		return false;
	}

	public Enumeration engineAliases() {
		try {
			// A failure yields null rather than an empty enumeration, so callers must check for
			// null.
			return spi.aliases();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String engineGetCertificateAlias(Certificate cert) {
		try {
			return spi.getCertificateAlias(cert);
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}
		return null;
	}

	public Key engineGetKey(String alias, char[] password)
			throws NoSuchAlgorithmException, UnrecoverableKeyException {
		try {
			// A wrong password or a missing algorithm still throws. Only KeyStoreException becomes
			// a null key, which is the same result as an unknown alias.
			return spi.getKey(alias, password);
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}
		return null;
	}

	public Certificate engineGetCertificate(String alias) {
		try {
			return spi.getCertificate(alias);
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}
		return null;
	}

	public Certificate[] engineGetCertificateChain(String alias) {
		try {
			return spi.getCertificateChain(alias);
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void engineSetCertificateEntry(String alias, Certificate cert)
			throws KeyStoreException {
		spi.setCertificateEntry(alias, cert);
	}

	public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain)
			throws KeyStoreException {
		spi.setKeyEntry(alias, key, chain);
	}

	public Date engineGetCreationDate(String alias) {
		try {
			return spi.getCreationDate(alias);
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void engineSetKeyEntry(String alias, Key key, char[] password,
			Certificate[] chain) throws KeyStoreException {
		spi.setKeyEntry(alias, key, password, chain);
	}

}
