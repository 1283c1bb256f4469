package com.sap.engine.services.dsr.gui;

import java.io.Serializable;

/**
 * <code>TraceModulesInfo</code> is used to transport information about
 * tracing modules from the services side to the GUI side.
 * 
 * @see Serializable
 */
public final class TraceModulesInfo implements Serializable {

  /**
   * The three arrays are read in parallel: index i of each describes the same module.
   */
  public String[] moduleNames;
  public boolean[] moduleStates;
  public String[] moduleUsers;

}
