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

/**
 * Serializer and deserializer for a schema list type, whose value is written as one text content
 * made of item values. Each item is handled by the serializer or deserializer that the type
 * mapping holds for the item type.
 */
public class ListSD extends GeneratedSimpleType  implements SerializerBase, DeserializerBase, Initializer, SimpleMetadata
{
  private String _namespace;
  private String _localName;
  private String _itemNamespace;
  private String _itemLocalName;

  private QName itemType;

  /**
   *    Constructs a serializer/deserializer for the described list type.
   *    The item type is used to look up the item serializers and deserializers
   *    in the type mapping.
   *
   *    @param namespace namespace of this list type.
   *    @param localName local name of this list type.
   *    @param itemNamesapce namespace of the item type.
   *    @param itemLocalName local name of the item type.
   */
  public ListSD(String namespace, String localName, String itemNamesapce, String itemLocalName)
  {
    _namespace = namespace;
    _localName = localName;
    _itemNamespace = itemNamesapce;
    _itemLocalName = itemLocalName;

    // Built once from the item names so every lookup in the type mapping uses the same key;
    // _setDefaultNamespace changes only the list's own namespace, never this item type.
    itemType = new QName(itemNamesapce, itemLocalName);
  }

  public void _setDefaultNamespace(String namespace)
  {
    _namespace = namespace;
  }

  public String _d_originalUri()
  {
    return _namespace;
  }

  protected String _d_originalLocalName()
  {
    return _localName;
  }

