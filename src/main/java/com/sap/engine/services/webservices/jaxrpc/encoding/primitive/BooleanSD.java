/*
 * Turns Boolean values into xsd:boolean text and back, either as a plain string, through a token
 * writer and reader, or on DOM nodes. Each serialize path checks the same special-mode condition
 * and writes "1"/"0" or the value's own text. Each deserialize path maps primitive boolean to its
 * wrapper, checks the requested type, handles href and xsi:nil, and then turns the text into one
 * of the shared TRUE or FALSE constants through SchemaConstants.isTrue. The DOM path follows an
 * href to its target and caches the result in the context. The streaming path instead returns the
 * context's deserialization state for that href and records the result under the element's id.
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
 * Converts between Boolean and xsd:boolean. In "special" mode, set per instance or through the
 * context property, it writes "1"/"0" instead of "true"/"false".
 */
public class BooleanSD extends GeneratedSimpleType {

  /**
   * Serves both as the context property key and as the constructor marker that turns special mode
   * on.
   */
  public static final String SPECIAL_BOOL = "specialBoolean";
  /**
   * These are separate instances built with new, so deserialized results are not identical to
   * Boolean.TRUE or Boolean.FALSE; compare them with equals.
   */
  public static final Boolean TRUE = new Boolean(true);
  public static final Boolean FALSE = new Boolean(false);
  /**
   * Set only in the constructor; the context property can turn special mode on for a call but can
   * never turn it off.
   */
  private boolean specialBoolean = false;

  public BooleanSD() {
    _d_LocalName = "boolean";
  }

  public BooleanSD(String namespace, String localName) {
    _d_LocalName = localName;
    _d_Namespace = namespace;
  }

  /**
   * Special mode is enabled only when additional equals SPECIAL_BOOL exactly.
   */
  public BooleanSD(String namespace, String localName, String additional) {
    _d_LocalName = localName;
    _d_Namespace = namespace;

    // Comparing with SPECIAL_BOOL.equals also copes with a null additional, which leaves special
    // mode off.
    if (SPECIAL_BOOL.equals(additional)) {
      specialBoolean = true;
    }
  }

  public String serialize(Object value, SOAPSerializationContext context) throws MarshalException {
    // Any non-null property value turns special mode on, so a property set to Boolean.FALSE still
    // makes a true value serialize as "1".
    if (context.getProperty(SPECIAL_BOOL) != null || specialBoolean) {
      // equals is used, not identity, so any Boolean true gives "1"; null and non-Boolean values
      // give "0".
      if (TRUE.equals(value)) {
        return "1";
      }
      return "0";
    }
    // A null value throws NullPointerException in non-special mode.
    return value.toString();
  }

  public void serialize(Object value, XMLTokenWriter writer, SOAPSerializationContext context) throws MarshalException, IOException {
    if (value == null) {
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
    } else {
      // As with the other simple types, xsi:type is written once and the flag is cleared so later
      // values do not repeat it.
      if (context.getTypeUse()) {
        SerializationUtil.setTypeUse(writer, 
                                     _d_originalLocalName(), 
                                     _d_originalUri());
        context.setTypeUse(false);
      }

      if (context.getProperty(SPECIAL_BOOL) != null || specialBoolean) {
        if (TRUE.equals(value)) {
          writer.writeContent("1");
        } else {
          writer.writeContent("0");
        }
      } else {
        // In plain mode a Boolean prints as "true" or "false".
        writer.writeContent(value.toString());
      }
    }

    // Closes the element in both the nil and value branches, so the caller must not leave it
    // again.
    writer.leave();
  }

  public void serialize(Object obj, Node node, SOAPSerializationContext context) throws MarshalException {
    if (obj == null) {
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
      }
    } else {
      // The DOM path leaves the type flag set and hard-codes the "xs:" prefix.
      if (context.getTypeUse() && node.getNodeType() == Node.ELEMENT_NODE) {

    	  ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "xs:" + _d_originalLocalName());
      }

