package com.sap.engine.admin.model.jsr77;

import static org.junit.Assert.assertEquals;

import com.sap.engine.admin.management.system.mbean.JVMMBean;
import com.sap.engine.services.basicadmin.model.ManagedObjectWrapper;
import com.sap.engine.services.basicadmin.model.provider.localsystem.mobject.JVMImpl;

import java.util.Collections;
import java.util.Hashtable;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import org.junit.Test;

/**
 * The JSR-77 JVM of a node as the basic administration's local system provider registers it: the
 * managed object wrapped with its management interface under its JSR-77 name, read over JMX by
 * its JSR-77 attribute names.
 */
public class JVMManagedObjectMBeanTest {

	@Test
	public void jvmOfTheNodeIsReadByItsJsr77Attributes() throws Exception {
		MBeanServer mbs = MBeanServerFactory.newMBeanServer();
		JVMImpl jvm = new JVMImpl("host1", System.getProperty("java.vm.vendor"), System.getProperty("java.vm.version"),
				System.getProperty("java.vm.name"), "JVM[4711]");
		Hashtable keys = new Hashtable();
		keys.put("j2eeType", "JVM");
		keys.put("name", "4711");
		keys.put("J2EEServer", "C11");
		keys.put("SAP_J2EEClusterNode", "4711");
		ObjectName name = new ObjectName(mbs.getDefaultDomain(), keys);
		ManagedObjectWrapper wrapper = new ManagedObjectWrapper(jvm, JVMMBean.class);
		mbs.registerMBean(wrapper, name);
		ObjectName node = new ObjectName(mbs.getDefaultDomain() + ":j2eeType=SAP_J2EEClusterNode,name=4711,J2EEServer=C11");
		jvm.setSAPJ2EEClusterNodeON(node);

		assertEquals(name, wrapper.getObjectName());
		assertEquals(name.toString(), mbs.getAttribute(name, "objectName"));
		assertEquals(System.getProperty("java.vm.vendor"), mbs.getAttribute(name, "javaVendor"));
		assertEquals(System.getProperty("java.vm.version"), mbs.getAttribute(name, "javaVersion"));
		assertEquals("host1", mbs.getAttribute(name, "node"));
		assertEquals("JVM[4711]", mbs.getAttribute(name, "Caption"));
		assertEquals(Boolean.FALSE, mbs.getAttribute(name, "stateManageable"));
		assertEquals(Boolean.FALSE, mbs.getAttribute(name, "statisticsProvider"));
		assertEquals(Boolean.FALSE, mbs.getAttribute(name, "eventProvider"));
		assertEquals(node, mbs.getAttribute(name, "SAPJ2EEClusterNode"));
		assertEquals(Collections.singleton(name), mbs.queryNames(new ObjectName("*:j2eeType=JVM,*"), null));
	}
}
