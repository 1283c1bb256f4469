package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractType;
import com.sap.aii.proxy.framework.core.BaseTypeDescriptor;
import com.sap.aii.proxy.framework.core.GenerationInfo;
import com.sap.mw.jco.JCO;

/**
 * Typed holder for the export parameters and tables of the RSAQ_REMOTE_FUNCAREA_CATALOG function.
 */
public class Rsaq_Remote_Funcarea_Catalog_Output extends AbstractType {
  private static final BaseTypeDescriptor staticDescriptor;
  private static final GenerationInfo staticGenerationInfo = new GenerationInfo("1.0", 1080010431526L);

  public Rsaq_Remote_Funcarea_Catalog_Output() {
    super(staticDescriptor, staticGenerationInfo, 1);
  }

  public RsaqrfcatTypeList getFuncareacatalog() {
    return (RsaqrfcatTypeList)baseTypeData().getElementValue(0);
  }

  static
  {
    staticDescriptor = AbstractType.createNewBaseTypeDescriptor(7, "urn:sap-com:document:sap:rfc:functions", "RSAQ_REMOTE_FUNCAREA_CATALOG.Output", 1, 0, Rsaq_Remote_Funcarea_Catalog_Output.class, 1, "RSAQ_REMOTE_FUNCAREA_CATALOG", 0, 0, 0);
    descriptorSetElementProperties(staticDescriptor, 0, "FUNCAREACATALOG", null, null, "unqualified", null, "urn:sap-com:document:sap:rfc:functions", false, 0, 1, false, null, "FUNCAREACATALOG", RsaqrfcatTypeList.class, new RsaqrfcatType(), new String[0][], "FUNCAREACATALOG", 0, 0, 0, -1, -1, -1, JCO.TYPE_TABLE, 0);
  }
}
