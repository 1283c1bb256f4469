package com.sap.engine.services.monitor.common;

import com.sap.engine.services.monitor.MonitorServiceException;

/**
 * A <CODE>MonitorConfigurationException</CODE> signals an exception being thrown during the configuration of a monitor  
 */
public class MonitorConfigurationException extends MonitorServiceException {

  /**
   * Same as the constructors of MonitorServiceException; adds only a distinct type for
   * configuration failures.
   */
  public MonitorConfigurationException() {
    super();
  }

  public MonitorConfigurationException(String message) {
    super(message);
  }

  public MonitorConfigurationException(Throwable cause) {
    super(cause);
  }

  public MonitorConfigurationException(String message, Throwable cause) {
    super(message, cause);
  }
}
