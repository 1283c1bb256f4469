package com.sap.engine.admin.model.webservices.security;

import javax.management.openmbean.CompositeData;

/**
 * CompositeData of outgoing document flags, together with an encryption certificate and a signing
 * private key. OutgoingDocSecSettings merges this type with the WSConf variant.
 */
public interface WSLPOutgoingDocSecSettings extends CompositeData {
	public boolean getSignature();
	public boolean getEncryption();
	public Certificate getEncryptingCertificate();
	public PrivateKey getSigningPrivateKey();
}
