/*
 * Supplies fixed descriptive strings about the XMLA resource adapter through a lazily created
 * shared instance. singleton() builds the object on the first call and returns that same object
 * afterwards, and each getter returns one of the constants below.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectorMetaData;
import com.torberel.connector.metadata.IConnectorMetaData;

import javax.resource.cci.ResourceAdapterMetaData;

/** ResourceAdapterMetaData for the XMLA connector. */
public class XmlaConnectorMetaData extends     BIConnectorMetaData 
                                         implements IConnectorMetaData {
  
  /**
   * VERSION and SPEC_VERSION both hold "1.0" but back separate getters, getAdapterVersion and
   * getSpecVersion.
   */
  private static final String VERSION = "1.0";
  private static final String ADAPTER_VENDOR = "SAP AG";
  private static final String ADAPTER_NAME = "BI_XMLA_Connector";
  private static final String ADAPTER_DESCRIPTION = "SAP Business Intelligence Java Connector for XMLA (XML for Analysis)";
  private static final String SPEC_VERSION = "1.0";
  
  private static XmlaConnectorMetaData resourceAdapterMetadata = null;
  
  public static final ResourceAdapterMetaData singleton() {
    // A null field means no instance has been created yet. The first call creates it, and later
    // calls return the cached object.
    if (resourceAdapterMetadata == null) {
      resourceAdapterMetadata = new XmlaConnectorMetaData();
    }
    return resourceAdapterMetadata;
  }
  
  /** Adapter version ("1.0"). **/
  public String getAdapterVersion() {
    return VERSION;
  }
  
  /** Adapter vendor ("SAP AG"). **/
  public String getAdapterVendorName() {
    return ADAPTER_VENDOR;
  }
  
  /** Adapter name ("BI_XMLA_Connector"). */
  public String getAdapterName() {
    return ADAPTER_NAME;
  }
  
  /** Adapter description */
  public String getAdapterShortDescription() {
    return ADAPTER_DESCRIPTION;
  }
  
  /** Returns the specification version */
  public String getSpecVersion() {
    return SPEC_VERSION;
  }
  
}
