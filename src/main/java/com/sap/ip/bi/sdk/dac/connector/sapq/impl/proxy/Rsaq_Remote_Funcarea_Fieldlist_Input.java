package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractType;
import com.sap.aii.proxy.framework.core.BaseTypeDescriptor;
import com.sap.aii.proxy.framework.core.GenerationInfo;
import com.sap.mw.jco.JCO;

/**
 * Typed holder for the import parameters and tables of the RSAQ_REMOTE_FUNCAREA_FIELDLIST function.
 */
public class Rsaq_Remote_Funcarea_Fieldlist_Input extends AbstractType {
  private static final BaseTypeDescriptor staticDescriptor;
  private static final GenerationInfo staticGenerationInfo = new GenerationInfo("1.0", 1080010431526L);

  public Rsaq_Remote_Funcarea_Fieldlist_Input() {
    super(staticDescriptor, staticGenerationInfo, 1);
  }

  public void setWorkspace(String WORKSPACE) {
    baseTypeData().setElementValue(0, WORKSPACE);
  }

  public void setFuncarea(String FUNCAREA) {
    baseTypeData().setElementValue(1, FUNCAREA);
  }

  static
  {
    staticDescriptor = AbstractType.createNewBaseTypeDescriptor(7, "urn:sap-com:document:sap:rfc:functions", "RSAQ_REMOTE_FUNCAREA_FIELDLIST.Input", 2, 0, Rsaq_Remote_Funcarea_Fieldlist_Input.class, 1, "RSAQ_REMOTE_FUNCAREA_FIELDLIST", 0, 0, 0);
    descriptorSetElementProperties(staticDescriptor, 0, "WORKSPACE", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 0, 1, false, null, "WORKSPACE", String.class, null, new String[][] {{"maxLength", "1"}}, "WORKSPACE", 0, 0, 0, 1, 2, 1, JCO.TYPE_CHAR, 0);
    descriptorSetElementProperties(staticDescriptor, 1, "FUNCAREA", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 0, 1, false, null, "FUNCAREA", String.class, null, new String[][] {{"maxLength", "20"}}, "FUNCAREA", 0, 0, 0, 20, 40, 20, JCO.TYPE_CHAR, 0);
  }
}
