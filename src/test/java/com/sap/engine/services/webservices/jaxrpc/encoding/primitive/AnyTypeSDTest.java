package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AnyTypeSDTest {

  @Test
  public void everyChildOfAnElementValueIsWritten() throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    Document doc = f.newDocumentBuilder().newDocument();
    Element value = doc.createElement("value");
    for (String name : new String[] {"a", "b", "c"}) {
      value.appendChild(doc.createElement(name));
    }
    Element target = doc.createElement("target");
    SOAPSerializationContext context = new SOAPSerializationContext();
    context.setTypeMapping(new TypeMappingImpl(TypeMappingRegistryImpl.JAX_RPC_1_1));
    new AnyTypeSD().serialize(value, target, context);
    assertEquals(3, target.getChildNodes().getLength());
    assertEquals(3, value.getChildNodes().getLength());
  }
}
