package com.sap.engine.services.wssec.srt.features;

import com.sap.engine.services.webservices.espbase.configuration.PropertyListType;
import com.sap.engine.services.wssec.srt.features.exception.FeatureMappingException;

/**
 * An HTTP destination of the destination service, as the administration lists it: its name,
 * stored under this feature's namespace.
 */
public class DestinationFeature extends AbstractFeature {

	public static final String NAMESPACE = "http://www.sap.com/webas/700/soap/features/destination/";

	public DestinationFeature() {
		super(NAMESPACE);
	}

	public DestinationFeature(PropertyListType propertyList) throws FeatureMappingException {
		super(NAMESPACE, propertyList);
	}

	public String getName() {
		return getProperty("Name");
	}

	public void setName(final String value) {
		setProperty("Name", value);
	}
}
