/*
 * Converts between java.math.BigDecimal and SOAP-encoded decimal text. Serialization writes plain
 * decimal notation to a token writer or a DOM node, writing xsi:nil for null and an xsi:type when
 * the context asks for type use. Deserialization reads from a DOM node, a token reader or a
 * string. Empty text becomes the shared ZERO, and other text goes directly to the BigDecimal
 * constructor. As elsewhere, href and id attributes share one result per id through the
 * deserialization context.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationState;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SchemaConstants;
import com.sap.engine.services.webservices.jaxrpc.encoding.SerializationUtil;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.math.BigDecimal;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/**
 * Implements conversion between big decimals and strings.
 */
public class DecimalSD extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedSimpleType {

  public DecimalSD() {
    _d_LocalName = "decimal";
  }

  /**
   * Lets the same converter be registered under another namespace and local name; the no-argument
   * form uses decimal.
   */
  public DecimalSD(String namespace,String localName) {
    _d_LocalName = localName;
    _d_Namespace = namespace;
  }


  /**
   * One immutable instance, returned for every empty or null input.
   */
  public static final BigDecimal ZERO = new BigDecimal("0");

  public String serialize(Object value, SOAPSerializationContext context) throws MarshalException {
    return serialize(value);
  }

  public String serialize(Object value) {
	  // toPlainString avoids exponent notation: a BigDecimal built from "1E+3" prints "1000" here,
	  // where toString gives "1E+3". Objects that are not BigDecimal fall back to toString().
	  return (value instanceof BigDecimal) ? ((BigDecimal) value).toPlainString() : value.toString();
  }

  public void serialize(Object obj, XMLTokenWriter writer, SOAPSerializationContext context)
  throws MarshalException, java.io.IOException {
    if (obj==null) {
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil","true");
    } else {
      if (context.getTypeUse()) {
        SerializationUtil.setTypeUse(writer, _d_originalLocalName(), _d_originalUri());
        context.setTypeUse(false);
      }

      // This goes through serialize(Object), so writer output also uses plain notation.
      writer.writeContent(serialize(obj));
    }
    writer.leave();
  }

  public void serialize(Object obj, Node node, SOAPSerializationContext context)
  throws MarshalException {

    if (obj==null) {
      if (node.getNodeType()==Node.ELEMENT_NODE) {
        ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
      }
    } else {
      if (context.getTypeUse() && node.getNodeType()==Node.ELEMENT_NODE) {
        ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "xs:" + _d_originalLocalName());
      }
      // The DOM path uses the same plain-notation conversion as the writer path.
      SerializationUtil._setNodeContent(serialize(obj), node);
    }
  }


  /**
   * Always decimal, independent of the local name set by the two-argument constructor, so the
   * xsi:type written is always xs:decimal.
   */
  public String _d_originalLocalName() { return "decimal"; }

  /**
   * Deserializes an instance.
   */

  public Object deserialize(Node node, SOAPDeserializationContext context,
    Class resultClass)
    throws UnmarshalException
  {
    // There is no class swap here; resultClass is checked directly against BigDecimal.
    super.doInitialUnmarshallCheck(resultClass, BigDecimal.class);

    String id = "";
    if (node.getNodeType()==Node.ELEMENT_NODE) {
      id = ((Element) node).getAttribute("href");
      if (id.length()!=0) {
        id = SchemaConstants.getReference(id);
        if (context.isIdResolved(id)) return context.getIdResolution(id);
        node = context.getIdContent(id);
        if (node==null) {
          throw new XmlUnmarshalException("webservices_3127", id);
        }
      }
      Attr nilAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
      // nil counts only when SchemaConstants.isTrue accepts its value; otherwise the element's
      // content is parsed.
      if (nilAttr!=null && SchemaConstants.isTrue(nilAttr.getValue())) {
        if (id.length()!=0) context.setIdResolution(id, null);
        return null;
      }
    }

    String stringValue = SerializationUtil._getNodeContent(node);

    Object result = null;
    // Empty text yields ZERO; non-empty text is passed untrimmed to the BigDecimal constructor,
    // whose NumberFormatException is not wrapped in an XmlUnmarshalException.
    if (stringValue.length()==0) {
      result = ZERO;
    } else {
      result = new BigDecimal(stringValue);
    }
    if (id.length()!=0) {
      context.setIdResolution(id, result);
    }
    return result;
  }

  /**
   * Deserializes an instance.
   */

  public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context,
                            Class resultClass)	throws UnmarshalException {

    super.doInitialUnmarshallCheck(resultClass, BigDecimal.class);

    // The reader must be in state 1 on entry, before attributes are read.
    if (reader.getState() != 1) {
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }

    Attributes attrs = reader.getAttributes();
    String id = attrs.getValue("href");
    if (id != null) {
      SOAPDeserializationState state;
      id = SchemaConstants.getReference(id);
      state = context.getStateFor(id);
      // The value is not read here; the state records this deserializer so the referenced element
      // can be converted when it is reached.
      state.setDeserializer(this, resultClass);

      try {
        reader.next();
        reader.passChars();
      } catch (ParserException e) {
        throw new XmlUnmarshalException("webservices_3125", e);
      }

      // If the referenced element has not been read yet, the pending state object is returned
      // instead of a BigDecimal.
      if (state.isComplete()) {
        return state.getInstance();
      } else {
        return state;
      }
    } else {
      String xsiNil = attrs.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
      // An id on a nil element records null for it, and the reader is moved past the element's
      // characters before returning null.
      if (xsiNil != null && SchemaConstants.isTrue(xsiNil)) {
        id = attrs.getValue("id");
        if (id != null) {
          SOAPDeserializationState state = context.getStateFor(id);
          state.setInstance(null);
        }
        try {
          reader.next();
          reader.passChars();
        } catch (ParserException p) {
          throw new XmlUnmarshalException("webservices_3125", p);
        }
        return null;
      }
    }

    String value = null;
    try {
      reader.next();
      value = reader.getValuePassChars();
    } catch (ParserException p) {
      throw new XmlUnmarshalException("webservices_3125", p);
    }

    // After collecting the text the reader must stand in state 2; anything else is rejected.
    if (reader.getState() != 2) {
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }

    Object result = null;

    if (context.getProperty("FormulaUse") != null) {
      value = SerializationUtil.evaluateFormula(context, value);
    }

    // Order matters here: the formula runs first, and the defaultValue property applies only if
    // its result is empty. For example, empty text with defaultValue "5.0" yields BigDecimal 5.0;
    // without that property it yields ZERO.
    if (value.length() == 0 && context.getProperty("defaultValue") != null) {
      value = (String) context.getProperty("defaultValue");
    }

    if (value.length()==0) {
      result = ZERO;
    } else {
      result = new BigDecimal(value);
    }

    // The id attribute stores the result in its state, so href references to this id resolve to
    // the same BigDecimal.
    id = attrs.getValue("id");
    if (id != null) {
      SOAPDeserializationState state = context.getStateFor(id);
      state.setInstance(result);
    }

    return result;
  }

  public Object deserialize(String value, SOAPDeserializationContext context, Class resultClass)
    throws UnmarshalException
  {
    super.doInitialUnmarshallCheck(resultClass, BigDecimal.class);

    // Null or empty text gives ZERO; anything else must parse as a BigDecimal.
    if (value == null || value.length() == 0) {
      return ZERO;
    }

    return new BigDecimal(value);
  }
}
