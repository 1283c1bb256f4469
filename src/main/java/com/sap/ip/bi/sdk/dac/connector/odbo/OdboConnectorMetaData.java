/*
 * Reports fixed identity strings for the ODBO resource adapter: its version, vendor, name,
 * description and specification version, each returned unchanged by its getter.
 */
package com.sap.ip.bi.sdk.dac.connector.odbo;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectorMetaData;
import com.torberel.connector.metadata.IConnectorMetaData;

import javax.resource.cci.ResourceAdapterMetaData;

/**
 * This class implements the "IConnectorMetadata" interface. 
 * It provides an easy way to access the version number
 * of the connector (core) and the connector specification. 
 * 
 * @see IConnectorMetaData
 */
public class OdboConnectorMetaData
	extends BIConnectorMetaData 
	implements IConnectorMetaData {
	
	private final static String VERSION					= "1.0";
	private final static String ADAPTER_VENDOR			= "SAP AG";
	private final static String ADAPTER_NAME			= "BI ODBO Connector";
	private final static String ADAPTER_DESCRIPTION		= "SAP Business Intelligence Java Connector for ODBO (OLE DB for OLAP)";
	private final static String SPEC_VERSION			= "1.0";

	/**
	 * Filled on the first call to singleton() and returned by every later call; the constructor
	 * stays public and OdboManagedConnectionFactory creates its own instance, so other instances
	 * can exist.
	 */
	private static OdboConnectorMetaData resourceAdapterMetadata = null;
	public static final ResourceAdapterMetaData singleton() {
		if (resourceAdapterMetadata == null) {
			resourceAdapterMetadata = new OdboConnectorMetaData();
		}
		return resourceAdapterMetadata;
	}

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

	/**
	 * Returns the same string as getAdapterVersion, because both constants hold the same value.
	 */
	public String getSpecVersion() {
		return SPEC_VERSION;
	}
}
