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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The PSE's forward certification path (FCPath object): the intermediate CA certificates. */
public class FCPath {

	private final List<X509Certificate> certificates = new ArrayList<X509Certificate>();

	public void addCertificateChain(X509Certificate[] chain) {
		certificates.addAll(Arrays.asList(chain));
	}

	public ASN1Object toASN1Object() throws CodingException {
		throw new CodingException("No PSE coder is available for the FCPath");
	}
}
