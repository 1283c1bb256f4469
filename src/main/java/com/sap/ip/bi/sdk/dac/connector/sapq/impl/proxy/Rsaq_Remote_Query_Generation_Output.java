package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractType;
import com.sap.aii.proxy.framework.core.BaseTypeDescriptor;
import com.sap.aii.proxy.framework.core.GenerationInfo;
import com.sap.mw.jco.JCO;

/**
 * Typed holder for the export parameters and tables of the RSAQ_REMOTE_QUERY_GENERATION function.
 */
public class Rsaq_Remote_Query_Generation_Output extends AbstractType {
  private static final BaseTypeDescriptor staticDescriptor;
  private static final GenerationInfo staticGenerationInfo = new GenerationInfo("1.0", 1080010431526L);

  public Rsaq_Remote_Query_Generation_Output() {
    super(staticDescriptor, staticGenerationInfo, 1);
  }

  public String getQuery() {
    return baseTypeData().getElementValueAsString(0);
  }

  public String getUsergroup() {
    return baseTypeData().getElementValueAsString(1);
  }

  static
  {
    staticDescriptor = AbstractType.createNewBaseTypeDescriptor(7, "urn:sap-com:document:sap:rfc:functions", "RSAQ_REMOTE_QUERY_GENERATION.Output", 2, 0, Rsaq_Remote_Query_Generation_Output.class, 1, "RSAQ_REMOTE_QUERY_GENERATION", 0, 0, 0);
    descriptorSetElementProperties(staticDescriptor, 0, "QUERY", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 0, 1, false, null, "QUERY", String.class, null, new String[][] {{"maxLength", "14"}}, "QUERY", 0, 0, 0, 14, 28, 14, JCO.TYPE_CHAR, 0);
    descriptorSetElementProperties(staticDescriptor, 1, "USERGROUP", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 0, 1, false, null, "USERGROUP", String.class, null, new String[][] {{"maxLength", "12"}}, "USERGROUP", 0, 0, 0, 12, 24, 12, JCO.TYPE_CHAR, 0);
  }
}
