/*
 * Stand-in for the SECUDE PSE library (personal security environments: the key file format of the
 * crypto library of the server's native parts), outside code that no registry serves. It keeps the
 * objects handed to it; no PSE coder or writer is here, so coding a key or a certificate path for a
 * PSE fails with the CodingException, and storing a PSE with the IOException, their callers handle.
 */
package com.secude.util.pse;

import com.secude.security.x509.X509Certificate;

import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;

/** The PSE's root of trust (PKRoot object): the certificate of the end point CA. */
public class PKRoot {

	private final X509Certificate certificate;

	public PKRoot(X509Certificate certificate) {
		this.certificate = certificate;
	}

	public ASN1Object toASN1Object() throws CodingException {
		throw new CodingException("No PSE coder is available for the PKRoot");
	}
}
