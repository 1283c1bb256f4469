package com.sap.engine.services.jmx;

/**
 * Management interface exposing only the type string of the interceptor.
 */
public interface ClusterInterceptorMBean {

  /**
   * Returns the type of the MBean.
   * @return the type of the MBean
   */
  public String getType();
}
