package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractType;
import com.sap.aii.proxy.framework.core.BaseTypeDescriptor;
import com.sap.aii.proxy.framework.core.GenerationInfo;
import com.sap.mw.jco.JCO;

/**
 * Fault of the RSAQ_REMOTE_QUERY_DELETE function: the name of the ABAP exception raised and its text.
 */
public class Rsaq_Remote_Query_Delete_Fault extends AbstractType {
  private static final BaseTypeDescriptor staticDescriptor;
  private static final GenerationInfo staticGenerationInfo = new GenerationInfo("1.0", 1080010431526L);

  public Rsaq_Remote_Query_Delete_Fault() {
    super(staticDescriptor, staticGenerationInfo, 1);
  }

  public String getName() {
    return baseTypeData().getElementValueAsString(0);
  }

  public String getText() {
    return baseTypeData().getElementValueAsString(1);
  }

  static
  {
    staticDescriptor = AbstractType.createNewBaseTypeDescriptor(7, "urn:sap-com:document:sap:rfc:functions", "RSAQ_REMOTE_QUERY_DELETE.Exception", 2, 0, Rsaq_Remote_Query_Delete_Fault.class, 1, "RSAQ_REMOTE_QUERY_DELETE", 0, 0, 0);
    descriptorSetElementProperties(staticDescriptor, 0, "Name", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 1, 1, false, null, "Name", String.class, null, null, "Name", 0, 0, 0, -1, -1, -1, JCO.TYPE_STRING, 0);
    descriptorSetElementProperties(staticDescriptor, 1, "Text", null, null, "unqualified", "string", "urn:sap-com:document:sap:rfc:functions", false, 1, 1, false, null, "Text", String.class, null, null, "Text", 0, 0, 0, -1, -1, -1, JCO.TYPE_STRING, 0);
  }
}
