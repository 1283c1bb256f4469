package com.sap.engine.services.dc.repo.impl;

/**
 * The id of the software component an SDA belongs to, as the SDA's component element names it
 * (software component name and vendor). Equal to the id of that SCA.
 */
public final class ComponentElementScaIdImpl extends ScaIdImpl {

  private static final long serialVersionUID = 1L;

  public ComponentElementScaIdImpl(String scName, String scVendor) {
    super(scName, scVendor);
  }
}
