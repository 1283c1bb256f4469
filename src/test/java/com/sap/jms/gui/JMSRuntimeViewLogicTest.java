package com.sap.jms.gui;

import static org.junit.Assert.assertEquals;

import com.sap.jms.configuration.JMSServerInstanceMBean;

import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * The view's cache of server instances.
 */
public class JMSRuntimeViewLogicTest {

	private static JMSServerInstanceMBean instance(String name) {
		return (JMSServerInstanceMBean) Proxy.newProxyInstance(JMSServerInstanceMBean.class.getClassLoader(),
				new Class[] {JMSServerInstanceMBean.class}, (proxy, method, args) -> {
					switch (method.getName()) {
						case "getInstanceName": return name;
						case "equals": return proxy == args[0];
						case "hashCode": return System.identityHashCode(proxy);
						case "toString": return name;
						default: throw new UnsupportedOperationException(method.getName());
					}
				});
	}

	@Test
	public void removingAnInstanceDropsEveryEntryOfItsName() {
		JMSRuntimeViewLogic logic = new JMSRuntimeViewLogic(null);
		JMSServerInstanceMBean other = instance("other");
		logic.addJMSServerInstance(instance("inst1"));
		logic.addJMSServerInstance(instance("INST1"));
		logic.addJMSServerInstance(other);
		logic.removeJMSServerInstance("inst1");
		assertEquals(1, logic.getJMSServerInstances().length);
		assertEquals(other, logic.getJMSServerInstances()[0]);
	}
}
