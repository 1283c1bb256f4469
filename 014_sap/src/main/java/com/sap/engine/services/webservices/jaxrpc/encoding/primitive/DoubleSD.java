/*
 * Converts xsd:double values between Double and SOAP-encoded XML, using the same writer and reader
 * paths as the other simple types. Java prints infinities as Infinity and -Infinity, so each
 * writer rewrites them to the schema forms INF and -INF. Each reader first looks the text up in a
 * static table of special lexical forms and only parses with the Double constructor when no entry
 * matches. The readers also accept the primitive double class as the destination, treating it as
 * Double.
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
import java.util.HashMap;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/**
 * This class represents a generated Java class for xsd Simple Type double,
 * with all the serialization/deserialization methods.
 */

public class DoubleSD extends GeneratedSimpleType {

  public DoubleSD() {
    _d_LocalName = "double";
  }

  public DoubleSD(String namespace, String modelXmlName) {
    _d_Namespace = namespace;
    _d_LocalName = modelXmlName;
  }

  private final static Double POSITIVE_INFINITY = new Double(Double.POSITIVE_INFINITY);
  private final static Double NEGATIVE_INFINITY = new Double(Double.NEGATIVE_INFINITY);
  private final static Double NAN = new Double(Double.NaN);
  private final static Double ZERO = new Double(0);
  /**
   * Keys are exact lexical forms, so lookups are case-sensitive: "inf" is not found and falls
   * through to the Double constructor.
   */
  private final static HashMap table = new HashMap();

  static {
    table.put("INF", POSITIVE_INFINITY);
    table.put("-INF", NEGATIVE_INFINITY);
    table.put("NaN", NAN);
    // The empty string maps to 0.0, so empty content is read as zero rather than failing to parse.
    table.put("", ZERO);
  }

  /**
   * The context is unused here. For example, POSITIVE_INFINITY prints as "Infinity" and is written
   * as "INF", while NaN already prints as "NaN", which the table reads back.
   */
  public String serialize(Object value, SOAPSerializationContext context)
      throws MarshalException {
    String temp = value.toString();
    if("Infinity".equals(temp)) {
      temp = "INF";
    }
    if("-Infinity".equals(temp)) {
      temp = "-INF";
    }
    return temp;
  }

  public void serialize(Object value, XMLTokenWriter writer,
      SOAPSerializationContext context) throws MarshalException, IOException {
    if (value == null)
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
    else {
      if (context.getTypeUse()) {
        SerializationUtil.setTypeUse(writer, _d_originalLocalName(),
            _d_originalUri());
        context.setTypeUse(false);
      }
      // This same infinity rewrite appears in all three serializers, so any change to it must be
      // made in each of them.
      String temp = value.toString();
      if("Infinity".equals(temp)) {
        temp = "INF";
      }
      if("-Infinity".equals(temp)) {
        temp = "-INF";
      }
      writer.writeContent(temp);
    }
    // leave closes the element in both the nil and the value case.
    writer.leave();
  }

