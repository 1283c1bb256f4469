package com.sap.pj.jmx.server.interceptor;

/**
 * Management interface of the innermost interceptor of a chain.
 */
public interface MBeanServerWrapperInterceptorMBean extends BasicMBeanServerInterceptorMBean {

	public String getType();
}
