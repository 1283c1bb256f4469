/*
 * Holds the connector message ids as string constants, and the private constructor keeps the class
 * from being instantiated. Each id is "sdk.dac.connector" followed by an underscore and four
 * digits. BIMessage drops those last five characters to recover the prefix, then uses it to select
 * one shared cached accessor. That prefix expands to the bundle name
 * com.sap.ip.bi.sdk.localization.sdk.dac.connector.Connector, which equals this class's fully
 * qualified name. Passing any constant here to BIMessage.getText therefore resolves through that
 * single bundle, either in the default locale or in a given one.
 */
package com.sap.ip.bi.sdk.localization.sdk.dac.connector;

/**
 * constants for SDK.DAC.Connector messages
 */
public class Connector {

	private Connector() {
	}

	public static final String SDK_DAC_CONNECTOR_1002 = "sdk.dac.connector_1002";
	public static final String SDK_DAC_CONNECTOR_1003 = "sdk.dac.connector_1003";
	public static final String SDK_DAC_CONNECTOR_1004 = "sdk.dac.connector_1004";
	public static final String SDK_DAC_CONNECTOR_1007 = "sdk.dac.connector_1007";
	public static final String SDK_DAC_CONNECTOR_1010 = "sdk.dac.connector_1010";
	public static final String SDK_DAC_CONNECTOR_1018 = "sdk.dac.connector_1018";
	public static final String SDK_DAC_CONNECTOR_1021 = "sdk.dac.connector_1021";
	public static final String SDK_DAC_CONNECTOR_1050 = "sdk.dac.connector_1050";
	public static final String SDK_DAC_CONNECTOR_1053 = "sdk.dac.connector_1053";
	public static final String SDK_DAC_CONNECTOR_1100 = "sdk.dac.connector_1100";
	public static final String SDK_DAC_CONNECTOR_1101 = "sdk.dac.connector_1101";
	public static final String SDK_DAC_CONNECTOR_1103 = "sdk.dac.connector_1103";
	public static final String SDK_DAC_CONNECTOR_1104 = "sdk.dac.connector_1104";
	public static final String SDK_DAC_CONNECTOR_1200 = "sdk.dac.connector_1200";
	public static final String SDK_DAC_CONNECTOR_2003 = "sdk.dac.connector_2003";
	public static final String SDK_DAC_CONNECTOR_2009 = "sdk.dac.connector_2009";
	public static final String SDK_DAC_CONNECTOR_2010 = "sdk.dac.connector_2010";
	public static final String SDK_DAC_CONNECTOR_2016 = "sdk.dac.connector_2016";
	public static final String SDK_DAC_CONNECTOR_2017 = "sdk.dac.connector_2017";
	public static final String SDK_DAC_CONNECTOR_2018 = "sdk.dac.connector_2018";
	public static final String SDK_DAC_CONNECTOR_2020 = "sdk.dac.connector_2020";
	public static final String SDK_DAC_CONNECTOR_2022 = "sdk.dac.connector_2022";
	public static final String SDK_DAC_CONNECTOR_3002 = "sdk.dac.connector_3002";
	public static final String SDK_DAC_CONNECTOR_5000 = "sdk.dac.connector_5000";

}
