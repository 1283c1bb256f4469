package com.sap.engine.services.ejb.deploy.descriptors;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A copy of an application's EJB descriptor is taken before an update and must match the original. */
public class ApplicationDescriptorTest {

	@Test
	public void aCloneKeepsTheJarDisplayNamesAndTheFingerprint() {
		ApplicationDescriptor app = new ApplicationDescriptor("shop");
		EJBJarDescriptor jar = new EJBJarDescriptor();
		jar.setDisplayName("orders");
		app.setEJBJarDescriptors(new EJBJarDescriptor[] {jar});
		app.setFP("fp-1");

		ApplicationDescriptor copy = (ApplicationDescriptor) app.clone();

		assertEquals("shop_orders0", copy.getEJBJarDescriptors()[0].getDisplayName());
		assertEquals("fp-1", copy.getFP());
	}
}
