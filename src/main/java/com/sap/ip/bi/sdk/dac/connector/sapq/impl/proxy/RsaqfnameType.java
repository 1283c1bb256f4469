package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractType;
import com.sap.aii.proxy.framework.core.BaseTypeDescriptor;
import com.sap.aii.proxy.framework.core.GenerationInfo;
import com.sap.mw.jco.JCO;

/**
 * Row of the RSAQFNAME structure (SAP Query (L): Field name), its fields held in the JCo record by name.
 */
public class RsaqfnameType extends AbstractType {
  private static final BaseTypeDescriptor staticDescriptor;
  private static final GenerationInfo staticGenerationInfo = new GenerationInfo("1.0", 1080010431526L);

  public RsaqfnameType() {
    super(staticDescriptor, staticGenerationInfo, 1);
  }

  public void setName(String NAME) {
    baseTypeData().setElementValue(0, NAME);
  }

  static
  {
    staticDescriptor = AbstractType.createNewBaseTypeDescriptor(2, "urn:sap-com:document:sap:rfc:functions", "RSAQFNAME", 1, 0, RsaqfnameType.class, 1, "RSAQFNAME", 70, 140, 70);
    descriptorSetElementProperties(staticDescriptor, 0, "NAME", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 1, 1, false, null, "NAME", String.class, null, new String[][] {{"maxLength", "70"}}, "NAME", 0, 0, 0, 70, 140, 70, JCO.TYPE_CHAR, 0);
  }
}
