/*
 * Standard MBean interface that adds a string type getter to the basic MBean server interceptor
 * attributes.
 */
package com.sap.engine.services.jmx;

import com.sap.pj.jmx.server.interceptor.BasicMBeanServerInterceptorMBean;

public interface RedirectInterceptorMBean extends BasicMBeanServerInterceptorMBean {

	public String getType();

} // end of class RedirectInterceptorMBean
