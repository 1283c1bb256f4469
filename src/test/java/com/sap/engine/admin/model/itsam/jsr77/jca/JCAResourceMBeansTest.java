package com.sap.engine.admin.model.itsam.jsr77.jca;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.admin.model.jsr77.JSR77ObjectNameFactory;
import com.sap.jmx.modelhelper.ChangeableCompositeData;

import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import org.junit.Test;

/**
 * The connector service's MBeans of a resource adapter as its lazy MBean provider makes them: the
 * JCA resource, its connection factory and that factory's managed connection factory, each named
 * with its JSR-77 name and linked to the next by object name. A console follows the links, adds a
 * connection factory with a copy of the settings of the first and removes the first.
 */
public class JCAResourceMBeansTest {

	static final String APP = "sap.com/shop";
	static final String MODULE = "shop-ra.rar";

	static ObjectName on(String cimclass, String name) throws Exception {
		return new ObjectName("com.sap.default:cimclass=" + cimclass + ",name=" + ObjectName.quote(name) + ",J2EEApplication=" + APP);
	}

	static SAP_ITSAMJ2eeActionStatus ok() {
		SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
		status.setCode(SAP_ITSAMJ2eeActionStatus.OK_CODE);
		return status;
	}

	static class Resource extends SAP_ITSAMJ2eeJCAResource_Adapter {
		final List calls = new ArrayList();
		String[] factories;
		SAP_ITSAMJ2eeJCAConnectionFactorySettings added;

		public String getName() {
			return JSR77ObjectNameFactory.getJCAResourceName("ShopResource", "ShopRA", MODULE, APP);
		}

		public String getCaption() {
			return "Shop EIS";
		}

		public String[] getConnectionFactories() {
			return factories;
		}

		public SAP_ITSAMJ2eeActionStatus AddConnectionFactory(SAP_ITSAMJ2eeJCAConnectionFactorySettings settings, String mcfClass) {
			added = settings;
			calls.add("add " + settings.getJNDIName() + " " + mcfClass);
			return ok();
		}

		public SAP_ITSAMJ2eeActionStatus RemoveConnectionFactory(ObjectName name) {
			calls.add("remove " + name.getKeyProperty("cimclass") + " " + ObjectName.unquote(name.getKeyProperty("name")));
			return ok();
		}
	}

	static class Factory extends SAP_ITSAMJ2eeJCAConnectionFactory_Adapter {
		final SAP_ITSAMJ2eeJCAConnectionFactorySettings settings = new SAP_ITSAMJ2eeJCAConnectionFactorySettings("javax.resource.cci.ConnectionFactory",
				"demo.ShopConnectionFactory", "javax.resource.cci.Connection", "demo.ShopConnection", false, null, null, null);
		String managedFactory;

		Factory() {
			settings.setJNDIName("eis/Shop");
			settings.setPoolMaxConnectionsNumber(20);
			settings.setProperties(new SAP_ITSAMJ2eeJCAProperty[] {new SAP_ITSAMJ2eeJCAProperty("Host", "eis.example", null, null, null)});
		}

		public String getName() {
			return JSR77ObjectNameFactory.getJCAConnectionFactoryName("eis/Shop", "ShopResource", "ShopRA", MODULE, APP);
		}

		public SAP_ITSAMJ2eeJCAConnectionFactorySettings getSettings() {
			return settings;
		}

		public String getManagedConnectionFactory() {
			return managedFactory;
		}
	}

	static class ManagedFactory extends SAP_ITSAMJ2eeJCAManagedConnectionFactory_Adapter {
		public String getName() {
			return JSR77ObjectNameFactory.getJCAManagedConnectionFactoryName("ShopMCF", "eis/Shop", "ShopResource", "ShopRA", MODULE, APP);
		}
	}

	@Test
	public void connectionFactoryIsFollowedCopiedAndRemoved() throws Exception {
		MBeanServer mbs = MBeanServerFactory.newMBeanServer();
		ObjectName resName = on("SAP_ITSAMJ2eeJCAResource", "ShopResource");
		ObjectName cfName = on("SAP_ITSAMJ2eeJCAConnectionFactory", "eis/Shop");
		ObjectName mcfName = on("SAP_ITSAMJ2eeJCAManagedConnectionFactory", "ShopMCF");
		Resource resource = new Resource();
		resource.factories = new String[] {cfName.getCanonicalName()};
		Factory factory = new Factory();
		factory.managedFactory = mcfName.getCanonicalName();
		SAP_ITSAMJ2eeJCAResourceWrapperAdapter resMBean = new SAP_ITSAMJ2eeJCAResourceWrapperAdapter(resource);
		resMBean.setObjectName(resName.getCanonicalName());
		SAP_ITSAMJ2eeJCAConnectionFactoryWrapperAdapter cfMBean = new SAP_ITSAMJ2eeJCAConnectionFactoryWrapperAdapter(factory);
		cfMBean.setObjectName(cfName.getCanonicalName());
		SAP_ITSAMJ2eeJCAManagedConnectionFactoryWrapperAdapter mcfMBean = new SAP_ITSAMJ2eeJCAManagedConnectionFactoryWrapperAdapter(new ManagedFactory());
		mcfMBean.setObjectName(mcfName.getCanonicalName());
		mbs.registerMBean(resMBean, resName);
		mbs.registerMBean(cfMBean, cfName);
		mbs.registerMBean(mcfMBean, mcfName);

		assertEquals("ShopResource", mbs.getAttribute(resName, "Name"));
		assertEquals("Shop EIS", mbs.getAttribute(resName, "Description"));
		ObjectName cf = new ObjectName(((String[]) mbs.getAttribute(resName, "connectionFactories"))[0]);
		assertEquals("eis/Shop", mbs.getAttribute(cf, "Name"));
		ObjectName mcf = new ObjectName((String) mbs.getAttribute(cf, "managedConnectionFactory"));
		assertEquals("ShopMCF", mbs.getAttribute(mcf, "Name"));
		assertEquals(mcfName.getCanonicalName(), mbs.getAttribute(mcf, "objectName"));
		assertEquals(Boolean.FALSE, mbs.getAttribute(mcf, "stateManageable"));

		CompositeData settings = (CompositeData) mbs.getAttribute(cf, "Settings");
		assertEquals(Integer.valueOf(20), settings.get("PoolMaxConnectionsNumber"));
		ChangeableCompositeData copy = new ChangeableCompositeData(settings);
		copy.set("JNDIName", "eis/ShopCopy");
		mbs.invoke(resName, "AddConnectionFactory", new Object[] {copy, "demo.ShopManagedConnectionFactory"},
				new String[] {CompositeData.class.getName(), String.class.getName()});
		assertEquals("demo.ShopConnectionFactory", resource.added.getConnectionFactoryImplementation());
		assertEquals(20, resource.added.getPoolMaxConnectionsNumber());
		assertEquals("eis.example", resource.added.getProperties()[0].getValue());
		CompositeData status = (CompositeData) mbs.invoke(resName, "RemoveConnectionFactory", new Object[] {cf},
				new String[] {ObjectName.class.getName()});
		assertEquals("Ok", status.get("Code"));
		assertArrayEquals(new Object[] {"add eis/ShopCopy demo.ShopManagedConnectionFactory", "remove SAP_ITSAMJ2eeJCAConnectionFactory eis/Shop"},
				resource.calls.toArray());
		assertTrue(mbs.isRegistered(mcf));
	}
}
