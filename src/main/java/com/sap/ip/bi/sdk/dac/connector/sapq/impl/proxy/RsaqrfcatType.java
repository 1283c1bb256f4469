package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractType;
import com.sap.aii.proxy.framework.core.BaseTypeDescriptor;
import com.sap.aii.proxy.framework.core.GenerationInfo;
import com.sap.mw.jco.JCO;

/**
 * Row of the RSAQRFCAT structure (SAP Query (L): Functional area catalog), its fields held in the JCo record by name.
 */
public class RsaqrfcatType extends AbstractType {
  private static final BaseTypeDescriptor staticDescriptor;
  private static final GenerationInfo staticGenerationInfo = new GenerationInfo("1.0", 1080010431526L);

  public RsaqrfcatType() {
    super(staticDescriptor, staticGenerationInfo, 1);
  }

  public String getClas() {
    return baseTypeData().getElementValueAsString(0);
  }

  static
  {
    staticDescriptor = AbstractType.createNewBaseTypeDescriptor(2, "urn:sap-com:document:sap:rfc:functions", "RSAQRFCAT", 1, 0, RsaqrfcatType.class, 1, "RSAQRFCAT", 138, 276, 138);
    descriptorSetElementProperties(staticDescriptor, 0, "CLAS", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 1, 1, false, null, "CLAS", String.class, null, new String[][] {{"maxLength", "20"}}, "CLAS", 0, 0, 0, 20, 40, 20, JCO.TYPE_CHAR, 0);
  }
}
