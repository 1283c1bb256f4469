package com.sap.pj.jmx.server.interceptor;

import com.sap.pj.jmx.server.MBeanServerDelegateHub;
import com.sap.pj.jmx.server.MBeanServerManagement;

import javax.management.MBeanServer;
import javax.management.MBeanServerBuilder;
import javax.management.MBeanServerDelegate;

/**
 * Builds MBean servers whose calls run through an {@link MBeanServerInterceptorChain}. Named in
 * the system property javax.management.builder.initial it builds the platform MBean server too.
 * The server it returns is the chain; the chain and its interceptors are MBeans of the inner
 * server, the chain under MBeanServerInterceptorChain.MBEAN_SERVER_INTERCEPTOR_CHAIN_NAME.
 */
public class InterceptorChainBuilder extends MBeanServerBuilder {

	/**
	 * The delegate is a hub, so that the JMX service can plug its own delegate in later.
	 */
	public MBeanServerDelegate newMBeanServerDelegate() {
		return new MBeanServerDelegateHub();
	}

	public MBeanServer newMBeanServer(String defaultDomain, MBeanServer outer, MBeanServerDelegate delegate) {
		MBeanServerInterceptorChain chain = new MBeanServerInterceptorChain(true, delegate);
		// MBeans registered in the inner server see the outermost server, the chain, as theirs.
		MBeanServer inner = super.newMBeanServer(defaultDomain, outer != null ? outer : chain, delegate);
		chain.setInner(inner);
		if (delegate instanceof MBeanServerManagement) {
			((MBeanServerManagement) delegate).setMBeanServer(inner);
		}
		return chain;
	}
}
