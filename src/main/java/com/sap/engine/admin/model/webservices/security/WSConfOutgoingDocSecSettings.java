package com.sap.engine.admin.model.webservices.security;

import javax.management.openmbean.CompositeData;

/**
 * CompositeData of outgoing document flags for signing and encryption, a flag for using a
 * user-assigned certificate for encryption, and the private key used for signing.
 */
public interface WSConfOutgoingDocSecSettings extends CompositeData {
	public boolean getSignature();
	public boolean getEncryption();
	public boolean getUseUserAssignedCertificateForEncryption();
	public PrivateKey getSigningPrivateKey();
}
