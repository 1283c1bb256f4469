/*
 * Supplies fixed descriptive strings for the JDBC resource adapter through the adapter metadata
 * getters. singleton() creates one shared instance on first use and returns it on later calls.
 */
package com.sap.ip.bi.sdk.dac.connector.jdbc;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectorMetaData;
import com.torberel.connector.metadata.IConnectorMetaData;

import javax.resource.cci.ResourceAdapterMetaData;

/**
 * Holds the JDBC connector meta-data.
 * 
 */
public class JdbcConnectorMetaData
	extends BIConnectorMetaData
	implements IConnectorMetaData {
	private static final String VERSION = "1.0";
	private static final String ADAPTER_VENDOR = "SAP AG";
	private static final String ADAPTER_NAME = "BI JDBC Connector";
	private static final String ADAPTER_DESCRIPTION =
		"SAP Business Intelligence Java Connector for JDBC (Java Database Connectivity)";
	private static final String SPEC_VERSION = "1.0";

	/**
	 * Stays null until the first singleton() call.
	 */
	private static JdbcConnectorMetaData resourceAdapterMetadata = null;
	/**
	 * Creates instance.
	 */
	public final static ResourceAdapterMetaData singleton() {
		// The instance is created on the first call, and every later call returns that same
		// object.
		if (resourceAdapterMetadata == null) {
			resourceAdapterMetadata = new JdbcConnectorMetaData();
		}
		return resourceAdapterMetadata;
	}

	/**
	 * Each getter returns a class constant, so all instances report identical values.
	 */
	public String getAdapterVersion() {
		return VERSION;
	}
	public String getAdapterVendorName() {
		return ADAPTER_VENDOR;
	}
	public String getAdapterName() {
		return ADAPTER_NAME;
	}
	public String getAdapterShortDescription() {
		return ADAPTER_DESCRIPTION;
	}
	public String getSpecVersion() {
		return SPEC_VERSION;
	}
}
