/*
 * Serializes and deserializes list-typed values by delegating item handling to the serializer or
 * deserializer that the context's TypeMapping registers for the item QName given at construction.
 * Serialization looks up the item serializer by the value's class. It builds the text with
 * SerializationUtil._serializeList and writes that text into a DOM node or a token writer, or
 * returns it. Deserialization looks up the item deserializer by the requested class and passes the
 * text to SerializationUtil._deserializeList. Reference, nil and id handling follow the same
 * pattern as IntegerSD. The remaining methods expose the constructor data and fixed metadata.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.Facet;
import com.sap.engine.services.webservices.jaxrpc.encoding.DeserializerBase;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedSimpleType;
import com.sap.engine.services.webservices.jaxrpc.encoding.Initializer;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationState;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SchemaConstants;
import com.sap.engine.services.webservices.jaxrpc.encoding.SerializationUtil;
import com.sap.engine.services.webservices.jaxrpc.encoding.SerializerBase;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlMarshalException;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;
import javax.xml.rpc.encoding.TypeMapping;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class ListSD extends GeneratedSimpleType implements SerializerBase, DeserializerBase, Initializer, SimpleMetadata {

  /**
   * The list type's own name and namespace go to _localName and _namespace. The item names are
   * kept as strings for error messages and getInitParams, and are combined once into itemType for
   * mapping lookups.
   */
  public ListSD(String namespace, String localName, String itemNamesapce, String itemLocalName) {
    this._namespace = namespace;
    this._localName = localName;
    this._itemNamespace = itemNamesapce;
    this._itemLocalName = itemLocalName;
    itemType = new QName(itemNamesapce, itemLocalName);
  }

  private String _namespace;
  private String _localName;
  private String _itemNamespace;
  private String _itemLocalName;
  private QName itemType;

  /**
   * Replaces only the list's own namespace. That namespace affects xsi:type output and
   * _d_originalUri, but not the item QName fixed in the constructor.
   */
  public void _setDefaultNamespace(String namespace) {
    this._namespace = namespace;
  }

  public String _d_originalUri() {
    return _namespace;
  }

  public String _d_originalLocalName() {
    return _localName;
  }

  public void serialize(Object value, Node parentNode, SOAPSerializationContext serializationContext) throws MarshalException {
    if(value == null) {
      if(parentNode.getNodeType() == Node.ELEMENT_NODE) {
        ((Element)parentNode).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
      }
    }
    else {
      if(serializationContext.getTypeUse() == true && parentNode.getNodeType() == Node.ELEMENT_NODE) {
        // xsi:type is written only when a local name is set. With a namespace, the element binds
        // prefix tns and gets "tns:" plus the name: namespace "urn:a" and name "IntList" give
        // xmlns:tns="urn:a" and xsi:type="tns:IntList". Without a namespace, the bare name is
        // used.
        if(_localName != null && _localName.length() != 0) {
          if(_namespace != null && _namespace.length() != 0) {
            ((Element)parentNode).setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", _namespace);
            ((Element)parentNode).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "tns:" + _localName);  
          }
          else {
            ((Element)parentNode).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", _localName );  
          }
        }
      }
      TypeMapping typeMapping = serializationContext.getTypeMapping();
      // The lookup key pairs the class of the whole list value with the item QName. A missing
      // factory fails with XmlMarshalException before any content is written.
      SerializerFactory serFactory = typeMapping.getSerializer(value.getClass(), itemType);//item type
      if(serFactory == null) {
        throw new XmlMarshalException("webservices_3104", _itemLocalName, _itemNamespace, "noname");
      }
      // The factory's serializer is cast to SerializerBase, so a factory returning another kind of
      // serializer causes ClassCastException.
      SerializerBase itemSerializer = (SerializerBase)serFactory.getSerializerAs(null);
      // The item serializer and the context are handed to _serializeList, whose text becomes the
      // node's content.
      String result = SerializationUtil._serializeList(value, itemSerializer, serializationContext);
      SerializationUtil._setNodeContent(result, parentNode);
    }
  }

  /**
   * Uses the same item lookup as the node and writer paths, but returns the text and writes no nil
   * or type attributes. The value must be non-null because its class drives the lookup.
   */
  public String serialize(Object value, SOAPSerializationContext serializationContext) throws MarshalException {
    TypeMapping typeMapping = serializationContext.getTypeMapping();
    SerializerFactory serFactory = typeMapping.getSerializer(value.getClass(), itemType);//item type
    if(serFactory == null) {
      throw new XmlMarshalException("webservices_3104", _itemLocalName, _itemNamespace, "noname");
    }
    SerializerBase itemSerializer = (SerializerBase)serFactory.getSerializerAs(null);
    return SerializationUtil._serializeList(value, itemSerializer, serializationContext);
  }

  public void serialize(Object value, XMLTokenWriter writer, SOAPSerializationContext serializationContext) throws MarshalException, IOException {
    if(value == null) {
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
    }
    else {
      // The type attribute is written once through SerializationUtil.setTypeUse with the list's
      // own name and namespace, and then the flag is cleared.
      if(serializationContext.getTypeUse() == true) {
        SerializationUtil.setTypeUse(writer, _localName, _namespace);
        serializationContext.setTypeUse(false);
      }
      TypeMapping typeMapping = serializationContext.getTypeMapping();
      SerializerFactory serFactory = typeMapping.getSerializer(value.getClass(), itemType);//item type
      if(serFactory == null) {
        throw new XmlMarshalException("webservices_3104", _itemLocalName, _itemNamespace, "noname");
      }
      SerializerBase itemSerializer = (SerializerBase)serFactory.getSerializerAs(null);
      String result = SerializationUtil._serializeList(value, itemSerializer, serializationContext);
      writer.writeContent(result);
    }
    writer.leave();
  }

  public Object deserialize(Node parentNode, SOAPDeserializationContext deserializationContext, Class actualType) throws UnmarshalException {
    String id = "";
    if(parentNode.getNodeType() == Node.ELEMENT_NODE) {
      id = ((Element)parentNode).getAttribute("href");
      // An href is resolved either to its cached value or to the referenced node. The xsi:nil
      // check then runs on that target node, not on the referring one.
      if(id.length() != 0) {
        id = SchemaConstants.getReference(id);
        if(deserializationContext.isIdResolved(id)) {
          return deserializationContext.getIdResolution(id);
        }
        parentNode = deserializationContext.getIdContent(id); 
        if(parentNode == null) {
          throw new XmlUnmarshalException("webservices_3127", id);
        }
      }
      Attr attr = ((Element)parentNode).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
     if(attr != null) {
      if(id.length() != 0) {
        deserializationContext.setIdResolution(id, null);
      }
      return null;
      }
    }
    String result = SerializationUtil._getNodeContent(parentNode);
    TypeMapping typeMapping = deserializationContext.getTypeMapping();
    // Deserialization keys the lookup on the requested result class rather than a value's class. A
    // missing factory throws XmlUnmarshalException, and otherwise _deserializeList builds the
    // actualType instance from the text.
    DeserializerFactory deserFactory = typeMapping.getDeserializer(actualType, itemType);
    if(deserFactory == null) {
      throw new XmlUnmarshalException("webservices_3105", _itemLocalName, _itemNamespace, "noname");
    }
    DeserializerBase itemDeserializer = (DeserializerBase)deserFactory.getDeserializerAs(null);
    Object resultObject = SerializationUtil._deserializeList(actualType, result, itemDeserializer, deserializationContext);
    // Caching the result under the reference makes repeated hrefs to the same id return the same
    // object.
    if(id.length() != 0) {
      deserializationContext.setIdResolution(id, resultObject);
    }
    return resultObject;
  }

  /**
   * Parses a bare string with no nil or reference handling, using the same item lookup as the node
   * path.
   */
  public Object deserialize(String value, SOAPDeserializationContext deserializationContext, Class actualType) throws UnmarshalException {
    TypeMapping typeMapping = deserializationContext.getTypeMapping();
    DeserializerFactory deserFactory = typeMapping.getDeserializer(actualType, itemType);
    if(deserFactory == null) {
      throw new XmlUnmarshalException("webservices_3105", _itemLocalName, _itemNamespace, "noname");
    }
    DeserializerBase itemDeserializer = (DeserializerBase)deserFactory.getDeserializerAs(null);
    return SerializationUtil._deserializeList(actualType, value, itemDeserializer, deserializationContext);
  }

  public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext deserializationContext, Class actualType) throws UnmarshalException {
    if(reader.getState() != 1) {
      throw new XmlUnmarshalException("webservices_3122", _namespace, _localName);
    }
    Attributes atts = reader.getAttributes();
    String xsiAttribute = atts.getValue("href");
    // Unlike IntegerSD, the href and nil branches here call passChars after next, consuming the
    // element's text before returning. An href returns the completed instance or the pending
    // state.
    if(xsiAttribute != null) {
      xsiAttribute = SchemaConstants.getReference(xsiAttribute);
      SOAPDeserializationState unresolvedState = deserializationContext.getStateFor(xsiAttribute);
      unresolvedState.setDeserializer(this, actualType);
      try {
        reader.next();
        reader.passChars();
      }
      catch (ParserException p) {
        throw new XmlUnmarshalException("webservices_3125", p);
      }
      if(unresolvedState.isComplete()){
        return unresolvedState.getInstance();
      }
      return unresolvedState;
    }
    xsiAttribute = atts.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
    // The nil check runs before the reader advances. A nil element carrying an id stores null on
    // that id's state.
    if(xsiAttribute != null && SchemaConstants.isTrue(xsiAttribute)) {
      String id = atts.getValue("id");
      if(id != null) {
        SOAPDeserializationState unresolvedState = deserializationContext.getStateFor(id);
        unresolvedState.setInstance(null);
      }
      try {
        reader.next();
        reader.passChars();
      }
      catch (ParserException p) {
        throw new XmlUnmarshalException("webservices_3125", p);
      }
      return null;
    }
    try {
      // getValuePassChars returns the element text, after which the reader must be in state 2 or
      // the call fails.
      reader.next();
      xsiAttribute = reader.getValuePassChars();
    }
    catch (ParserException p) {
      throw new XmlUnmarshalException("webservices_3125", p);
    }
    if(reader.getState() != 2) {
      throw new XmlUnmarshalException("webservices_3122", _namespace, _localName);
    }
    // When the "FormulaUse" property is present, the text passes through
    // SerializationUtil.evaluateFormula before the items are parsed.
    if(deserializationContext.getProperty("FormulaUse") != null) {
      //handle formulas
      xsiAttribute = SerializationUtil.evaluateFormula(deserializationContext, xsiAttribute);
    }
    Object resultObject = null;
    
    TypeMapping typeMapping = deserializationContext.getTypeMapping();
    DeserializerFactory deserFactory = typeMapping.getDeserializer(actualType, itemType);
    if(deserFactory == null) {
      throw new XmlUnmarshalException("webservices_3105", _itemLocalName, _itemNamespace, "noname");
    }
    DeserializerBase itemDeserializer = (DeserializerBase)deserFactory.getDeserializerAs(null);
    resultObject = SerializationUtil._deserializeList(actualType, xsiAttribute, itemDeserializer, deserializationContext);
    
    String id = atts.getValue("id");
    // Recording the list on the state for its id lets href references to that id resolve to this
    // same object.
    if(id != null) {
     SOAPDeserializationState unresolvedState = deserializationContext.getStateFor(id);
     unresolvedState.setInstance(resultObject);
    }
    return resultObject;
  }

  /**
   * Returns the four constructor arguments in the constructor's parameter order, reflecting any
   * namespace set later by _setDefaultNamespace.
   */
  public String[] getInitParams() {
    return new String[] {_namespace, _localName, _itemNamespace, _itemLocalName};
  }

  public String getMechanismType() {
    return null;
  }

  /**
   * Reports no facets as an empty array rather than null.
   */
  public Facet[] _getFacets() {
    return new Facet[0];
  }

  /**
   * Every list instance reports the fixed variant code 1.
   */
  public int _getTypeVariant() {
    return 1;
  }
}
