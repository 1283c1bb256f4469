/*
 * Describes a private key entry as string properties: the certificate's SerialNumber, SubjectName
 * and Issuer, the KeyStoreAlias and KeyStoreView that locate it, and an EncodedCert value. All
 * values go through the inherited getProperty and setProperty under fixed literal keys. Every
 * constructor tags the instance with the same NAMESPACE and can optionally load initial values
 * from a List or a PropertyListType.
 */
package com.sap.engine.services.wssec.srt.features;

import com.sap.engine.services.webservices.espbase.configuration.PropertyListType;
import com.sap.engine.services.wssec.srt.features.exception.FeatureMappingException;

import java.util.List;

public class PrivateKeyFeature extends AbstractFeature {
	
	public static final String NAMESPACE = "http://www.sap.com/webas/700/soap/features/privatekey/";
	
	/**
	 * Private Key Feature
	 */
	public PrivateKeyFeature() {
		super(NAMESPACE);
	}

	/**
	 * @param pList
	 * @throws FeatureMappingException
	 */
	public PrivateKeyFeature(List pList) throws FeatureMappingException {
		// If the superclass throws FeatureMappingException while mapping the list, construction
		// fails and no instance is returned.
		super(NAMESPACE, pList);
	}

	/**
	 * @param propertyList
	 * @throws FeatureMappingException
	 */
	public PrivateKeyFeature(PropertyListType propertyList) throws FeatureMappingException {
		super(NAMESPACE, propertyList);
	}

	
	/**
	 * SerialNumber, SubjectName and Issuer together name a certificate; here they are plain
	 * strings, with no parsing or validation.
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

	/**
	 * The setter and getter both use the key EncodedCert, and the value is stored exactly as
	 * given, with no encoding done in this class.
	 */
	public void setEncodedCert(final String value) {
		setProperty("EncodedCert", value);
	}

	public String getEncodedCert() {
		return getProperty("EncodedCert");
	}

}
