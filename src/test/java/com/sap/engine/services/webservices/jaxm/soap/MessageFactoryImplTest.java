package com.sap.engine.services.webservices.jaxm.soap;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.webservices.jaxrpc.encoding.SerializationUtil;
import com.sap.engine.services.webservices.jaxrpc.util.DocumentPool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPMessage;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The SAAJ message factory of the engine, found by the SAAJ lookup its callers make
 * (MessageFactory.newInstance): a message is built as the WS-I tools build theirs, written with an
 * attachment and read back; the SOAP encoding's document pool gives its documents for wildcard
 * content.
 */
public class MessageFactoryImplTest {

  private static final String NS = "urn:configurator";

  @Test
  public void messageIsBuiltWrittenAndReadBack() throws Exception {
    MessageFactory factory = MessageFactory.newInstance();
    assertEquals(MessageFactoryImpl.class, factory.getClass());
    SOAPMessage message = factory.createMessage();
    SOAPEnvelope envelope = message.getSOAPPart().getEnvelope();
    SOAPBody body = envelope.getBody();
    message.getMimeHeaders().setHeader("SOAPAction", "\"\"");
    SOAPBodyElement refresh = body.addBodyElement(envelope.createName("refresh", "c", NS));
    refresh.addTextNode("false");
    AttachmentPart attachment = message.createAttachmentPart("price list", "text/plain");
    attachment.setContentId("<prices>");
    message.addAttachmentPart(attachment);
    message.saveChanges();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    message.writeTo(out);

    SOAPMessage read = factory.createMessage(message.getMimeHeaders(), new ByteArrayInputStream(out.toByteArray()));
    Iterator children = read.getSOAPPart().getEnvelope().getBody().getChildElements(envelope.createName("refresh", "c", NS));
    SOAPElement element = (SOAPElement) children.next();
    assertEquals("false", element.getValue());
    assertEquals(1, read.countAttachments());
    AttachmentPart readAttachment = (AttachmentPart) read.getAttachments().next();
    assertEquals("price list", readAttachment.getContent());
    assertEquals("<prices>", readAttachment.getContentId());
  }

  @Test
  public void encodingWildcardContentBecomesSAAJElements() throws Exception {
    DocumentBuilderFactory builders = DocumentBuilderFactory.newInstance();
    builders.setNamespaceAware(true);
    Document dom = builders.newDocumentBuilder().parse(new ByteArrayInputStream(
        ("<c:item xmlns:c='" + NS + "' sku='A-7'><c:count>2</c:count></c:item>").getBytes("UTF-8")));
    Document document = DocumentPool.getSOAP11Document();
    SOAPElement item = SerializationUtil.convertDomToSoap(dom.getDocumentElement(), document);
    DocumentPool.returnSOAP11Document(document);
    assertEquals("A-7", item.getAttribute("sku"));
    SOAPElement count = (SOAPElement) item.getChildElements().next();
    assertEquals(NS, count.getNamespaceURI());
    assertEquals("2", count.getValue());
  }
}
