/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.security.rsa;

import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.asn1.DerCoder;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

/** An RSA public key, read from its X.509 (SubjectPublicKeyInfo) encoding by the JDK's key factory. */
public class RSAPublicKey implements java.security.interfaces.RSAPublicKey {

	private static final long serialVersionUID = 1L;

	private final java.security.interfaces.RSAPublicKey key;

	public RSAPublicKey(byte[] encoded) throws InvalidKeyException {
		try {
			key = (java.security.interfaces.RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
		} catch (GeneralSecurityException | ClassCastException e) {
			throw new InvalidKeyException("Not a RSA key: " + e.getMessage());
		}
	}

	/** The same key as the JDK's key. */
	public RSAPublicKey(java.security.interfaces.RSAPublicKey key) {
		this.key = key;
	}

	public BigInteger getModulus() {
		return key.getModulus();
	}

	public BigInteger getPublicExponent() {
		return key.getPublicExponent();
	}

	public String getAlgorithm() {
		return "RSA";
	}

	public String getFormat() {
		return key.getFormat();
	}

	public byte[] getEncoded() {
		return key.getEncoded();
	}

	/** Its ASN.1 form (the SubjectPublicKeyInfo SEQUENCE), read from its encoding. */
	public ASN1Object toASN1Object() {
		try {
			return DerCoder.decode(key.getEncoded());
		} catch (CodingException e) {
			throw new IllegalStateException("Key not encoded: " + e.getMessage());
		}
	}

	public boolean equals(Object o) {
		return o instanceof RSAPublicKey && key.equals(((RSAPublicKey) o).key);
	}

	public int hashCode() {
		return key.hashCode();
	}

	public String toString() {
		return key.toString();
	}
}
