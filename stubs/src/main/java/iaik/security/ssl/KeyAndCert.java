/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.security.ssl;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/** A private key with its certificate chain. */
public class KeyAndCert {

	private final X509Certificate[] chain;
	private final PrivateKey privateKey;

	public KeyAndCert(X509Certificate[] chain, PrivateKey privateKey) {
		this.chain = chain;
		this.privateKey = privateKey;
	}

	public X509Certificate[] getCertificateChain() {
		return chain;
	}

	public PrivateKey getPrivateKey() {
		return privateKey;
	}
}
