package com.sap.engine.services.webservices.espbase.server.additions.wsa.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sap.engine.services.webservices.espbase.mappings.InterfaceMapping;
import com.sap.engine.services.webservices.espbase.messaging.impl.SOAPMessageImpl;
import com.sap.engine.services.webservices.espbase.server.StaticConfigurationContext;
import com.sap.engine.services.webservices.espbase.server.runtime.ProviderContextHelperImpl;

import java.io.StringReader;
import java.lang.reflect.Proxy;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The server side's WS-Addressing protocol: the addressing headers of a request as it reads them,
 * and the response headers it sets from them.
 */
public class ProviderAddressingProtocolImplTest {

  private static final String WSA = "http://schemas.xmlsoap.org/ws/2004/08/addressing";
  private static final String WSA_2005 = "http://www.w3.org/2005/08/addressing";
  private static final ProviderAddressingProtocolImpl WSA_PROTOCOL = ProviderAddressingProtocolImpl.SINGLETON;

  /** A call on an endpoint of that port type whose request carries these header elements. */
  private static ProviderContextHelperImpl call(QName portType, String headers) throws Exception {
    InterfaceMapping mapping = new InterfaceMapping();
    if (portType != null) {
      mapping.setPortType(portType);
    }
    ProviderContextHelperImpl call = new ProviderContextHelperImpl();
    call.setStaticContext((StaticConfigurationContext) Proxy.newProxyInstance(StaticConfigurationContext.class.getClassLoader(),
        new Class[] {StaticConfigurationContext.class}, (p, m, args) -> m.getName().equals("getInterfaceMapping") ? mapping : null));
    SOAPMessageImpl request = new SOAPMessageImpl();
    request.initWriteMode("http://schemas.xmlsoap.org/soap/envelope/");
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(
        "<h xmlns:wsa='" + WSA + "' xmlns:wsa5='" + WSA_2005 + "'>" + headers + "</h>"))).getDocumentElement();
    for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element) {
        request.getSOAPHeaders().addHeader((Element) n);
      }
    }
    call.setMessage(request);
    return call;
  }

  @Test
  public void anIndentedReplyToReferenceParameterGoesIntoTheResponse() throws Exception {
    ProviderContextHelperImpl call = call(null, "<wsa:Action>urn:order</wsa:Action><wsa:ReplyTo>\n"
        + "  <wsa:Address>http://client.example/reply</wsa:Address>\n"
        + "  <wsa:ReferenceParameters>\n    <t:Ticket xmlns:t='urn:t'>7</t:Ticket>\n  </wsa:ReferenceParameters>\n"
        + "</wsa:ReplyTo>");
    WSA_PROTOCOL.parseRequestHeaders(call);
    SOAPMessageImpl response = new SOAPMessageImpl();
    response.initWriteMode("http://schemas.xmlsoap.org/soap/envelope/");
    WSA_PROTOCOL.setResponseAction("urn:orderResponse", call);
    WSA_PROTOCOL.initResponseMessageWithDefaults(response, false, call);
    assertEquals("http://client.example/reply", response.getSOAPHeaders().getHeader(new QName(WSA, "To")).getTextContent());
    assertNotNull(response.getSOAPHeaders().getHeader(new QName("urn:t", "Ticket")));
  }

  @Test
  public void aRelatesToKeepsItsRelationshipType() throws Exception {
    ProviderContextHelperImpl call = call(null,
        "<wsa:RelatesTo RelationshipType='urn:answer'>urn:uuid:1</wsa:RelatesTo>");
    WSA_PROTOCOL.parseRequestHeaders(call);
    assertEquals("urn:uuid:1", WSA_PROTOCOL.getRequestRelatesTo(call));
    assertEquals("urn:answer", WSA_PROTOCOL.getRequestRelationshipType(call));
  }

  @Test
  public void aTokenServiceKeepsThe2005ReplyTo() throws Exception {
    ProviderContextHelperImpl call = call(new QName("http://docs.oasis-open.org/ws-sx/ws-trust/200512", "SecurityTokenService"),
        "<wsa5:ReplyTo><wsa5:Address>http://client.example/sts</wsa5:Address></wsa5:ReplyTo>");
    WSA_PROTOCOL.parseRequestHeaders(call);
    assertEquals("http://client.example/sts", WSA_PROTOCOL.getRequestReplyTo(call).getAddress());
    assertEquals("http://client.example/sts", WSA_PROTOCOL.getRequestFaultTo(call).getAddress());
  }
}
