package com.sap.engine.services.connector.jca15.deploy.descriptors.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.connector.exceptions.BaseXMLParserException;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ConnectionDefinition;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ConnectorDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.MessageListener;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ResourceAdapterDescriptor;
import com.sap.engine.services.deploy.container.DeploymentException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import org.junit.Test;

/**
 * The connector 1.5 deployment reads a resource adapter's ra.xml and then the server's
 * connector15-j2ee-engine.xml into one ConnectorDescriptor, as the connector's deploy admin calls
 * the parser.
 */
public class ConnectorParserTest {

	private static final String RA_XML = "<?xml version=\"1.0\"?>\n"
		+ "<connector version=\"1.5\">\n"
		+ " <display-name>Mail adapter</display-name>\n"
		+ " <vendor-name>Example</vendor-name>\n"
		+ " <eis-type>Mail</eis-type>\n"
		+ " <resourceadapter-version>1.0</resourceadapter-version>\n"
		+ " <license><license-required>true</license-required></license>\n"
		+ " <resourceadapter>\n"
		+ "  <resourceadapter-class>example.MailAdapter</resourceadapter-class>\n"
		+ "  <config-property><config-property-name>host</config-property-name>"
		+ "<config-property-type>java.lang.String</config-property-type>"
		+ "<config-property-value>mail.local</config-property-value></config-property>\n"
		+ "  <outbound-resourceadapter>\n"
		+ "   <connection-definition>\n"
		+ "    <managedconnectionfactory-class>example.MailMCF</managedconnectionfactory-class>\n"
		+ "    <connectionfactory-interface>example.MailFactory</connectionfactory-interface>\n"
		+ "    <connectionfactory-impl-class>example.MailFactoryImpl</connectionfactory-impl-class>\n"
		+ "   </connection-definition>\n"
		+ "   <connection-definition>\n"
		+ "    <managedconnectionfactory-class>example.OtherMCF</managedconnectionfactory-class>\n"
		+ "    <connectionfactory-interface>example.MailFactory</connectionfactory-interface>\n"
		+ "   </connection-definition>\n"
		+ "   <transaction-support>LocalTransaction</transaction-support>\n"
		+ "   <reauthentication-support>TRUE</reauthentication-support>\n"
		+ "  </outbound-resourceadapter>\n"
		+ "  <inbound-resourceadapter><messageadapter>\n"
		+ "   <messagelistener><messagelistener-type>example.MailListener</messagelistener-type>\n"
		+ "    <activationspec><activationspec-class>example.MailSpec</activationspec-class>\n"
		+ "     <required-config-property><config-property-name>folder</config-property-name></required-config-property>\n"
		+ "    </activationspec></messagelistener>\n"
		+ "  </messageadapter></inbound-resourceadapter>\n"
		+ " </resourceadapter>\n"
		+ "</connector>\n";

	private static final String ADD_XML = "<?xml version=\"1.0\"?>\n"
		+ "<connector-j2ee-engine>\n"
		+ " <resourceadapter>\n"
		+ "  <ra-jndi-name>MailRA</ra-jndi-name>\n"
		+ "  <loader-references><loader-name>library:mail</loader-name></loader-references>\n"
		+ "  <outbound>\n"
		+ "   <connection-definition>\n"
		+ "    <managedconnectionfactory-class>example.MailMCF</managedconnectionfactory-class>\n"
		+ "    <jndi-name>MailFactory</jndi-name>\n"
		+ "    <alias>mail</alias>\n"
		+ "    <pool-params><max-connections-number>5</max-connections-number>"
		+ "<expiration-control><connection-lifetime>60</connection-lifetime></expiration-control></pool-params>\n"
		+ "   </connection-definition>\n"
		+ "  </outbound>\n"
		+ "  <inbound><messagelistener><messagelistener-type>example.MailListener</messagelistener-type>"
		+ "<messagelistener-name>MailIn</messagelistener-name></messagelistener></inbound>\n"
		+ " </resourceadapter>\n"
		+ "</connector-j2ee-engine>\n";

