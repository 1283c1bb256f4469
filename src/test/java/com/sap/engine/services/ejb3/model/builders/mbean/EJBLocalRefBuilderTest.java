package com.sap.engine.services.ejb3.model.builders.mbean;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.builders.CompositeModuleBuilder;
import com.sap.engine.services.ejb3.model.builders.ModuleJars;
import com.sap.engine.services.ejb3.model.impl.BeanImpl;
import com.sap.engine.services.ejb3.model.impl.EJBLocalRefImpl;

import java.util.ArrayList;

import org.junit.Test;

/**
 * A console's change of a local EJB reference, built as a replacement of the bean's old reference.
 */
public class EJBLocalRefBuilderTest {

	/** The replacement carries the reference type it was built with, not the old reference's. */
	@Test
	public void replacementKeepsTheNewReferenceType() throws Exception {
		String ejbJar = "<ejb-jar xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"2.1\"><enterprise-beans><session>"
				+ "<ejb-name>Cart</ejb-name><local-home>demo.CartHome</local-home><local>demo.Cart</local><ejb-class>demo.CartBean</ejb-class>"
				+ "<session-type>Stateless</session-type><transaction-type>Container</transaction-type><ejb-local-ref>"
				+ "<ejb-ref-name>ejb/Item</ejb-ref-name><ejb-ref-type>Session</ejb-ref-type><local-home>demo.ItemHome</local-home>"
				+ "<local>demo.Item</local></ejb-local-ref></session></enterprise-beans></ejb-jar>";
		Module module = CompositeModuleBuilder.buildXMLModel("shopApp", "cart.jar", ModuleJars.stream(ejbJar), null, null, new ArrayList<String>());
		BeanImpl bean = (BeanImpl) module.getBeans().iterator().next();
		EJBLocalRefImpl oldRef = (EJBLocalRefImpl) bean.getJNDIRefsImpl().getEJBLocalRefs().iterator().next();
		oldRef.setRefType("Session");

		EJBLocalRefBuilder builder = new EJBLocalRefBuilder(bean.getJNDIRefsImpl(), oldRef, "Entity", "localejbs/Item");
		builder.process();

		assertEquals("Entity", builder.getEJBLocalRefImpl().getRefType());
	}
}
