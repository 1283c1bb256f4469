package com.sap.engine.services.connector.jca15.deploy.descriptors.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.connector.exceptions.BaseXMLParserException;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ConnectionDefinition;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ConnectorDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ResourceAdapterDescriptor;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A resource adapter's ra.xml is read into a ConnectorDescriptor, changed, and written back to a
 * file by the connector 1.5 XMLGenerator; the file is read again by ConnectorParser.
 */
public class XMLGeneratorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static final String RA_XML = "<?xml version=\"1.0\"?>\n"
		+ "<connector version=\"1.5\">\n"
		+ " <display-name>Mail adapter</display-name>\n"
		+ " <vendor-name>Example</vendor-name>\n"
		+ " <eis-type>Mail</eis-type>\n"
		+ " <resourceadapter-version>1.0</resourceadapter-version>\n"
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
		+ "    <connection-interface>example.MailConnection</connection-interface>\n"
		+ "    <connection-impl-class>example.MailConnectionImpl</connection-impl-class>\n"
		+ "   </connection-definition>\n"
		+ "   <connection-definition>\n"
		+ "    <managedconnectionfactory-class>example.OtherMCF</managedconnectionfactory-class>\n"
		+ "    <connectionfactory-interface>example.OtherFactory</connectionfactory-interface>\n"
		+ "   </connection-definition>\n"
		+ "   <transaction-support>LocalTransaction</transaction-support>\n"
		+ "   <reauthentication-support>true</reauthentication-support>\n"
		+ "  </outbound-resourceadapter>\n"
		+ " </resourceadapter>\n"
		+ "</connector>\n";

	private static ConnectorDescriptor parse(BufferedInputStream in) throws Exception {
		ConnectorDescriptor descriptor = new ConnectorDescriptor();
		new ConnectorParser().parseXml(in, descriptor, false, "ra.xml", new Vector());
		return descriptor;
	}

	private static ConnectorDescriptor parse(String xml) throws Exception {
		return parse(new BufferedInputStream(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
	}

	@Test
	public void aChangedDescriptorIsWrittenAndReadBack() throws Exception {
		ConnectorDescriptor descriptor = parse(RA_XML);
		descriptor.getResourceAdapterDescriptor().getConfigProperties()[0].setConfigPropertyValue("mail.remote");
		descriptor.setDescription("Sends & receives <mail>");
		File file = new File(folder.getRoot(), "ra.xml");

		new XMLGenerator().generateXML(descriptor, file.getPath());

		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n"));
		// no line breaks or indentation between the elements
		assertTrue(text, text.contains("<config-property><config-property-name>host</config-property-name>"
			+ "<config-property-type>java.lang.String</config-property-type>"
			+ "<config-property-value>mail.remote</config-property-value></config-property>"));
		assertTrue(text, text.contains("<description>Sends &amp; receives &lt;mail&gt;</description>"));

		ConnectorDescriptor read = parse(new BufferedInputStream(new FileInputStream(file)));
		assertEquals("Sends & receives <mail>", read.getDescription());
		assertEquals("Mail adapter", read.getDisplayName());
		ResourceAdapterDescriptor ra = read.getResourceAdapterDescriptor();
		assertEquals("example.MailAdapter", ra.getResourceAdapterClass());
		assertEquals("mail.remote", ra.getConfigProperties()[0].getConfigPropertyValue());
		ConnectionDefinition[] definitions = ra.getOutboundResourceAdapter().getConnectionDefinitions();
		assertEquals("example.MailConnectionImpl", definitions[0].getConnectionImplClass());
		assertEquals("LocalTransaction", ra.getOutboundResourceAdapter().getTransactionSupport());
		assertTrue(ra.getOutboundResourceAdapter().isReauthenticationSupport());
	}

	@Test
	public void incompleteEntriesAreLeftOutAndAnUnwritableFileIsRefused() throws Exception {
		ConnectorDescriptor descriptor = parse(RA_XML);
		descriptor.getResourceAdapterDescriptor().getConfigProperties()[0].setConfigPropertyType(null);
		File file = new File(folder.getRoot(), "ra.xml");
		new XMLGenerator().generateXML(descriptor, file.getPath());
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		// a connection definition without its connection classes and a property without a type
		assertFalse(text, text.contains("example.OtherMCF"));
		assertFalse(text, text.contains("config-property"));
		assertTrue(text, text.contains("example.MailMCF"));

		String target = new File(folder.getRoot(), "missing/ra.xml").getPath();
		try {
			new XMLGenerator().generateXML(descriptor, target);
			fail("a file in a missing folder was written");
		} catch (BaseXMLParserException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("connector_0801"));
			assertTrue(e.getCause() instanceof IOException);
		}
	}
}
