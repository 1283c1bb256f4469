package com.sap.engine.services.appclient.server.jsr77.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Hashtable;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The names under which the application client service registers the JSR-77 managed objects of its
 * client modules (ObjectNameUtils, as AppClientLazyMBeanProvider asks it): the MBean server is looked
 * up as "jmx" in the naming system (here a context that holds only it), the cluster's MBean gives the
 * cluster's keys, the module's own name its application and module name; the module's JVMs and its
 * server are those the MBean server holds.
 * A module is named before any cluster MBean is there, so the cases run in the order of their names.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ObjectNameUtilsTest {

	static final MBeanServer SERVER = MBeanServerFactory.newMBeanServer();

	/** A naming context that holds the MBean server as "jmx". */
	public static class JmxContextFactory implements InitialContextFactory {
		public Context getInitialContext(Hashtable<?, ?> environment) {
			return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] {Context.class}, (proxy, method, args) -> {
				if (method.getName().equals("lookup")) {
					if ("jmx".equals(String.valueOf(args[0]))) {
						return SERVER;
					}
					throw new NameNotFoundException(String.valueOf(args[0]));
				}
				return null;
			});
		}
	}

	/** Any managed object. */
	public interface ProbeMBean {
		String getName();
	}

	public static class Probe implements ProbeMBean {
		public String getName() {
			return "probe";
		}
	}

	@BeforeClass
	public static void naming() {
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, JmxContextFactory.class.getName());
	}

	@AfterClass
	public static void noNaming() {
		System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
	}

	private static void register(String name) throws Exception {
		SERVER.registerMBean(new StandardMBean(new Probe(), ProbeMBean.class), new ObjectName(name));
	}

	@Test
	public void aBareClientModuleNameIsGivenWhileNoClusterIsRegistered() throws Exception {
		ObjectName module = ObjectNameUtils.getInstance().createAppClientModuleName("j2eeType=AppClientModule,name=client.jar,J2EEApplication=sap.com/shop");
		assertEquals(new ObjectName(":cimclass=SAP_ITSAMJ2eeAppClientModule,version=1.0,"
				+ "type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication.SAP_ITSAMJ2eeAppClientModule,"
				+ "SAP_ITSAMJ2eeApplication.Name=sap.com/shop,SAP_ITSAMJ2eeApplication.CreationClassName=SAP_ITSAMJ2eeApplication,"
				+ "SAP_ITSAMJ2eeAppClientModule.Name=client.jar,SAP_ITSAMJ2eeAppClientModule.CreationClassName=SAP_ITSAMJ2eeAppClientModule,"
				+ "SAP_ITSAMJ2eeAppClientModule.SystemName=sap.com/shop,SAP_ITSAMJ2eeAppClientModule.SystemCreationClassName=SAP_ITSAMJ2eeApplication,"
				+ "j2eeType=AppClientModule,name=client.jar,J2EEApplication=sap.com/shop"), module);
	}

	@Test
	public void aClientModuleIsNamedUnderItsClusterAndApplication() throws Exception {
		ObjectNameUtils utils = ObjectNameUtils.getInstance();
		assertNull(utils.getServer());
		assertEquals(0, utils.getJVMs().length);

		String cluster = "sap.com:cimclass=SAP_ITSAMJ2eeCluster,version=1.0,type=SAP_ITSAMJ2eeCluster,"
				+ "SAP_ITSAMJ2eeCluster.Name=C11.box,SAP_ITSAMJ2eeCluster.CreationClassName=SAP_ITSAMJ2eeCluster";
		register(cluster);
		register("sap.com:j2eeType=JVM,name=node0,J2EEServer=C11.box");

		ObjectName module = utils.createAppClientModuleName("j2eeType=AppClientModule,name=client.jar,J2EEApplication=sap.com/shop");
		assertEquals(new ObjectName(":cimclass=SAP_ITSAMJ2eeAppClientModule,version=1.0,"
				+ "type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication.SAP_ITSAMJ2eeAppClientModule,"
				+ "SAP_ITSAMJ2eeCluster.Name=C11.box,SAP_ITSAMJ2eeCluster.CreationClassName=SAP_ITSAMJ2eeCluster,J2EEServer=C11.box,"
				+ "SAP_ITSAMJ2eeApplication.Name=sap.com/shop,SAP_ITSAMJ2eeApplication.CreationClassName=SAP_ITSAMJ2eeApplication,"
				+ "SAP_ITSAMJ2eeAppClientModule.Name=client.jar,SAP_ITSAMJ2eeAppClientModule.CreationClassName=SAP_ITSAMJ2eeAppClientModule,"
				+ "SAP_ITSAMJ2eeAppClientModule.SystemName=sap.com/shop,SAP_ITSAMJ2eeAppClientModule.SystemCreationClassName=SAP_ITSAMJ2eeApplication,"
				+ "j2eeType=AppClientModule,name=client.jar,J2EEApplication=sap.com/shop"), module);
		assertEquals(new ObjectName(cluster), new ObjectName(utils.getServer()));
		assertEquals("[sap.com:j2eeType=JVM,name=node0,J2EEServer=C11.box]", Arrays.toString(utils.getJVMs()));
	}
}
