package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractType;
import com.sap.aii.proxy.framework.core.BaseTypeDescriptor;
import com.sap.aii.proxy.framework.core.GenerationInfo;
import com.sap.mw.jco.JCO;

/**
 * Typed holder for the import parameters and tables of the RSAQ_REMOTE_QUERY_CALL function.
 */
public class Rsaq_Remote_Query_Call_Input extends AbstractType {
  private static final BaseTypeDescriptor staticDescriptor;
  private static final GenerationInfo staticGenerationInfo = new GenerationInfo("1.0", 1080010431526L);

  public Rsaq_Remote_Query_Call_Input() {
    super(staticDescriptor, staticGenerationInfo, 1);
  }

  public void setWorkspace(String WORKSPACE) {
    baseTypeData().setElementValue(0, WORKSPACE);
  }

  public void setUsergroup(String USERGROUP) {
    baseTypeData().setElementValue(1, USERGROUP);
  }

  public void setQuery(String QUERY) {
    baseTypeData().setElementValue(2, QUERY);
  }

  public void setSkip_Selscreen(String SKIP_SELSCREEN) {
    baseTypeData().setElementValue(3, SKIP_SELSCREEN);
  }

  public void setData_To_Memory(String DATA_TO_MEMORY) {
    baseTypeData().setElementValue(4, DATA_TO_MEMORY);
  }

  public void setExternal_Presentation(String EXTERNAL_PRESENTATION) {
    baseTypeData().setElementValue(5, EXTERNAL_PRESENTATION);
  }

  public void setSelection_Table(RsparamsTypeList SELECTION_TABLE) {
    baseTypeData().setElementValue(6, SELECTION_TABLE);
  }

  static
  {
    staticDescriptor = AbstractType.createNewBaseTypeDescriptor(7, "urn:sap-com:document:sap:rfc:functions", "RSAQ_REMOTE_QUERY_CALL.Input", 7, 0, Rsaq_Remote_Query_Call_Input.class, 1, "RSAQ_REMOTE_QUERY_CALL", 0, 0, 0);
    descriptorSetElementProperties(staticDescriptor, 0, "WORKSPACE", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 0, 1, false, null, "WORKSPACE", String.class, null, new String[][] {{"maxLength", "1"}}, "WORKSPACE", 0, 0, 0, 1, 2, 1, JCO.TYPE_CHAR, 0);
    descriptorSetElementProperties(staticDescriptor, 1, "USERGROUP", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 0, 1, false, null, "USERGROUP", String.class, null, new String[][] {{"maxLength", "12"}}, "USERGROUP", 0, 0, 0, 12, 24, 12, JCO.TYPE_CHAR, 0);
    descriptorSetElementProperties(staticDescriptor, 2, "QUERY", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 0, 1, false, null, "QUERY", String.class, null, new String[][] {{"maxLength", "14"}}, "QUERY", 0, 0, 0, 14, 28, 14, JCO.TYPE_CHAR, 0);
    descriptorSetElementProperties(staticDescriptor, 3, "SKIP_SELSCREEN", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 0, 1, false, null, "SKIP_SELSCREEN", String.class, null, new String[][] {{"maxLength", "1"}}, "SKIP_SELSCREEN", 0, 0, 0, 1, 2, 1, JCO.TYPE_CHAR, 0);
    descriptorSetElementProperties(staticDescriptor, 4, "DATA_TO_MEMORY", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 0, 1, false, null, "DATA_TO_MEMORY", String.class, null, new String[][] {{"maxLength", "1"}}, "DATA_TO_MEMORY", 0, 0, 0, 1, 2, 1, JCO.TYPE_CHAR, 0);
    descriptorSetElementProperties(staticDescriptor, 5, "EXTERNAL_PRESENTATION", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 0, 1, false, null, "EXTERNAL_PRESENTATION", String.class, null, new String[][] {{"maxLength", "1"}}, "EXTERNAL_PRESENTATION", 0, 0, 0, 1, 2, 1, JCO.TYPE_CHAR, 0);
    descriptorSetElementProperties(staticDescriptor, 6, "SELECTION_TABLE", null, null, "unqualified", null, "urn:sap-com:document:sap:rfc:functions", false, 0, 1, false, null, "SELECTION_TABLE", RsparamsTypeList.class, new RsparamsType(), new String[0][], "SELECTION_TABLE", 0, 0, 0, -1, -1, -1, JCO.TYPE_TABLE, 0);
  }
}
