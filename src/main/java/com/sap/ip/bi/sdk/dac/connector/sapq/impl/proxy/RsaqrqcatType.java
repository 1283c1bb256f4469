package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractType;
import com.sap.aii.proxy.framework.core.BaseTypeDescriptor;
import com.sap.aii.proxy.framework.core.GenerationInfo;
import com.sap.mw.jco.JCO;

/**
 * Row of the RSAQRQCAT structure (SAP Query (L): Query catalog), its fields held in the JCo record by name.
 */
public class RsaqrqcatType extends AbstractType {
  private static final BaseTypeDescriptor staticDescriptor;
  private static final GenerationInfo staticGenerationInfo = new GenerationInfo("1.0", 1080010431526L);

  public RsaqrqcatType() {
    super(staticDescriptor, staticGenerationInfo, 1);
  }

  static
  {
    staticDescriptor = AbstractType.createNewBaseTypeDescriptor(2, "urn:sap-com:document:sap:rfc:functions", "RSAQRQCAT", 0, 0, RsaqrqcatType.class, 1, "RSAQRQCAT", 110, 220, 110);
  }
}
