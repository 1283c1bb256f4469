/*
 * Converts between Java String or java.net.URI values and the text of a URI-valued schema simple
 * type, over DOM nodes, token streams and plain strings. The namespace and local-name pair set by
 * the constructors or _setDefaultNamespace is used for xsi:type output and error messages, and
 * getInitParams returns it. Both node and stream deserialization follow href references through
 * the context. The stream path registers itself on a pending state and may return that state
 * instead of a value. A requested class other than String or URI yields null.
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

public class AnyUriSD extends GeneratedSimpleType
  implements SerializerBase, DeserializerBase, Initializer
{

  /**
   * When this is null or empty, the DOM path writes xsi:type as the bare local name with no tns
   * prefix.
   */
  private String _namespace;
  private String _localName;

  public AnyUriSD() {
    _namespace = "http://www.w3.org/2001/XMLSchema";
    // The default local name is "anyURI", matching the values the class handles; this pair is
    // returned by _d_originalLocalName and getInitParams.
    _localName = "anyURI";
  }
  
  public AnyUriSD(String namespace, String localName) {
    _namespace = namespace;
    _localName = localName;
  }
  
  /**
   * Sets the default XML namespace for schema types listed in
   * serialization registry.
   */
  public void _setDefaultNamespace(String ns) {
    _namespace = ns;
  }

  /**
   * Returns the default XML namespace for schema types listed in
   * serialization registry (or null if not specified).
   */
  public String _d_originalUri() {
    return (_namespace);
  }

  /**
   * @return the default _d_LocalName
   */
  public String _d_originalLocalName() {
    return (_localName);
  }

  public void serialize(Object object, Node node, SOAPSerializationContext context)
    throws MarshalException
    {
      if (object == null) {
        if (node.getNodeType() == Node.ELEMENT_NODE) {
          ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
        }
      }
      else {
        // Type information is written only when the context asks for it and the target is an
        // element; an empty local name writes nothing.
        if (context.getTypeUse() && node.getNodeType() == Node.ELEMENT_NODE) {
          if (_localName != null && _localName.length() != 0) {
            if (_namespace == null || _namespace.length() == 0) {
              ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", _localName);
            }
            else {
              ((Element)node).setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", _namespace);
              ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "tns:" + _localName);
            }
          }
        }
        // A URI is written through toString, so its text form is the serialized content.
        String content = object.toString();
        SerializationUtil._setNodeContent(content, node);
      }
    }

  public String serialize(Object obj, SOAPSerializationContext context)
    throws MarshalException
  {
    return obj.toString();
  }

  public void serialize(Object object, XMLTokenWriter writer,
      SOAPSerializationContext context) throws MarshalException, IOException
  {
    if (object == null) {
      // null was returned for this element
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
    }
    else {
      // The flag is cleared after the type is written, so it covers only this element; later calls
      // on the same context write no xsi:type unless a caller sets it again.
      if (context.getTypeUse()) {
        SerializationUtil.setTypeUse(writer, _localName, _namespace);
        context.setTypeUse(false);
      }
      String content = object.toString();
      writer.writeContent(content);
    }
    // The element is closed in both the nil and the content case.
    writer.leave();
  }

  public Object deserialize(Node input, SOAPDeserializationContext context, Class javaClass)
      throws UnmarshalException
  {
    // An empty id means no href was followed; it later decides whether the result is recorded for
    // the id.
    String id = "";
    Node n = input;
    if (n.getNodeType() == Node.ELEMENT_NODE) {
      id = ((Element)n).getAttribute("href");
      if (id.length() != 0) {
        // An id that is already resolved returns its cached object; otherwise the referenced node
        // is read in place of the input.
        id = SchemaConstants.getReference(id);
        if (context.isIdResolved(id)) {
          return context.getIdResolution(id);
        }

        n = context.getIdContent(id);
        if (n == null) {
          throw new XmlUnmarshalException("webservices_3127", id);
        }
      }
      
      // nil is checked on the referenced node, not on the element that carried the href.
      Attr nill = ((Element)n).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
      if (nill != null && SchemaConstants.isTrue(nill.getValue())) {
        if (id.length() != 0) {
          // Caching null lets later references to the same id return null without reading the node
          // again.
          context.setIdResolution(id, null);
        }
        return null;
      }
    }

    String res = SerializationUtil._getNodeContent(n);
    Object result = null;
    if (javaClass == String.class) {
      result = res;
    }
    else if (javaClass == URI.class) {
      // Surrounding whitespace is removed first, so content "  urn:x  " gives the URI "urn:x";
      // text that is not valid URI syntax makes URI.create throw IllegalArgumentException.
      result = URI.create(res.trim());
    }
    
    if (id.length() != 0) {
      context.setIdResolution(id, result);
    }
    return result;
  }

  public Object deserialize(String obj, SOAPDeserializationContext context, Class javaClass)
    throws UnmarshalException
  {
    Object result = null;
    // The String target receives the text untrimmed, unlike the URI target.
    if (javaClass == String.class) {
      result = obj;
    }
    else if (javaClass == URI.class) {
      result = URI.create(obj.trim());
    }
    
    return result;
  }

  public Object deserialize(XMLTokenReader input, 
    SOAPDeserializationContext context, Class javaClass)
    throws UnmarshalException
  {
    // Entry requires reader state 1; any other state raises an unmarshal error that names this
    // type's namespace and local name.
    if (input.getState() != 1) {
      throw new XmlUnmarshalException(
        "webservices_3122",
        _namespace, _localName);
    }
    Attributes attrs = input.getAttributes();
    String id = attrs.getValue("href");
    if (id != null) {
      id = SchemaConstants.getReference(id);
      SOAPDeserializationState state = context.getStateFor(id);

      // the deserializer is registered on the state before the parser is moved
      state.setDeserializer(this, javaClass);
      try {
        input.next();
        input.passChars();
      } catch (ParserException e) {
        throw new XmlUnmarshalException("webservices_3125", e);
      }
      if (state.isComplete()) {
        return state.getInstance();
      }
      return state;
    }
    // Check if input stream contains element serialised with xsi:nil="true"
    String nill = attrs.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
    if (nill != null && SchemaConstants.isTrue(nill)) {
      // A nil element with an id stores a null instance, so references to that id resolve to null.
      String eid = attrs.getValue("id");
      if (eid != null) {
        SOAPDeserializationState state = context.getStateFor(eid);
        state.setInstance(null);
      }
      try {
        input.next();
        input.passChars();
      } catch (ParserException e) {
        throw new XmlUnmarshalException("webservices_3125", e);
      }
      return null;
    }
    String res;
    try {
      input.next();
      // After the start tag the text content is collected, and the reader must then be in state 2.
      res = input.getValuePassChars();
    } catch (ParserException p) {
      throw new XmlUnmarshalException("webservices_3125", p);
    }
    if (input.getState() != 2) {
      throw new XmlUnmarshalException(
        "webservices_3122",
        _namespace, _localName);
    }
    // Formula evaluation runs on the raw text before it is converted to the requested class.
    if (context.getProperty("FormulaUse") != null) {
      res = SerializationUtil.evaluateFormula(context, res);
    }
    
    Object result = null;
    if (javaClass == String.class) {
      result = res;
    }
    else if (javaClass == URI.class) {
      result = URI.create(res.trim());
    }
    
    // The converted result is stored under the element's id, so href references elsewhere receive
    // the same object.
    String eid = attrs.getValue("id");
    if (eid != null) {
      SOAPDeserializationState state = context.getStateFor(eid);
      state.setInstance(result);
    }
    return result;

  }

  public String[] getInitParams() {
    // The order is namespace first, then local name, matching the two-argument constructor.
    return new String[] { _namespace, _localName };
  }

  public String getMechanismType()
  {
    return null;
  }

}
