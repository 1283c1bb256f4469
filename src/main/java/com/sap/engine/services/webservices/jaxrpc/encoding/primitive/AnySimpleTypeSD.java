/*
 * Serializes xsd:anySimpleType values through StringSD, only setting the context's type-use flag
 * to true before each of the two serialize variants.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;

import java.io.IOException;
import java.rmi.MarshalException;

import org.w3c.dom.Node;

public class AnySimpleTypeSD extends StringSD {

  public AnySimpleTypeSD() {
  }

  public AnySimpleTypeSD(String namespace, String localName) {
    // localName is ignored; the superclass always receives "string" as its local name.
    super(namespace, "string");
  }

  public void serialize(Object obj, XMLTokenWriter writer, SOAPSerializationContext context)
      throws MarshalException, IOException {
    context.setTypeUse(true);
    super.serialize(obj, writer, context);
  }

  public void serialize(Object obj, Node node, SOAPSerializationContext context) throws MarshalException {
    context.setTypeUse(true);
    super.serialize(obj, node, context);
  }

}
