/*
 * Stand-in for the SECUDE PSE library (personal security environments: the key file format of the
 * crypto library of the server's native parts), outside code that no registry serves. It keeps the
 * objects handed to it; no PSE coder or writer is here, so coding a key or a certificate path for a
 * PSE fails with the CodingException, and storing a PSE with the IOException, their callers handle.
 */
package com.secude.security.x509;

import java.security.cert.CertificateException;

/** The library's form of an X.509 certificate, made from a JDK one. */
public class X509Certificate {

	private final java.security.cert.X509Certificate certificate;

	public X509Certificate(java.security.cert.X509Certificate certificate) throws CertificateException {
		if (certificate == null) {
			throw new CertificateException("No certificate");
		}
		this.certificate = certificate;
	}

	public byte[] getEncoded() throws CertificateException {
		return certificate.getEncoded();
	}
}
