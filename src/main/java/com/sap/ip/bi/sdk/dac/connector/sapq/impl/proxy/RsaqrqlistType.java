package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractType;
import com.sap.aii.proxy.framework.core.BaseTypeDescriptor;
import com.sap.aii.proxy.framework.core.GenerationInfo;
import com.sap.mw.jco.JCO;

/**
 * Row of the RSAQRQLIST structure (SAP Query (L): Field list of a query (technical)), its fields held in the JCo record by name.
 */
public class RsaqrqlistType extends AbstractType {
  private static final BaseTypeDescriptor staticDescriptor;
  private static final GenerationInfo staticGenerationInfo = new GenerationInfo("1.0", 1080010431526L);

  public RsaqrqlistType() {
    super(staticDescriptor, staticGenerationInfo, 1);
  }

  static
  {
    staticDescriptor = AbstractType.createNewBaseTypeDescriptor(2, "urn:sap-com:document:sap:rfc:functions", "RSAQRQLIST", 0, 0, RsaqrqlistType.class, 1, "RSAQRQLIST", 87, 174, 87);
  }
}
