package com.sap.engine.interfaces.cross;

/**
 * Describes where generated support was written and which client-side and other support was
 * produced.
 */
public interface CrossGenerationData {
  
  /**
   * Returns the destination directory of the generated data.
   */
  public String getDestinationDirectory();
  
  /**
   * Returns the generated client-side support.
   */
  public String[] getClientSupport();
  
  /**
   * Returns the generated support.
   */
  public String[] getSupport();
  
}
