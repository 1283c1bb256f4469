package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractType;
import com.sap.aii.proxy.framework.core.BaseTypeDescriptor;
import com.sap.aii.proxy.framework.core.GenerationInfo;
import com.sap.mw.jco.JCO;

/**
 * Typed holder for the export parameters and tables of the RSAQ_REMOTE_FUNCAREA_FIELDLIST function.
 */
public class Rsaq_Remote_Funcarea_Fieldlist_Output extends AbstractType {
  private static final BaseTypeDescriptor staticDescriptor;
  private static final GenerationInfo staticGenerationInfo = new GenerationInfo("1.0", 1080010431526L);

  public Rsaq_Remote_Funcarea_Fieldlist_Output() {
    super(staticDescriptor, staticGenerationInfo, 1);
  }

  public RsaqrflistTypeList getFieldlist() {
    return (RsaqrflistTypeList)baseTypeData().getElementValue(0);
  }

  public RsaqrglistTypeList getGroup_List() {
    return (RsaqrglistTypeList)baseTypeData().getElementValue(1);
  }

  public RsaqspnameTypeList getSel_Fields() {
    return (RsaqspnameTypeList)baseTypeData().getElementValue(2);
  }

  static
  {
    staticDescriptor = AbstractType.createNewBaseTypeDescriptor(7, "urn:sap-com:document:sap:rfc:functions", "RSAQ_REMOTE_FUNCAREA_FIELDLIST.Output", 3, 0, Rsaq_Remote_Funcarea_Fieldlist_Output.class, 1, "RSAQ_REMOTE_FUNCAREA_FIELDLIST", 0, 0, 0);
    descriptorSetElementProperties(staticDescriptor, 0, "FIELDLIST", null, null, "unqualified", null, "urn:sap-com:document:sap:rfc:functions", false, 0, 1, false, null, "FIELDLIST", RsaqrflistTypeList.class, new RsaqrflistType(), new String[0][], "FIELDLIST", 0, 0, 0, -1, -1, -1, JCO.TYPE_TABLE, 0);
    descriptorSetElementProperties(staticDescriptor, 1, "GROUP_LIST", null, null, "unqualified", null, "urn:sap-com:document:sap:rfc:functions", false, 0, 1, false, null, "GROUP_LIST", RsaqrglistTypeList.class, new RsaqrglistType(), new String[0][], "GROUP_LIST", 0, 0, 0, -1, -1, -1, JCO.TYPE_TABLE, 0);
    descriptorSetElementProperties(staticDescriptor, 2, "SEL_FIELDS", null, null, "unqualified", null, "urn:sap-com:document:sap:rfc:functions", false, 0, 1, false, null, "SEL_FIELDS", RsaqspnameTypeList.class, new RsaqspnameType(), new String[0][], "SEL_FIELDS", 0, 0, 0, -1, -1, -1, JCO.TYPE_TABLE, 0);
  }
}
