package com.sap.engine.interfaces.sca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.sap.engine.services.sca.standard.ClientImplementation;
import com.sap.engine.services.sca.standard.ImplementationClientProvider;

import commonj.sdo.DataObject;
import commonj.sdo.helper.HelperContext;
import commonj.sdo.impl.HelperProvider;

import java.util.Arrays;

import org.junit.Test;
import org.osoa.sca.sdo.Component;
import org.osoa.sca.sdo.Composite;
import org.osoa.sca.sdo.ContributionType;
import org.osoa.sca.sdo.JavaInterface;
import org.osoa.sca.sdo.ScaImplementation;

/**
 * The SCA schemas the extension registry defines into its helper context: a composite and a
 * contribution document load into the assembly model the runtime reads (components, their
 * implementation, services with their Java interface, references with their targets, property values
 * as text, wires; deployables and imports), and the client implementation's schema gives the key
 * property of implementation.client. Runs where an SDO implementation is registered with commonj.
 */
public class SCASchemasTest {

	private static final String SCA = "http://www.osoa.org/xmlns/sca/1.0";

	@Test
	public void registryDefinesTheAssemblyModel() throws Exception {
		boolean sdo;
		try {
			Class.forName("commonj.sdo.impl.HelperProviderImpl");
			sdo = true;
		} catch (ClassNotFoundException e) {
			sdo = false;
		}
		assumeTrue(sdo);
		HelperContext ctx = HelperProvider.getDefaultContext();
		SCAExtensionRegistryImpl registry = new SCAExtensionRegistryImpl(ctx);
		ImplementationClientProvider client = new ImplementationClientProvider();
		registry.register(client);
		assertEquals("name", client.getKeyProperties()[0].getName());
		assertTrue(ctx.getDataFactory().create(ClientImplementation.class) instanceof ClientImplementation);

		String xml = "<sca:composite xmlns:sca='" + SCA + "' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' name='Shop' autowire='true'>"
				+ "<sca:component name='Cart'><sca:implementation xsi:type='sca:ScaImplementation' name='sca:Inner'/>"
				+ "<sca:service name='CartService'><sca:interface xsi:type='sca:JavaInterface' interface='shop.Cart'/></sca:service>"
				+ "<sca:reference name='store' target='Store/StoreService Other'/><sca:property name='max'>5</sca:property></sca:component>"
				+ "<sca:wire source='Cart/store' target='Store'/></sca:composite>";
		Composite composite = (Composite) ctx.getXMLHelper().load(xml).getRootObject();
		assertEquals("Shop", composite.getName());
		assertTrue(composite.getAutowire());
		Component cart = composite.getComponent().get(0);
		assertTrue(cart.getImplementation() instanceof ScaImplementation);
		assertEquals("shop.Cart", ((JavaInterface) cart.getService().get(0).getInterface()).getInterface());
		assertEquals(Arrays.asList("Store/StoreService", "Other"), cart.getReference().get(0).getTarget());
		DataObject max = (DataObject) cart.getProperty().get(0);
		assertEquals("5", max.getSequence().getValue(0));
		assertEquals("Cart/store", composite.getWire().get(0).getSource());

		ContributionType contribution = (ContributionType) ctx.getXMLHelper().load(
				"<sca:contribution xmlns:sca='" + SCA + "'><sca:deployable composite='sca:Shop'/>"
				+ "<sca:import namespace='urn:shop' location='lib'/></sca:contribution>").getRootObject();
		assertEquals(1, contribution.getDeployable().size());
		assertEquals("urn:shop", contribution.getImport().get(0).getNamespace());
	}
}
