package com.sap.engine.services.webservices.espbase.client.wsa;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.webservices.espbase.client.bindings.impl.ClientConfigurationContextImpl;
import com.sap.engine.services.webservices.espbase.client.bindings.impl.StaticConfigurationContextImpl;
import com.sap.engine.services.webservices.espbase.client.wsa.common.AddressingConfiguration;
import com.sap.engine.services.webservices.espbase.mappings.InterfaceMapping;
import com.sap.engine.services.webservices.espbase.mappings.OperationMapping;
import com.sap.engine.services.webservices.espbase.messaging.impl.SOAPMessageImpl;
import com.sap.engine.services.webservices.espbase.server.additions.wsa.EndpointReference;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A client call as the WS-RM client protocol prepares it: the request's WS-Addressing values are
 * set in the call's context, the addressing protocol writes them as 2004/08 headers of the SOAP
 * message, and the message is written as an envelope with those headers and the body.
 */
public class ClientAddressingMessageTest {

  private static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";
  private static final String WSA = "http://schemas.xmlsoap.org/ws/2004/08/addressing";

  @Test
  public void addressingHeadersWrittenIntoTheSentEnvelope() throws Exception {
    ClientConfigurationContextImpl ctx = clientContext(OperationMapping.MEP_REQ_RESP);
    SOAPMessageImpl msg = new SOAPMessageImpl();
    msg.initWriteMode(SOAP11);
    msg.getBodyWriter().enter("urn:shop", "order");
    msg.getBodyWriter().writeContent("3 & 4");
    msg.getBodyWriter().leave();
    ctx.setProperty(ClientConfigurationContextImpl.MESSAGE_PROPERTY, msg);

    ClientAddressingProtocol.setRequestMessageID("uuid:1", ctx);
    ClientAddressingProtocol.setRequestTo("http://localhost:50000/shop", ctx);
    ClientAddressingProtocol.setRequestAction(AddressingConfiguration.getDefaultRequestAction(ctx, false), ctx);
    ClientAddressingProtocol.setRequestReplyTo(new EndpointReference("http://localhost:50000/callback"), ctx);
    new ClientAddressingProtocol().handleRequest(ctx);

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    msg.writeTo(out);
    Document sent = parse(out.toByteArray());
    Element header = child(sent.getDocumentElement(), SOAP11, "Header");
    assertEquals("uuid:1", child(header, WSA, "MessageID").getTextContent());
    assertEquals("http://localhost:50000/shop", child(header, WSA, "To").getTextContent());
    assertEquals("urn:shop/Shop/placeOrderRequest", child(header, WSA, "Action").getTextContent());
    assertEquals("http://localhost:50000/callback",
        child(child(header, WSA, "ReplyTo"), WSA, "Address").getTextContent());
    assertEquals("3 & 4", child(child(sent.getDocumentElement(), SOAP11, "Body"), "urn:shop", "order").getTextContent());
  }

  @Test
  public void defaultActionFollowsSoapActionAndOneWay() throws Exception {
    ClientConfigurationContextImpl oneWay = clientContext(OperationMapping.MEP_ONE_WAY);
    assertEquals("urn:shop/Shop/placeOrder", AddressingConfiguration.getDefaultRequestAction(oneWay, false));
    assertEquals("urn:place", AddressingConfiguration.getDefaultRequestAction(oneWay, true));

    ClientConfigurationContextImpl ctx = clientContext(OperationMapping.MEP_ONE_WAY);
    SOAPMessageImpl msg = new SOAPMessageImpl();
    msg.initWriteMode(SOAP11);
    ctx.setProperty(ClientConfigurationContextImpl.MESSAGE_PROPERTY, msg);
    new ClientAddressingProtocol().handleRequest(ctx);
    ClientAddressingProtocol.setRequestTo("http://localhost:50000/shop", ctx);
    ClientAddressingProtocol.setRequestReplyTo(null, ctx);
    new ClientAddressingProtocol().handleRequest(ctx);
    assertEquals(1, msg.getSOAPHeaders().size());
  }

  private static ClientConfigurationContextImpl clientContext(String mep) {
    OperationMapping operation = new OperationMapping();
    operation.setJavaMethodName("placeOrder");
    operation.setWSDLOperationName("placeOrder");
    operation.setProperty(OperationMapping.OPERATION_MEP, mep);
    operation.setProperty(OperationMapping.SOAP_ACTION, "urn:place");
    InterfaceMapping mapping = new InterfaceMapping();
    mapping.setPortType(new QName("urn:shop", "Shop"));
    mapping.setOperation(new OperationMapping[] {operation});
    StaticConfigurationContextImpl staticCtx = new StaticConfigurationContextImpl("StaticConfig", null);
    staticCtx.setInterfaceData(mapping);
    ClientConfigurationContextImpl ctx = new ClientConfigurationContextImpl("ClientPort", staticCtx, null, null);
    ctx.setOperationName("placeOrder");
    return ctx;
  }

  private static Document parse(byte[] xml) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
  }

  private static Element child(Element parent, String ns, String name) {
    return (Element) parent.getElementsByTagNameNS(ns, name).item(0);
  }
}
