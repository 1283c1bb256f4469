package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractType;
import com.sap.aii.proxy.framework.core.BaseTypeDescriptor;
import com.sap.aii.proxy.framework.core.GenerationInfo;
import com.sap.mw.jco.JCO;

/**
 * Row of the RSPARAMS structure (ABAP: General Structure for PARAMETERS and SELECT-OPTIONS), its fields held in the JCo record by name.
 */
public class RsparamsType extends AbstractType {
  private static final BaseTypeDescriptor staticDescriptor;
  private static final GenerationInfo staticGenerationInfo = new GenerationInfo("1.0", 1080010431526L);

  public RsparamsType() {
    super(staticDescriptor, staticGenerationInfo, 1);
  }

  public void setSelname(String SELNAME) {
    baseTypeData().setElementValue(0, SELNAME);
  }

  public void setKind(String KIND) {
    baseTypeData().setElementValue(1, KIND);
  }

  public void setSign(String SIGN) {
    baseTypeData().setElementValue(2, SIGN);
  }

  public void setOption(String OPTION) {
    baseTypeData().setElementValue(3, OPTION);
  }

  public void setLow(String LOW) {
    baseTypeData().setElementValue(4, LOW);
  }

  public void setHigh(String HIGH) {
    baseTypeData().setElementValue(5, HIGH);
  }

  static
  {
    staticDescriptor = AbstractType.createNewBaseTypeDescriptor(2, "urn:sap-com:document:sap:rfc:functions", "RSPARAMS", 6, 0, RsparamsType.class, 1, "RSPARAMS", 102, 204, 102);
    descriptorSetElementProperties(staticDescriptor, 0, "SELNAME", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 1, 1, false, null, "SELNAME", String.class, null, new String[][] {{"maxLength", "8"}}, "SELNAME", 0, 0, 0, 8, 16, 8, JCO.TYPE_CHAR, 0);
    descriptorSetElementProperties(staticDescriptor, 1, "KIND", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 1, 1, false, null, "KIND", String.class, null, new String[][] {{"maxLength", "1"}}, "KIND", 8, 16, 8, 1, 2, 1, JCO.TYPE_CHAR, 0);
    descriptorSetElementProperties(staticDescriptor, 2, "SIGN", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 1, 1, false, null, "SIGN", String.class, null, new String[][] {{"maxLength", "1"}}, "SIGN", 9, 18, 9, 1, 2, 1, JCO.TYPE_CHAR, 0);
    descriptorSetElementProperties(staticDescriptor, 3, "OPTION", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 1, 1, false, null, "OPTION", String.class, null, new String[][] {{"maxLength", "2"}}, "OPTION", 10, 20, 10, 2, 4, 2, JCO.TYPE_CHAR, 0);
    descriptorSetElementProperties(staticDescriptor, 4, "LOW", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 1, 1, false, null, "LOW", String.class, null, new String[][] {{"maxLength", "45"}}, "LOW", 12, 24, 12, 45, 90, 45, JCO.TYPE_CHAR, 0);
    descriptorSetElementProperties(staticDescriptor, 5, "HIGH", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 1, 1, false, null, "HIGH", String.class, null, new String[][] {{"maxLength", "45"}}, "HIGH", 57, 114, 57, 45, 90, 45, JCO.TYPE_CHAR, 0);
  }
}
