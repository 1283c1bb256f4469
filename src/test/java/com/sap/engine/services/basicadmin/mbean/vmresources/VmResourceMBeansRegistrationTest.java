package com.sap.engine.services.basicadmin.mbean.vmresources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import org.junit.Test;

/**
 * The basic administration's VM resource MBeans on an MBean server: the thread MBean answers from
 * the JVM's threads; the Java system MBean needs the vendor JVM's monitoring, so it is left out on
 * this JVM. Unregistering removes what was registered.
 */
public class VmResourceMBeansRegistrationTest {

	@Test
	public void threadMBeanRegisteredJavaSystemMBeanNot() throws Exception {
		MBeanServer server = MBeanServerFactory.newMBeanServer();
		ObjectName threads = new ObjectName(":j2eeType=SAP_ServerThreadMBean,name=ThreadsBean,SAP_J2EEClusterNode=\"\"");
		ObjectName javaSystem = new ObjectName(":j2eeType=SAP_JavaSystemMBean,name=JavaSystemBean,SAP_J2EEClusterNode=\"\"");
		VmResourceMBeansRegistration registration = new VmResourceMBeansRegistration();

		registration.registerMbeans(server);
		assertTrue(server.isRegistered(threads));
		assertFalse(server.isRegistered(javaSystem));
		long[] ids = (long[]) server.getAttribute(threads, "AllThreadIds");
		assertEquals(ManagementFactory.getThreadMXBean().getAllThreadIds().length, ids.length, 2);
		int count = (Integer) server.getAttribute(threads, "ThreadCount");
		assertTrue(count > 0);

		registration.unregisterMbeans(server);
		assertFalse(server.isRegistered(threads));
	}
}
