package com.sap.engine.services.wsrm.protocols.monitoring;

import static org.junit.Assert.assertEquals;

import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReaderFactory;
import com.sap.engine.services.webservices.espbase.client.bindings.ClientConfigurationContext;
import com.sap.engine.services.webservices.espbase.messaging.impl.SOAPMessageImpl;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.w3c.dom.Document;

/** The monitoring dumps of SOAP messages, one file per message in the configured folder. */
public class CommonMonitoringProtocolTest {

	private static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";

	private static ClientConfigurationContext contextOf(final SOAPMessageImpl msg) {
		return (ClientConfigurationContext) Proxy.newProxyInstance(
				CommonMonitoringProtocolTest.class.getClassLoader(),
				new Class[] { ClientConfigurationContext.class },
				(p, m, a) -> m.getName().equals("getMessage") ? msg : null);
	}

	private static SOAPMessageImpl message(String envelopePrefix) throws Exception {
		SOAPMessageImpl msg = new SOAPMessageImpl();
		msg.initWriteMode(SOAP11);
		msg.addEnvelopeNamespace(envelopePrefix, SOAP11);
		XMLTokenReader body = XMLTokenReaderFactory.newInstance();
		body.init(new ByteArrayInputStream("<echo xmlns=\"urn:op\"><text>hi</text></echo>".getBytes("UTF-8")));
		body.begin();
		body.moveToNextElementStart();
		msg.replaceBodyReader(body);
		return msg;
	}

	@Test
	public void requestWithAnotherEnvelopePrefixIsDumpedAsWellFormedXml() throws Exception {
		File folder = Files.createTempDirectory("wsrm-monitoring").toFile();
		new CommonMonitoringProtocol().monitorServerRequest(contextOf(message("soap")), folder.getPath());

		File[] dumps = folder.listFiles();
		assertEquals(1, dumps.length);
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document dump = factory.newDocumentBuilder().parse(dumps[0]);
		assertEquals(SOAP11, dump.getDocumentElement().getNamespaceURI());
		assertEquals("Envelope", dump.getDocumentElement().getLocalName());
	}

	@Test
	public void folderSettingNamingAFileSkipsTheDump() throws Exception {
		File notAFolder = File.createTempFile("wsrm-monitoring", ".txt");
		CommonMonitoringProtocol monitoring = new CommonMonitoringProtocol();
		monitoring.monitorServerRequest(contextOf(message("SOAP-ENV")), notAFolder.getPath());
		monitoring.monitorServerResponse(contextOf(message("SOAP-ENV")), notAFolder.getPath());
		assertEquals(0L, notAFolder.length());
	}
}
