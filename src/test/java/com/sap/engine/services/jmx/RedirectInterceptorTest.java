package com.sap.engine.services.jmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.jmx.provider.ProviderInterceptor;
import com.sap.pj.jmx.server.interceptor.InterceptorChainBuilder;
import com.sap.pj.jmx.server.interceptor.MBeanServerInterceptorChain;
import com.sap.pj.jmx.server.interceptor.MBeanServerInterceptorChainMBean;

import javax.management.MBeanServer;
import javax.management.MBeanServerDelegate;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;

import org.junit.Test;

/**
 * The JMX service's two MBean servers as its frame links them: the inner server's chain holds a
 * RedirectInterceptor that passes every call on to an interceptor of the outer server's chain.
 */
public class RedirectInterceptorTest {

	public interface CounterMBean {
		int getCount();
	}

	public static class Counter implements CounterMBean {
		public int getCount() {
			return 7;
		}
	}

	private static MBeanServerInterceptorChainMBean chainOf(MBeanServer server) throws Exception {
		return MBeanServerInvocationHandler.newProxyInstance(server,
				new ObjectName(MBeanServerInterceptorChain.MBEAN_SERVER_INTERCEPTOR_CHAIN_NAME), MBeanServerInterceptorChainMBean.class, false);
	}

	private static MBeanServer newServer(String domain) {
		InterceptorChainBuilder builder = new InterceptorChainBuilder();
		MBeanServerDelegate delegate = builder.newMBeanServerDelegate();
		return builder.newMBeanServer(domain, null, delegate);
	}

	@Test
	public void innerServerCallsReachTheOuterServerOnceTheChainIsStarted() throws Exception {
		MBeanServer outer = newServer("outer");
		MBeanServer inner = newServer("inner");
		ObjectName counter = new ObjectName("test:name=counter");
		outer.registerMBean(new Counter(), counter);

		// as the frame links them: the outer chain's entry point is the provider interceptor, the
		// inner chain redirects to it
		ProviderInterceptor entry = new ProviderInterceptor("outer");
		chainOf(outer).addInterceptor(entry, new ObjectName("test:type=interceptor,name=ProviderInterceptor"));
		chainOf(inner).addInterceptor(new RedirectInterceptor(entry), new ObjectName("test:type=interceptor,name=" + RedirectInterceptor.NAME));
		chainOf(outer).start();

		// not started: the inner server answers itself
		assertFalse(inner.isRegistered(counter));
		assertEquals("inner", inner.getDefaultDomain());

		chainOf(inner).start();
		assertTrue(inner.isRegistered(counter));
		assertEquals(Integer.valueOf(7), inner.getAttribute(counter, "Count"));
		assertEquals("outer", inner.getDefaultDomain());
	}
}
