package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractType;
import com.sap.aii.proxy.framework.core.BaseTypeDescriptor;
import com.sap.aii.proxy.framework.core.GenerationInfo;
import com.sap.mw.jco.JCO;

/**
 * Row of the RSAQSPNAME structure (SAP Query (L): Parameter / Select-Option name), its fields held in the JCo record by name.
 */
public class RsaqspnameType extends AbstractType {
  private static final BaseTypeDescriptor staticDescriptor;
  private static final GenerationInfo staticGenerationInfo = new GenerationInfo("1.0", 1080010431526L);

  public RsaqspnameType() {
    super(staticDescriptor, staticGenerationInfo, 1);
  }

  public String getSpname() {
    return baseTypeData().getElementValueAsString(0);
  }

  public String getKind() {
    return baseTypeData().getElementValueAsString(1);
  }

  public String getFname() {
    return baseTypeData().getElementValueAsString(2);
  }

  public String getType() {
    return baseTypeData().getElementValueAsString(3);
  }

  public String getLength() {
    return baseTypeData().getElementValueAsString(4);
  }

  public String getFtext() {
    return baseTypeData().getElementValueAsString(5);
  }

  static
  {
    staticDescriptor = AbstractType.createNewBaseTypeDescriptor(2, "urn:sap-com:document:sap:rfc:functions", "RSAQSPNAME", 6, 0, RsaqspnameType.class, 1, "RSAQSPNAME", 151, 302, 151);
    descriptorSetElementProperties(staticDescriptor, 0, "SPNAME", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 1, 1, false, null, "SPNAME", String.class, null, new String[][] {{"maxLength", "8"}}, "SPNAME", 0, 0, 0, 8, 16, 8, JCO.TYPE_CHAR, 0);
    descriptorSetElementProperties(staticDescriptor, 1, "KIND", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 1, 1, false, null, "KIND", String.class, null, new String[][] {{"maxLength", "1"}}, "KIND", 8, 16, 8, 1, 2, 1, JCO.TYPE_CHAR, 0);
    descriptorSetElementProperties(staticDescriptor, 2, "FNAME", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 1, 1, false, null, "FNAME", String.class, null, new String[][] {{"maxLength", "70"}}, "FNAME", 9, 18, 9, 70, 140, 70, JCO.TYPE_CHAR, 0);
    descriptorSetElementProperties(staticDescriptor, 3, "TYPE", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 1, 1, false, null, "TYPE", String.class, null, new String[][] {{"maxLength", "1"}}, "TYPE", 79, 158, 79, 1, 2, 1, JCO.TYPE_CHAR, 0);
    descriptorSetElementProperties(staticDescriptor, 4, "LENGTH", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 1, 1, false, null, "LENGTH", String.class, null, new String[][] {{"maxLength", "6"}}, "LENGTH", 80, 160, 80, 6, 12, 6, JCO.TYPE_CHAR, 0);
    descriptorSetElementProperties(staticDescriptor, 5, "FTEXT", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 1, 1, false, null, "FTEXT", String.class, null, new String[][] {{"maxLength", "60"}}, "FTEXT", 86, 172, 86, 60, 120, 60, JCO.TYPE_CHAR, 0);
  }
}
