package com.sap.engine.services.ejb3.model.builders.mbean;

import static org.junit.Assert.assertTrue;

import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeChangeableEJBSettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEnvironmentEntrySettings;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.builders.CompositeModuleBuilder;
import com.sap.engine.services.ejb3.model.builders.ModuleJars;

import java.util.ArrayList;

import org.junit.Test;

/**
 * A console's change of a bean's settings applied through the MBean builders, which build the beans whose
 * settings changed.
 */
public class BeanBuilderTest {

	/** The model has no MBean-built entity beans: a changed environment entry of one builds no bean. */
	@Test
	public void changedEntryOfAnEntityBeanBuildsNoBean() throws Exception {
		String ejbJar = "<ejb-jar xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"2.1\"><enterprise-beans><entity>"
				+ "<ejb-name>Item</ejb-name><local-home>demo.ItemHome</local-home><local>demo.Item</local><ejb-class>demo.ItemBean</ejb-class>"
				+ "<persistence-type>Container</persistence-type><prim-key-class>java.lang.String</prim-key-class><reentrant>false</reentrant>"
				+ "<cmp-version>2.x</cmp-version><abstract-schema-name>Item</abstract-schema-name><cmp-field><field-name>id</field-name></cmp-field>"
				+ "<primkey-field>id</primkey-field><env-entry><env-entry-name>maxItems</env-entry-name><env-entry-type>java.lang.Integer"
				+ "</env-entry-type><env-entry-value>5</env-entry-value></env-entry></entity></enterprise-beans></ejb-jar>";
		Module module = CompositeModuleBuilder.buildXMLModel("shopApp", "item.jar", ModuleJars.stream(ejbJar), null, null, new ArrayList<String>());
		SAP_ITSAMJ2eeEnvironmentEntrySettings entry = new SAP_ITSAMJ2eeEnvironmentEntrySettings(null, "maxItems", null, "java.lang.Integer",
				"10", null, null);
		ModuleBuilder builder = new ModuleBuilder(module, new SAP_ITSAMJ2eeChangeableEJBSettings[] {new SAP_ITSAMJ2eeChangeableEJBSettings(
				"demo.ItemBean", null, "entity", "Item", new SAP_ITSAMJ2eeEnvironmentEntrySettings[] {entry}, null, null, null, null, null, null,
				null, null, null)});
		builder.process();

		assertTrue(builder.getModuleImpl().getBeans().isEmpty());
	}
}
