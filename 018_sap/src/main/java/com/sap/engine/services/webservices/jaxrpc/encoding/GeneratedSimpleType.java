/*
 * Base for generated simple types: it stores and reports the default namespace and local name, and
 * gives subclasses helpers to read text content from a token reader or a DOM node and to write it
 * back into a DOM node. It also provides a pre-unmarshal class check and reflective construction
 * of a value from its String form. Facets and type variant get empty defaults, which subclasses
 * may override.
 */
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
 *
 *         Base class for generated simple types. Holds the default Namespace and LocalName
 *         and offers helpers for reading and writing simple content.
 *
 */
public abstract class GeneratedSimpleType extends GeneratedBase implements SimpleMetadata {

  /**
   * Shared parameter-type array used to look up a public constructor taking a single String.
   */
  protected static final Class[] STRING_CONSTRUCTOR_PARAMETER_CLASS = {String.class};

  public void _setDefaultLocalName(String localName) {
    this._d_LocalName = localName;
  }

  public void _setDefaultNamespace(String namespace) {
    this._d_Namespace = namespace;
  }

  public String _d_originalUri() {
    return this._d_Namespace;
  }

  public String _d_originalLocalName() {
    return this._d_LocalName;
  }

  /**
   * Appends the value of each token while the reader reports state 3, advancing after each one, so
   * the reader is left on the first token not in that state. If the reader is not in state 3 on
   * entry, the result is an empty string and the reader is not moved.
   */
  protected String _getNodeContent(XMLTokenReader reader) throws ParserException {
    // EXTRACT CONTENT FROM SPECIFIED NODE
    CharArray result = new CharArray();
    while (reader.getState() == 3) { // CONCATINATING ALL VALUES AND CDATA SECTIONS IN ONE STRING !
      result.append(reader.getValueCharArray());
      reader.next();
    }

    return result.toString();
  }

  /**
   * An attribute yields its value directly. An element yields only its direct text, CDATA and
   * entity-reference children joined in order; nested elements are not descended into. Any other
   * node type gives an empty string.
   */
  protected String _getNodeContent(Node node) {
    // EXTRACT CONTENT FROM SPECIFIED NODE
    // CONCATINATING ALL TEXT CHILDREN OF NODES GIVEN AS PARAM ! DO NOT CALL WITH 'val = node.getNodeValue();' !!!
    if (node.getNodeType() == Node.ATTRIBUTE_NODE)
      return node.getNodeValue();

    CharArray result = new CharArray();
    if (node.getNodeType() == Node.ELEMENT_NODE) {
      for (Node _node = node.getFirstChild(); _node != null; _node = _node.getNextSibling())
        if (_node.getNodeType() == Node.TEXT_NODE)
          result.append(_node.getNodeValue());
        else if (_node.getNodeType() == Node.CDATA_SECTION_NODE)
          result.append(_node.getNodeValue());
        else if (_node.getNodeType() == Node.ENTITY_REFERENCE_NODE)
          result.append(_node.getNodeValue());
    }

    return result.toString();
  }

  /**
   * Identity comparison: a subclass of the result class is rejected just like an unrelated class.
   * A null input class is reported separately before that comparison.
   */
  protected final void doInitialUnmarshallCheck(Class inputClass, Class resultClass) throws UnmarshalException {
    if (inputClass == null)
      throw new XmlUnmarshalException("webservices_3111");
    if (inputClass != resultClass)
      throw new XmlUnmarshalException("webservices_3136", inputClass.getName(), this.getClass().getName());
  }

  /**
   * Any failure is turned into an UnmarshalException naming only the class, including a missing
   * String constructor, an access error or an exception thrown by the constructor.
   */
  protected Object _createObject(Class javaClass, String param) throws UnmarshalException {
    try {
      Constructor classConstructor = javaClass.getConstructor(STRING_CONSTRUCTOR_PARAMETER_CLASS);
      Object[] params = {param};
      Object result = classConstructor.newInstance(params);
      return result;
    }
    catch (Exception e) {
      throw new UnmarshalException(" Can not create instance of " + javaClass + " with String constructor !");
    }
  }
  
  /**
   * For an element the text is appended after any existing children, so calling this twice on the
   * same element leaves two text nodes.
   */
  protected void _setNodeContent(String value, Node node) throws MarshalException {
    if (node.getNodeType() == Node.ATTRIBUTE_NODE)
      node.setNodeValue(value); // in case of attribute node is given as param simply set it's value
    else if (node.getNodeType() == Node.ELEMENT_NODE) {
      // in case of element !
      Node child = node.getOwnerDocument().createTextNode(value);
      node.appendChild(child);
    }
    else
      throw new MarshalException(" Element given for serializing is neither dom.Element or dom.Attribute");
  }

  /**
   * Default of no facets; an empty array rather than null.
   */
  public Facet[] _getFacets() {
    return new Facet[0];
  }

  public int _getTypeVariant() {
    return 0;
  }

}
