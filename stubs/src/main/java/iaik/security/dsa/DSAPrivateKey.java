/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.security.dsa;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;

/** A DSA private key, read from its PKCS#8 (PrivateKeyInfo) encoding by the JDK's key factory. */
public class DSAPrivateKey implements java.security.interfaces.DSAPrivateKey {

	private static final long serialVersionUID = 1L;

	private final java.security.interfaces.DSAPrivateKey key;

	public DSAPrivateKey(byte[] encoded) throws InvalidKeyException {
		try {
			key = (java.security.interfaces.DSAPrivateKey) KeyFactory.getInstance("DSA").generatePrivate(new PKCS8EncodedKeySpec(encoded));
		} catch (GeneralSecurityException | ClassCastException e) {
			throw new InvalidKeyException("Not a DSA key: " + e.getMessage());
		}
	}

	/** The same key as the JDK's key. */
	public DSAPrivateKey(java.security.interfaces.DSAPrivateKey key) {
		this.key = key;
	}

	public java.security.interfaces.DSAParams getParams() {
		return key.getParams();
	}

	public BigInteger getX() {
		return key.getX();
	}

	public String getAlgorithm() {
		return "DSA";
	}

	public String getFormat() {
		return key.getFormat();
	}

	public byte[] getEncoded() {
		return key.getEncoded();
	}

	public boolean equals(Object o) {
		return o instanceof DSAPrivateKey && key.equals(((DSAPrivateKey) o).key);
	}

	public int hashCode() {
		return key.hashCode();
	}

	public String toString() {
		return key.toString();
	}
}