  /**
   *    Sets the nil attribute if the object is null.
   *    Otherwise uses the item serializer to serialize the elements of the list and sets
   *    the result as content of the node.
   *
   *    @param node Node to set the serialization.
   */
  public void serialize(Object obj, Node node, SOAPSerializationContext context) throws MarshalException
  {
    if (obj == null)
    {
      if (node.getNodeType() == Node.ELEMENT_NODE)
        ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance",
                                        "xsi:nil", "true");
    } else {
      // defines the type of an element.
      if (context.getTypeUse() && node.getNodeType() == Node.ELEMENT_NODE)
      {
        if (_localName != null && _localName.length() != 0)
        {
          if (_namespace != null && _namespace.length() != 0) {
            ((Element)node).setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", _namespace);
            ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance",
                                  "xsi:type",
                                  "tns" + ":" + _localName);
          } else {
              ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance",
                                      "xsi:type",
                                      _localName);
          }
       } else
      ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance",
                                    "xsi:type",
                                    "xs" + ":" + _localName);
      }

      // looks up the serializer for the item type.
      TypeMapping typeMapping = context.getTypeMapping();
      // The lookup key pairs the runtime class of the whole list object with the item type, not
      // the class of a single item.
      SerializerFactory sf = typeMapping.getSerializer(obj.getClass(), itemType);

      // No factory for the item type means the list cannot be written at all, so this fails with
      // the item's names instead of writing an empty list.
      if (sf == null) throw new XmlMarshalException("webservices_3104", _itemLocalName, _itemNamespace, "noname");
      SerializerBase sb = (SerializerBase)sf.getSerializerAs(null);
      String content = SerializationUtil._serializeList(obj, sb, context);
      SerializationUtil._setNodeContent(content, node);
    }
  }

  /**
   *    Uses the item serializer to serialize the elements of the list.
   *
   *    @return the serialized list as String.
   */
  public String serialize(Object obj, SOAPSerializationContext context) throws MarshalException
  {
    // looks up the serializer for the item type.
    TypeMapping typeMapping = context.getTypeMapping();
    // Unlike the other overloads there is no null check here, so a null obj fails on getClass().
    SerializerFactory sf = typeMapping.getSerializer(obj.getClass(), itemType);
    if (sf == null) throw new XmlMarshalException("webservices_3104", _itemLocalName, _itemNamespace, "noname");
    SerializerBase sb = (SerializerBase)sf.getSerializerAs(null);

    return SerializationUtil._serializeList(obj, sb, context);
  }

  /**
   *    Writes the nil attribute if the object is null.
   *    Otherwise uses the item serializer to serialize the elements of the list and writes
   *    the result as content.
   *
   *    @param target writer to write the serialization to.
   */
  public void serialize(Object obj, XMLTokenWriter target, SOAPSerializationContext context)
    throws MarshalException, IOException
  {
    if (obj == null) target.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
    else
    {
      // defines the type of an element.
      if (context.getTypeUse())
      {
        // The "tns" prefix is bound only when the writer has no prefix yet for this namespace, so
        // an existing binding is reused.
        String prefix = target.getPrefixForNamespace(_namespace);
        if (prefix == null)
        {
          prefix = "tns";
          target.setPrefixForNamespace(prefix, _namespace);
        }
        target.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", prefix + ":" + _localName);
      }

      // looks up the serializer for the item type.
      TypeMapping typeMapping = context.getTypeMapping();
      SerializerFactory sf = typeMapping.getSerializer(obj.getClass(), itemType);

      if (sf == null) throw new XmlMarshalException("webservices_3104", _itemLocalName, _itemNamespace, "noname");
      SerializerBase sb = (SerializerBase)sf.getSerializerAs(null);
      String s = SerializationUtil._serializeList(obj, sb, context);

      target.writeContent(s);
    }
    // leave() runs for both the nil branch and the content branch, so every path closes the
    // element.
    target.leave();
  }

  /**
   *    Deserializes the Node and returns the created object. The type of this element is the
   *    list type mapped with this deserializer's class type.
   *    The deserialization is performed through the deserializers for the item types.
   *
   *    @param node Node (must be ELEMENT_NODE).
   *    @return object object created from the node.
   */
  public Object deserialize(Node node, SOAPDeserializationContext context, Class clazz) throws UnmarshalException
  {
    String ref = "";
    if (node.getNodeType() == Node.ELEMENT_NODE)
    {
      // getAttribute gives an empty string, not null, when href is absent, so an empty ref means
      // "no reference" from here on.
      ref = ((Element)node).getAttribute("href");
      if (ref.length() != 0)
      {
        ref = SchemaConstants.getReference(ref);
        // A reference that was already resolved returns the cached object directly; otherwise the
        // node that the id points to is deserialized in place of the referring node.
        if (context.isIdResolved(ref)) return context.getIdResolution(ref); else
        {
          node = context.getIdContent(ref);
          if (node == null) throw new XmlUnmarshalException("webservices_3127", ref);
        }
      }
      Attr attr = ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
      if (attr != null) {
        // A nil target is also recorded under its id, so later references to it resolve to null
        // without parsing it again.
        if (ref.length() != 0) {
          context.setIdResolution(ref, null);
        }
        return null;
      }
    }
    // Nodes that are not elements skip the href and nil handling and have their text content
    // parsed directly.
    String preBuff = SerializationUtil._getNodeContent(node);
    // looks up the deserializer for the item type.
    TypeMapping typeMapping = context.getTypeMapping();
    DeserializerFactory sf =
         typeMapping.getDeserializer(clazz, itemType);
    if (sf == null) throw new XmlUnmarshalException("webservices_3105", _itemLocalName, _itemNamespace, "noname");
    DeserializerBase sd = (DeserializerBase)sf.getDeserializerAs(null);

    // creates the list through the item's deserializer.
    Object list = SerializationUtil._deserializeList(clazz, preBuff, sd, context);
    // The result is cached only when it was reached through href, so other references to the same
    // id share this instance.
    if (ref.length() != 0) context.setIdResolution(ref, list);
    return list;
  }

  /**
   *    Deserializes the String preBuff and returns the created object. The type of this element is the
   *    list type mapped with this deserializer's class type.
   *    The deserialization is performed through the deserializers for the item types.
   *
   *    @param preBuff String (not empty or null).
   *    @return object object created.
   */
  public Object deserialize(String preBuff, SOAPDeserializationContext context, Class clazz) throws UnmarshalException
  {
    // looks up the deserializer for the item type.
    TypeMapping typeMapping = context.getTypeMapping();
    DeserializerFactory sf =
       typeMapping.getDeserializer(clazz, itemType);
    if (sf == null) throw new XmlUnmarshalException("webservices_3105", _itemLocalName, _itemNamespace, "noname");
    DeserializerBase sd = (DeserializerBase)sf.getDeserializerAs(null);

    // creates the list through the item's deserializer.
    return SerializationUtil._deserializeList(clazz, preBuff, sd, context);
  }

  // Reads the character content of the current element and creates the list
  // through the item's deserializer. References and nil values are resolved
  // through the deserialization context.
  public Object deserialize(XMLTokenReader source, SOAPDeserializationContext context, Class clazz)
      throws UnmarshalException
  {
    // state 1: element start
    if (source.getState() != 1)
        throw new XmlUnmarshalException("webservices_3122", _namespace, _localName);

    // The attributes are read before source.next() moves the reader off the start element; the id
    // lookup further down still uses this same set.
    Attributes attrs = source.getAttributes();
    String refId = attrs.getValue("href");
    if (refId != null)
    {
      // just reference, so no deserialization - the state is remembered and later completed from state.setInstance()
      refId = SchemaConstants.getReference(refId);
      SOAPDeserializationState state = context.getStateFor(refId);
      // The deserializer and class are stored on the state so the referenced element can be
      // deserialized with them once it is reached later in the stream.
      state.setDeserializer(this, clazz);
      try
      {
        source.next(); source.passChars();
      } catch (ParserException pe) { throw new XmlUnmarshalException("webservices_3125", pe); }
      if (state.isComplete())
      {
        return state.getInstance();
      }
      // When the target is not yet known the caller gets the pending state object in place of a
      // list and must fill it in later.
      return state;
    }
    String nullString = attrs.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
    // The nil value is checked with SchemaConstants.isTrue, so a nil attribute that is present but
    // not true falls through to normal parsing.
    if (nullString != null && SchemaConstants.isTrue(nullString)) {
      refId = attrs.getValue("id");
      if (refId != null) {
        SOAPDeserializationState state = context.getStateFor(refId);
        state.setInstance(null);
      }
      try {
        // The reader is still moved past the element's content, so the next read starts at the end
        // element.
        source.next(); source.passChars();
        return null;
      } catch (ParserException pe) { throw new XmlUnmarshalException("webservices_3125", pe); }
    }

    String preBuff = null;
    try
    {
      source.next();
      preBuff = source.getValuePassChars();
    } catch (ParserException ste) { throw new XmlUnmarshalException("webservices_3125", ste); }
    // state 2: element end
    if (source.getState() != 2)
        throw new XmlUnmarshalException("webservices_3122", _namespace, _localName);

    Object list = null;

    // looks up the deserializer for the item type.
    TypeMapping typeMapping = context.getTypeMapping();
    DeserializerFactory sf =
       typeMapping.getDeserializer(clazz, itemType);
    if (sf == null) throw new XmlUnmarshalException("webservices_3105", _itemLocalName, _itemNamespace, "noname");
    DeserializerBase sd = (DeserializerBase)sf.getDeserializerAs(null);

    // creates the list through the item's deserializer.
    list = SerializationUtil._deserializeList(clazz, preBuff, sd, context);

    // An id on this element stores the list so that href references elsewhere in the stream can
    // resolve to it.
    refId = attrs.getValue("id");
    if (refId != null)
    {
      SOAPDeserializationState state = context.getStateFor(refId);
      state.setInstance(list);
    }
    return list;
  }

  public String[] getInitParams()
  {
    // The order namespace, localName, itemNamespace, itemLocalName matches the constructor
    // parameters.
    return new String[] {_namespace, _localName, _itemNamespace, _itemLocalName};
  }

  public String getMechanismType()
  {
    return null;
  }

  public Facet[] _getFacets() {
    return new Facet[0];
  }

  /**
   * Variant 1 marks this type as a list variant for the metadata used in dynamic invocation.
   */
  public int _getTypeVariant() {
    return 1;
  }
}
