package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.helpers.CharArray;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.Facet;
import com.sap.engine.services.webservices.jaxrpc.encoding.primitive.SimpleMetadata;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.lang.reflect.Constructor;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import org.w3c.dom.Node;

/**
 * Some common functionalities for serializers of simple data types.
 */
public abstract class GeneratedSimpleType extends GeneratedBase implements SimpleMetadata {

  /**
   * Constructor parameter array for the constructor that has one parameter
   * of type String.
   */
  protected final static Class[] STRING_CONSTRUCTOR_PARAMETER_CLASS =
    new Class[] {String.class};


  /**
   * Sets the local name reported by _d_originalLocalName; the registry uses this to reuse a
   * serializer for a type name other than its own.
   */
  public void _setDefaultLocalName(String localName) {
    _d_LocalName = localName;
  }

  /**
   * Sets the namespace reported by _d_originalUri; the registry sets it to the SOAP encoding
   * namespace on a second serializer instance so the XML Schema instance keeps its own namespace.
   */
  public void _setDefaultNamespace(String namespace) {
    _d_Namespace = namespace;
  }

  public String _d_originalUri() {
    return _d_Namespace;
  }

  public String _d_originalLocalName() {
    return _d_LocalName;
  }

  /**
   * Used in deserializers of simple values. Gives the string representation of the text value
   * of a simple element that is identified by the reader.
   */
  protected String _getNodeContent(XMLTokenReader reader) throws ParserException {
    // Collects consecutive character events, because one text value may arrive split across
    // several events; empty content gives an empty string.
    CharArray result = new CharArray();
    // reader state 3: character content
    while (reader.getState() == 3) {
      result.append(reader.getValueCharArray());
      // Leaves the reader on the first event after the text, so the caller continues from there.
      reader.next();
    }
    return result.toString();
  }

  /**
   * Used in deserializers of simple values. Gives the string representation of the text value
   * of a simple element that is identified by the master node.
   */
  protected String _getNodeContent(org.w3c.dom.Node node) {
    // An attribute's value is returned directly; it has no child nodes.
    if(node.getNodeType() == Node.ATTRIBUTE_NODE) {
      return node.getNodeValue();
    }
    CharArray result = new CharArray();
    // For any node that is neither an attribute nor an element, the result is an empty string.
    if(node.getNodeType() == Node.ELEMENT_NODE) {
      for (org.w3c.dom.Node current = node.getFirstChild(); current != null; current  = current.getNextSibling()) {
        // Text, CDATA and entity reference children are joined in document order; comments,
        // processing instructions and child elements are skipped.
        if(current.getNodeType() == Node.TEXT_NODE) {
          result.append(current.getNodeValue());
        }
        if(current.getNodeType() == Node.CDATA_SECTION_NODE) {
          result.append(current.getNodeValue());
        }
        if(current.getNodeType() == Node.ENTITY_REFERENCE_NODE) {
          result.append(current.getNodeValue());
        }
      }
    }
    return result.toString();
  } // end of _getNodeContent(Node)

  /**
   * Fails when no target class is given or when the caller asks for a class other than the one
   * this serializer produces; subclasses are rejected too, since the check is identity, not
   * assignability.
   */
  protected final void doInitialUnmarshallCheck(Class inputClass, Class resultClass) throws UnmarshalException {
    if (inputClass == null) {
      throw new XmlUnmarshalException("webservices_3111");
    }
    if (inputClass != resultClass) {
      throw new XmlUnmarshalException("webservices_3136", inputClass.getName(), getClass().getName());
    }
  }

  /**
   * The target class needs a public constructor that takes one String; any failure, including an
   * exception thrown by that constructor, is reported as an UnmarshalException and the cause is
   * dropped.
   */
  protected java.lang.Object _createObject(Class javaClass, String param) throws UnmarshalException {
    try {
      Constructor classConstructor = javaClass.getConstructor(STRING_CONSTRUCTOR_PARAMETER_CLASS);
      return classConstructor.newInstance(new Object[] {param});
    } catch (Exception e) {
      throw new UnmarshalException(" Can not create instance of " + javaClass + " with String constructor !");
    }
  }

  /**
   * An attribute gets its value replaced, while an element gets a new text node appended after any
   * children it already has; calling this twice on one element therefore duplicates the text.
   */
  protected void _setNodeContent(String value, Node node) throws MarshalException {
    if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
      node.setNodeValue(value);
    } else if (node.getNodeType() == Node.ELEMENT_NODE) {
      Node child = node.getOwnerDocument().createTextNode(value);
      node.appendChild(child);
    } else {
      throw new MarshalException(" Element given for serializing is neither dom.Element or dom.Attribute");
    }
  }

  public Facet[] _getFacets() {
    return new Facet[0];
  }

  public int _getTypeVariant() {
    return 0;
  }

}
