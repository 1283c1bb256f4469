/*
 * Holds the certificate identity of a SAML attesting entity as string properties: SerialNumber,
 * SubjectName and Issuer, plus the KeyStoreAlias and KeyStoreView that locate it. It uses the same
 * property keys as the private key feature but passes its own NAMESPACE to the superclass from
 * every constructor.
 */
package com.sap.engine.services.wssec.srt.features;

import com.sap.engine.services.webservices.espbase.configuration.PropertyListType;
import com.sap.engine.services.wssec.srt.features.exception.FeatureMappingException;

import java.util.List;

/**
 * This Class wraps the relevant Information for the SAML Attesting Entity
 * feature.
 * 
 */
public class SAMLAttestingEntityFeature extends AbstractFeature {
	
	/**
	 * The namespace string ends in samltrustedpartner rather than the class name, and it is the
	 * value every constructor hands to the superclass.
	 */
	public static final String NAMESPACE = "http://www.sap.com/webas/700/soap/features/samltrustedpartner/";
	
	/**
	 * The no-argument form supplies only the namespace and sets no properties itself; values come
	 * later through the setters.
	 */
	public SAMLAttestingEntityFeature() {
		super(NAMESPACE);
	}

	/**
	 * @param list
	 * @throws FeatureMappingException
	 */
	public SAMLAttestingEntityFeature(List list) throws FeatureMappingException {
		super(NAMESPACE, list);
	}

	/**
	 * @param propertyList
	 * @throws FeatureMappingException
	 */
	public SAMLAttestingEntityFeature(PropertyListType propertyList) throws FeatureMappingException {
		super(NAMESPACE, propertyList);
	}

	/**
	 * Each getter and setter pair shares one literal key; if the two spellings differed, the
	 * getter would read a key the setter never writes.
	 */
	public String getSerialNumber() {
		return getProperty("SerialNumber");
	}
	
	public void setSerialNumber(final String value) {
		setProperty("SerialNumber", value);
	}
	
	public String getSubjectName() {
		return getProperty("SubjectName");
	}
	
	public void setSubjectName(final String value) {
		setProperty("SubjectName", value);
	}
	
	public String getKeyStoreAlias() {
		return getProperty("KeyStoreAlias");
	}
	
	public void setKeyStoreAlias(final String value) {
		setProperty("KeyStoreAlias", value);
	}
	
	public String getIssuer() {
		return getProperty("Issuer");
	}
	
	public void setIssuer(final String value) {
		setProperty("Issuer", value);
	}

	public String getKeyStoreView() {
		return getProperty("KeyStoreView");
	}

	public void setKeyStoreView(final String value) {
		setProperty("KeyStoreView", value);
	}

}
