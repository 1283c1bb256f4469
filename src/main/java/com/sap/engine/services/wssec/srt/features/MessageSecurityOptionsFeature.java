/*
 * Reports, as fixed constants rather than configured properties, which WS-Security reference and
 * confirmation options are supported. Direct, WSS 1.0 key identifier and WSS 1.1 thumbprint
 * references report true, and every other option reports false.
 */
package com.sap.engine.services.wssec.srt.features;

import com.sap.engine.services.webservices.espbase.configuration.PropertyListType;
import com.sap.engine.services.wssec.srt.features.exception.FeatureMappingException;

/**
 * Reports a fixed set of supported message security options.
 */
public class MessageSecurityOptionsFeature extends AbstractFeature {
	public static final String NAMESPACE = "http://www.sap.com/webas/630/soap/features/messagesecurityoptions/";
	
	/**
	 * @param propertyList
	 * @throws FeatureMappingException
	 */
	public MessageSecurityOptionsFeature(PropertyListType propertyList) throws FeatureMappingException {
		// This is the only constructor, so an instance can be built only from a PropertyListType,
		// which may raise FeatureMappingException.
		super(NAMESPACE, propertyList);
	}

	
	/**
	 * The answers never consult the property list given at construction; changing support means
	 * editing the returned literal.
	 */
	public boolean hasSupportDirectReferences() {
		return true;
	}
	
	public boolean hasSupportWSS10KeyIdentifierReferences() {
		return true;
	}
	
	/**
	 * Issuer-serial, external URI and embedded references report false, as do encrypted-key
	 * references and signature confirmation below.
	 */
	public boolean hasSupportWSS10IssuerSerialReferences() {
		return false;
	}
	
	public boolean hasSupportWSS10ExternalURIReferences() {
		return false;
	}
	
	public boolean hasSupportWSS10EmbeddedReferences() {
		return false;
	}
	
	public boolean hasSupportWSS11ThumbprintReferences() {
		return true;
	}
	
	public boolean hasSupportWSS11EncryptedKeyReferences() {
		return false;
	}
	
	public boolean hasSupportWSS11SignatureConfirmation() {
		return false;
	}	
}
