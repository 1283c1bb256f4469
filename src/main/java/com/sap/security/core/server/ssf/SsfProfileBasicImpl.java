package com.sap.security.core.server.ssf;

import com.sap.security.api.ssf.ISsfProfile;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * A profile of a private key and its certificate chain, the end certificate first.
 */
public class SsfProfileBasicImpl implements ISsfProfile {

	private final PrivateKey privateKey;
	private final X509Certificate[] chain;

	public SsfProfileBasicImpl(PrivateKey privateKey, X509Certificate[] chain) {
		this.privateKey = privateKey;
		this.chain = chain;
	}

	public PrivateKey getPrivateKey() {
		return privateKey;
	}

	public X509Certificate getCertificate() {
		return chain == null || chain.length == 0 ? null : chain[0];
	}

	public X509Certificate[] getCertificateChain() {
		return chain;
	}

	public String toString() {
		X509Certificate cert = getCertificate();
		return "SsfProfile(" + (cert == null ? "no certificate" : cert.getSubjectX500Principal().getName()) + ")";
	}
}
