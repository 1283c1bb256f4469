package com.sap.engine.interfaces.webservices.runtime;

/**
 * This interface defines methods the context is able to cancel all 
 * internal objects cached or collected during the deployment or the runtime
 * lifecycle. The method clear must be invoked to void to minimize the memory 
 * consumption of the Framework.
 */
public interface ClearContext {
  
  /**
   * Empties all collections and data structures collected or 
   * cached during the runtime or the deploy time in the 
   * extended runtime context. 
   */
  void clear();
}
