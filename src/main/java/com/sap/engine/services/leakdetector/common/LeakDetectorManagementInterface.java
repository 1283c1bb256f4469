package com.sap.engine.services.leakdetector.common;

/**
 * Management entry point of the Leak Detector.
 */
public interface LeakDetectorManagementInterface {

  /** Invokes the named operation with the given arguments. */
  public Object invoke(String operation, Object[] arguments);

}
