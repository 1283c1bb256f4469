/*
 * Converts between Java strings, or a single Character, and the text of a schema string element,
 * over DOM nodes, token streams and plain strings. The trim flag, off by default, strips
 * surrounding whitespace on both the serialize and the deserialize side. When the requested result
 * class is Character or char, deserializers return the first character of the text, or '\0' for
 * empty text. href references and id attributes are tracked in the deserialization context so a
 * shared value is parsed once and handed out again.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedSimpleType;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationState;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SchemaConstants;
import com.sap.engine.services.webservices.jaxrpc.encoding.SerializationUtil;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/**
 * Serializer/Deserializer for the xsd:string simpleType.
 */
public class StringSD extends GeneratedSimpleType {

  /**
   * The no-argument constructor sets only this local name; the namespace keeps whatever
   * GeneratedSimpleType gives it.
   */
  protected static final String LOCAL_NAME = "string";

  private boolean trim = false;

    public void setTrim(boolean trim) {
        this.trim = trim;
    }

    public boolean getTrim() {
        return this.trim;
    }

    public StringSD() {
    _d_LocalName = LOCAL_NAME;
  }

  public StringSD(String namespace, String localName) {
    _d_Namespace = namespace;
    _d_LocalName = localName;
  }

  /**
   * Calls toString on the object, so any value and not just a String is accepted.
   */
  public String serialize(Object obj, SOAPSerializationContext context) throws MarshalException {
    if(trim)
        return obj.toString().trim();
    else
        return obj.toString();
  }

  public void serialize(Object obj, XMLTokenWriter writer, SOAPSerializationContext context) throws MarshalException, IOException {
    if (obj == null) {
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
    } else {
      if (context.getTypeUse()) {
        // Type use is written once from the superclass's original URI and local name, then turned
        // off on the context.
        SerializationUtil.setTypeUse(writer, _d_originalLocalName(), _d_originalUri());
        context.setTypeUse(false);
      }
      if(trim)
        writer.writeContent(obj.toString().trim());
      else
        writer.writeContent(obj.toString());
    }
    writer.leave();
  }

