/*
 * Converts xsd:decimal values between BigDecimal and SOAP-encoded XML. Values are written through
 * a token writer or into a DOM node, and read from a DOM node, a token reader or a plain string.
 * The writers emit xsi:nil for null and, when the context's type-use flag is set, an xsi:type. The
 * readers follow href references through the deserialization context and record their result under
 * the element's id so later references resolve to the same object. Empty content reads as the
 * shared ZERO constant instead of being parsed.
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
import java.math.BigDecimal;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class DecimalSD extends GeneratedSimpleType {

  public DecimalSD() {
    _d_LocalName = "decimal";
  }

  public DecimalSD(String namespace, String modelXmlName) {
    _d_LocalName = modelXmlName;
    _d_Namespace = namespace;
  }

  /**
   * Returned by every deserialize method for empty content, so an empty element or string yields 0
   * rather than an exception from the BigDecimal constructor.
   */
  static public final BigDecimal ZERO = new BigDecimal("0");
  
  public String serialize(Object value, SOAPSerializationContext context)
      throws MarshalException {
    return serialize(value);
  }
  
  public String serialize(Object value) {
    // toPlainString avoids exponent notation: new BigDecimal("1E+3") is written as 1000, not 1E+3.
    // Any other object falls back to its own toString.
    return  value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value.toString();
  }

  public void serialize(Object value, XMLTokenWriter writer,
      SOAPSerializationContext context) throws MarshalException, IOException {
    if (value == null)
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
    else {
      // The type attribute is written once and the flag is then cleared, so content nested under
      // this element does not repeat it.
      if (context.getTypeUse()) {
        SerializationUtil.setTypeUse(writer, _d_originalLocalName(),
            _d_originalUri());
        context.setTypeUse(false);
      }
      writer.writeContent(serialize(value)); 
    }
    // leave is reached after both the nil branch and the value branch, so the element is closed
    // either way.
    writer.leave();
  }

  public void serialize(Object value, Node targetNode,
      SOAPSerializationContext context) throws MarshalException {
    if (value == null) {
      // xsi:nil can only be set on an element; for any other node type a null value writes
      // nothing.
      if (targetNode.getNodeType() == Node.ELEMENT_NODE)
        ((Element) targetNode).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
    } else {
      if (context.getTypeUse()
          && targetNode.getNodeType() == Node.ELEMENT_NODE)
        ((Element) targetNode).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "xs:" + _d_originalLocalName());
      SerializationUtil._setNodeContent(serialize(value), targetNode);
    }
  }

  /**
   * The name is fixed, so xsi:type names decimal even when the two-argument constructor set a
   * different local name.
   */
  public String _d_originalLocalName() {
    return "decimal";
  }

  public Object deserialize(Node node, SOAPDeserializationContext context,
      Class destinationClass) throws UnmarshalException {
    super.doInitialUnmarshallCheck(destinationClass, BigDecimal.class);
    String id = "";
    if (node.getNodeType() == Node.ELEMENT_NODE) {
      // DOM getAttribute returns an empty string when the attribute is absent, so an empty id
      // means the element is not a reference.
      id = ((Element) node).getAttribute("href");
      if (id.length() != 0) {
        id = SchemaConstants.getReference(id);
        // A cached resolution is returned as is, which may be null if the referenced element was
        // nil.
        if (context.isIdResolved(id))
          return context.getIdResolution(id);
        // From here on the nil check and content read apply to the referenced element, not the
        // referring one.
        node = context.getIdContent(id);
        if (node == null)
          throw new XmlUnmarshalException("webservices_3127", id);
      }
      Attr at = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
      // A nil attribute whose value is true yields null here, as on the token reader path below.
      if (at != null && SchemaConstants.isTrue(at.getValue())) {
        // The null is cached under the id so further references to it return null without reading
        // the element again.
        if (id.length() != 0)
          context.setIdResolution(id, null);
        return null;
      }
    }
    String simpleContent = SerializationUtil._getNodeContent(node);
    Object obj = null;
    
    if (simpleContent.length() == 0) { 
      obj = ZERO;
    } else {
      // Text that BigDecimal cannot parse, such as "1,5", raises its NumberFormatException
      // unwrapped.
      obj = new BigDecimal(simpleContent);
    }
    if (id.length() != 0)
      context.setIdResolution(id, obj);
    return obj;
  }

  public Object deserialize(XMLTokenReader reader,
      SOAPDeserializationContext context, Class destinationClass)
      throws UnmarshalException {
    super.doInitialUnmarshallCheck(destinationClass, BigDecimal.class);
    // The reader must be in state 1 on entry; otherwise the element name is reported in error
    // webservices_3122.
    if (reader.getState() != 1) {
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }
    Attributes attrs = reader.getAttributes();
    String value;
    value = attrs.getValue("href");
    if (value != null) { 
      SOAPDeserializationState state;
      value = SchemaConstants.getReference(value);
      state = context.getStateFor(value);
      // The state is told which deserializer and class to use, so the context can build the value
      // once the referenced element is read.
      state.setDeserializer(this, destinationClass);
      try {
        reader.next();
        // The rest of this element is skipped, leaving the reader positioned after it.
        reader.passChars();
      } catch (ParserException pe) {
        throw new XmlUnmarshalException("webservices_3125", pe);
      }
      if (state.isComplete())
        return state.getInstance();
      // When the referenced value is not yet known, the state object itself is returned and the
      // caller must treat it as a placeholder.
      return state;
    }
    value = attrs.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
    if (value != null && SchemaConstants.isTrue(value)) {
      SOAPDeserializationState state;
      // A nil element that carries an id stores null under that id so references to it resolve to
      // null.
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
    // After the text is read the reader must be in state 2; anything else means the content was
    // not simple text.
    if (reader.getState() != 2) {
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }

    if (context.getProperty("FormulaUse") != null) {
      value = SerializationUtil.evaluateFormula(context, value);
    }
    
    // The default applies only to empty text: with defaultValue "1.5", an empty element yields
    // 1.5.
    if (value.length() == 0 && context.getProperty("defaultValue") != null) {
      value = (String) context.getProperty("defaultValue");
    }
    
    Object res = null;
    
    if (value.length() == 0) {
      res = ZERO;
    } else {
      res = new BigDecimal(value);
    }
    
    // The result is stored under the element's id so href references to it, earlier or later,
    // resolve to this object.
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
    super.doInitialUnmarshallCheck(destinationClass, BigDecimal.class);
    
    // Null and empty input both give ZERO, matching the empty-content handling of the other
    // readers.
    if (content == null || content.length() == 0) {
      return ZERO;
    }
    
    return new BigDecimal(content);
    
  }



}
