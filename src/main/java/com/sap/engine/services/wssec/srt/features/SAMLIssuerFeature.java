package com.sap.engine.services.wssec.srt.features;

import com.sap.engine.services.webservices.espbase.configuration.PropertyListType;
import com.sap.engine.services.wssec.srt.features.exception.FeatureMappingException;

import java.util.List;

/**
 * This Class wraps the relevant Information for the SAML Issuer feature.
 * 
 *
 */
public class SAMLIssuerFeature extends AbstractFeature {
	
	/**
	 * Namespace for the SAML issuer feature's properties.
	 */
	public static final String NAMESPACE = "http://www.sap.com/webas/700/soap/features/samlissuer/";
	
	public SAMLIssuerFeature() {
		super(NAMESPACE);
	}

	/**
	 * @param pList
	 * @throws FeatureMappingException
	 */
	public SAMLIssuerFeature(List pList) throws FeatureMappingException {
		super(NAMESPACE, pList);
	}

	/**
	 * @param propertyList
	 * @throws FeatureMappingException
	 */
	public SAMLIssuerFeature(PropertyListType propertyList) throws FeatureMappingException {
		super(NAMESPACE, propertyList);
	}

	
	/**
	 * The issuer name is the only property this feature exposes.
	 */
	public String getName() {
		return getProperty("Name");
	}
	
	public void setName(final String value) {
		setProperty("Name", value);
	}
}
