package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractType;
import com.sap.aii.proxy.framework.core.BaseTypeDescriptor;
import com.sap.aii.proxy.framework.core.GenerationInfo;
import com.sap.mw.jco.JCO;

/**
 * Typed holder for the import parameters and tables of the RSAQ_SHOW_QU_TEXTS function.
 */
public class Rsaq_Show_Qu_Texts_Input extends AbstractType {
  private static final BaseTypeDescriptor staticDescriptor;
  private static final GenerationInfo staticGenerationInfo = new GenerationInfo("1.0", 1080010431526L);

  public Rsaq_Show_Qu_Texts_Input() {
    super(staticDescriptor, staticGenerationInfo, 1);
  }

  static
  {
    staticDescriptor = AbstractType.createNewBaseTypeDescriptor(7, "urn:sap-com:document:sap:rfc:functions", "RSAQ_SHOW_QU_TEXTS.Input", 0, 0, Rsaq_Show_Qu_Texts_Input.class, 1, "RSAQ_SHOW_QU_TEXTS", 0, 0, 0);
  }
}