      if (context.getProperty(SPECIAL_BOOL) != null || specialBoolean) {
        if (TRUE.equals(obj)) {
          SerializationUtil._setNodeContent("1", node);
        } else {
          SerializationUtil._setNodeContent("0", node);
        }
      } else {
        SerializationUtil._setNodeContent(obj.toString(), node);
      }
    }
  }

  public Object deserialize(Node node, SOAPDeserializationContext context, Class javaType) throws UnmarshalException {
    // Primitive boolean is mapped to its wrapper so the type check accepts it; the result is
    // always a shared TRUE or FALSE instance.
    if (javaType == boolean.class) {
      javaType = Boolean.class;
    }

    super.doInitialUnmarshallCheck(javaType, Boolean.class);

    String href = "";

    // A non-element node, such as a text node, skips href and nil handling and is read directly.
    if (node.getNodeType() == Node.ELEMENT_NODE) {

      href = ((Element)node).getAttribute("href");

      // DOM getAttribute returns an empty string for a missing attribute, so an empty href means
      // there is no reference.
      if (href.length() != 0) {
        href = SchemaConstants.getReference(href);
        if (context.isIdResolved(href)) {
          return context.getIdResolution(href);
        } else {
          // The referenced element replaces node, so the nil check and the text below read the
          // target and not the referring element.
          node = context.getIdContent(href);

          if (node == null) {
            throw new XmlUnmarshalException("webservices_3127", href);
          }
        }
      }

      Attr nill = ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");

      if (nill != null && SchemaConstants.isTrue(nill.getValue())) {
        if (href.length() != 0) {
          context.setIdResolution(href, null);
        }

        return null;
      }
    }

    String nc = SerializationUtil._getNodeContent(node);

    Object result;

    // Anything SchemaConstants.isTrue rejects, including empty or malformed text, becomes FALSE
    // rather than an error.
    if (SchemaConstants.isTrue(nc)) {
      result = TRUE;
    } else {
      result = FALSE;
    }

    if (href.length() != 0) {
      // Caching under the href lets later references to the same id return this same Boolean
      // without parsing it again.
      context.setIdResolution(href, result);
    }

    return result;
  }

  public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context, Class javaType) throws UnmarshalException {
    if (javaType == boolean.class) {
      javaType = Boolean.class;
    }

    super.doInitialUnmarshallCheck(javaType, Boolean.class);
    // Only a start tag is accepted; the attributes must be read before the reader moves on.
    if (reader.getState() != 1) {
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }
    
    Attributes attributes = reader.getAttributes();

    String value = attributes.getValue("href");

    if (value != null) {
      value = SchemaConstants.getReference(value);

      SOAPDeserializationState state = context.getStateFor(value);
      state.setDeserializer(this, javaType);
      
      // The href element's remaining text is consumed so the reader ends up at the end tag, just
      // as in the inline case.
      try{
    	  reader.next();
    	  reader.passChars();
      } catch(ParserException p){
    	  throw new XmlUnmarshalException("webservices_3125", p);
      }
      // A reference to content not yet parsed returns the pending state, which is filled in once
      // the target element has been read.
      if (state.isComplete()) {
        return state.getInstance();
      } else {
        return state;
      }
    }

    String xsiNull = attributes.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");

    if (xsiNull != null && SchemaConstants.isTrue(xsiNull)) {
      String id = attributes.getValue("id");
      if(id != null) {
        SOAPDeserializationState state = context.getStateFor(id);
        state.setInstance(null);
      }
      
      // The nil element's content is skipped so the reader is left at the end tag.
      try{
      	reader.next();
      	reader.passChars();
      }catch(ParserException p) {
      	throw new XmlUnmarshalException("webservices_3125", p);
      }
      
      return null;
    }
    
    try{
      reader.next();
      value = reader.getValuePassChars();
    } catch(ParserException p) {
      throw new XmlUnmarshalException("webservices_3125", p);
    }
    
    // After the text the reader must be on the end tag; any child element inside the boolean is
    // rejected.
    if (reader.getState() != 2) {
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }
    
    // When the "FormulaUse" property is set, the raw text is rewritten before it is tested for
    // truth.
    if (context.getProperty("FormulaUse") != null) {
    	  value = SerializationUtil.evaluateFormula(context, value);
    }

    Object result = null;
    if (SchemaConstants.isTrue(value)) {
      result = TRUE;
    } else {
      result = FALSE;
    }
    
    // The id state is filled only after the value is parsed, so forward references see the final
    // Boolean.
    value = attributes.getValue("id");
    if(value != null){
    	SOAPDeserializationState state = context.getStateFor(value);
    	state.setInstance(result);
    }
    return result;
  }

  /**
   * Plain text gets no href or nil handling; any text that isTrue rejects, such as "yes", gives
   * FALSE.
   */
  public Object deserialize(String value, SOAPDeserializationContext context, Class javaType) throws UnmarshalException {
    if (javaType == boolean.class) {
      javaType = Boolean.class;
    }

    super.doInitialUnmarshallCheck(javaType, Boolean.class);

    if (SchemaConstants.isTrue(value)) {
      return TRUE;
    }

    return FALSE;
  }
}
