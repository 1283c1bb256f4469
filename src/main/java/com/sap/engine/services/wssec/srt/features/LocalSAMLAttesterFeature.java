/*
 * Holds the settings of a local SAML attester feature as string properties under the keys
 * KeyStoreAlias, Name, KeyStoreView and IssuerName. Each value is read and written through the
 * inherited getProperty and setProperty calls. All three constructors pass the same NAMESPACE to
 * the superclass, either alone or with a List or PropertyListType to load from.
 */
package com.sap.engine.services.wssec.srt.features;

import com.sap.engine.services.webservices.espbase.configuration.PropertyListType;
import com.sap.engine.services.wssec.srt.features.exception.FeatureMappingException;

import java.util.List;

/**
 * This Class wraps the relevant Information for the Local SAML Attester
 * feature.
 * 
 */
public class LocalSAMLAttesterFeature extends AbstractFeature {
	
	/**
	 * Every constructor passes this value to the superclass, so all instances of this class share
	 * one namespace however they are built.
	 */
	public static final String NAMESPACE = "http://www.sap.com/webas/700/soap/features/localsamlattester/";
	
	/**
	 * Local SAML Attester Feature
	 */
	public LocalSAMLAttesterFeature() {
		super(NAMESPACE);
	}

	/**
	 * @param pList
	 * @throws FeatureMappingException
	 */
	public LocalSAMLAttesterFeature(List pList) throws FeatureMappingException {
		// The list is passed on untyped, and a FeatureMappingException thrown by the superclass
		// propagates, so no instance is returned.
		super(NAMESPACE, pList);
	}

	/**
	 * @param propertyList
	 * @throws FeatureMappingException
	 */
	public LocalSAMLAttesterFeature(PropertyListType propertyList) throws FeatureMappingException {
		super(NAMESPACE, propertyList);
	}
	
	/**
	 * The getter and setter for each setting are paired only by the literal key string, so both
	 * must spell it the same way.
	 */
	public String getKeyStoreAlias() {
		return getProperty("KeyStoreAlias");
	}
	
	public void setKeyStoreAlias(final String value) {
		setProperty("KeyStoreAlias", value);
	}
	
	public String getName() {
		return getProperty("Name");
	}
	
	public void setName(final String value) {
		setProperty("Name", value);
	}

	public String getKeyStoreView() {
		return getProperty("KeyStoreView");
	}

	public void setKeyStoreView(final String value) {
		setProperty("KeyStoreView", value);
	}

	public String getIssuerName() {
		return getProperty("IssuerName");
	}

	public void setIssuerName(final String value) {
		setProperty("IssuerName", value);
	}

}
