/*
 * Converts XML Schema anyURI values between Java objects (a String or a java.net.URI) and SOAP XML
 * in three forms: DOM nodes, plain text, and token reader and writer streams. The namespace and
 * local name fields supply the xsi:type written when the context asks for type information, and
 * they are also returned as init parameters. When deserializing, SOAP-encoded href and id
 * references are followed through the context, and each resolved value is recorded there so that
 * later references to the same id get the same result.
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
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.io.IOException;
import java.net.URI;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class AnyUriSD extends GeneratedSimpleType implements SerializerBase, DeserializerBase, Initializer {
  
  /**
   * Namespace of the schema type. When it is null or empty, the DOM path writes xsi:type with no
   * prefix.
   */
  private String _namespace;
  private String _localName;
  
  public AnyUriSD() {
    _namespace = "http://www.w3.org/2001/XMLSchema";
    _localName = "anyURI";
  }
  
  public AnyUriSD(String namespace, String localName) {
    this._namespace = namespace;
    this._localName = localName;
  }
  
  public void _setDefaultNamespace(String namespace) {
    this._namespace = namespace;
  }
  
  public String _d_originalUri() {
    return _namespace;
  }
  
  public String _d_originalLocalName() {
    return _localName;
  }
  
  public void serialize(Object obj, Node node, SOAPSerializationContext context) throws MarshalException {
    // A null value becomes xsi:nil="true", but only on element nodes. Other node kinds are left
    // unchanged.
    if (obj == null) {
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
      }
    } else {
      if (context.getTypeUse() && node.getNodeType() == Node.ELEMENT_NODE) {
        // xsi:type is written only when the local name is non-empty. For example, namespace
        // "urn:a" with name "x" yields xmlns:tns="urn:a" and xsi:type="tns:x".
        if (_localName != null && _localName.length() != 0) {
          if (_namespace != null && _namespace.length() != 0) {
            ((Element) node).setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", _namespace);
            ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "tns:" + _localName);
          } else {
            ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", _localName);
          }
        }
      }
      String content = obj.toString();
      SerializationUtil._setNodeContent(content, node);
    }
  }
  
  /**
   * Gives only the text form, with no nil or type markers.
   */
  public String serialize(Object obj, SOAPSerializationContext context) throws MarshalException {
    return obj.toString();
  }
  
  public void serialize(Object obj, XMLTokenWriter writer, SOAPSerializationContext context) throws MarshalException, IOException {
    if (obj == null) {
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
    } else {
      if (context.getTypeUse()) {
        SerializationUtil.setTypeUse(writer, _localName, _namespace);
        // The flag is cleared after the type attribute is written, so later serializations with
        // this context will not write it again unless it is set anew.
        context.setTypeUse(false);
      }
      String content = obj.toString();
      writer.writeContent(content);
    }
    // Reached on both the nil path and the content path.
    writer.leave();
  }
  
  public Object deserialize(Node node, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
    // An empty href means the element carries no reference. The end of the method relies on this
    // to decide whether to record a resolution.
    String href = "";
    if (node.getNodeType() == Node.ELEMENT_NODE) {
      href = ((Element) node).getAttribute("href");
      if (href.length() != 0) {
        href = SchemaConstants.getReference(href);
        // A reference that was already resolved returns the cached value at once. Otherwise
        // decoding continues on the referenced node in place of the original.
        if (context.isIdResolved(href)) {
          return context.getIdResolution(href);
        }
        node = context.getIdContent(href);
        if (node == null) {
          throw new XmlUnmarshalException("webservices_3127", href);
        }
      }
      Attr nil = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
      if (nil != null) {
        // For a nil referenced node, null is recorded under the href, so later lookups of that id
        // also yield null.
        if (href.length() != 0) {
          context.setIdResolution(href, null);
        }
        return null;
      }
    }
    String value = SerializationUtil._getNodeContent(node);
    Object result = null;
    // Any resultClass other than String or URI yields null. URI.create trims surrounding
    // whitespace first and throws IllegalArgumentException on invalid URI syntax.
    if (resultClass == String.class) {
      result = value;
    } else if (resultClass == URI.class) {
      result = URI.create(value.trim());
    }
    if (href.length() != 0) {
      context.setIdResolution(href, result);
    }
    return result;
  }
  
  public Object deserialize(String content, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
    Object result = null;
    if (resultClass == String.class) {
      result = content;
    } else if (resultClass == URI.class) {
      result = URI.create(content.trim());
    }
    return result;
  }
  
  public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
    // 1: positioned on a start element
    if (reader.getState() != 1) {
      throw new XmlUnmarshalException("webservices_3122", _namespace, _localName);
    }
    Attributes attributes = reader.getAttributes();
    String attr = attributes.getValue("href");
    // For a reference, this deserializer is registered on the id's state and the element is
    // skipped. The method returns the finished instance if the state is already complete, or
    // otherwise the state itself as a placeholder for the caller.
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
    }
    String xsiNull = attributes.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
    if (xsiNull != null && SchemaConstants.isTrue(xsiNull)) {
      // A nil element that carries an id records null under that id, so references to it resolve
      // to null.
      String id = attributes.getValue("id");
      if (id != null) {
        SOAPDeserializationState state = context.getStateFor(id);
        state.setInstance(null);
      }
      try {
        reader.next();
        reader.passChars();
        return null;
      } catch (ParserException e) {
        throw new XmlUnmarshalException("webservices_3125", e);
      }
    }
    try {
      reader.next();
      // Reads the element's character content and moves the reader past it, which is why the
      // closing-element state is checked next.
      attr = reader.getValuePassChars();
    } catch (ParserException e) {
      throw new XmlUnmarshalException("webservices_3125", e);
    }
    // 2: positioned on the closing element
    if (reader.getState() != 2) {
      throw new XmlUnmarshalException("webservices_3122", _namespace, _localName);
    }
    // When the "FormulaUse" property is set, the text is passed through evaluateFormula before
    // being converted.
    if (context.getProperty("FormulaUse") != null) {
      attr = SerializationUtil.evaluateFormula(context, attr);
    }
    Object result = null;
    if (resultClass == String.class) {
      result = attr;
    } else if (resultClass == URI.class) {
      result = URI.create(attr.trim());
    }
    // The converted value is stored under the element's id, so hrefs elsewhere that point to this
    // id can resolve to it.
    String id = attributes.getValue("id");
    if (id != null) {
      SOAPDeserializationState state = context.getStateFor(id);
      state.setInstance(result);
    }
    return result;
  }
  
  public String[] getInitParams() {
    // Returns the namespace and local name in the same order the two-argument constructor takes
    // them.
    return new String[] {_namespace, _localName};
  }
  
  public String getMechanismType() {
    return null;
  }
  
}
