package com.sap.engine.admin.model.webservices.security;

import javax.management.openmbean.CompositeData;

/**
 * CompositeData record of the checks applied to incoming documents. It holds signature, encryption
 * and message-age flags, an int age limit, trusted certificates, signed elements, a trusted key
 * store view name and a flag for specifying trust.
 */
public interface IncomingDocSecSettings extends CompositeData {
	public boolean getRequireSignature();
	public boolean getRequireEncryption();
	public boolean getRequireMessageAge();
	public int getMaxMessageAge();
	public Certificate[] getTrustedCertificates();
	public SignedElement[] getSignedElements();
	public String getTrustedKeyStoreView();
	public boolean getSpecifyTrust();
}
