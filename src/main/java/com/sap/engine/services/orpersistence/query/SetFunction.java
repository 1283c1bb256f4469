package com.sap.engine.services.orpersistence.query;

/**
 * Set functions to be used in queries.  
 */
public enum SetFunction {
  /**
   * Constant order fixes the ordinals, so reordering the constants changes them.
   */
  COUNT, 
  MIN, 
  MAX, 
  SUM, 
  AVG;
}
