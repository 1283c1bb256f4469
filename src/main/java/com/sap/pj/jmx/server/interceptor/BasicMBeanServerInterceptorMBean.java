package com.sap.pj.jmx.server.interceptor;

/**
 * Management interface shared by the interceptors that a chain registers as MBeans.
 */
public interface BasicMBeanServerInterceptorMBean {
}
