/*
 * Holds ODBO connector message ids and cannot be instantiated. Dropping a five-character suffix
 * such as "_1001" leaves prefix "sdk.dac.connector.odbo", which BIMessage expands to a bundle
 * named after this class.
 */
package com.sap.ip.bi.sdk.localization.sdk.dac.connector.odbo;

/**
 * constants for SDK.DAC.Connector.ODBO messages
 */
public class Odbo {

	private Odbo() {
	}

	public static final String SDK_DAC_CONNECTOR_ODBO_1001 = "sdk.dac.connector.odbo_1001";
	public static final String SDK_DAC_CONNECTOR_ODBO_1003 = "sdk.dac.connector.odbo_1003";
	public static final String SDK_DAC_CONNECTOR_ODBO_1004 = "sdk.dac.connector.odbo_1004";
	public static final String SDK_DAC_CONNECTOR_ODBO_1005 = "sdk.dac.connector.odbo_1005";

}
