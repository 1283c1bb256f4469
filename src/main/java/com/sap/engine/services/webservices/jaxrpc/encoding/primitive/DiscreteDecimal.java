/*
 * Converts integral schema values between Java objects and SOAP XML, in both directions, for
 * subclasses that fix the two classes passed to the constructor. Writing goes either to a token
 * writer or into a DOM node, and adds an xsi:nil marker for null and an xsi:type marker when the
 * context asks for type use. Reading comes from a DOM node, a token reader or a plain string. Each
 * reading path first maps the minor class onto the major class and runs the inherited unmarshal
 * check. The node and reader paths then resolve href references and xsi:nil through the
 * deserialization context before parsing the text. All parsing funnels into the private
 * two-argument deserialize, which builds the object through SerializationUtil._createObject.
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

/**
 * Shared base for integral schema types. minorClass is the primitive-like destination that is
 * mapped onto majorClass before the type check and object creation.
 */
abstract public class DiscreteDecimal extends GeneratedSimpleType {

  /**
   * Destination class that callers may request; each deserialize replaces it with majorClass when
   * it is this exact Class object, compared by identity.
   */
  private Class minorClass;
  /**
   * Class that every deserialize path checks against and passes to the object factory.
   */
  private Class majorClass;
  
  public DiscreteDecimal(Class minorClass, Class majorClass) {
    this.minorClass = minorClass;
    this.majorClass = majorClass;
  }
  
  /**
   * The string form is just the value's toString, with no type marker and no nil handling.
   */
  public String serialize(Object value, SOAPSerializationContext context) throws MarshalException 
  {
    return value.toString();
  }

  public void serialize(Object value, XMLTokenWriter writer,
      SOAPSerializationContext context) throws MarshalException, IOException {
    if (value == null)
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
    else {
      // The type-use flag is cleared after xsi:type is written, so only the first value serialized
      // after the flag is set gets the marker.
      if (context.getTypeUse()) {
        SerializationUtil.setTypeUse(writer, _d_originalLocalName(),
            _d_originalUri());
        context.setTypeUse(false);
      }
      writer.writeContent(value.toString());
    }
    // leave() is called on both branches, so it runs whether nil or content was written.
    writer.leave();
  }

