/*
 * Converts between Double values and SOAP-encoded double text, renaming Java's infinity spellings
 * to INF and -INF. Each of the three deserialize paths (DOM node, token reader, plain string)
 * first looks the text up in a static table of special forms and empty text, and only then falls
 * back to Double parsing. A request for the primitive double is widened to Double before the type
 * check. As in the other serializers, href and id attributes let one result be shared per id
 * through the deserialization context.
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

import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class DoubleSD extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedSimpleType {

  public DoubleSD() {
    _d_LocalName = "double";
  }

  public DoubleSD(String namespace,String localName) {
    _d_Namespace = namespace;
    _d_LocalName = localName;
  }

  // Predefined Double values

  private static final Double POSITIVE_INFINITY = new Double(Double.POSITIVE_INFINITY);
  private static final Double NEGATIVE_INFINITY = new Double(Double.NEGATIVE_INFINITY);
  private static final Double NAN               = new Double(Double.NaN);
  private static final Double ZERO              = new Double(0D);

  /**
   * Exact-match table from special lexical forms to Double: "INF", "-INF", "NaN", and empty text
   * as 0.0. It is filled once in the static block and only read afterwards.
   */
  private static final java.util.HashMap table = new java.util.HashMap();
  static {
    // The Double parser does not accept INF or -INF, so these spellings must be looked up rather
    // than parsed.
    table.put("INF", POSITIVE_INFINITY);
    table.put("-INF", NEGATIVE_INFINITY);
    table.put("NaN", NAN);
    // Empty content maps to 0.0 instead of failing in the Double constructor.
    table.put("", ZERO);
  }


  public String serialize(Object value, SOAPSerializationContext context) throws MarshalException {

    // Double.toString gives "Infinity" and "-Infinity" for the infinities, which are renamed
    // below; NaN is already spelled "NaN". For example, Double.NEGATIVE_INFINITY serializes as
    // "-INF" and 1.5 as "1.5".
    String output = value.toString(); // instance of Double

    if ("Infinity".equals(output)) output = "INF";         // Double.POSITIVE_INFINITY
    if ("-Infinity".equals(output)) output = "-INF"; // Double.NEGATIVE_INFINITY

    return output;
  }

  public void serialize(Object obj, XMLTokenWriter writer, SOAPSerializationContext context)
  throws MarshalException, java.io.IOException {
    if (obj==null) {
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
    } else {
      if (context.getTypeUse()) {
        SerializationUtil.setTypeUse(writer, _d_originalLocalName(), _d_originalUri());
        context.setTypeUse(false);
      }

      String output = obj.toString();

      // The same renaming as in serialize(Object, context) is repeated inline for the writer.
      if ("Infinity".equals(output)) output = "INF";         // Double.POSITIVE_INFINITY
      if ("-Infinity".equals(output)) output = "-INF"; // Double.NEGATIVE_INFINITY

      writer.writeContent(output);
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

      String output = obj.toString();

      // The same renaming is applied for DOM output.
      if ("Infinity".equals(output)) output = "INF";         // Double.POSITIVE_INFINITY
      if ("-Infinity".equals(output)) output = "-INF"; // Double.NEGATIVE_INFINITY

      SerializationUtil._setNodeContent(output, node);
    }
  }


  /**
   * Deserializes an instance.
   */

  public Object deserialize(Node node, SOAPDeserializationContext context,
    Class resultClass)
    throws UnmarshalException
  {
    // Double.TYPE is replaced by Double.class, so a request for a primitive double passes the
    // check and receives a boxed Double.
    if (resultClass==Double.TYPE) resultClass = Double.class;
    super.doInitialUnmarshallCheck(resultClass, Double.class);

    String id = "";
    if (node.getNodeType()==Node.ELEMENT_NODE) {
      id = ((Element) node).getAttribute("href");
      if (id.length()!=0) {
        id = SchemaConstants.getReference(id);
        // A reference that is already resolved returns the cached Double, so every href to the
        // same id shares one instance.
        if (context.isIdResolved(id)) return context.getIdResolution(id);
        node = context.getIdContent(id);
        if (node==null) {
          throw new XmlUnmarshalException("webservices_3127", id);
        }
      }
      Attr nilAttr = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
      // nil counts only when SchemaConstants.isTrue accepts its value, and null is recorded for a
      // referenced id.
      if (nilAttr!=null && SchemaConstants.isTrue(nilAttr.getValue())) {
        if (id.length()!=0) context.setIdResolution(id, null);
        return null;
      }
    }

    String stringValue = SerializationUtil._getNodeContent(node);

    Object result = null;

    // The table is consulted first: "INF" returns POSITIVE_INFINITY and "" returns ZERO without
    // parsing, while any other text goes to new Double.
    result = table.get(stringValue);
    if (result==null) {
      try {
        result = new Double(stringValue);
      } catch (Exception e) {
        // A parse failure is wrapped together with the result class name and the offending text,
        // for example "abc" for java.lang.Double.
        throw new XmlUnmarshalException("webservices_3139", e, resultClass.getName(), stringValue);
      }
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

    if (resultClass==Double.TYPE) resultClass = Double.class;
    super.doInitialUnmarshallCheck(resultClass, Double.class);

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
      // instead of a Double.
      if (state.isComplete()) {
        return state.getInstance();
      } else {
        return state;
      }
    } else {
      String xsiNil = attrs.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
      if (xsiNil != null && SchemaConstants.isTrue(xsiNil)) {
        // An id on a nil element records null for it, and the reader is moved past the element's
        // characters before returning null.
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

    if (context.getProperty("FormulaUse") != null) {
      value = SerializationUtil.evaluateFormula(context, value);
    }

    Object result = null;

    // The lookup sees the text after formula evaluation, so a formula producing "INF" still maps
    // to positive infinity.
    result = table.get(value);
    if (result==null) {
      try {
        result = new Double(value);
      } catch (Exception e) {
        throw new XmlUnmarshalException("webservices_3139", e, resultClass.getName(), value);
      }
    }

    id = attrs.getValue("id");
    // An id attribute stores the result in its state, so href references to this id resolve to the
    // same Double.
    if (id != null) {
      SOAPDeserializationState state = context.getStateFor(id);
      state.setInstance(result);
    }

    return result;
  }

  public Object deserialize(String value, SOAPDeserializationContext context, Class resultClass)
    throws UnmarshalException
  {
    if (resultClass==Double.TYPE) resultClass = Double.class;
    super.doInitialUnmarshallCheck(resultClass, Double.class);

    Object result = null;

    // With a null value the lookup finds nothing, and the constructor's exception is wrapped in
    // the same XmlUnmarshalException as any other unparsable text.
    result = table.get(value);
    if (result==null) {
      try {
        result = new Double(value);
      } catch (Exception e) {
        throw new XmlUnmarshalException("webservices_3139", e, resultClass.getName(), value);
      }
    }

    return result;
  }

}
