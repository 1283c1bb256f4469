package com.sap.engine.services.jmsconnector.descriptor;

import static org.junit.Assert.assertEquals;

import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Properties;

import org.junit.Test;

/**
 * An application's jms-factories.xml as the EAR editor saves it from the JMS connector descriptor
 * and reads it back when the archive is opened again.
 */
public class XMLParserTest {

  @Test
  public void namingFactoryKeepsOnlyItsGivenContextPropertiesAfterSaving() throws Exception {
    ConnectionFactoryDescriptor factory = new ConnectionFactoryDescriptor();
    factory.setFactoryName("jms/OrdersFactory");
    factory.setAliases(new String[0]);
    factory.setNaming(true);
    factory.setLinkFactoryName("jms/vendor/Orders");
    Properties context = new Properties();
    context.setProperty("java.naming.factory.initial", "com.example.jndi.VendorContextFactory");
    context.setProperty("java.naming.security.principal", "orders");
    context.setProperty("java.naming.security.credentials", "secret");
    factory.setContextProperties(context);
    JMSConnectorDescriptor descriptor = new JMSConnectorDescriptor();
    descriptor.setApplicationName("orders-app");
    descriptor.addFactory(factory);

    ByteArrayOutputStream saved = new ByteArrayOutputStream();
    new StandardDOMWriter().write(XMLParser.loadDocumentFromDescriptor(descriptor), saved,
        "<!DOCTYPE jms-factories SYSTEM 'jms-factories.dtd'>");
    StandardDOMParser parser = new StandardDOMParser();
    parser.setValidation(false);
    parser.setReadDTD(false);
    JMSConnectorDescriptor reloaded = XMLParser.loadDescriptorFromDocument(
        parser.parse(new ByteArrayInputStream(saved.toByteArray())), null);

    // no provider URL: the vendor's context factory uses its own default
    assertEquals(context, reloaded.getFactories()[0].getContextProperties());
  }
}
