package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractType;
import com.sap.aii.proxy.framework.core.BaseTypeDescriptor;
import com.sap.aii.proxy.framework.core.GenerationInfo;
import com.sap.mw.jco.JCO;

/**
 * Row of the RSAQFSNAME structure (SAP Query (L): Sort field name), its fields held in the JCo record by name.
 */
public class RsaqfsnameType extends AbstractType {
  private static final BaseTypeDescriptor staticDescriptor;
  private static final GenerationInfo staticGenerationInfo = new GenerationInfo("1.0", 1080010431526L);

  public RsaqfsnameType() {
    super(staticDescriptor, staticGenerationInfo, 1);
  }

  public void setName(String NAME) {
    baseTypeData().setElementValue(0, NAME);
  }

  public void setDescending(String DESCENDING) {
    baseTypeData().setElementValue(1, DESCENDING);
  }

  static
  {
    staticDescriptor = AbstractType.createNewBaseTypeDescriptor(2, "urn:sap-com:document:sap:rfc:functions", "RSAQFSNAME", 2, 0, RsaqfsnameType.class, 1, "RSAQFSNAME", 71, 142, 71);
    descriptorSetElementProperties(staticDescriptor, 0, "NAME", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 1, 1, false, null, "NAME", String.class, null, new String[][] {{"maxLength", "70"}}, "NAME", 0, 0, 0, 70, 140, 70, JCO.TYPE_CHAR, 0);
    descriptorSetElementProperties(staticDescriptor, 1, "DESCENDING", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 1, 1, false, null, "DESCENDING", String.class, null, new String[][] {{"maxLength", "1"}}, "DESCENDING", 70, 140, 70, 1, 2, 1, JCO.TYPE_CHAR, 0);
  }
}
