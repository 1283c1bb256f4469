package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.lib.xml.dom.DOM;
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
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class QNameSD extends GeneratedSimpleType  implements SerializerBase, DeserializerBase, Initializer
{
  private String _localName;
  private String _namespace;

  public QNameSD ()
  {
    // With no arguments the type is the schema's built-in QName type.
    this._namespace = "http://www.w3.org/2001/XMLSchema";
    this._localName = "QName";
  }

  /**
   * Constructor for a QNameSD instance.
   * @param    _thisNamespace              a  String
   * @param    _thisLocalName              a  String
   */
  public QNameSD (String _thisNamespace, String _thisLocalName)
  {
    this._localName = _thisLocalName;
    this._namespace = _thisNamespace;
  }

  public void _setDefaultNamespace(String namespace)
  {
    this._namespace = namespace;
  }

  public String _d_originalUri()
  {
    return _namespace;
  }

  public String _d_originalLocalName()
  {
    return _localName;
  }

  /**
   * Serializes the given java.lang.Object to the given Node element.
   *
   * @param    obj                 the object to serialize
   * @param    node                the target node
   * @param    context             a  SOAPSerializationContext
   *
   * @exception  MarshalException
   */
  public void serialize (Object obj, Node node, SOAPSerializationContext context) throws MarshalException
  {
    if (obj == null) {
      if (node.getNodeType() == Node.ELEMENT_NODE)
        ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance",
                                        "xsi:nil", "true");
    } else {
      // defines the type of an element.
      if (context.getTypeUse() && node.getNodeType() == Node.ELEMENT_NODE)
      {
        if (_localName != null && _localName.length() != 0)
        {
          if (_namespace != null && _namespace.length() != 0)
          {
            ((Element)node).setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", _namespace);
            ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance",
                                           "xsi:type",
                                           "tns" + ":" + _localName);
          } else {
            ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance",
                                           "xsi:type",
                                           _localName);
          }
        }
      }

      // Objects that are not QName, and QNames with an empty local part, produce no content and no
      // error.
      if (obj instanceof QName)
      {
        QName qname = (QName)obj;

        String localPart = qname.getLocalPart();
        String namespace = qname.getNamespaceURI();

        if (localPart != null && localPart.length() != 0)
        {
          // Any prefix is taken from the local part itself, so a QName with a namespace but no
          // prefix gets "pns", and the written text becomes "pns:local".
          String prefix = DOM.qnameToPrefix(localPart);
          if (namespace != null && namespace.length() > 0)
          {
            if (prefix == null || prefix.length() == 0)
            {
              prefix = "pns";
              localPart = "pns:" + localPart;
            }

            if (node.getNodeType() == Node.ELEMENT_NODE)
              ((Element)node).setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + prefix, namespace);
            SerializationUtil._setNodeContent(localPart, node);
          }
          else
          {
            // With no namespace only the bare local part is written and no prefix is declared.
            SerializationUtil._setNodeContent(qname.getLocalPart(), node);
          }
        }
      }
    }
  }

  /**
   * Serializes the given java.lang.Object to String for usage in collections.
   *
   * @param    obj                 the object to serialize.
   * @param    context             a  SOAPSerializationContext.
   *
   * @exception  MarshalException
   * @return the local part of the QName, or null if the object is not a QName.
   */
  public String serialize (Object obj, SOAPSerializationContext context) throws MarshalException
  {
    if (obj instanceof QName)
    {
      QName qname = (QName)obj;
      // Only the local part is returned, so the namespace is lost when a QName is used inside a
      // list.
      return qname.getLocalPart();
    }
    return null;
  }

  /**
   * Serializes the Java instance to the given XMLTokenWriter.
   *
   * @param    obj                 Java instance to be serialized.
   * @param    target              an  XMLTokenWriter.
   * @param    context             a  SOAPSerializationContext.
   *
   * @exception  MarshalException
   * @exception  IOException
   */
  public void serialize (Object obj, XMLTokenWriter target, SOAPSerializationContext context) throws MarshalException, IOException
  {
    if (obj == null) target.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
    else
    {
      // defines the type of an element.
      if (context.getTypeUse())
      {
        String prefix = target.getPrefixForNamespace(_namespace);
        if (prefix == null)
        {
          prefix = "tns";
          target.setPrefixForNamespace(prefix, _namespace);
        }
        target.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", prefix + ":" + _localName);
      }

      if (obj instanceof QName)
      {
        QName qname = (QName)obj;

        String localPart = qname.getLocalPart();
        String namespace = qname.getNamespaceURI();

        if (localPart != null && localPart.length() != 0)
        {
          String prefix = DOM.qnameToPrefix(localPart);
          if (namespace != null && namespace.length() > 0)
          {
            if (prefix == null || prefix.length() == 0)
            {
              prefix = "pns";
              localPart = "pns:" + localPart;
            }

            // The prefix binding is set on the writer before the content is written so that the
            // prefixed value refers to a declared namespace.
            target.setPrefixForNamespace(prefix, namespace);
            target.writeContent(localPart);
          }
          else
          {
            target.writeContent(localPart);
          }
        }
      }
    }
    target.leave();
  }

  /**
   * Deserializes the Node into object and returns the generated type.
   *
   * @exception  UnmarshalException
   */
  public Object deserialize (Node node, SOAPDeserializationContext context, Class clazz) throws UnmarshalException
  {
    // The QName class is loaded lazily and cached in the static field, and the target class is
    // checked against it before any parsing.
    doInitialUnmarshallCheck(clazz, qnameClass == null ? (qnameClass = classForName("javax.xml.namespace.QName")) : qnameClass);

    String ref = "";
    if (node.getNodeType() == Node.ELEMENT_NODE)
    {
      ref = ((Element)node).getAttribute("href");
      if (ref.length() != 0)
      {
        ref = SchemaConstants.getReference(ref);
        if (context.isIdResolved(ref)) return context.getIdResolution(ref); else
        {
          node = context.getIdContent(ref);
          if (node == null)  throw new XmlUnmarshalException("webservices_3127", ref);
        }
      }
      Attr attr = ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
      if (attr != null && SchemaConstants.isTrue(attr.getValue())) {
        if (ref.length() != 0) {
          context.setIdResolution(ref, null);
        }
        return null;
      }
    }
    String qvName = SerializationUtil._getNodeContent(node).trim();
    Object returnVal = null;
    // A QName is built only when the class asked for is exactly QName; for any other class null is
    // returned and cached under the ref.
    if (clazz == (qnameClass == null ? (qnameClass = classForName("javax.xml.namespace.QName")) : qnameClass))
    {
      String prefix = DOM.qnameToPrefix(qvName);
      // The prefix is resolved against the declarations in scope at the node, which may differ
      // from the referring node when href was followed.
      String uri = DOM.prefixToURI(prefix, node);
      returnVal = new QName(uri, DOM.qnameToLocalName(qvName));
    }
    if (ref.length() != 0) context.setIdResolution(ref, returnVal);
    return returnVal;
  }

  /**
   * Deserializes the String into object and returns the generated type.
   *
   * @exception  UnmarshalException
   */
  public Object deserialize (String buff, SOAPDeserializationContext context, Class clazz) throws UnmarshalException
  {
    // A string carries no namespace context, so any prefix is dropped and the QName has no
    // namespace.
    return new QName(null, DOM.qnameToLocalName(buff.trim()));
  }

  /**
   * Deserializes the given XMLTokenReader and returns the generated type.
   *
   * @param    source              an  XMLTokenReader.
   * @param    context             a  SOAPDeserializationContext
   *
   * @exception  UnmarshalException
   */
  public Object deserialize (XMLTokenReader source, SOAPDeserializationContext context, Class clazz) throws UnmarshalException
  {
    doInitialUnmarshallCheck(clazz, qnameClass == null ? (qnameClass = classForName("javax.xml.namespace.QName")) : qnameClass);

    // state 1: element start
    if (source.getState() != 1)
        throw new XmlUnmarshalException("webservices_3122", _namespace, _localName);

    Attributes attrs = source.getAttributes();
    String refId = attrs.getValue("href");
    if (refId != null)
    {
      // just reference, so no deserialization - the state is remembered and later completed from state.setInstance()
      refId = SchemaConstants.getReference(refId);
      SOAPDeserializationState state = context.getStateFor(refId);
      state.setDeserializer(this, clazz);
      try
      {
        source.next(); source.passChars();
      } catch (ParserException pe) { throw new XmlUnmarshalException("webservices_3125", pe); }
      if (state.isComplete())
      {
        return state.getInstance();
      }
      return state;
    }
    String nullString = attrs.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
    if (nullString != null && SchemaConstants.isTrue(nullString)) {
      refId = attrs.getValue("id");
      if (refId != null) {
        SOAPDeserializationState state = context.getStateFor(refId);
        state.setInstance(null);
      }
      try {
        source.next(); source.passChars();
        return null;
      } catch (ParserException pe) { throw new XmlUnmarshalException("webservices_3125", pe); }
    }

    String buff = null;
    try
    {
      source.next();
      buff = source.getValuePassChars().trim();
    } catch (ParserException ste) { throw new XmlUnmarshalException("webservices_3125", ste); }
    // state 2: element end
    if (source.getState() != 2)
        throw new XmlUnmarshalException("webservices_3122", _namespace, _localName);

    Object returnVal = null;

    String prefix = DOM.qnameToPrefix(buff);
    String uri = null;
    if (prefix != null && prefix.length() != 0) {
      // A declaration on the element itself is checked first, and the reader's prefix mapping is
      // the fallback. An unprefixed value gets a null namespace and ignores any default namespace.
      uri = attrs.getValue("http://www.w3.org/2000/xmlns/", prefix.trim());
      if (uri == null) uri = source.getPrefixMapping(prefix);
    }
    returnVal = new QName(uri, DOM.qnameToLocalName(buff));

    refId = attrs.getValue("id");
    if (refId != null)
    {
      SOAPDeserializationState state = context.getStateFor(refId);
      state.setInstance(returnVal);
    }
    return returnVal;
  }

  /**
   * Returns a String array containing the initial parameters used for instantiation of
   * equivalent SerializerFactory/DeserializerFactory. The String elements in order are: <code>
   * <li>namespace</li>
   * <li>localName</li>
   * </code>
   *
   * @return  a  String array
   */
  public String[] getInitParams () {
    return new String [] {_namespace, _localName };
  }

  /**
   * Returns the mechanism used to retrieve the data for serialization
   * and deserialization; this type uses none.
   *
   * @return null
   */
  public String getMechanismType()
  {
    return null;
  }

  /**
   * Cached QName class, filled on first use by the deserialize methods; unsynchronized, but a
   * repeated load gives the same class.
   */
  static Class qnameClass;

  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    } catch (ClassNotFoundException classnotfoundexception)
    {
      // A missing class is rethrown as an Error, so callers need no checked exception.
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }
}
