// Stand-in for the JMX provider library's management interface of its provider interceptor (outside
// code no registry serves).
package com.sap.jmx.provider;

public interface ProviderInterceptorMBean {

	public String getType();

	public String getDefaultDomain();
}
