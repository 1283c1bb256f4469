package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractType;
import com.sap.aii.proxy.framework.core.BaseTypeDescriptor;
import com.sap.aii.proxy.framework.core.GenerationInfo;
import com.sap.mw.jco.JCO;

/**
 * Typed holder for the export parameters and tables of the RSAQ_REMOTE_QUERY_CALL function.
 */
public class Rsaq_Remote_Query_Call_Output extends AbstractType {
  private static final BaseTypeDescriptor staticDescriptor;
  private static final GenerationInfo staticGenerationInfo = new GenerationInfo("1.0", 1080010431526L);

  public Rsaq_Remote_Query_Call_Output() {
    super(staticDescriptor, staticGenerationInfo, 1);
  }

  public RsaqldescTypeList getListdesc() {
    return (RsaqldescTypeList)baseTypeData().getElementValue(0);
  }

  public RsaqldataTypeList getLdata() {
    return (RsaqldataTypeList)baseTypeData().getElementValue(1);
  }

  static
  {
    staticDescriptor = AbstractType.createNewBaseTypeDescriptor(7, "urn:sap-com:document:sap:rfc:functions", "RSAQ_REMOTE_QUERY_CALL.Output", 2, 0, Rsaq_Remote_Query_Call_Output.class, 1, "RSAQ_REMOTE_QUERY_CALL", 0, 0, 0);
    descriptorSetElementProperties(staticDescriptor, 0, "LISTDESC", null, null, "unqualified", null, "urn:sap-com:document:sap:rfc:functions", false, 0, 1, false, null, "LISTDESC", RsaqldescTypeList.class, new RsaqldescType(), new String[0][], "LISTDESC", 0, 0, 0, -1, -1, -1, JCO.TYPE_TABLE, 0);
    descriptorSetElementProperties(staticDescriptor, 1, "LDATA", null, null, "unqualified", null, "urn:sap-com:document:sap:rfc:functions", false, 0, 1, false, null, "LDATA", RsaqldataTypeList.class, new RsaqldataType(), new String[0][], "LDATA", 0, 0, 0, -1, -1, -1, JCO.TYPE_TABLE, 0);
  }
}
