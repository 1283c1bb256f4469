// The JMX provider library's management interface of its provider interceptor.
package com.sap.jmx.provider;

public interface ProviderInterceptorMBean {

	public String getType();

	public String getDefaultDomain();
}
