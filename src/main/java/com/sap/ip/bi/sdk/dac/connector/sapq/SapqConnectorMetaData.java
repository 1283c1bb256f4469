/*
 * Supplies fixed descriptive values for this resource adapter: its version, vendor, name, short
 * description and spec version, each returned as a constant string. One shared instance is handed
 * out through singleton().
 */
package com.sap.ip.bi.sdk.dac.connector.sapq;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectorMetaData;
import com.torberel.connector.metadata.IConnectorMetaData;

import javax.resource.cci.ResourceAdapterMetaData;

/**
* Meta data of the Sapq connector
*/
public class SapqConnectorMetaData extends BIConnectorMetaData implements
                                                                IConnectorMetaData {

    private final static String VERSION = "1.0";

    private final static String ADAPTER_VENDOR     = "SAP Labs";
    private final static String ADAPTER_NAME       = "SapqConnector";
    private final static String ADAPTER_DESCRIPTION   = "Sapq connector";

    /**
     * Returned by getSpecVersion(); it is kept apart from VERSION, which getAdapterVersion()
     * returns, although both hold the same text.
     */
    private final static String SPEC_VERSION        = "1.0";

    private static SapqConnectorMetaData resourceAdapterMetadata;

    /**
     * Creates the instance on the first call and returns that same instance on later calls, typed
     * as the standard ResourceAdapterMetaData interface.
     */
    public static final ResourceAdapterMetaData singleton() {
        if (resourceAdapterMetadata == null) {
            resourceAdapterMetadata = new SapqConnectorMetaData();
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

    public String getSpecVersion() {
        return SPEC_VERSION;
    }
}
