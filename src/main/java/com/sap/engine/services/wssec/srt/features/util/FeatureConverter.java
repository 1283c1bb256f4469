package com.sap.engine.services.wssec.srt.features.util;

import com.sap.engine.services.webservices.espbase.configuration.PropertyListType;
import com.sap.engine.services.wssec.srt.features.SAMLIssuerFeature;
import com.sap.engine.services.wssec.srt.features.exception.FeatureMappingException;
import com.sap.engine.services.wssec.srt.features.exception.FeatureMappingMessage;

import java.util.List;
import java.util.Vector;

/**
 * This class contains routines that help the administration of features
 */
public class FeatureConverter {	

	/**
	 * Convert an array of PropertyListType to a list of issuer names
	 * 
	 * @param o an array of objects of type PropertyListType
	 * 
	 * @return List of the names of the SAML issuers
	 */
	public static List convertSAMLIssuerList(Object o) throws FeatureMappingException {
		List vector = new Vector();
		
		try {
			
			// Passing anything other than a PropertyListType array, including null, fails here and
			// is reported as a FeatureMappingException like any other conversion error.
			PropertyListType[] array = (PropertyListType[]) o;
			
			for(int n=0; n<array.length; n++)
			{	
				
				// Each list becomes one SAMLIssuerFeature; a failure on any element aborts the
				// whole conversion, so no partial list is returned.
				SAMLIssuerFeature issuer = new SAMLIssuerFeature(array[n]);
				String issuerName = issuer.getName();
				vector.add(issuerName);
			}
			
		}
		catch (Exception e) {
			// The original exception is kept as the cause and its text is put into the message.
			throw new FeatureMappingException(FeatureMappingMessage.ID0051_ERROR_CONVERTING_TO_TYPES.create(e.toString()),
					e);
		}
		
		return vector;
	}
}
