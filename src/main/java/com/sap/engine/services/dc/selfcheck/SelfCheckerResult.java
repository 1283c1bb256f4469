/*
 * Serializable self-check outcome that exposes a status and a description.
 */
package com.sap.engine.services.dc.selfcheck;

import java.io.Serializable;

public interface SelfCheckerResult extends Serializable {
  
  public SelfCheckerStatus getStatus();
  
  public String getDescription();
  
}
