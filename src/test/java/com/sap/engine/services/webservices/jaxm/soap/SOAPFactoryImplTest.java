package com.sap.engine.services.webservices.jaxm.soap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringWriter;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.soap.Detail;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPFault;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.Test;

import com.sap.engine.lib.jaxp.TransformerFactoryImpl;

/**
 * The SOAP 1.1 element factory of the SAAJ implementation: elements, details and faults built and
 * read back through the SAAJ API, written out as the SOAP part writes its envelope.
 */
public class SOAPFactoryImplTest {

  private static String write(SOAPElement element) throws Exception {
    StringWriter out = new StringWriter();
    new TransformerFactoryImpl().newTransformer().transform(new DOMSource(element), new StreamResult(out));
    return out.toString();
  }

  @Test
  public void elementsAreBuiltReadBackAndWritten() throws Exception {
    SOAPFactory factory = new SOAPFactoryImpl();
    SOAPElement order = factory.createElement("order", "o", "urn:shop");
    SOAPElement item = order.addChildElement(new QName("urn:shop", "item", "o"));
    item.addAttribute(factory.createName("sku"), "A-7");
    item.addTextNode("2");

    Iterator items = order.getChildElements(new QName("urn:shop", "item"));
    SOAPElement read = (SOAPElement) items.next();
    assertFalse(items.hasNext());
    assertEquals("A-7", read.getAttributeValue(new QName("sku")));
    assertEquals("2", read.getValue());
    assertEquals(new QName("urn:shop", "order", "o"), order.getElementQName());
    order.addNamespaceDeclaration("o", "urn:shop");
    assertEquals(new QName("urn:shop", "x", "o"), read.createQName("x", "o"));

    String xml = write(order);
    assertTrue(xml, xml.contains("<o:order xmlns:o=\"urn:shop\"><o:item sku=\"A-7\">2</o:item></o:order>"));
  }

  @Test
  public void faultsCarryCodeStringAndDetail() throws Exception {
    SOAPFactory factory = new SOAPFactoryImpl();
    SOAPFault fault = factory.createFault("no stock", new QName("http://schemas.xmlsoap.org/soap/envelope/", "Server", "SOAP-ENV"));
    assertEquals("no stock", fault.getFaultString());
    assertEquals(new QName("http://schemas.xmlsoap.org/soap/envelope/", "Server", "SOAP-ENV"), fault.getFaultCodeAsQName());
    assertFalse(fault.hasDetail());
    Detail detail = fault.addDetail();
    detail.addDetailEntry(new QName("urn:shop", "missing", "o")).addTextNode("A-7");
    assertTrue(fault.hasDetail());
    assertEquals("missing", ((SOAPElement) fault.getDetail().getDetailEntries().next()).getElementQName().getLocalPart());
    try {
      fault.getFaultReasonTexts();
      fail("SOAP 1.2 reason texts on a SOAP 1.1 fault");
    } catch (UnsupportedOperationException e) {
      // SOAP 1.1 has the faultstring only
    }
    try {
      fault.setElementQName(new QName("urn:shop", "Other"));
      fail("the fault was renamed");
    } catch (SOAPException e) {
      assertEquals(new QName("http://schemas.xmlsoap.org/soap/envelope/", "Fault", "SOAP-ENV"), fault.getElementQName());
    }
  }
}
