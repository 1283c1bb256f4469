package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractType;
import com.sap.aii.proxy.framework.core.BaseTypeDescriptor;
import com.sap.aii.proxy.framework.core.GenerationInfo;
import com.sap.mw.jco.JCO;

/**
 * Row of the RSAQLDESC structure (SAP Query (L): Field Description for Lists), its fields held in the JCo record by name.
 */
public class RsaqldescType extends AbstractType {
  private static final BaseTypeDescriptor staticDescriptor;
  private static final GenerationInfo staticGenerationInfo = new GenerationInfo("1.0", 1080010431526L);

  public RsaqldescType() {
    super(staticDescriptor, staticGenerationInfo, 1);
  }

  public String getFnameint() {
    return baseTypeData().getElementValueAsString(0);
  }

  public String getFtyp() {
    return baseTypeData().getElementValueAsString(1);
  }

  public String getFolen() {
    return baseTypeData().getElementValueAsString(2);
  }

  static
  {
    staticDescriptor = AbstractType.createNewBaseTypeDescriptor(2, "urn:sap-com:document:sap:rfc:functions", "RSAQLDESC", 3, 0, RsaqldescType.class, 1, "RSAQLDESC", 262, 524, 262);
    descriptorSetElementProperties(staticDescriptor, 0, "FNAMEINT", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 1, 1, false, null, "FNAMEINT", String.class, null, new String[][] {{"maxLength", "30"}}, "FNAMEINT", 0, 0, 0, 30, 60, 30, JCO.TYPE_CHAR, 0);
    descriptorSetElementProperties(staticDescriptor, 1, "FTYP", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 1, 1, false, null, "FTYP", String.class, null, new String[][] {{"maxLength", "1"}}, "FTYP", 30, 60, 30, 1, 2, 1, JCO.TYPE_CHAR, 0);
    descriptorSetElementProperties(staticDescriptor, 2, "FOLEN", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 1, 1, false, null, "FOLEN", String.class, null, new String[][] {{"maxLength", "6"}}, "FOLEN", 31, 62, 31, 6, 12, 6, JCO.TYPE_CHAR, 0);
  }
}
