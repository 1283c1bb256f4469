/*
 * Holds XMLA connector message ids and cannot be instantiated. For example,
 * "sdk.dac.connector.xmla_1015" loses "_1015" in BIMessage, leaving prefix
 * "sdk.dac.connector.xmla". Capitalizing its last segment gives the bundle name
 * com.sap.ip.bi.sdk.localization.sdk.dac.connector.xmla.Xmla, this class's own name.
 */
package com.sap.ip.bi.sdk.localization.sdk.dac.connector.xmla;

/**
 * constants for SDK.DAC.Connector.XMLA messages
 */
public class Xmla {

	private Xmla() {
	}

	public static final String SDK_DAC_CONNECTOR_XMLA_1001 = "sdk.dac.connector.xmla_1001";
	public static final String SDK_DAC_CONNECTOR_XMLA_1002 = "sdk.dac.connector.xmla_1002";
	public static final String SDK_DAC_CONNECTOR_XMLA_1003 = "sdk.dac.connector.xmla_1003";
	public static final String SDK_DAC_CONNECTOR_XMLA_1008 = "sdk.dac.connector.xmla_1008";
	public static final String SDK_DAC_CONNECTOR_XMLA_1010 = "sdk.dac.connector.xmla_1010";
	public static final String SDK_DAC_CONNECTOR_XMLA_1011 = "sdk.dac.connector.xmla_1011";
	public static final String SDK_DAC_CONNECTOR_XMLA_1012 = "sdk.dac.connector.xmla_1012";
	public static final String SDK_DAC_CONNECTOR_XMLA_1015 = "sdk.dac.connector.xmla_1015";

}
