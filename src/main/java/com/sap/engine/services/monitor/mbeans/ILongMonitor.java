/*
 * Setter through which callers push a new long value into a long monitor.
 */
package com.sap.engine.services.monitor.mbeans;

public interface ILongMonitor {
    
  public void setValue(long value);
}
