/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; ASN.1
 * values are DER coded here (sequences, integers, general strings, octet strings; other types keep
 * their contents octets as read); no PKCS#7 or PKCS#12 engine and no SSL protocol are here: those
 * operations fail with the exceptions their callers handle.
 */
package iaik.pkcs.pkcs8;

import iaik.asn1.ASN1Object;
import iaik.asn1.DerCoder;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/** A PKCS#8 private key info, read by the JDK's key factory of its algorithm's object identifier. */
public class PrivateKeyInfo {

	/** The private key of a DER encoded private key info. */
	public static PrivateKey getPrivateKey(byte[] privateKeyInfo) throws InvalidKeyException {
		try {
			return getPrivateKey(DerCoder.decode(privateKeyInfo));
		} catch (iaik.asn1.CodingException e) {
			throw new InvalidKeyException("Not a private key info: " + e);
		}
	}

	public static PrivateKey getPrivateKey(ASN1Object privateKeyInfo) throws InvalidKeyException {
		try {
			// version, algorithm identifier { algorithm, parameters }, private key
			String algorithm = (String) privateKeyInfo.getComponentAt(1).getComponentAt(0).getValue();
			return KeyFactory.getInstance(algorithm).generatePrivate(new PKCS8EncodedKeySpec(DerCoder.encode(privateKeyInfo)));
		} catch (GeneralSecurityException | iaik.asn1.CodingException | RuntimeException e) {
			throw new InvalidKeyException("Not a private key info: " + e);
		}
	}
}
