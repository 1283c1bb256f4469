package com.sap.engine.services.ejb3.model.utils;

import static org.junit.Assert.assertEquals;

import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeChangeableEJBSettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEnvironmentEntrySettings;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.builders.ModuleJars;
import com.sap.engine.services.ejb3.model.builders.mbean.ModuleBuilder;
import com.sap.engine.services.ejb3.model.impl.EnvEntryImpl;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;

import java.io.File;
import java.util.Collection;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An application update: the custom (MBean) changes of the stored model are carried over to the modules
 * built from the updated application.
 */
public class CustomApplicationUpdateUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A custom value of an environment entry that the descriptor gives no type survives the update. */
	@Test
	public void customValueOfAnUntypedEnvEntrySurvivesTheUpdate() throws Exception {
		File jar = new ModuleJars(tmp).jar(ModuleJars.NS + "<enterprise-beans><session><ejb-name>Cart</ejb-name>"
				+ "<business-local>demo.Cart</business-local><ejb-class>demo.CartBean</ejb-class><session-type>Stateless</session-type>"
				+ "<env-entry><env-entry-name>maxItems</env-entry-name><env-entry-value>5</env-entry-value></env-entry>"
				+ "</session></enterprise-beans></ejb-jar>",
				"package demo; public interface Cart { void add(String item); }",
				"package demo; public class CartBean implements Cart { public void add(String item) {} }");
		SAP_ITSAMJ2eeEnvironmentEntrySettings entry = new SAP_ITSAMJ2eeEnvironmentEntrySettings(null, "maxItems", null, null, "10", null, null);
		ModuleBuilder custom = new ModuleBuilder(ModuleJars.build(jar), new SAP_ITSAMJ2eeChangeableEJBSettings[] {
				new SAP_ITSAMJ2eeChangeableEJBSettings("demo.CartBean", null, "stateless", "Cart", new SAP_ITSAMJ2eeEnvironmentEntrySettings[] {entry},
						null, null, null, null, null, null, null, null, null)});
		custom.process();

		Collection<Module> updated = CustomApplicationUpdateUtils.applyCustomChangesToUpdatedModule(List.of(custom.getModuleImpl()),
				List.of(ModuleJars.build(jar)));

		assertEquals(1, updated.size());
		ModuleImpl module = (ModuleImpl) updated.iterator().next();
		assertEquals("10", ((EnvEntryImpl) module.getBeanImpl("Cart").getJNDIRefsImpl().getEnvEntries().iterator().next()).getEnvEntryValue());
	}
}
