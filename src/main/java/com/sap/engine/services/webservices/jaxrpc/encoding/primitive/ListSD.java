/*
 * Serializes and deserializes an XML Schema list type whose items belong to another schema type,
 * named by itemType. It converts no items itself: every path looks up the item's serializer or
 * deserializer factory in the context's TypeMapping by Java class and itemType, then passes the
 * whole value to SerializationUtil's list helpers to build or read the list text. Around that it
 * handles the same envelope as the scalar codecs: xsi:nil for null, an optional xsi:type naming
 * the list type, href references and id registration. It also reports its constructor arguments
 * and simple-type metadata through the Initializer and SimpleMetadata interfaces.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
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

import javax.xml.rpc.encoding.TypeMapping;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class ListSD extends GeneratedSimpleType implements SerializerBase, DeserializerBase, Initializer, SimpleMetadata {

  /**
   * Name of the list type itself, used for xsi:type and in reader-state errors; _namespace can
   * later be replaced through _setDefaultNamespace.
   */
  private String _namespace;
  private String _localName;
  /**
   * Item type parts, kept separately for the webservices_3104 and webservices_3105 error messages.
   */
  private String _itemNamespace;
  private String _itemLocalName;
  /**
   * Built once in the constructor and used as the QName key for every factory lookup.
   */
  private javax.xml.namespace.QName itemType;

  /**
   * The parameter order matches getInitParams, which returns the same four values.
   */
  public ListSD(String namespace, String localName, String itemNamesapce, String itemLocalName) {
    _namespace = namespace;
    _localName = localName;
    _itemNamespace = itemNamesapce;
    _itemLocalName = itemLocalName;
    itemType = new javax.xml.namespace.QName(itemNamesapce, itemLocalName);
  }

  /**
   * Changes only the list type's namespace; itemType keeps the namespace given to the constructor.
   */
  @Override
  public void _setDefaultNamespace(String namespace) {
    _namespace = namespace;
  }

  /**
   * These two return the list type name held in the fields, which setTypeUse and the error
   * messages use.
   */
  @Override
  public String _d_originalUri() {
    return _namespace;
  }

  @Override
  public String _d_originalLocalName() {
    return _localName;
  }

  public void serialize(Object obj, Node node, SOAPSerializationContext context) throws MarshalException {
    if (obj == null) {
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
      }
    } else {
      // When type use is set, xsi:type is written as tns:localName or as the bare localName.
      if (context.getTypeUse() && node.getNodeType() == Node.ELEMENT_NODE) {
        // A missing or empty local name writes no xsi:type at all, and this DOM path leaves the
        // type-use flag set.
        if (_localName != null && _localName.length() != 0) {
          if (_namespace != null && _namespace.length() != 0) {
            ((Element)node).setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", _namespace);
            ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "tns:" + _localName);
          } else {
            ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", _localName);
          }
        }
      }

      TypeMapping typeMapping = context.getTypeMapping();
      // The lookup uses the runtime class of the whole list value together with the item QName;
      // with no factory for that pair, marshalling fails with webservices_3104.
      javax.xml.rpc.encoding.SerializerFactory sf = typeMapping.getSerializer(obj.getClass(), itemType);
      if (sf == null) {
        throw new XmlMarshalException("webservices_3104", _itemLocalName, _itemNamespace, "noname");
      }
      // The factory's serializer is cast to SerializerBase, so a factory returning another kind of
      // serializer causes a ClassCastException here.
      SerializerBase serializer = (SerializerBase)sf.getSerializerAs(null);
      // The list helper turns the whole value into one text string using the item serializer, and
      // that text becomes the node's content.
      String content = SerializationUtil._serializeList(obj, serializer, context);
      SerializationUtil._setNodeContent(content, node);
    }
  }

  /**
   * There is no null branch here: obj.getClass() needs a non-null obj.
   */
  public String serialize(Object obj, SOAPSerializationContext context) throws MarshalException {
    TypeMapping typeMapping = context.getTypeMapping();
    javax.xml.rpc.encoding.SerializerFactory sf = typeMapping.getSerializer(obj.getClass(), itemType);
    if (sf == null) {
      throw new XmlMarshalException("webservices_3104", _itemLocalName, _itemNamespace, "noname");
    }
    SerializerBase serializer = (SerializerBase)sf.getSerializerAs(null);
    return SerializationUtil._serializeList(obj, serializer, context);
  }

  public void serialize(Object obj, XMLTokenWriter writer, SOAPSerializationContext context) throws MarshalException, IOException {
    if (obj == null) {
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
    } else {
      // The hint is written once and the flag cleared, as in the scalar codecs' writer path.
      if (context.getTypeUse()) {
        SerializationUtil.setTypeUse(writer, _localName, _namespace);
        context.setTypeUse(false);
      }
      TypeMapping typeMapping = context.getTypeMapping();
      javax.xml.rpc.encoding.SerializerFactory sf = typeMapping.getSerializer(obj.getClass(), itemType);
      if (sf == null) {
        throw new XmlMarshalException("webservices_3104", _itemLocalName, _itemNamespace, "noname");
      }
      SerializerBase serializer = (SerializerBase)sf.getSerializerAs(null);
      String content = SerializationUtil._serializeList(obj, serializer, context);
      writer.writeContent(content);
    }
    // Runs for both nil and non-nil values.
    writer.leave();
  }

  /**
   * Handles href in the same way as the scalar codecs: it follows the reference, caches the result
   * under the id, and returns null for an xsi:nil attribute whose value is true.
   */
  public Object deserialize(Node node, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
    String href = "";
    if (node.getNodeType() == Node.ELEMENT_NODE) {
      href = ((Element)node).getAttribute("href");
      if (href.length() != 0) {
        href = SchemaConstants.getReference(href);
        if (context.isIdResolved(href)) {
          return context.getIdResolution(href);
        }
        node = context.getIdContent(href);
        if (node == null) {
          throw new XmlUnmarshalException("webservices_3127", href);
        }
      }
      Attr nil = ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
      if (nil != null && SchemaConstants.isTrue(nil.getValue())) {
        if (href.length() != 0) {
          context.setIdResolution(href, null);
        }
        return null;
      }
    }

    // Unlike the scalar codecs, empty text gets no special case and goes to _deserializeList as
    // is.
    String value = SerializationUtil._getNodeContent(node);
    TypeMapping typeMapping = context.getTypeMapping();
    // The deserializer is looked up by the requested resultClass, not by anything in the content,
    // paired with itemType; a missing factory fails with webservices_3105.
    javax.xml.rpc.encoding.DeserializerFactory df = typeMapping.getDeserializer(resultClass, itemType);
    if (df == null) {
      throw new XmlUnmarshalException("webservices_3105", _itemLocalName, _itemNamespace, "noname");
    }
    DeserializerBase deserializer = (DeserializerBase)df.getDeserializerAs(null);
    Object result = SerializationUtil._deserializeList(resultClass, value, deserializer, context);
    // Caches the built list under the referenced id so a later href to it returns this object.
    if (href.length() != 0) {
      context.setIdResolution(href, result);
    }
    return result;
  }

  /**
   * This string path does no nil or href handling, and null content is passed to _deserializeList
   * unchanged.
   */
  public Object deserialize(String content, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
    TypeMapping typeMapping = context.getTypeMapping();
    javax.xml.rpc.encoding.DeserializerFactory df = typeMapping.getDeserializer(resultClass, itemType);
    if (df == null) {
      throw new XmlUnmarshalException("webservices_3105", _itemLocalName, _itemNamespace, "noname");
    }
    DeserializerBase deserializer = (DeserializerBase)df.getDeserializerAs(null);
    return SerializationUtil._deserializeList(resultClass, content, deserializer, context);
  }

  public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
    // The reader must be in state 1 on entry, and in state 2 after the text is read, or
    // webservices_3122 is thrown with the list type name.
    if (reader.getState() != 1) {
      throw new XmlUnmarshalException("webservices_3122", _namespace, _localName);
    }
    Attributes attributes = reader.getAttributes();
    String attr = attributes.getValue("href");
    // For a reference, the element is skipped and either the completed instance or the pending
    // state object is returned, the same contract as the scalar codecs.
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
    } else {
      //else - the real deserialization.
      String xsiNull = attributes.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
      // Unlike IntegerSD, this nil branch advances the reader and skips its characters before
      // returning, as the href branch does.
      if (xsiNull != null && SchemaConstants.isTrue(xsiNull)) {
        String id = attributes.getValue("id");
        if (id != null) {
          SOAPDeserializationState state = context.getStateFor(id);
          state.setInstance(null);
        }
        try {
          reader.next();
          reader.passChars();
        } catch (ParserException e) {
          throw new XmlUnmarshalException("webservices_3125", e);
        }
        return null;
      }
      try {
        // attr is reused here to hold the element's text content.
        reader.next();
        attr = reader.getValuePassChars();
      } catch (ParserException p) {
        throw new XmlUnmarshalException("webservices_3125",p);
      }
      if (reader.getState() != 2) {
        throw new XmlUnmarshalException("webservices_3122", _namespace, _localName);
      }
      // With FormulaUse set, the text passes through evaluateFormula before it is split into
      // items.
      if (context.getProperty("FormulaUse") != null) {
        attr = SerializationUtil.evaluateFormula(context, attr);
      }
      Object result = null;
      TypeMapping typeMapping = context.getTypeMapping();
      javax.xml.rpc.encoding.DeserializerFactory df = typeMapping.getDeserializer(resultClass, itemType);
      if (df == null) {
        throw new XmlUnmarshalException("webservices_3105", _itemLocalName, _itemNamespace, "noname");
      }
      DeserializerBase deserializer = (DeserializerBase)df.getDeserializerAs(null);
      result = SerializationUtil._deserializeList(resultClass, attr, deserializer, context);
      // Registers the built list under the element's id so pending href references can take it.
      String id = attributes.getValue("id");
      if (id != null) {
        SOAPDeserializationState state = context.getStateFor(id);
        state.setInstance(result);
      }
      return result;
    }
  }

  /**
   * Returns the four constructor arguments in constructor order, taking _namespace as it is now,
   * after any _setDefaultNamespace.
   */
  @Override
  public String[] getInitParams() {
    return new String[] {_namespace, _localName, _itemNamespace, _itemLocalName};
  }

  @Override
  public String getMechanismType() {
    return null;
  }

  /**
   * A list type here carries no facets, so an empty array is returned rather than null.
   */
  @Override
  public com.sap.engine.services.webservices.espbase.client.dynamic.types.Facet[] _getFacets() {
    return new com.sap.engine.services.webservices.espbase.client.dynamic.types.Facet[0];
  }

  @Override
  public int _getTypeVariant() {
    return 1;
  }
}
