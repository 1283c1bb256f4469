/*
 * Converts javax.xml.namespace.QName values to and from XML text for SOAP encoding through three
 * paths: a DOM node, a token writer or reader stream, and a bare string. The two fields name the
 * schema type that is written as xsi:type when the serialization context asks for type use; they
 * default to the XML Schema namespace and "QName". Serializing writes the value as prefix:local
 * and declares the QName's namespace for that prefix, and deserializing splits the text at the
 * prefix and maps it back to a URI. Both element deserializers follow href references and record
 * ids in the deserialization context, so a value that is referenced more than once is parsed only
 * once.
 */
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

public class QNameSD extends GeneratedSimpleType implements SerializerBase, DeserializerBase, Initializer {

  private String _localName;

  private String _namespace;

  public QNameSD() {
    _namespace = "http://www.w3.org/2001/XMLSchema";
    _localName = "QName";
  }

  public QNameSD(String namespace, String localName) {
    _localName = localName;
    _namespace = namespace;
  }

  /**
   * Replaces only the namespace; the local name set by a constructor stays as it was.
   */
  public void _setDefaultNamespace(String namespace) {
    _namespace = namespace;
  }

  public String _d_originalUri() {
    return _namespace;
  }

  public String _d_originalLocalName() {
    return _localName;
  }