	private static BufferedInputStream stream(String xml) {
		return new BufferedInputStream(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	private static ConnectorDescriptor parse(String raXml, String addXml, Vector warnings) throws DeploymentException {
		ConnectorParser parser = new ConnectorParser();
		ConnectorDescriptor descriptor = new ConnectorDescriptor();
		parser.parseXml(stream(raXml), descriptor, false, "ra.xml", warnings);
		parser.parseXml(stream(addXml), descriptor, true, "connector15-j2ee-engine.xml", warnings);
		return descriptor;
	}

	@Test
	public void readsTheAdapterAndMergesTheServerDescriptorIntoIt() throws Exception {
		Vector warnings = new Vector();
		ConnectorDescriptor descriptor = parse(RA_XML, ADD_XML, warnings);

		assertEquals("Mail adapter", descriptor.getDisplayName());
		assertEquals("Example", descriptor.getVendorName());
		assertTrue(descriptor.isLicenseRequired());
		ResourceAdapterDescriptor ra = descriptor.getResourceAdapterDescriptor();
		assertEquals("example.MailAdapter", ra.getResourceAdapterClass());
		assertEquals("mail.local", ra.getConfigProperties()[0].getConfigPropertyValue());
		assertEquals("MailRA", ra.getRaJNDIName());
		assertArrayEquals(new String[] {"library:mail"}, ra.getLoaderNames());

		// the second definition repeats the factory interface: it is left out with a warning
		ConnectionDefinition[] definitions = ra.getOutboundResourceAdapter().getConnectionDefinitions();
		assertEquals(1, definitions.length);
		assertEquals(1, warnings.size());
		assertTrue(((String) warnings.get(0)).endsWith("example.MailFactory"));
		// only the exact text "true" turns reauthentication on
		assertEquals(false, ra.getOutboundResourceAdapter().isReauthenticationSupport());

		// the server descriptor's settings land on the definition and listener they name
		assertEquals("MailFactory", definitions[0].getJNDIName());
		assertArrayEquals(new String[] {"mail"}, definitions[0].getAliases());
		assertEquals(5, definitions[0].getMaxConnectionsNumber());
		assertEquals(60, definitions[0].getConnectionLifeTime());
		MessageListener listener = ra.getInboundResourceAdapter().getMessageListeners()[0];
		assertEquals("example.MailSpec", listener.getActivationSpecClass());
		assertEquals("folder", listener.getRequiredConfigProperties()[0].getConfigPropertyName());
		assertEquals("MailIn", listener.getMessageListenerName());
	}

	@Test
	public void aServerDescriptorForAnotherFactoryClassOrBrokenXmlFailsTheDeployment() throws Exception {
		try {
			parse(RA_XML, ADD_XML.replace("<managedconnectionfactory-class>example.MailMCF", "<managedconnectionfactory-class>example.OtherMCF"), new Vector());
			fail("a connection definition of another factory class was merged");
		} catch (BaseXMLParserException e) {
			fail("the XML is well formed");
		} catch (BaseDeploymentException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("connector15-j2ee-engine.xml is not correct"));
		}
		try {
			new ConnectorParser().parseXml(stream("<connector><resourceadapter>"), new ConnectorDescriptor(), false, "ra.xml", new Vector());
			fail("broken XML was read");
		} catch (BaseXMLParserException e) {
			// malformed XML is reported under its own message key, with the parser's error as cause
			assertTrue(e.getMessage(), e.getMessage().contains("connector_0800"));
			assertTrue(e.getCause() instanceof org.xml.sax.SAXException);
		}
	}

	@Test
	public void aListenerOfTheServerDescriptorThatTheAdapterLacksLeavesTheOthersNamesAlone() throws Exception {
		ConnectorDescriptor descriptor = parse(RA_XML, ADD_XML.replace("</messagelistener></inbound>",
			"</messagelistener><messagelistener><messagelistener-type>example.FaxListener</messagelistener-type>"
			+ "<messagelistener-name>FaxIn</messagelistener-name></messagelistener></inbound>"), new Vector());

		MessageListener listener = descriptor.getResourceAdapterDescriptor().getInboundResourceAdapter().getMessageListeners()[0];
		assertEquals("MailIn", listener.getMessageListenerName());
	}
}