  /**
   * Attributes are only added when targetNode is an element; for other node types a null value
   * writes nothing and a non-null value only sets content.
   */
  public void serialize(Object value, Node targetNode,
      SOAPSerializationContext context) throws MarshalException {
    if (value == null) {
      if (targetNode.getNodeType() == Node.ELEMENT_NODE)
        ((Element) targetNode).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
    } else {
      // Unlike the token-writer variant, this path leaves the context's type-use flag set, and it
      // uses a fixed "xs:" prefix.
      if (context.getTypeUse()
          && targetNode.getNodeType() == Node.ELEMENT_NODE)
        ((Element) targetNode).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "xs:" + _d_originalLocalName());
      SerializationUtil._setNodeContent(value.toString(), targetNode);
    }
  }
  
  public Object deserialize(Node node, SOAPDeserializationContext context,
      Class destinationClass) throws UnmarshalException {
    // Remapping happens before doInitialUnmarshallCheck, so asking for minorClass passes the check
    // against majorClass.
    if(destinationClass == minorClass) {
      destinationClass = majorClass;
    }
    super.doInitialUnmarshallCheck(destinationClass, majorClass);
    // An empty id means no href was followed; the checks further down use its length to decide
    // whether to record a resolution.
    String id = "";
    // Only element nodes are checked for href or xsi:nil; other node types go straight to content
    // extraction.
    if (node.getNodeType() == Node.ELEMENT_NODE) {
      id = ((Element) node).getAttribute("href");
      if (id.length() != 0) {
        id = SchemaConstants.getReference(id);
        // An id that is already resolved returns its cached object without parsing anything again.
        if (context.isIdResolved(id))
          return context.getIdResolution(id);
        // Otherwise the referenced node replaces node, so the nil check and the content read below
        // act on the target, not on the referring element.
        node = context.getIdContent(id);
        if (node == null)
          throw new XmlUnmarshalException("webservices_3127", id);
      }
      Attr at = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
      if (at != null && SchemaConstants.isTrue(at.getValue())) {
        // A nil target reached by reference is cached as null, so later hrefs to the same id
        // return null directly.
        if (id.length() != 0)
          context.setIdResolution(id, null);
        return null;
      }
    }
    String simpleContent = SerializationUtil._getNodeContent(node);
    Object obj = null;
    // Empty content is built from "0" through the same factory, so it has the destination class
    // and not a fixed constant.
    if (simpleContent.length() == 0) {
      obj = SerializationUtil._createObject(destinationClass, "0");
    } else {
      obj = deserialize(destinationClass, simpleContent);
    }
    // Only results reached through an href are recorded under an id; the element's own id
    // attribute is not read in this method.
    if (id.length() != 0)
      context.setIdResolution(id, obj);
    return obj;
  }

  public Object deserialize(XMLTokenReader reader,
      SOAPDeserializationContext context, Class destinationClass)
      throws UnmarshalException {
    if(destinationClass == minorClass) {
      destinationClass = majorClass;
    }
    super.doInitialUnmarshallCheck(destinationClass, majorClass);
    // The reader must be in state 1 before any attributes are read; any other state raises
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
      // A reference is not resolved inline: the state for the id gets this deserializer and the
      // destination class.
      state.setDeserializer(this, destinationClass);
      // Like the other serializers in this package, this reference branch advances the reader
      // and calls passChars.
      try {
        reader.next();
        reader.passChars();
      } catch (ParserException pe) {
        throw new XmlUnmarshalException("webservices_3125", pe);
      }
      // Returns the instance if the state is already complete, otherwise the pending state object
      // itself, so callers may receive a SOAPDeserializationState instead of a value.
      if (state.isComplete())
        return state.getInstance();
      return state;
    }
    value = attrs.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
    if (value != null && SchemaConstants.isTrue(value)) {
      SOAPDeserializationState state;
      // A nil element with an id records null as that id's instance.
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
    // After the text is read, the reader must be in state 2, otherwise the same webservices_3122
    // error is raised.
    if (reader.getState() != 2) {
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }
    // When the context carries a FormulaUse property, the text is replaced by the result of
    // SerializationUtil.evaluateFormula before parsing.
    if (context.getProperty("FormulaUse") != null) {
      value = SerializationUtil.evaluateFormula(context, value);
    }
    Object res = null;
    // No default-value property is consulted here, unlike DecimalSD; empty text always becomes
    // zero.
    if (value.length() == 0) {
      res = SerializationUtil._createObject(destinationClass, "0");
    } else {
      res = deserialize(destinationClass, value);
    }
    // A parsed value whose element has an id is stored as that id's instance in the context state.
    value = attrs.getValue("id");
    if (value != null) {
      SOAPDeserializationState state = context.getStateFor(value);
      state.setInstance(res);
    }
    return res;
  }

  /**
   * Takes content that is already a string, so there is no href, nil or id handling here.
   */
  public Object deserialize(String content, SOAPDeserializationContext context,
      Class destinationClass) throws UnmarshalException {
    if(destinationClass == minorClass) {
      destinationClass = majorClass;
    }
    super.doInitialUnmarshallCheck(destinationClass, majorClass);
    // Null or empty content is passed straight to the factory, not mapped to zero as in the other
    // two deserialize methods.
    return deserialize(destinationClass, content);
  }

  /**
   * The parsing helper that all three public deserialize methods end in.
   */
  private Object deserialize(Class destinationClass, String value)
      throws UnmarshalException {
    Object res = null;
    try {
      // The first attempt uses the text as given; only if it throws is a trimmed copy tried, so
      // "12" with surrounding whitespace still parses. A failure on the trimmed text propagates.
      res = SerializationUtil._createObject(destinationClass, value); 
    } catch (Exception e) {
    	res = SerializationUtil._createObject(destinationClass, value.trim()); 
    }
    return res;
  }

}
