package com.sap.engine.services.webservices.additions.soaphttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The SOAP message of the web services runtime as the SOAP HTTP transport binding uses it: a
 * response body written through the message's token writer and a header element given as DOM are
 * written as one envelope (the header through the message's DOMSerializer); the envelope read back
 * gives the header and the body, and the body once built as DOM is written again.
 */
public class InternalSOAPMessageTest {

  private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
  private static final String CALC = "urn:calc";

  @Test
  public void responseWithHeaderIsWrittenAndReadBack() throws Exception {
    InternalSOAPMessage message = new InternalSOAPMessage();
    XMLTokenWriter writer = message.initSerializationMode();
    writer.enter(ENV, "Body");
    writer.enter(CALC, "addResponse");
    writer.enter(null, "result");
    writer.writeContent("5");
    writer.leave();
    writer.leave();
    writer.leave();
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    Document doc = factory.newDocumentBuilder().newDocument();
    Element session = doc.createElementNS(CALC, "c:Session");
    session.appendChild(doc.createTextNode("42"));
    message.setHeaders(new Element[] {session});

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    message.writeMessage(out);
    String xml = out.toString("UTF-8");
    assertTrue(xml, xml.contains("<SOAP-ENV:Header><c:Session xmlns:c=\"urn:calc\">42</c:Session></SOAP-ENV:Header>"));
    assertFalse(xml, xml.contains("<?xml"));
    assertTrue(xml, xml.endsWith("</SOAP-ENV:Envelope>"));

    InternalSOAPMessage received = new InternalSOAPMessage();
    received.initDeserializationMode(new ByteArrayInputStream(out.toByteArray()));
    assertEquals(1, received.getHeaders().size());
    Element header = (Element) received.getHeaders().get(0);
    assertEquals(CALC, header.getNamespaceURI());
    assertEquals("42", header.getTextContent());
    Element body = received.getSoapBody();
    assertEquals("Body", body.getLocalName());
    Element response = (Element) body.getElementsByTagNameNS(CALC, "addResponse").item(0);
    assertEquals("5", response.getTextContent());

    ByteArrayOutputStream again = new ByteArrayOutputStream();
    received.writeMessage(again);
    String rewritten = again.toString("UTF-8");
    assertTrue(rewritten, rewritten.contains(">42</"));
    assertTrue(rewritten, rewritten.contains("addResponse"));
    assertTrue(rewritten, rewritten.contains(">5</result>"));
  }
}
