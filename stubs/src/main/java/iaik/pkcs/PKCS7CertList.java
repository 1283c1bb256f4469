/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.pkcs;

import iaik.x509.X509Certificate;

import java.io.IOException;
import java.io.InputStream;

/** A PKCS#7 certificate list; no PKCS#7 decoder is here to read one. */
public class PKCS7CertList {

	private X509Certificate[] certificates;

	public PKCS7CertList(InputStream in) throws PKCSParsingException, IOException {
		throw new PKCSParsingException("No PKCS#7 decoder is available");
	}

	public X509Certificate[] getCertificateList() {
		return certificates;
	}
}
