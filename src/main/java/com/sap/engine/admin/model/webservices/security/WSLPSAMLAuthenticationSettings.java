package com.sap.engine.admin.model.webservices.security;

import javax.management.openmbean.CompositeData;

/**
 * CompositeData of SAML settings. It holds three confirmation method constants, issuer and key
 * fields for specific methods, an int validity period for assertions and a flag that prohibits
 * assertion caching.
 */
public interface WSLPSAMLAuthenticationSettings extends CompositeData {
	/**
	 * Values for getSubjectConfirmationMethod. HOLDER_OF_KEY has the same string as the WSConf
	 * constant, while both sender-vouches values are specific to WSLP.
	 */
	public static final String SUBJECT_CONFIRMATION_METHOD_SENDER_VOUCHES_WITH_XML_SIGNATURES = "SENDER_VOUCHES_WITH_XML_SIGNATURES";
	public static final String SUBJECT_CONFIRMATION_METHOD_SENDER_VOUCHES_OVER_SSL = "SENDER_VOUCHES_OVER_SSL";
	public static final String SUBJECT_CONFIRMATION_METHOD_HOLDER_OF_KEY = "HOLDER_OF_KEY";

	public String getSubjectConfirmationMethod();
	/**
	 * Each issuer, attesting-entity or key getter below is named after one of the confirmation
	 * methods defined above.
	 */
	public String getSenderVouchesOverSSLSAMLIssuerName();
	public PrivateKey getSenderVouchesOverSSLPrivateKey();
	public String getSenderVouchesWithXMLSignatureSAMLIssuerName();
	public String getHolderOfKeySAMLAttestingEntityName();
	public int getValidityPeriodOfAssertions();
	public boolean getProhibitAssertionCaching();
}
