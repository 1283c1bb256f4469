/*
 * Setter through which callers push a new int value into an integer monitor.
 */
package com.sap.engine.services.monitor.mbeans;

public interface IIntegerMonitor {
    
  public void setValue(int value);
}
