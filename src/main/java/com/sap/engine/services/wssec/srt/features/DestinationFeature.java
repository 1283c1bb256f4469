package com.sap.engine.services.wssec.srt.features;

/**
 * An HTTP destination of the destination service, as the administration lists it: its name,
 * stored under this feature's namespace.
 */
public class DestinationFeature extends AbstractFeature {

	public static final String NAMESPACE = "http://www.sap.com/webas/700/soap/features/destination/";

	public DestinationFeature() {
		super(NAMESPACE);
	}

	public String getName() {
		return getProperty("Name");
	}

	public void setName(final String value) {
		setProperty("Name", value);
	}
}
