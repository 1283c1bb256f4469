/*
 * Converts between xs:integer text and java.math.BigInteger for SOAP encoding, with one path each
 * for plain strings, XML token streams and DOM nodes. Serialization writes the value's toString
 * text, or a true xsi:nil attribute for null, and can add an xsi:type hint when the context asks
 * for type use. Deserialization follows href references through the context's id table, returns
 * null for a true xsi:nil, maps empty content to ZERO and parses other text with the BigInteger
 * constructor. A parsed or nil value whose element carries an id or href is recorded in the
 * context, so later references to that id get the same object.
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
import java.math.BigInteger;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class IntegerSD extends GeneratedSimpleType {
  /**
   * Sets only the local name; the namespace is left as inherited.
   */
  public IntegerSD() {
    _d_LocalName = "integer";
  }

  public IntegerSD(String namespace, String localName) {
    _d_LocalName = localName;
    _d_Namespace = namespace;
  }

  /**
   * Returned for empty content by every deserialize path, so all empty inputs share this one
   * immutable instance.
   */
  public static final BigInteger ZERO = new BigInteger("0");

  /**
   * Unlike the writer and node overloads, this has no null branch, so obj must not be null.
   */
  public String serialize(Object obj, SOAPSerializationContext context) throws MarshalException {
    return obj.toString();
  }

  public void serialize(Object obj, XMLTokenWriter writer, SOAPSerializationContext context) throws MarshalException, IOException {
    if (obj == null) {
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
    } else {
      // The hint is written once and the context flag is then cleared, so later writes that read
      // getTypeUse see false.
      if (context.getTypeUse()) {
        SerializationUtil.setTypeUse(writer, _d_originalLocalName(), _d_originalUri());
        context.setTypeUse(false);
      }
      writer.writeContent(obj.toString());
    }
    // Runs for both the nil and the value case, so the current element is left either way.
    writer.leave();
  }

  public void serialize(Object obj, Node node, SOAPSerializationContext context) throws MarshalException {
    if (obj == null) {
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
      }
    } else {
      // Written with a fixed xs: prefix; unlike the writer path, this path does not clear the
      // type-use flag.
      if (context.getTypeUse() && node.getNodeType() == Node.ELEMENT_NODE) {
        ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "xs:" + _d_originalLocalName());
      }
      SerializationUtil._setNodeContent(obj.toString(), node);
    }
  }

  @Override
  public String _d_originalLocalName() {
    return "integer";
  }

  public Object deserialize(Node node, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
    // Checks resultClass against BigInteger before any reading.
    super.doInitialUnmarshallCheck(resultClass, BigInteger.class);

    String href = "";
    if (node.getNodeType() == Node.ELEMENT_NODE) {
      href = ((Element)node).getAttribute("href");
      if (href.length() != 0) {
        // The normalized reference is the key into the context's id table: an id already resolved
        // is returned at once, otherwise the referenced node replaces the current one and is read
        // below.
        href = SchemaConstants.getReference(href);
        if (context.isIdResolved(href)) {
          return context.getIdResolution(href);
        }
        node = context.getIdContent(href);
        if (node == null) {
          throw new XmlUnmarshalException("webservices_3127", href);
        }
      }
      // A true xsi:nil attribute yields null, as in the token reader path.
      Attr nil = ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
      if (nil != null && SchemaConstants.isTrue(nil.getValue())) {
        // Records null under the id so a second reference to it returns null without reading the
        // node again.
        if (href.length() != 0) {
          context.setIdResolution(href, null);
        }
        return null;
      }
    }

    String value = SerializationUtil._getNodeContent(node);
    Object result = null;
    // Empty text gives ZERO instead of a parse error; text such as "-42" becomes BigInteger -42,
    // and text that is not an integer makes the constructor throw NumberFormatException.
    if (value.length() == 0) {
      result = ZERO;
    } else {
      result = new BigInteger(value);
    }
    if (href.length() != 0) {
      context.setIdResolution(href, result);
    }
    return result;
  }

  public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
    super.doInitialUnmarshallCheck(resultClass, BigInteger.class);
    // The reader must be in state 1 on entry, otherwise unmarshalling fails with webservices_3122.
    if (reader.getState() != 1) {
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }
    Attributes attributes = reader.getAttributes();
    String attr = attributes.getValue("href");
    // For a reference, the context's state for that id is given this deserializer and the element
    // is skipped; a completed state yields its instance, otherwise the unfinished state object
    // itself is returned.
    if (attr != null) {
      attr = SchemaConstants.getReference(attr);
      SOAPDeserializationState state = context.getStateFor(attr);
      state.setDeserializer(this, resultClass);
      try {
        reader.next();
        reader.passChars();
      } catch (ParserException e) {
        throw new XmlUnmarshalException("webservices_3125", e);
      }
      if (state.isComplete()) {
        return state.getInstance();
      }
      return state;
    }
    try {
      reader.next();
    } catch (ParserException p) {
      throw new XmlUnmarshalException("webservices_3125", p);
    }
    attr = attributes.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
    // A nil element with an id stores null as that id's instance before null is returned.
    if (attr != null && SchemaConstants.isTrue(attr)) {
      String id = attributes.getValue("id");
      if (id != null) {
        SOAPDeserializationState state = context.getStateFor(id);
        state.setInstance(null);
      }
      return null;
    } else {
      String content = null;
      try {
        content = reader.getValuePassChars();
      } catch (ParserException p) {
        throw new XmlUnmarshalException("webservices_3125", p);
      }
      if (reader.getState() != 2) {
        throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
      }
      // When the FormulaUse property is present, the text passes through evaluateFormula first and
      // its result is what gets parsed.
      if (context.getProperty("FormulaUse") != null) {
        content = SerializationUtil.evaluateFormula(context, content);
      }
      final Object result;

      if (content.length() == 0) {
        result = ZERO;
      } else {
        result = new BigInteger(content);
      }
      // Registers the parsed value under the element's id so href references elsewhere in the
      // message resolve to it.
      final String id = attributes.getValue("id");
      if (id != null) {
        final SOAPDeserializationState state = context.getStateFor(id);
        state.setInstance(result);
      }
      return result;
    }
  }

  public Object deserialize(String content, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
    super.doInitialUnmarshallCheck(resultClass, BigInteger.class);

    // Both null and empty content give ZERO.
    if (content == null || content.length() == 0) {
      return ZERO;
    } else {
      return new BigInteger(content);
    }
  }
}
