package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractType;
import com.sap.aii.proxy.framework.core.BaseTypeDescriptor;
import com.sap.aii.proxy.framework.core.GenerationInfo;
import com.sap.mw.jco.JCO;

/**
 * Row of the RSAQRQCCAT structure (SAP Query (L): Executable queries with variants), its fields held in the JCo record by name.
 */
public class RsaqrqccatType extends AbstractType {
  private static final BaseTypeDescriptor staticDescriptor;
  private static final GenerationInfo staticGenerationInfo = new GenerationInfo("1.0", 1080010431526L);

  public RsaqrqccatType() {
    super(staticDescriptor, staticGenerationInfo, 1);
  }

  static
  {
    staticDescriptor = AbstractType.createNewBaseTypeDescriptor(2, "urn:sap-com:document:sap:rfc:functions", "RSAQRQCCAT", 0, 0, RsaqrqccatType.class, 1, "RSAQRQCCAT", 131, 262, 131);
  }
}