  public void serialize(Object obj, Node node, SOAPSerializationContext context) throws MarshalException {
    if (obj == null) {
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
      }
      return;
    }
    // The type is written with a fixed xs: prefix, and this method adds no declaration for that
    // prefix.
    if (context.getTypeUse() && node.getNodeType() == Node.ELEMENT_NODE) {
      ((Element) node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "xs:" + _d_originalLocalName());
    }
    if(trim)
      SerializationUtil._setNodeContent(obj.toString().trim(), node);
    else
      SerializationUtil._setNodeContent(obj.toString(), node);
  }

  public Object deserialize(Node node, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
    // A missing result class is rejected. On an element, xsi:nil is checked before href, so a nil
    // element returns null even if it also carries an href.
    if (resultClass == null) {
      throw new XmlUnmarshalException("webservices_3111"); //TODO: correct exception
    }
    if (node.getNodeType() == Node.ELEMENT_NODE) {
      Attr nil = ((Element) node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
      if (nil != null) {
        return null;
      }
      String href = ((Element) node).getAttribute("href");
      if (href.length() != 0) {
        // A leading # is stripped, e.g. "#id5" becomes "id5", before the id is looked up.
        if (href.startsWith("#")) {
          href = href.substring(1);
        }
        Object result;
        if (context.isIdResolved(href)) {
          result = context.getIdResolution(href);
        } else {
          node = context.getIdContent(href);
          if (node == null) {
            throw new XmlUnmarshalException("webservices_3127", href);
          }
          if (trim) {
            result = super._getNodeContent(node).trim();
          } else {
            result = super._getNodeContent(node);
          }
          // The converted String or Character is cached under the id; a cached value is returned
          // as it is, whatever result class this call asks for.
          if (resultClass == java.lang.Character.class || resultClass == Character.TYPE) {
            String perm = (String) result;
            if(perm.length() != 0)
                result = new Character(perm.charAt(0));
            else
                result = new Character('\0');
          }
          context.setIdResolution(href, result);
        }
        return result;
      }
      Object result = null;
      if (trim) {
        result = super._getNodeContent(node).trim();
      } else {
        result = super._getNodeContent(node);
      }
      if (resultClass == java.lang.Character.class || resultClass == Character.TYPE) {
        String perm = (String) result;
        if(perm.length() != 0)
            result = new Character(perm.charAt(0));
        else
            result = new Character('\0');
      }
      return result;
    }
    // Non-element nodes, such as text nodes, go straight to content extraction with no nil or href
    // checks.
    Object result = null;
    if (trim) {
      result = super._getNodeContent(node).trim();
    } else {
      result = super._getNodeContent(node);
    }
    if (resultClass == java.lang.Character.class || resultClass == Character.TYPE) {
      String perm = (String) result;
      if(perm.length() != 0)
          result = new Character(perm.charAt(0));
      else
          result = new Character('\0');
    }
    return result;
  }

  public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
    // the reader must be positioned on the element start
    if (reader.getState() != 1) {
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }
    Attributes attributes = reader.getAttributes();
    String attr = attributes.getValue("href");
    if (attr != null) {
      attr = SchemaConstants.getReference(attr);
      SOAPDeserializationState state = context.getStateFor(attr);
      state.setDeserializer(this, resultClass);
      // After an href only next() is called here, without passChars, and the pending state is
      // returned until the target completes.
      try {
          reader.next();
      } catch (ParserException e) {
          throw new XmlUnmarshalException("webservices_3125", e);
      }
      if (state.isComplete()) {
        return state.getInstance();
      }
      return state;
    }
    // The reader is advanced before the nil check, so for a nil element it has already moved past
    // the start when null is returned.
    try {
        reader.next();
    } catch(ParserException p) {
        throw new XmlUnmarshalException("webservices_3125", p);
    }
    attr = attributes.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
      if (attr != null && SchemaConstants.isTrue(attr)) {
        String id = attributes.getValue("id");
      if (id != null) {
        SOAPDeserializationState state = context.getStateFor(id);
        state.setInstance(null);
      }
      return null;
    }
    Object content = null;
    try {
        if(trim) {
            content = reader.getValuePassChars().trim();
        } else {
            content = reader.getValuePassChars();
        }
    } catch (ParserException p) {
        throw new XmlUnmarshalException("webservices_3125", p);
    }
    // the reader must now be positioned on the element end
    if (reader.getState() != 2) {
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }
    if (context.getProperty("FormulaUse") != null) {
      content = (Object)SerializationUtil.evaluateFormula(context, (String)content);
    }
    // Empty text is replaced by the context's defaultValue property when that is set; this comes
    // after formula evaluation and before the Character conversion, e.g. empty text with
    // defaultValue "N" and result class Character gives 'N'.
    if(content.toString().length() == 0 && context.getProperty("defaultValue") != null) {
        content = (String)context.getProperty("defaultValue");
    }
    if (resultClass == java.lang.Character.class || resultClass == Character.TYPE) {
      String perm = (String) content;
      if(perm.length() != 0)
          content = new Character(perm.charAt(0));
      else
          content = new Character('\0');
    }
    // An id attribute records the final value, after default and Character conversion, for later
    // href references.
    attr = attributes.getValue("id");
    if (attr != null) {
      SOAPDeserializationState state = context.getStateFor(attr);
      state.setInstance(content);
    }
    return content;
  }

  public Object deserialize(String content, SOAPDeserializationContext context, Class resultClass) throws UnmarshalException {
    // The Character conversion happens before trim and uses the untrimmed text, e.g. " x" gives '
    // ' even when trim is on.
    if(content != null && (resultClass == java.lang.Character.class || resultClass == Character.TYPE)) {
        if(content.length() != 0)
            return new Character(content.charAt(0));
        else
            return new Character('\0');
    }
    if (trim) {
      return content.trim();
    }
    return content;
  }
}
