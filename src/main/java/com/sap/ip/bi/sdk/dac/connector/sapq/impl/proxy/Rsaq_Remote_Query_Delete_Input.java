package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractType;
import com.sap.aii.proxy.framework.core.BaseTypeDescriptor;
import com.sap.aii.proxy.framework.core.GenerationInfo;
import com.sap.mw.jco.JCO;

/**
 * Typed holder for the import parameters and tables of the RSAQ_REMOTE_QUERY_DELETE function.
 */
public class Rsaq_Remote_Query_Delete_Input extends AbstractType {
  private static final BaseTypeDescriptor staticDescriptor;
  private static final GenerationInfo staticGenerationInfo = new GenerationInfo("1.0", 1080010431526L);

  public Rsaq_Remote_Query_Delete_Input() {
    super(staticDescriptor, staticGenerationInfo, 1);
  }

  public void setWorkspace(String WORKSPACE) {
    baseTypeData().setElementValue(0, WORKSPACE);
  }

  public void setQuery(String QUERY) {
    baseTypeData().setElementValue(1, QUERY);
  }

  public void setUsergroup(String USERGROUP) {
    baseTypeData().setElementValue(2, USERGROUP);
  }

  public void setQuestion(String QUESTION) {
    baseTypeData().setElementValue(3, QUESTION);
  }

  static
  {
    staticDescriptor = AbstractType.createNewBaseTypeDescriptor(7, "urn:sap-com:document:sap:rfc:functions", "RSAQ_REMOTE_QUERY_DELETE.Input", 4, 0, Rsaq_Remote_Query_Delete_Input.class, 1, "RSAQ_REMOTE_QUERY_DELETE", 0, 0, 0);
    descriptorSetElementProperties(staticDescriptor, 0, "WORKSPACE", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 0, 1, false, null, "WORKSPACE", String.class, null, new String[][] {{"maxLength", "1"}}, "WORKSPACE", 0, 0, 0, 1, 2, 1, JCO.TYPE_CHAR, 0);
    descriptorSetElementProperties(staticDescriptor, 1, "QUERY", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 0, 1, false, null, "QUERY", String.class, null, new String[][] {{"maxLength", "14"}}, "QUERY", 0, 0, 0, 14, 28, 14, JCO.TYPE_CHAR, 0);
    descriptorSetElementProperties(staticDescriptor, 2, "USERGROUP", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 0, 1, false, null, "USERGROUP", String.class, null, new String[][] {{"maxLength", "12"}}, "USERGROUP", 0, 0, 0, 12, 24, 12, JCO.TYPE_CHAR, 0);
    descriptorSetElementProperties(staticDescriptor, 3, "QUESTION", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 0, 1, false, null, "QUESTION", String.class, null, new String[][] {{"maxLength", "1"}}, "QUESTION", 0, 0, 0, 1, 2, 1, JCO.TYPE_CHAR, 0);
  }
}
