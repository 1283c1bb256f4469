package com.sap.engine.services.wsrm.protocols;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.webservices.espbase.ConfigurationContextImpl;
import com.sap.engine.services.webservices.espbase.client.bindings.ClientConfigurationContext;
import com.sap.engine.services.webservices.espbase.client.bindings.StaticConfigurationContext;
import com.sap.engine.services.webservices.espbase.configuration.BindingData;
import com.sap.engine.services.webservices.espbase.configuration.PropertyListType;
import com.sap.engine.services.webservices.espbase.mappings.InterfaceMapping;
import com.sap.engine.services.webservices.espbase.mappings.OperationMapping;
import java.lang.reflect.Proxy;
import org.junit.Test;

/** The consumer-side WS-RM protocol on a call whose binding does not switch reliable messaging on. */
public class ClientReliableProtocolTest {

	@Test
	public void faultOfACallWithoutReliableMessagingPassesThrough() throws Exception {
		OperationMapping operation = new OperationMapping();
		operation.setJavaMethodName("echo");
		operation.setWSDLOperationName("Echo");
		final InterfaceMapping mapping = new InterfaceMapping();
		mapping.setOperation(new OperationMapping[] { operation });
		// a version this runtime does not implement, while RM itself stays off
		PropertyListType properties = new PropertyListType();
		properties.addProperty("http://www.sap.com/710/soap/features/reliableMessaging/", "RMprotocol",
				"http://docs.oasis-open.org/ws-rx/wsrm/200702");
		final BindingData binding = new BindingData();
		binding.setPropertyList(new PropertyListType[] { properties });

		final StaticConfigurationContext staticCtx = (StaticConfigurationContext) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class[] { StaticConfigurationContext.class },
				(p, m, a) -> m.getName().equals("getRTConfig") ? binding
						: m.getName().equals("getInterfaceData") ? mapping : null);
		final ConfigurationContextImpl dynamicCtx = new ConfigurationContextImpl("DynamicConfig", null,
				ConfigurationContextImpl.DYNAMIC_MODE);
		ClientConfigurationContext ctx = (ClientConfigurationContext) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class[] { ClientConfigurationContext.class },
				(p, m, a) -> m.getName().equals("getStaticContext") ? staticCtx
						: m.getName().equals("getDynamicContext") ? dynamicCtx
						: m.getName().equals("getOperationName") ? "echo" : null);

		assertEquals(1, new ClientReliableProtocol().handleFault(ctx));
	}
}
