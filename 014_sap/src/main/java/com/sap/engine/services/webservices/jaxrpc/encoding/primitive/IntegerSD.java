/*
 * Converts between BigInteger values and the text of XML Schema integer elements, reading and
 * writing through DOM nodes, a streaming token reader or writer, or plain strings. Each
 * deserialize path first checks the requested type against BigInteger. It follows an href to the
 * referenced element or to its already resolved value, returns null for xsi:nil, and maps empty
 * content to ZERO instead of parsing it. Decoded values are recorded under the element's reference
 * or id in the deserialization context, so other references to the same id share one result.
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
   * Names the element "integer" and leaves its namespace unset.
   */
  public IntegerSD() {
    this._d_LocalName = "integer";
  }

  /**
   * Lets the same integer handling serve a renamed type. Only _d_LocalName and _d_Namespace take
   * these values; _d_originalLocalName still returns "integer".
   */
  public IntegerSD(String URI, String name) {
    this._d_LocalName = name;
    this._d_Namespace = URI;
  }
  
  /**
   * Returned for empty content, so "<x></x>" decodes to 0, whereas new BigInteger("") would throw
   * NumberFormatException.
   */
  public static final BigInteger ZERO = new BigInteger("0");
  
  /**
   * The text form is BigInteger.toString, so 42 becomes "42".
   */
  public String serialize(Object value, SOAPSerializationContext serializationContext) throws MarshalException {
    return value.toString();
  }

  public void serialize(Object value, XMLTokenWriter writer, SOAPSerializationContext serializationContext)
    throws MarshalException, IOException {
    // A null value becomes xsi:nil="true" with no content. writer.leave below runs on both
    // branches and closes the current element.
    if(value == null) {
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
    }
    else {
       // Clearing the flag after writing the type means later serializations through this context
       // skip the xsi:type unless the flag is set again.
       if(serializationContext.getTypeUse() == true) {
        SerializationUtil.setTypeUse(writer, _d_originalLocalName(), _d_originalUri());
        serializationContext.setTypeUse(false);
      }
      writer.writeContent(value.toString());
    }
    writer.leave();
  }

  public void serialize(Object value, Node parentNode, SOAPSerializationContext serializationContext) throws MarshalException {
    if(value == null) {
      // A null value on a node that is not an element writes nothing at all.
      if(parentNode.getNodeType() == Node.ELEMENT_NODE) {
        ((Element)parentNode).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
      }
    }
    else {
      // This path uses the "xs:" prefix for the type and leaves the type-use flag set, unlike the
      // token-writer path.
      if(serializationContext.getTypeUse() == true && parentNode.getNodeType() == Node.ELEMENT_NODE) {
        ((Element)parentNode).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "xs:" + this._d_originalLocalName());
      }
      SerializationUtil._setNodeContent(value.toString(), parentNode);
    }
  }

  public String _d_originalLocalName() {
    return _localName;
  }

  private static final String _localName = "integer";

  public Object deserialize(Node parentNode, SOAPDeserializationContext deserializationContext, Class actualType) throws UnmarshalException {
    super.doInitialUnmarshallCheck(actualType, BigInteger.class);
    String id = "";
    // Only element nodes are checked for href and xsi:nil. Other nodes go straight to content
    // parsing with id left empty.
    if(parentNode.getNodeType() == Node.ELEMENT_NODE) {
      id = ((Element)parentNode).getAttribute("href");
      if(id.length() != 0) {
        id = SchemaConstants.getReference(id);
        // An id that is already resolved returns its cached value, possibly null, without reading
        // the referenced node.
        if(deserializationContext.isIdResolved(id)) {
          return deserializationContext.getIdResolution(id);
        }
        parentNode = deserializationContext.getIdContent(id); 
        // A reference whose content the context cannot supply fails with XmlUnmarshalException.
        if(parentNode == null) {
          throw new XmlUnmarshalException("webservices_3127", id);
        }
      }
      Attr attr = ((Element)parentNode).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
     if(attr != null) {
      // Caching null under the reference makes later hrefs to the same id also yield null.
      if(id.length() != 0) {
        deserializationContext.setIdResolution(id, null);
      }
      return null;
      }
    }
    String result = SerializationUtil._getNodeContent(parentNode);
    Object resultObject = null;
    if(result.length() == 0) {
      resultObject = ZERO;
    }
    else {
      // Non-empty text is parsed directly, so "-17" gives -17. Text that is not a valid integer,
      // such as "1.5", throws NumberFormatException from the constructor.
      resultObject = new BigInteger(result);
    }
   if(id.length() != 0) {
     deserializationContext.setIdResolution(id, resultObject);
    }
    return resultObject;
  }

 public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext deserializationContext, Class actualType) throws UnmarshalException {
   super.doInitialUnmarshallCheck(actualType, BigInteger.class);
   // The reader must be in state 1 on entry and in state 2 after the value is consumed. Either
   // mismatch raises XmlUnmarshalException.
   if(reader.getState() != 1) {
    throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
   }
   Attributes atts = reader.getAttributes();
   String xsiAttribute = atts.getValue("href");
   // For an href the value is not read here. This deserializer is attached to the shared state for
   // the reference. The caller gets the finished instance if that state is complete, and otherwise
   // the state object itself as a placeholder.
   if(xsiAttribute != null) {
    xsiAttribute = SchemaConstants.getReference(xsiAttribute);
    SOAPDeserializationState unresolvedState = deserializationContext.getStateFor(xsiAttribute);
    unresolvedState.setDeserializer(this, actualType);
    try {
      reader.next();
    }
    catch (ParserException p) {
      throw new XmlUnmarshalException("webservices_3125", p);
    }
    if(unresolvedState.isComplete()){
      return unresolvedState.getInstance();
    }
    return unresolvedState;
   }
   try {
    reader.next();
   }
   catch (ParserException p) {
    throw new XmlUnmarshalException("webservices_3125", p);
   }
   xsiAttribute = atts.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
   // xsi:nil counts only when SchemaConstants.isTrue accepts its value. A nil element carrying an
   // id stores null on that id's state.
   if(xsiAttribute != null && SchemaConstants.isTrue(xsiAttribute)) {
    String id = atts.getValue("id");
    if(id != null) {
      SOAPDeserializationState unresolvedState = deserializationContext.getStateFor(id);
      unresolvedState.setInstance(null);
    }
    return null;
   }
   String xmlValue = null;
   try {
    xmlValue = reader.getValuePassChars();
   }
   catch (ParserException p) {
    throw new XmlUnmarshalException("webservices_3125", p);
   }
   if(reader.getState() != 2) {
    throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
   }
   // When the "FormulaUse" property is set, the raw text is replaced by the result of
   // SerializationUtil.evaluateFormula before parsing.
   if(deserializationContext.getProperty("FormulaUse") != null) {
    //handle formulas
    xmlValue = SerializationUtil.evaluateFormula(deserializationContext, xmlValue);
   }
   Object resultObject = null;
   
   if(xmlValue.length() == 0) {
    resultObject = ZERO;
   }
   else { 
    resultObject = new BigInteger(xmlValue);
   }
   String id = atts.getValue("id");
   // Storing the value on the state for its id lets href references to that id, which reach the
   // same state through getStateFor, resolve to this BigInteger.
   if(id != null) {
     SOAPDeserializationState unresolvedState = deserializationContext.getStateFor(id);
     unresolvedState.setInstance(resultObject);
   }
   return resultObject;
  }
  /**
   * Both null and "" give ZERO; any other string is parsed as a BigInteger.
   */
  public Object deserialize(String value, SOAPDeserializationContext deserializationContext, Class actualType) throws UnmarshalException {
    super.doInitialUnmarshallCheck(actualType, BigInteger.class);
    if(value != null && value.length() != 0) {
      return  new BigInteger(value);
    }
    else {
        return ZERO;
    }
  }
}
