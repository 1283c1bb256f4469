package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractType;
import com.sap.aii.proxy.framework.core.BaseTypeDescriptor;
import com.sap.aii.proxy.framework.core.GenerationInfo;
import com.sap.mw.jco.JCO;

/**
 * Row of the RSAQLDATA structure (SAP Query (L): Data line for download to memory), its fields held in the JCo record by name.
 */
public class RsaqldataType extends AbstractType {
  private static final BaseTypeDescriptor staticDescriptor;
  private static final GenerationInfo staticGenerationInfo = new GenerationInfo("1.0", 1080010431526L);

  public RsaqldataType() {
    super(staticDescriptor, staticGenerationInfo, 1);
  }

  public String getLine() {
    return baseTypeData().getElementValueAsString(0);
  }

  static
  {
    staticDescriptor = AbstractType.createNewBaseTypeDescriptor(2, "urn:sap-com:document:sap:rfc:functions", "RSAQLDATA", 1, 0, RsaqldataType.class, 1, "RSAQLDATA", 1024, 2048, 1024);
    descriptorSetElementProperties(staticDescriptor, 0, "LINE", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 1, 1, false, null, "LINE", String.class, null, new String[][] {{"maxLength", "1024"}}, "LINE", 0, 0, 0, 1024, 2048, 1024, JCO.TYPE_CHAR, 0);
  }
}
