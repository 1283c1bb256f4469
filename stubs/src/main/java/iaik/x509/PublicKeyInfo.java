/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; ASN.1
 * values are DER coded here (sequences, integers, general strings, octet strings; other types keep
 * their contents octets as read); no PKCS#7 or PKCS#12 engine and no SSL protocol are here: those
 * operations fail with the exceptions their callers handle.
 */
package iaik.x509;

import iaik.asn1.ASN1Object;
import iaik.asn1.DerCoder;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

/** An X.509 subject public key info, read by the JDK's key factory of its algorithm's object identifier. */
public class PublicKeyInfo {

	public static PublicKey getPublicKey(ASN1Object publicKeyInfo) throws InvalidKeyException {
		try {
			// algorithm identifier { algorithm, parameters }, subject public key
			String algorithm = (String) publicKeyInfo.getComponentAt(0).getComponentAt(0).getValue();
			return KeyFactory.getInstance(algorithm).generatePublic(new X509EncodedKeySpec(DerCoder.encode(publicKeyInfo)));
		} catch (GeneralSecurityException | iaik.asn1.CodingException | RuntimeException e) {
			throw new InvalidKeyException("Not a public key info: " + e);
		}
	}
}
