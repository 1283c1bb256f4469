/*
 * Holds the OLAP connector's seven message ids, numbered 1001 to 1007. BIMessage cuts each one to
 * prefix "sdk.dac.connector.olap", which at 22 characters is within the 27 limit. It then expands
 * that prefix to the bundle name ...connector.olap.Olap, matching this class.
 */
package com.sap.ip.bi.sdk.localization.sdk.dac.connector.olap;

/**
 * constants for SDK.DAC.Connector.OLAP messages
 */
public class Olap {

	private Olap() {
	}

	public static final String SDK_DAC_CONNECTOR_OLAP_1001 = "sdk.dac.connector.olap_1001";
	public static final String SDK_DAC_CONNECTOR_OLAP_1002 = "sdk.dac.connector.olap_1002";
	public static final String SDK_DAC_CONNECTOR_OLAP_1003 = "sdk.dac.connector.olap_1003";
	public static final String SDK_DAC_CONNECTOR_OLAP_1004 = "sdk.dac.connector.olap_1004";
	public static final String SDK_DAC_CONNECTOR_OLAP_1005 = "sdk.dac.connector.olap_1005";
	public static final String SDK_DAC_CONNECTOR_OLAP_1006 = "sdk.dac.connector.olap_1006";
	public static final String SDK_DAC_CONNECTOR_OLAP_1007 = "sdk.dac.connector.olap_1007";

}
