package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SerializationFactoryImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.XMLTypeMapping;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlMarshalException;

import javax.xml.namespace.QName;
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

  @Test(expected = XmlMarshalException.class)
  public void anAbstractTypeServedByItselfFailsInsteadOfRecursing() throws Exception {
    QName abs = new QName("urn:t", "Abs");
    AbstractTypeSD sd = new AbstractTypeSD();
    TypeMappingImpl tm = new TypeMappingImpl();
    tm.addXmlTypeMapping(abs, new XMLTypeMapping(abs, new SerializationFactoryImpl(abs, sd, sd)));
    tm.registerDefaultSchemaType("java.lang.Object", abs);
    SOAPSerializationContext context = new SOAPSerializationContext();
    context.setTypeMapping(tm);
    sd.serialize(new Object(), DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("v"), context);
  }
}
