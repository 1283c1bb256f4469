package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractType;
import com.sap.aii.proxy.framework.core.BaseTypeDescriptor;
import com.sap.aii.proxy.framework.core.GenerationInfo;
import com.sap.mw.jco.JCO;

/**
 * Row of the RSAQRFLIST structure (SAP Query (L): Functional area field list), its fields held in the JCo record by name.
 */
public class RsaqrflistType extends AbstractType {
  private static final BaseTypeDescriptor staticDescriptor;
  private static final GenerationInfo staticGenerationInfo = new GenerationInfo("1.0", 1080010431526L);

  public RsaqrflistType() {
    super(staticDescriptor, staticGenerationInfo, 1);
  }

  public String getName() {
    return baseTypeData().getElementValueAsString(0);
  }

  public String getType() {
    return baseTypeData().getElementValueAsString(1);
  }

  public String getOleng() {
    return baseTypeData().getElementValueAsString(2);
  }

  public String getDecimals() {
    return baseTypeData().getElementValueAsString(3);
  }

  static
  {
    staticDescriptor = AbstractType.createNewBaseTypeDescriptor(2, "urn:sap-com:document:sap:rfc:functions", "RSAQRFLIST", 4, 0, RsaqrflistType.class, 1, "RSAQRFLIST", 242, 484, 242);
    descriptorSetElementProperties(staticDescriptor, 0, "NAME", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 1, 1, false, null, "NAME", String.class, null, new String[][] {{"maxLength", "70"}}, "NAME", 0, 0, 0, 70, 140, 70, JCO.TYPE_CHAR, 0);
    descriptorSetElementProperties(staticDescriptor, 1, "TYPE", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 1, 1, false, null, "TYPE", String.class, null, new String[][] {{"maxLength", "1"}}, "TYPE", 70, 140, 70, 1, 2, 1, JCO.TYPE_CHAR, 0);
    descriptorSetElementProperties(staticDescriptor, 2, "OLENG", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 1, 1, false, null, "OLENG", String.class, null, new String[][] {{"maxLength", "6"}}, "OLENG", 71, 142, 71, 6, 12, 6, JCO.TYPE_CHAR, 0);
    descriptorSetElementProperties(staticDescriptor, 3, "DECIMALS", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 1, 1, false, null, "DECIMALS", String.class, null, new String[][] {{"maxLength", "6"}}, "DECIMALS", 77, 154, 77, 6, 12, 6, JCO.TYPE_CHAR, 0);
  }
}
