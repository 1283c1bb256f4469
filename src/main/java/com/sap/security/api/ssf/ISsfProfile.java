package com.sap.security.api.ssf;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * The key of a signer or recipient of secure data: its private key and certificate chain.
 */
public interface ISsfProfile {

	public PrivateKey getPrivateKey();

	/** The end certificate of the chain. */
	public X509Certificate getCertificate();

	public X509Certificate[] getCertificateChain();
}