  /**
   * A null value only marks an element node with xsi:nil="true" and writes no content or type
   * attribute.
   */
  public void serialize(Object obj, Node node, SOAPSerializationContext context) throws MarshalException {
     if (obj == null) {
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
      }
      return;
    }
    // The type attribute is written only when the local name is non-empty, using the tns prefix
    // when a namespace is set.
    if (context.getTypeUse()) {
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        if (_localName == null || _localName.length() == 0) {
          ;
        } else {
          if (_namespace == null || _namespace.length() == 0) {
            ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", _localName);
          } else {
            ((Element) node).setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", _namespace);
            ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "tns:" + _localName);
          }
        }
      }
    }
    // Only QName values produce content; any other object, or a QName with an empty local part,
    // leaves the node without text.
    if (obj instanceof QName) {
      QName qname = (QName)obj;
      String localPart = qname.getLocalPart();
      String namespace = qname.getNamespaceURI();
      if (localPart == null || localPart.length() == 0) {
        return;
      }
      String prefix = DOM.qnameToPrefix(localPart);
      if (namespace != null && namespace.length() > 0 ) {
        // When qnameToPrefix finds no prefix in the local part, the fixed prefix pns is prepended,
        // e.g. namespace urn:a with local part Order declares xmlns:pns="urn:a" and writes the
        // text pns:Order.
        if (prefix == null || prefix.length() == 0) {
          prefix = "pns";
          localPart = prefix + ":" + localPart;
        }
        if (node.getNodeType() == Node.ELEMENT_NODE) {
          ((Element) node).setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + prefix, namespace);
        }
        // The namespace is declared only when node is an element.
        SerializationUtil._setNodeContent(localPart, node);
      } else {
        // With no namespace the bare local part is written and no prefix declaration is made.
        SerializationUtil._setNodeContent(qname.getLocalPart(), node);
      }
    }
  }

  /**
   * Gives only the local part, so the prefix and namespace are dropped, and any non-QName object
   * gives null.
   */
  public String serialize(Object obj, SOAPSerializationContext context) throws MarshalException {
    if (obj instanceof QName) {
      QName qname = (QName)obj;
      return qname.getLocalPart();
    }
    return null;
  }


  /**
   * Unlike the DOM path, type use is switched off on the context after it is written once, and
   * writer.leave() is reached on every path, including the nil one.
   */
  public void serialize(Object obj, XMLTokenWriter writer, SOAPSerializationContext context) throws MarshalException, IOException {
    if (obj == null) {
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
    } else {
      if (context.getTypeUse()) {
        SerializationUtil.setTypeUse(writer, _localName, _namespace);
        context.setTypeUse(false);
      }
      if (obj instanceof QName) {
        QName qname = (QName)obj;
        String localPart = qname.getLocalPart();
        String namespace = qname.getNamespaceURI();
        if (localPart != null && localPart.length() != 0) {
          String prefix = DOM.qnameToPrefix(localPart);
          if (namespace != null && namespace.length() > 0 ) {
            if (prefix == null || prefix.length() == 0) {
              prefix = "pns";
              localPart = prefix + ":" + localPart;
            }
            // The prefix is bound on the writer rather than set as an attribute, and the content
            // is then written as prefix:local.
            writer.setPrefixForNamespace(prefix, namespace);
            writer.writeContent(localPart);
          } else {
            writer.writeContent(localPart);
          }
        }
      }
    }
    writer.leave();
  }

  /**
   * An href switches to the referenced node; a value already resolved for that id is returned
   * without parsing again, and the new result, null for nil, is stored under the id afterward.
   */
  public Object deserialize(Node node, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
    doInitialUnmarshallCheck(resultClass, QName.class);
    String href = "";
    if (node.getNodeType() == Node.ELEMENT_NODE) {
      href = ((Element) node).getAttribute("href");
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
      // When an href was followed, nil is checked on the referenced node, not on the referring
      // element.
      Attr nil = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
      if (nil != null) {
        if (href.length() != 0) {
          context.setIdResolution(href, null);
        }
        return null;
      }
    }
    String value = SerializationUtil._getNodeContent(node).trim();
    Object result = null;
    // Any other result class leaves the result null. The prefix is mapped through DOM.prefixToURI
    // from this node, e.g. "p:Order" with p bound to urn:a gives QName(urn:a, Order).
    if (resultClass == QName.class) {
      String prefix = DOM.qnameToPrefix(value);
      String uri = DOM.prefixToURI(prefix, node);
      result = new QName(uri, DOM.qnameToLocalName(value));
    }
    // TODO: else load from extensions
    if (href.length() != 0) {
      context.setIdResolution(href, result);
    }
    return result;
  }

  public Object deserialize(String content, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
    // Keeps only the local name with a null namespace; a prefix in the text is not mapped to any
    // URI here.
    return new QName(null, DOM.qnameToLocalName(content.trim()));
  }

  public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
    doInitialUnmarshallCheck(resultClass, QName.class);
    // the reader must be positioned on the element start
    if (reader.getState() != 1) {
      throw new XmlUnmarshalException("webservices_3122", _namespace, _localName);
    }
    Attributes attributes = reader.getAttributes();
    String attr = attributes.getValue("href");
    // With an href the element itself holds no value: the state for the target id gets this
    // deserializer, and that state object is returned until the target is complete, so callers get
    // either the value or a pending state.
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
    attr = attributes.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
    // A true xsi:nil records null under the element's id, if any, and skips over the element's
    // content.
    if (attr != null && SchemaConstants.isTrue(attr)) {
      String id = attributes.getValue("id");
      if (id != null) {
        SOAPDeserializationState state = context.getStateFor(id);
        state.setInstance(null);
      }
      // read the content of the element, ignore it if any
      try {
        reader.next();
        reader.passChars();
      } catch (ParserException e) {
        throw new XmlUnmarshalException("webservices_3125", e);
      }
      return null;
    }
    try {
      reader.next();
      attr = reader.getValuePassChars().trim();
    }  catch (ParserException p) {
      throw new XmlUnmarshalException("webservices_3125", p);
    }
    // the reader must now be positioned on the element end
    if (reader.getState() != 2) {
      throw new XmlUnmarshalException("webservices_3122", _namespace, _localName);
    }
    // When the FormulaUse property is set, the text goes through evaluateFormula before it is
    // split at the prefix.
    if (context.getProperty("FormulaUse") != null) {
      attr = SerializationUtil.evaluateFormula(context, attr);
    }
    Object result = null;
    String prefix = DOM.qnameToPrefix(attr);
    String uri = null;
    // A prefix is looked up first among xmlns attributes on this element and then in the reader's
    // prefix mappings; with no prefix the URI stays null.
    if (prefix != null && prefix.length() != 0) {
      uri = attributes.getValue("http://www.w3.org/2000/xmlns/", prefix.trim());
      if (uri == null) {
        uri = reader.getPrefixMapping(prefix);
      }
    }
    result = new QName(uri, DOM.qnameToLocalName(attr));
    // An id attribute records the value so later href references to that id resolve to it.
    String id = attributes.getValue("id");
    if (id != null) {
      SOAPDeserializationState state = context.getStateFor(id);
      state.setInstance(result);
    }
    return result;
  }

  /**
   * Gives the namespace and local name in the same order as the two-argument constructor takes
   * them.
   */
  public String[] getInitParams() {
    return new String[]{_namespace, _localName};
  }

  public String getMechanismType() {
    return null;
  }

}
