/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.pkcs.pkcs7;

import iaik.asn1.structures.AlgorithmID;
import iaik.pkcs.PKCSException;

import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.crypto.SecretKey;

/** A recipient of enveloped data; no key transport engine is here. */
public class RecipientInfo {

	public RecipientInfo(X509Certificate cert, AlgorithmID keyEncryption) throws NoSuchAlgorithmException {
		throw new NoSuchAlgorithmException("No PKCS#7 key transport for " + keyEncryption);
	}

	public SecretKey decryptKey(PrivateKey key) throws PKCSException {
		throw new PKCSException("No PKCS#7 key transport is available");
	}
}
