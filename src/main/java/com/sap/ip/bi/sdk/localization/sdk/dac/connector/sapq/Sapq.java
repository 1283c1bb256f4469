/*
 * Holds SAPQ connector message ids and cannot be instantiated. Each id ends in a five-character
 * suffix such as "_3002". The remaining prefix "sdk.dac.connector.sapq" selects one cached
 * accessor in BIMessage, shared by all six ids.
 */
package com.sap.ip.bi.sdk.localization.sdk.dac.connector.sapq;

/**
 * constants for SDK.DAC.Connector.SAPQ messages
 */
public class Sapq {

	private Sapq() {
	}

	public static final String SDK_DAC_CONNECTOR_SAPQ_1000 = "sdk.dac.connector.sapq_1000";
	public static final String SDK_DAC_CONNECTOR_SAPQ_1001 = "sdk.dac.connector.sapq_1001";
	public static final String SDK_DAC_CONNECTOR_SAPQ_2000 = "sdk.dac.connector.sapq_2000";
	public static final String SDK_DAC_CONNECTOR_SAPQ_3000 = "sdk.dac.connector.sapq_3000";
	public static final String SDK_DAC_CONNECTOR_SAPQ_3001 = "sdk.dac.connector.sapq_3001";
	public static final String SDK_DAC_CONNECTOR_SAPQ_3002 = "sdk.dac.connector.sapq_3002";

}
