package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext;

import java.math.BigDecimal;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

public class DecimalSDTest {

  @Test
  public void nilFalseKeepsTheValue() throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    Element v = f.newDocumentBuilder().newDocument().createElementNS("urn:t", "t:v");
    v.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "false");
    v.setTextContent("1.5");
    assertEquals(new BigDecimal("1.5"), new DecimalSD().deserialize(v, new SOAPDeserializationContext(), BigDecimal.class));
  }
}
