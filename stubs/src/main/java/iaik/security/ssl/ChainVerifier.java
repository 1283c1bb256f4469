/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.security.ssl;

import iaik.x509.X509Certificate;

import java.util.ArrayList;
import java.util.List;

/** Checks a server's certificate chain against trusted certificates. */
public class ChainVerifier {

	protected final List<X509Certificate> trustedCertificates = new ArrayList<X509Certificate>();

	public void addTrustedCertificate(X509Certificate cert) {
		trustedCertificates.add(cert);
	}
}
