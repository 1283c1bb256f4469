/*
 * Converts between java.math.BigDecimal values and xs:decimal text for SOAP encoding, both as a
 * token stream and as DOM nodes, plus a bare string form. Every serialize variant goes through one
 * private formatter that prefers BigDecimal.toPlainString, found once by reflection in the static
 * block, so the output carries no exponent. The three deserialize variants each turn empty content
 * into the shared ZERO constant. The node and reader variants also follow href multi-references
 * and honour xsi:nil, and they record results in the deserialization context under the reference
 * or id so that later references resolve to the same object.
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
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class DecimalSD extends GeneratedSimpleType {

  /**
   * Returned for empty content by every deserialize variant; BigDecimal is immutable, so handing
   * this one instance to every caller cannot carry changes from one result to another.
   */
  public static final BigDecimal ZERO = new BigDecimal("0");

  private final static String TO_PLAIN_STRING_METHOD_NAME = "toPlainString";
  /**
   * Stays null when the static block could not find toPlainString; serialize(Object) tests it to
   * choose toString instead.
   */
  private static Method TO_PLAIN_STRING_METHOD;
  private static Object[] TO_PLAIN_STRING_METHOD_PARAMS;
  /**
   * Lazily filled cache of the BigDecimal class object; each use tests it for null and assigns it
   * on first use, and the static block is the first such use.
   */
  static Class bigDecimalClass;

  static {
    try {
      // toPlainString is preferred because, for new BigDecimal("1E+3"), toString yields "1E+3"
      // while toPlainString yields "1000".
      TO_PLAIN_STRING_METHOD = (bigDecimalClass == null ? (bigDecimalClass = classForName("java.math.BigDecimal")) : bigDecimalClass).getMethod(TO_PLAIN_STRING_METHOD_NAME);
      TO_PLAIN_STRING_METHOD_PARAMS = new Object[0];
    } catch(NoSuchMethodException nsme) {
      // toPlainString() is not available; serialization falls back to toString()
    }
  }

  public DecimalSD() {
  }

  public String serialize(Object instance, SOAPSerializationContext context) throws MarshalException {
    return serialize(instance);
  }

  /**
   * Returns null both for a null instance and for any object that is not a BigDecimal, and the
   * writer and node variants write that null as nil. Any reflective failure is wrapped in a
   * MarshalException that names BigDecimal.
   */
  private String serialize(Object instance) throws MarshalException {
    String serializedInstance = null;
    if (instance != null && instance instanceof BigDecimal) {
      try {
        // Falls back to toString() when toPlainString() could not be found
        serializedInstance = TO_PLAIN_STRING_METHOD == null ? instance.toString() : (String) TO_PLAIN_STRING_METHOD.invoke(instance, TO_PLAIN_STRING_METHOD_PARAMS);
      } catch (Exception exc) {
        throw new MarshalException("Serialization of " + BigDecimal.class.getName() + " failed!", exc);
      }
    }
    return serializedInstance;
  }

  /**
   * Writes xsi:nil="true" when the formatter returns null; otherwise it writes an optional
   * xsi:type attribute followed by the text. writer.leave() runs on both paths.
   */
  public void serialize(Object instance, XMLTokenWriter writer, SOAPSerializationContext context) throws MarshalException, IOException {
    String serializedInstance = serialize(instance);
    if (serializedInstance == null) {
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
    } else {
      if (context.getTypeUse()) { // Add xsi:type
        // Reuses whatever prefix the writer already maps to the schema namespace and binds "xs"
        // only when none is found, so the xsi:type value always uses a prefix the writer knows.
        String prefix = writer.getPrefixForNamespace(_d_originalUri());
        if (prefix == null) {
          prefix = "xs";
          writer.setPrefixForNamespace(prefix, _d_originalUri());
        }
        writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", prefix + ":" + _d_originalLocalName());
      }
      writer.writeContent(serializedInstance);
    }
    writer.leave();
  }

  /**
   * Attributes are set only when the target is an Element. For other node types only the text is
   * written, and a null value leaves such a node unchanged.
   */
  public void serialize(Object instance, Node node, SOAPSerializationContext context) throws MarshalException {
    String serializedInstance = serialize(instance);

    if (serializedInstance == null) {
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
      }
    } else {
      // Here the prefix is always "xs", and no namespace binding is checked or added.
      if (context.getTypeUse() && node.getNodeType() == Node.ELEMENT_NODE) { // Add xsi:type
        ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "xs:" + _d_originalLocalName());
      }
      SerializationUtil._setNodeContent(serializedInstance, node);
    }
  }

  public String _d_originalLocalName() {
    return "decimal";
  }

  /**
   * Deserializes from a DOM node in this order: an href redirects to the referenced element or
   * returns its earlier result, then xsi:nil yields null, and otherwise the text becomes a
   * BigDecimal.
   */
  public Object deserialize(Node node, SOAPDeserializationContext context, Class instanceClass) throws UnmarshalException {
    super.doInitialUnmarshallCheck(instanceClass, bigDecimalClass == null ? (bigDecimalClass = classForName("java.math.BigDecimal")) : bigDecimalClass);

    String nodeContent;
    Object deserializedInstance;
    // Stays empty unless the element carries an href; later steps use its length to decide whether
    // to record the result for that reference.
    String reference = ""; // Validating ID
    if (node.getNodeType() == Node.ELEMENT_NODE) { // Multiref
      reference = ((Element) node).getAttribute("href");
      if (reference.length() != 0) {
        reference = SchemaConstants.getReference(reference);
        // A reference that is already resolved returns the cached object, so every href to one id
        // yields the same BigDecimal instance.
        if (context.isIdResolved(reference)) {
          deserializedInstance = context.getIdResolution(reference);
          return deserializedInstance;
        } else {
          node = context.getIdContent(reference);
          // The context has no content for the referenced id, which is reported as an
          // XmlUnmarshalException.
          if (node == null) {
            throw new XmlUnmarshalException("webservices_3127", reference);
          }
        }
      }

      // Only the presence of xsi:nil is tested, not its value, so xsi:nil="false" also returns
      // null. When an href was followed, the referenced element is the one examined.
      Attr attr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
      if (attr != null) {
        if (reference.length() != 0) {
          // Caches null for the reference so later hrefs to the same id return null without
          // reading the node again.
          context.setIdResolution(reference, null);
        }
        return null;
      }
    }

    nodeContent = SerializationUtil._getNodeContent(node);

    deserializedInstance = null;
    // Empty text maps to ZERO. Any other text goes straight to the BigDecimal constructor, so
    // malformed text such as "1,5" throws NumberFormatException here rather than an
    // XmlUnmarshalException.
    if (nodeContent.length() == 0) {
      deserializedInstance = ZERO ;
    } else {
      deserializedInstance = new BigDecimal(nodeContent);
    }
// Validating ID
    if (reference.length() != 0) {
      context.setIdResolution(reference, deserializedInstance);
    }

    return deserializedInstance;
  }

  /**
   * Streaming variant: the reader must be in state 1 on entry and in state 2 after the content is
   * read, or an XmlUnmarshalException is thrown.
   */
  public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context, Class instanceClass) throws UnmarshalException {
    super.doInitialUnmarshallCheck(instanceClass, bigDecimalClass == null ? (bigDecimalClass = classForName("java.math.BigDecimal")) : bigDecimalClass);

    if (reader.getState() != 1) {
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }

    String value;
    Object instance;
    Attributes atts = reader.getAttributes();

    // The value for an href may not be available yet. The context state for that id is given this
    // deserializer and the instance class, and the reader moves past the element. The method then
    // returns the finished instance, or the pending SOAPDeserializationState itself, which callers
    // must be ready to handle.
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
      // Records null under the element's id so that any href to it resolves to null.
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
      // Reads the element's text and moves past it; the state check that follows confirms the
      // reader stopped where expected.
      value = reader.getValuePassChars();
    } catch(ParserException pe) {
      throw new XmlUnmarshalException("webservices_3125", pe);
    }

    if (reader.getState() != 2) {
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }

    instance = null;
    // Example: "" gives ZERO, "12.50" gives a BigDecimal of scale 2, and "abc" is reported as an
    // XmlUnmarshalException carrying the value and the parent element.
    if (value.length() == 0) {
      instance = ZERO;
    } else {
      try {
      instance = new BigDecimal(value);
      } catch(NumberFormatException nfe) {
        throw new XmlUnmarshalException("webservices_3148", value, reader.getParentElement());
      }
    }

// Validating ID
    String id = atts.getValue("id");
    // Registers the result under the element's id so that pending href states for that id can be
    // completed.
    if (id != null) {
      SOAPDeserializationState instanceState = context.getStateFor(id);
      instanceState.setInstance(instance);
    }

    return instance;
  }

  /**
   * Plain-string variant with no nil or reference handling. Null and empty input both give ZERO,
   * and malformed text throws NumberFormatException from the constructor.
   */
  public Object deserialize(String content, SOAPDeserializationContext context, Class instanceClass) throws UnmarshalException {
    super.doInitialUnmarshallCheck(instanceClass, bigDecimalClass == null ? (bigDecimalClass = classForName("java.math.BigDecimal")) : bigDecimalClass);

    Object value = null;
    if (content == null || content.length() == 0) {
      value = ZERO ;
    } else {
      value = new BigDecimal(content);
    }

    return value;
  }

  /**
   * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so the lazy class
   * lookups can sit inside expressions and the static initializer without a throws clause.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
