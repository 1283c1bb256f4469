package com.sap.cms.tcs.tcspra.api;

/**
 * One metadata entry of the SCA, created by SCAPackerIF.createMfentry.
 */
public interface MFEntryIF
{

  /**
   * Define what topic is addressed.
   */
  void setAttribute(String attribute);

  /**
   * Define one possible answer.
   */
  void setValue(String value);

  /**
   * Define one entry for a metadata attribute.
   */
  void setEntry(String key);

}
