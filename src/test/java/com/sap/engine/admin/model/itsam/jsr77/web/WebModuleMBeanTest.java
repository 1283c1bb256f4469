package com.sap.engine.admin.model.itsam.jsr77.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.admin.model.jsr77.JSR77ObjectNameFactory;
import com.sap.jmx.modelhelper.ChangeableCompositeData;

import java.lang.management.ManagementFactory;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import org.junit.Test;

/**
 * A web module of an application as the web container hands it to the management model: its
 * ITSAM adapter, named with the JSR-77 name of the module, registered in the node's MBean server
 * through its dynamic wrapper. Its attributes are read and its settings changed over JMX.
 */
public class WebModuleMBeanTest {

	/** A web module as the container describes it: the adapter with the container's values. */
	static class WebModule extends SAP_ITSAMJ2eeWebModule_Adapter {
		SAP_ITSAMJ2eeWebModuleSettings settings;
		SAP_ITSAMJ2eeWebModuleSettings applied;

		WebModule() {
			settings = new SAP_ITSAMJ2eeWebModuleSettings("Shop", true, null, 0, null, null, null, null, null, null, null,
					new String[] {"index.jsp", "index.html"}, null, null, null, null, null, null, null, null, null, null, null,
					null, null, "Shop", null, null);
			settings.setSessionTimeout(30);
			settings.setCookies(new SAP_ITSAMJ2eeWebCookieSettings[] {
				new SAP_ITSAMJ2eeWebCookieSettings("SESSION", "/shop", null, 600, null, null, null)});
		}

		public String getName() {
			return JSR77ObjectNameFactory.getWEBModuleName("shop.war", "sap.com/shop");
		}

		public String getCaption() {
			return "Shop web module";
		}

		public SAP_ITSAMJ2eeWebModuleSettings getGlobalSettings() {
			return settings;
		}

		public SAP_ITSAMJ2eeActionStatus ApplyChanges(SAP_ITSAMJ2eeWebModuleSettings newSettings) {
			if (newSettings.getSessionTimeout() < 0) {
				throw new IllegalArgumentException("negative session timeout");
			}
			applied = newSettings;
			SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
			status.setCode(SAP_ITSAMJ2eeActionStatus.OK_CODE);
			return status;
		}
	}

	@Test
	public void webModuleIsReadAndChangedThroughTheMBeanServer() throws Exception {
		MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
		WebModule module = new WebModule();
		ObjectName name = new ObjectName("test:" + module.getInternalName() + ",J2EEServer=server0");
		mbs.registerMBean(new SAP_ITSAMJ2eeWebModuleWrapper(module), name);
		try {
			assertEquals("WebModule", name.getKeyProperty("j2eeType"));
			assertEquals("sap.com/shop", name.getKeyProperty("J2EEApplication"));
			assertEquals("shop.war", mbs.getAttribute(name, "ElementName"));
			assertEquals("Shop web module", mbs.getAttribute(name, "Description"));
			assertEquals("SAP_ITSAMJ2eeWebModule", mbs.getAttribute(name, "CreationClassName"));

			MBeanAttributeInfo settingsInfo = null;
			MBeanAttributeInfo[] attrs = mbs.getMBeanInfo(name).getAttributes();
			for (int i = 0; i < attrs.length; i++) {
				if (attrs[i].getName().equals("GlobalSettings")) {
					settingsInfo = attrs[i];
				}
			}
			assertEquals(CompositeData.class.getName(), settingsInfo.getType());

			CompositeData settings = (CompositeData) mbs.getAttribute(name, "GlobalSettings");
			assertEquals(Integer.valueOf(30), settings.get("SessionTimeout"));
			assertEquals(Boolean.TRUE, settings.get("Distributable"));
			assertArrayEquals(new String[] {"index.jsp", "index.html"}, (String[]) settings.get("WelcomeFiles"));
			CompositeData[] cookies = (CompositeData[]) settings.get("Cookies");
			assertEquals("/shop", cookies[0].get("Path"));
			assertEquals(Integer.valueOf(600), cookies[0].get("MaxAge"));

			ChangeableCompositeData changed = new ChangeableCompositeData(settings);
			changed.set("SessionTimeout", Integer.valueOf(45));
			CompositeData status = (CompositeData) mbs.invoke(name, "ApplyChanges", new Object[] {changed},
					new String[] {CompositeData.class.getName()});
			assertEquals("Ok", status.get("Code"));
			assertEquals(45, module.applied.getSessionTimeout());
			assertEquals("Shop", module.applied.getDisplayName());
			assertArrayEquals(new String[] {"index.jsp", "index.html"}, module.applied.getWelcomeFiles());
			assertEquals(600, module.applied.getCookies()[0].getMaxAge());

			try {
				mbs.getAttribute(name, "Servlet");
				fail("no such attribute");
			} catch (AttributeNotFoundException e) {
				// expected
			}
			changed.set("SessionTimeout", Integer.valueOf(-1));
			try {
				mbs.invoke(name, "ApplyChanges", new Object[] {changed}, new String[] {CompositeData.class.getName()});
				fail("the module refuses a negative timeout");
			} catch (MBeanException e) {
				assertTrue(e.getTargetException() instanceof IllegalArgumentException);
			}
		} finally {
			mbs.unregisterMBean(name);
		}
	}
}
