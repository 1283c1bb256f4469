package com.sap.engine.services.ejb3.model.builders.xml;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.ejb3.model.WSHandler;
import com.sap.engine.services.ejb3.model.impl.ApplicationIdentityImpl;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.engine.services.ejb3.model.impl.WSHandlerChainImpl;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

public class WSHandlerChainBuilderTest {

	/** A handler-chain element becomes the builder's chain, with its pattern and its handler. */
	@Test
	public void processBuildsTheChainWithItsHandler() throws Exception {
		String xml = "<handler-chain><service-name-pattern>demo:Greeter*</service-name-pattern>"
				+ "<handler><handler-name>audit</handler-name><handler-class>demo.AuditHandler</handler-class></handler>"
				+ "</handler-chain>";
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element chainElement = factory.newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		ModuleImpl module = new ModuleImpl(new ApplicationIdentityImpl("app"), "beans.jar");

		WSHandlerChainBuilder builder = new WSHandlerChainBuilder(chainElement, module);
		builder.process();

		WSHandlerChainImpl chain = builder.getWSHandlerChain();
		assertEquals("demo:Greeter*", chain.getServiceNamePattern());
		assertEquals(1, chain.getHandlers().size());
		assertEquals("demo.AuditHandler", ((WSHandler) chain.getHandlers().iterator().next()).getHandlerClass());
	}
}
