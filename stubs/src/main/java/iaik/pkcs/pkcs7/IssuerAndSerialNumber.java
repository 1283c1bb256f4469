/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.pkcs.pkcs7;

import java.math.BigInteger;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

/** The issuer and serial number that name a certificate. */
public class IssuerAndSerialNumber {

	private final X500Principal issuer;
	private final BigInteger serialNumber;

	public IssuerAndSerialNumber(X509Certificate cert) {
		this.issuer = cert.getIssuerX500Principal();
		this.serialNumber = cert.getSerialNumber();
	}

	public boolean isIssuerOf(X509Certificate cert) {
		return issuer.equals(cert.getIssuerX500Principal()) && serialNumber.equals(cert.getSerialNumber());
	}
}