  public void serialize(Object value, Node targetNode,
      SOAPSerializationContext context) throws MarshalException {
    if (value == null) {
      if (targetNode.getNodeType() == Node.ELEMENT_NODE)
        ((Element) targetNode).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
    } else {
      if (context.getTypeUse()
          && targetNode.getNodeType() == Node.ELEMENT_NODE)
        ((Element) targetNode).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "xs:" + _d_originalLocalName());
      String temp = value.toString();
      if("Infinity".equals(temp)) {
        temp = "INF";
      }
      if("-Infinity".equals(temp)) {
        temp = "-INF";
      }

      SerializationUtil._setNodeContent(temp, targetNode);
    }
  }

  public Object deserialize(Node node, SOAPDeserializationContext context,
      Class destinationClass) throws UnmarshalException {
    // The primitive class is swapped for its wrapper before the check, since the result is always
    // returned as a Double object.
    if (destinationClass == double.class)
      destinationClass = Double.class;
    super.doInitialUnmarshallCheck(destinationClass, Double.class);
    String id = "";
    if (node.getNodeType() == Node.ELEMENT_NODE) {
      id = ((Element) node).getAttribute("href");
      if (id.length() != 0) {
        id = SchemaConstants.getReference(id);
        if (context.isIdResolved(id))
          return context.getIdResolution(id);
        node = context.getIdContent(id);
        if (node == null)
          throw new XmlUnmarshalException("webservices_3127", id);
      }
      Attr at = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
      // Any xsi:nil attribute yields null, whatever its value.
      if (at != null) {
        if (id.length() != 0)
          context.setIdResolution(id, null);
        return null;
      }
    }
    String simpleContent = SerializationUtil._getNodeContent(node);
    Object obj = null;

    // Special forms such as "INF" are resolved here and never reach the Double constructor.
    obj = table.get(simpleContent);

    if(obj == null) {
      try {
        // The constructor accepts forms such as "1.5E3", which becomes 1500.0. Parse failures are
        // wrapped in webservices_3139 together with the class name and the text.
        obj = new Double(simpleContent);
      } catch(Exception e) {
        throw new XmlUnmarshalException("webservices_3139", e, destinationClass.getName(),
             simpleContent);
      }
    }
    if (id.length() != 0){
      context.setIdResolution(id, obj);
    }
    return obj;
  }

  public Object deserialize(XMLTokenReader reader,
      SOAPDeserializationContext context, Class destinationClass)
      throws UnmarshalException {
    if (destinationClass == double.class)
      destinationClass = Double.class;
    super.doInitialUnmarshallCheck(destinationClass, Double.class);
    if (reader.getState() != 1) {
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }
    Attributes attrs = reader.getAttributes();
    String value;
    value = attrs.getValue("href");
    if (value != null) { // This means that we have a reference
      SOAPDeserializationState state;
      value = SchemaConstants.getReference(value);
      state = context.getStateFor(value);
      // The deserializer and destination class are stored so the context can finish the value when
      // the referenced element arrives.
      state.setDeserializer(this, destinationClass);
      try {
        reader.next();
        reader.passChars();
      } catch (ParserException pe) {
        throw new XmlUnmarshalException("webservices_3125", pe);
      }
      if (state.isComplete())
        return state.getInstance();
      // When the referenced value is not yet complete, the state itself is returned as a
      // placeholder.
      return state;
    }
    value = attrs.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
    if (value != null && SchemaConstants.isTrue(value)) {
      SOAPDeserializationState state;
      value = attrs.getValue("id");
      if (value != null) {
        state = context.getStateFor(value);
        state.setInstance(null);
      }
      try {
        reader.next();
        reader.passChars();
        return null;
      } catch (ParserException pe) {
        throw new XmlUnmarshalException("webservices_3125", pe);
      }
    }
    try {
      reader.next();
      value = reader.getValuePassChars();
    } catch (ParserException pe1) {
      throw new XmlUnmarshalException("webservices_3125", pe1);
    }
    // State 2 is required after reading the text; other states report error webservices_3122.
    if (reader.getState() != 2) {
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }
    if (context.getProperty("FormulaUse") != null) {
      value = SerializationUtil.evaluateFormula(context, value);
    }
    Object res = null;
    // Empty text maps to ZERO through the table; this reader does not consult a defaultValue
    // property.
    res = table.get(value);
    if (res == null) {
      try {
      res = new Double(value);
    } catch(Exception e) {
      throw new XmlUnmarshalException("webservices_3139", e, destinationClass.getName(),
           value);
    }
  }

    // The value is stored under the element's id so references to it resolve to the same Double.
    value = attrs.getValue("id");
    if (value != null) {
      SOAPDeserializationState state = context.getStateFor(value);
      state.setInstance(res);
    }
    return res;
  }

  public Object deserialize(String content,
      SOAPDeserializationContext context, Class destinationClass)
      throws UnmarshalException {
    if (destinationClass == double.class)
      destinationClass = Double.class;
    super.doInitialUnmarshallCheck(destinationClass, Double.class);
    Object res = null;
    // Null content is not a key in the table, so it reaches new Double(null). That
    // NullPointerException is caught and reported as webservices_3139.
    res = table.get(content);
    if (res == null) {
      try {
      res = new Double(content);
    } catch(Exception e) {
      throw new XmlUnmarshalException("webservices_3139", e, destinationClass.getName(),
           content);
    }
  }
    return res;
  }

}
