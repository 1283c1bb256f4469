/*
 * Holds JDBC connector message ids. Each shortens to prefix "sdk.dac.connector.jdbc", whose bundle
 * name ends in ".jdbc.Jdbc", this class's own name.
 */
package com.sap.ip.bi.sdk.localization.sdk.dac.connector.jdbc;

/**
 * constants for SDK.DAC.Connector.JDBC messages
 */
public class Jdbc {

	private Jdbc() {
	}

	public static final String SDK_DAC_CONNECTOR_JDBC_1000 = "sdk.dac.connector.jdbc_1000";
	public static final String SDK_DAC_CONNECTOR_JDBC_2000 = "sdk.dac.connector.jdbc_2000";
	public static final String SDK_DAC_CONNECTOR_JDBC_2001 = "sdk.dac.connector.jdbc_2001";

}
