package com.sap.engine.services.jmsconnector.deploy;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Properties;

import javax.naming.Context;

import org.junit.Test;

/**
 * The JMS connector's factories descriptor as it is exported for showing.
 */
public class XMLParserTest {

	/** A naming factory with no security settings is exported with empty security elements. */
	@Test
	public void publicExportOfFactoryWithoutSecurity() throws Exception {
		ConnectionFactoryDescriptor descr = new ConnectionFactoryDescriptor();
		descr.setFactoryName("jmsfactory/default/QueueFactory");
		descr.setNaming(true);
		Properties props = new Properties();
		props.setProperty(Context.INITIAL_CONTEXT_FACTORY, "com.example.InitialContextFactory");
		props.setProperty(Context.PROVIDER_URL, "localhost:50004");
		descr.setContextProperties(props);
		ArrayList factories = new ArrayList();
		factories.add(descr);
		File file = File.createTempFile("jms-factories", ".xml");
		try {
			XMLParser.generatePublicFactoryXML("app", factories, file.getPath());
			String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
			assertTrue(xml, xml.contains("<security-principal/>"));
		} finally {
			file.delete();
		}
	}
}
