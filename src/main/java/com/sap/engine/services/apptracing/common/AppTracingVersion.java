package com.sap.engine.services.apptracing.common;

/**
 * Holds only constants and cannot be instantiated.
 */
public final
class AppTracingVersion {

  /**
   * A date string, not a number, so compare it for equality only, not for ordering.
   */
  public final static String VERSION = "12 Dec 2003";

  
  private AppTracingVersion() {
    // never should be called
  }

}
