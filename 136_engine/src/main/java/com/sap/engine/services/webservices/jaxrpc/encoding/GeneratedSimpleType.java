/*
 * Base for serializers of simple values. It reads a value's text from either an XML token reader
 * or a DOM node, builds Java objects through their one-String constructor, and writes text back
 * into a DOM attribute or element. The namespace it reports as the original URI comes from
 * defaultNamespace, and _setDefaultNamespace can replace it on a given instance. Subclasses supply
 * the abstract serialize and deserialize methods inherited from GeneratedBase and use these
 * helpers inside them.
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
 * Serialize/Deserialize values of simple types. This is base class.
 */
public abstract class GeneratedSimpleType extends GeneratedBase implements SimpleMetadata {
  /**
   * Resolved once when the class loads; loadClass turns a ClassNotFoundException into a
   * NoClassDefFoundError, so class initialization fails rather than leaving a null entry.
   */
  protected static final Class[] STRING_CONSTRUCTOR_PARAMETER_CLASS = new Class[]{ loadClass("java.lang.String") };
  
  /**
   * Per-instance value, so two instances of one serializer class can report different URIs.
   */
  protected String defaultNamespace = "http://www.w3.org/2001/XMLSchema";
  
  /**
   * Set default uri.
   */
  public void _setDefaultNamespace(String newDefaultUri) {
    defaultNamespace = newDefaultUri;
  }
  
  public String _d_originalUri() {
    return defaultNamespace;
  }
  
  /**
   * Joins consecutive character-content tokens and stops at the first token in any other state,
   * leaving the reader positioned on it; if the reader is not on content it returns an empty
   * string without advancing.
   */
  protected String _getNodeContent(XMLTokenReader reader) throws ParserException {
    CharArray result = new CharArray();
    // state 3 is character content
    while (reader.getState() == 3) {
      result.append(reader.getValueCharArray());
      reader.next();
    }
    return result.toString();
  }
  
  /**
   * Attribute values are returned whole. For elements, only direct text, CDATA and
   * entity-reference children are joined, so text inside nested child elements is skipped. Any
   * other node type yields an empty string.
   */
  protected String _getNodeContent(Node in) {
    if (in.getNodeType() == Node.ATTRIBUTE_NODE) {
      return in.getNodeValue();
    }
    CharArray result = new CharArray();
    if (in.getNodeType() == Node.ELEMENT_NODE ) {
      Node tmp = in.getFirstChild();
      while (tmp != null) {
        if (tmp.getNodeType() == Node.TEXT_NODE) {
          result.append(tmp.getNodeValue());  
        }
        if (tmp.getNodeType() == Node.CDATA_SECTION_NODE) {
          result.append(tmp.getNodeValue());
        }
        if (tmp.getNodeType() == Node.ENTITY_REFERENCE_NODE) {
          result.append(tmp.getNodeValue());
        }
        tmp = tmp.getNextSibling();
      }
    }
    return result.toString();
  }
  
  /**
   * A null expected class raises webservices_3111. Otherwise the classes are compared by identity,
   * so a subclass of expected2 is also rejected with webservices_3136.
   */
  protected final void doInitialUnmarshallCheck(Class expected, Class expected2) throws UnmarshalException {
  	if(expected == null) throw new XmlUnmarshalException("webservices_3111");
  	if (expected != expected2) {
  		throw new XmlUnmarshalException("webservices_3136", expected.getName(), this.getClass().getName());
  	}
  }

  /**
   * Any failure, whether no public String constructor exists or the constructor throws, becomes an
   * UnmarshalException whose message carries only the class.
   */
  protected Object _createObject(Class clas, String lex) throws UnmarshalException {
    try{
      Constructor  cons = clas.getConstructor(STRING_CONSTRUCTOR_PARAMETER_CLASS);
      Object result = cons.newInstance(new Object[] { lex });
      return result;
    } catch (Exception ex) {
      throw new UnmarshalException(" Can not create instance of " + clas + " with String constructor !");
    }  
  }
  
  /**
   * On an element a new text node is appended after any existing children, so calling this twice
   * on the same element yields two text nodes. Nodes that are neither element nor attribute raise
   * MarshalException.
   */
  protected void _setNodeContent(String lex, Node out) throws MarshalException {
    if (out.getNodeType() == Node.ATTRIBUTE_NODE) {
      out.setNodeValue(lex);
      return;
    }
    if (out.getNodeType() == Node.ELEMENT_NODE) {
      Node child = out.getOwnerDocument().createTextNode(lex);
      out.appendChild(child);
      return;
    }
    throw new MarshalException(" Element given for serializing is neither dom.Element or dom.Attribute");
  }
  
  /**
   * Get array of such facets.
   */
  public Facet[] _getFacets() {
    // Returns a new empty array on each call.
    return new Facet[0];
  }
  
  /**
   * Get simple type variant.
   */
  public int _getTypeVariant() {
    return 0;
  }
  
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

}
