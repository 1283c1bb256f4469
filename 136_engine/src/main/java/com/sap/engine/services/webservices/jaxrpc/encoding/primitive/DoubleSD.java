/*
 * Converts between java.lang.Double and xs:double text for SOAP encoding, as token streams, DOM
 * nodes and bare strings. Output uses Double.toString, with Java's "Infinity" and "-Infinity"
 * rewritten to the schema forms "INF" and "-INF"; NaN already prints as "NaN". Input is first
 * looked up in a static table of those special forms plus the empty string, and only otherwise
 * parsed by the Double constructor, with any failure wrapped in XmlUnmarshalException. A request
 * for the primitive double class is treated as java.lang.Double, and the node and reader variants
 * also resolve href multi-references and xsi:nil through the deserialization context.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedSimpleType;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationState;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SchemaConstants;
import com.sap.engine.services.webservices.jaxrpc.encoding.SerializationUtil;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class DoubleSD extends GeneratedSimpleType {

  private static final Double POSITIVE_INFINITY = new Double( Double.POSITIVE_INFINITY);
  private static final Double NEGATIVE_INFINITY = new Double( Double.NEGATIVE_INFINITY);
  private static final Double NAN = new Double( Double.NaN);
  private static final Double ZERO = new Double( 0);
  /**
   * Exact-match lookup from schema lexical forms to shared Double instances, in which the empty
   * string maps to ZERO, so an empty element deserializes as 0.0. Keys are case-sensitive, so
   * "inf" misses the table, reaches the Double constructor, fails there and is reported as an
   * XmlUnmarshalException.
   */
  private static final java.util.HashMap table;
  static {
    table = new java.util.HashMap();
    table.put("INF", POSITIVE_INFINITY);
    table.put("-INF", NEGATIVE_INFINITY);
    table.put("NaN", NAN);
    table.put("", ZERO);
  }

  public DoubleSD() {}

  /**
   * Example: POSITIVE_INFINITY gives "INF", 1.5 gives "1.5", and NaN keeps "NaN". A null instance
   * throws NullPointerException.
   */
  public String serialize(Object instance, SOAPSerializationContext ctx) throws MarshalException {
    String ret = instance.toString();
    if ("Infinity".equals(ret)) {
      ret = "INF";
    }
    if ("-Infinity".equals(ret)) {
      ret = "-INF";
    }
    return ret;
  }

  /**
   * Applies the same formatting as serialize(Object, SOAPSerializationContext), written out
   * inline. It is preceded by xsi:nil for null or by an optional xsi:type, and writer.leave() runs
   * on both paths.
   */
  public void serialize(Object instance, XMLTokenWriter writer, SOAPSerializationContext context) 
      throws MarshalException, IOException {
    if (instance == null) { // Add xsi:nil="true"
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
    } else {
      if (context.getTypeUse()) { // Add xsi:type
        // Reuses an existing prefix for the schema namespace and binds "xs" only when the writer
        // has none.
        String prefix = writer.getPrefixForNamespace(_d_originalUri());
        if (prefix == null) {
          prefix = "xs";
          writer.setPrefixForNamespace(prefix, _d_originalUri());
        }
        writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", prefix + ":" + _d_originalLocalName());
      }
      String ret = instance.toString();
      if ("Infinity".equals(ret)) {
        ret = "INF";
      }
      if ("-Infinity".equals(ret)) {
        ret = "-INF";
      }
      writer.writeContent(ret);
    }
    writer.leave();
  }

  public void serialize(Object instance, Node node, SOAPSerializationContext context) throws MarshalException {
    // Attributes go only onto Element nodes; for any other node type, a null value leaves the node
    // unchanged.
    if (instance == null) {
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
      }
    } else {
      // The prefix is always "xs", and namespace bindings are not checked.
      if (context.getTypeUse() && node.getNodeType() == Node.ELEMENT_NODE) { // Add xsi:type
        ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "xs:" + _d_originalLocalName());
      }
      String ret = instance.toString();
      if ("Infinity".equals(ret)) {
        ret = "INF";
      }
      if ("-Infinity".equals(ret)) {
        ret = "-INF";
      }
      SerializationUtil._setNodeContent(ret, node);
    }
  }

  public String _d_originalLocalName() {
    return "double";
  }

  /**
   * Maps double.class to Double before the check, so a request for the primitive type is checked
   * and answered as Double.
   */
  public Object deserialize(Node node, SOAPDeserializationContext context, Class instanceClass) throws UnmarshalException {

    if (instanceClass == double.class) {
      instanceClass = doubleClass == null ? (doubleClass = classForName("java.lang.Double")) : doubleClass;
    }

    super.doInitialUnmarshallCheck(instanceClass, doubleClass == null ? (doubleClass = classForName("java.lang.Double")) : doubleClass);

    String nodeContent;
    Object deserializedInstance;
    String reference = ""; // Validating ID
    if (node.getNodeType() == Node.ELEMENT_NODE) { // Multiref
      reference = ((Element) node).getAttribute("href");
      if (reference.length() != 0) {
        reference = SchemaConstants.getReference(reference);
        // An href to an id that is already resolved returns the cached Double.
        if (context.isIdResolved(reference)) {
          deserializedInstance = context.getIdResolution(reference);
          return deserializedInstance;
        } else {
          node = context.getIdContent(reference);
          if (node == null) {
            // No content is registered for the referenced id.
            throw new XmlUnmarshalException("webservices_3127", reference);
          }
        }
      }

      Attr attr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
      // The nil attribute must also hold a true value, so xsi:nil="false" falls through and the
      // content is parsed.
      if (attr != null && SchemaConstants.isTrue(attr.getValue())) {
        if (reference.length() != 0) {
          context.setIdResolution(reference, null);
        }
        return null;
      }
    }

    nodeContent = SerializationUtil._getNodeContent(node);

    deserializedInstance = null;
    // Example: "INF" yields POSITIVE_INFINITY from the table, "" yields ZERO, and "1.5E2" misses
    // the table and is parsed to 150.0.
    deserializedInstance = table.get(nodeContent);
    if (deserializedInstance == null) {
      try {
      deserializedInstance = new java.lang.Double(nodeContent);
      } catch(Exception e) {
        // Any parse failure, such as "abc", is wrapped together with the requested class name and
        // the offending text.
        throw new XmlUnmarshalException("webservices_3139", e, instanceClass.getName(), nodeContent);
      }
    }

// Validating ID
    if (reference.length() != 0) {
      context.setIdResolution(reference, deserializedInstance);
    }

    return deserializedInstance;
  }

  /**
   * Streaming variant: the reader must be in state 1 on entry and in state 2 after the text is
   * read.
   */
  public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context, Class instanceClass) throws UnmarshalException {
    if (instanceClass == double.class) {
      instanceClass = doubleClass == null ? (doubleClass = classForName("java.lang.Double")) : doubleClass;
    }

    super.doInitialUnmarshallCheck(instanceClass, doubleClass == null ? (doubleClass = classForName("java.lang.Double")) : doubleClass);

    if (reader.getState() != 1) {
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }

    String value;
    Object instance;
    Attributes atts = reader.getAttributes();

    // For an href, this deserializer and the class are registered with the id's state, and the
    // reader skips past the element. The method returns the completed instance or the pending
    // state object.
    value = atts.getValue("href");
    if (value != null) {
      value = SchemaConstants.getReference(value);
      SOAPDeserializationState multirefInstance = context.getStateFor(value);
      multirefInstance.setDeserializer(this, instanceClass);
      try {
        reader.next();
        reader.passChars();
      } catch(ParserException pe) {
        throw new XmlUnmarshalException("webservices_3125", pe);
      }
      if (multirefInstance.isComplete()) {
        return multirefInstance.getInstance();
      } else {
        return multirefInstance;
      }
    }

    value = atts.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
    if (value != null && SchemaConstants.isTrue(value)) {
// Validating ID
      String id = atts.getValue("id");
      // Stores null under the id so that hrefs to it resolve to null.
      if (id != null) {
        SOAPDeserializationState instanceState = context.getStateFor(id);
        instanceState.setInstance(null);
      }

      try {
        reader.next();
        reader.passChars();
      } catch(ParserException pe) {
        throw new XmlUnmarshalException("webservices_3125", pe);
      }
      return null;
    }

    value = null;
    try {
      reader.next();
      value = reader.getValuePassChars();
    } catch(ParserException pe) {
      throw new XmlUnmarshalException("webservices_3125", pe);
    }

    if (reader.getState() != 2) {
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }

    instance = null;
    // Uses the same table-then-constructor parse as the node variant.
    instance = table.get(value);
    if (instance == null) {
      try {
        instance = new java.lang.Double(value);
      } catch(Exception e) {
        throw new XmlUnmarshalException("webservices_3139", e, instanceClass.getName(), value);
      }
    }

// Validating ID
    String id = atts.getValue("id");
    // Registers the Double under the id so that pending hrefs can be completed.
    if (id != null) {
      SOAPDeserializationState instanceState = context.getStateFor(id);
      instanceState.setInstance(instance);
    }

    return instance;
  }

  /**
   * Plain-string variant with no nil or reference handling. Null content misses the table and
   * makes the Double constructor throw, which is reported as an XmlUnmarshalException.
   */
  public Object deserialize(String content, SOAPDeserializationContext context, Class instanceClass) throws UnmarshalException {
    if (instanceClass == double.class) {
      instanceClass = doubleClass == null ? (doubleClass = classForName("java.lang.Double")) : doubleClass;
    }

    super.doInitialUnmarshallCheck(instanceClass, doubleClass == null ? (doubleClass = classForName("java.lang.Double")) : doubleClass);

    Object deserializedInstance = null;
    deserializedInstance = table.get(content);
    if (deserializedInstance == null) {
      try {
      deserializedInstance = new java.lang.Double(content);
      } catch(Exception ie) {
        throw new XmlUnmarshalException("webservices_3139", ie, instanceClass.getName(), content);
      }
    }

    return deserializedInstance;
  }
  /**
   * Lazily cached Double class, filled by classForName on first use.
   */
  static Class doubleClass;

  /**
   * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError, so the lookups can sit
   * inside expressions without a throws clause.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
