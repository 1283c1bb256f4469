package com.sap.engine.services.monitor.mbeans;

/**
 *  Management interface of the monitor for strings.<br>
 *  The text field of this monitor displays the last value received from the corresponding MBean.<br>
 *          
 */
public interface StringMonitorMBean extends NonPerformanceMBean {

  /**
    * Returns the value of this string monitor node.
    *
    * @return The string which contains the value of this string monitor node.
    */
  public String getText();

}
