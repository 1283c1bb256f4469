package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Attr;

public class QNameSDTest {

  @Test
  public void aNamespacedQNameIsWrittenIntoAnAttribute() throws Exception {
    Attr attr = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createAttributeNS(null, "q");
    new QNameSD().serialize(new QName("urn:a", "x"), attr, new SOAPSerializationContext());
    assertEquals("pns:x", attr.getValue());
  }
}
