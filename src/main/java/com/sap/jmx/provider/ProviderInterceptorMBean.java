// The JMX provider library's management interface of its provider interceptor: the providers
// registered with it by name, the extended providers, and the connections opened to them.
package com.sap.jmx.provider;

import java.util.Properties;

import javax.management.JMException;

public interface ProviderInterceptorMBean {

	public String getType();

	public String getDefaultDomain();

	public void registerProvider(String name, Provider provider) throws ProviderException;

	public String registerExtendedProvider(ExtendedMBeanProvider provider);

	public void unregisterProvider(String name);

	public String createConnection(String providerName, Properties properties) throws ProviderException, JMException;
}
