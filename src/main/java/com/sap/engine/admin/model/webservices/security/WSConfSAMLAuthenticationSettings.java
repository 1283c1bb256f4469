package com.sap.engine.admin.model.webservices.security;

import javax.management.openmbean.CompositeData;

/**
 * CompositeData of SAML settings: a subject confirmation method string, an int validity period for
 * assertions and a flag that prohibits assertion caching.
 */
public interface WSConfSAMLAuthenticationSettings extends CompositeData {
	/**
	 * Expected values for getSubjectConfirmationMethod. They are plain strings, so compare them
	 * with equals.
	 */
	public static final String SUBJECT_CONFIRMATION_METHOD_SENDER_VOUCHES = "SENDER_VOUCHES";
	public static final String SUBJECT_CONFIRMATION_METHOD_HOLDER_OF_KEY = "HOLDER_OF_KEY";

	public String getSubjectConfirmationMethod();
	public int getValidityPeriodOfAssertions();
	public boolean getProhibitAssertionCaching();
}
