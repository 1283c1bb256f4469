/*
 * Converts between byte[] values and base64 text for the schema base64Binary type over three
 * channels: a plain string, a DOM node and a token stream. Serializing writes xsi:nil for null and
 * may add an xsi:type depending on the context's type-use flag. Deserializing first checks that
 * the requested Java type is byte[]. It then follows href references through the context, honours
 * xsi:nil, and records the result under the href or id so shared references resolve to the same
 * array. Empty content yields a zero-length array, not null.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.helpers.CharArray;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.lib.xml.util.BASE64Decoder;
import com.sap.engine.lib.xml.util.BASE64Encoder;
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

public class Base64BinarySD extends GeneratedSimpleType {

  public Base64BinarySD() {
    // Only the local name is set here; the namespace keeps whatever value it inherits.
    _d_LocalName = "base64Binary";
  }

  public Base64BinarySD(String namespace, String localName) {
    _d_LocalName = localName;
    _d_Namespace = namespace;
  }

  public String serialize(Object arg, SOAPSerializationContext context) throws MarshalException {
    // Unlike the node and stream forms, this has no null branch and encodes the array directly.
    return new String(BASE64Encoder.encode((byte[])arg));
  }

  public void serialize(Object obj, XMLTokenWriter writer, SOAPSerializationContext context) throws MarshalException, IOException {
	  if (obj == null) {
		  writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
	  } else {
		  // The flag is cleared after writing xsi:type, so the next value written with this
		  // context gets no type attribute unless the flag is set again.
		  if (context.getTypeUse()) {
	  		SerializationUtil.setTypeUse(writer, 
	  				                         _d_originalLocalName(), 
	  				                         _d_originalUri());
	  		context.setTypeUse(false);
		  }
		  SerializationUtil.encodeBase64(((byte[])obj), writer);
	  }
	  // Runs in both branches, closing the element whether it was written as nil or with content.
	  writer.leave();
  }

  public void serialize(Object obj, Node node, SOAPSerializationContext context) throws MarshalException {
    if (obj == null) {
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
      }
    } else {

      // The DOM path writes the type with an "xs:" prefix and, unlike the stream path, leaves the
      // context's type-use flag set.
      if (context.getTypeUse() && node.getNodeType() == Node.ELEMENT_NODE) {
    	  ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "xs:" + _d_originalLocalName());
      }

      SerializationUtil._setNodeContent(new String(BASE64Encoder.encode((byte[])obj)), node);
    }
  }
  
	/**
	 * Fixed to base64Binary even when the two-argument constructor gave another local name, so any
	 * written type always names base64Binary.
	 */
	@Override
	public String _d_originalLocalName() {
		return "base64Binary";
	}


  public Object deserialize(Node node, SOAPDeserializationContext context, Class javaType) throws UnmarshalException {
    super.doInitialUnmarshallCheck(javaType, byte[].class);

    // Starts empty because DOM getAttribute returns "" for a missing attribute, so non-element
    // nodes and elements without href pass the later length checks alike.
    String href = "";

    if (node.getNodeType() == Node.ELEMENT_NODE) {
      href = ((Element)node).getAttribute("href");
      if (href.length() != 0) {
        href = SchemaConstants.getReference(href);
        // A reference already resolved returns the stored object. Otherwise the node is swapped
        // for the referenced content, and the nil check and decoding run on that node.
        if (context.isIdResolved(href)) {
          return context.getIdResolution(href);
        } else {
          node = context.getIdContent(href);

          if (node == null) {
            throw new XmlUnmarshalException("webservices_3127", href);
          }
        }
      }

      Attr nil = ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");

      if (nil != null && SchemaConstants.isTrue(nil.getValue())) {
        // Stores null for the reference so later references to it also resolve to null.
        if (href.length() != 0) {
          context.setIdResolution(href, null);
        }

        return null;
      }
    }

    String value = SerializationUtil._getNodeContent(node);

    Object result = null;

    // Blank content decodes to an empty array rather than null.
    if (value.length() != 0) {
      result = BASE64Decoder.decode(value.getBytes());
    } else {
      result = new byte[0];
    }

    // Caches the decoded array under the reference so every other href to it returns this same
    // array.
    if (href.length() != 0) {
      context.setIdResolution(href, result);
    }

    return result;
  }

  public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context, Class javaType) throws UnmarshalException {
    super.doInitialUnmarshallCheck(javaType, byte[].class);

    if (reader.getState() != 1) {
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }
    Attributes attributes = reader.getAttributes();
    
    String href = attributes.getValue("href");

    // For a reference, this deserializer is registered on the target's state and the element's
    // characters are skipped. The method then returns the finished instance, or the state as a
    // placeholder when the target is not yet complete.
    if (href != null) {
      href = SchemaConstants.getReference(href);

      SOAPDeserializationState state = context.getStateFor(href);
      state.setDeserializer(this, javaType);
      
      try{
    	  reader.next();
    	  reader.getValuePassCharsCA();
      } catch(ParserException p) {
    	  throw new XmlUnmarshalException("webservices_3125", p);
      }
      if (state.isComplete()) {
        return state.getInstance();
      } else {
        return state;
      }
    } else {
      try{
        reader.next();
      } catch(ParserException p) {
        throw new XmlUnmarshalException("webservices_3125", p);
      }
    }

    String xsiNull = attributes.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");

    if (xsiNull != null && SchemaConstants.isTrue(xsiNull)) {
      // A nil element with an id records null so references to that id resolve to null.
      String id = attributes.getValue("id");
      if (id != null) {
        SOAPDeserializationState state = context.getStateFor(id);
        state.setInstance(null);
      }
      return null;
    }
    CharArray content = null;
    try{
      content = reader.getValuePassCharsCA();
    }catch(ParserException p) {
      throw new XmlUnmarshalException("webservices_3125", p);
    }

    // After reading the character content the reader must be in state 2, otherwise the element is
    // rejected with the same error as a bad start.
    if (reader.getState() != 2) {
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }

    // When the context carries a FormulaUse property, the content is passed through
    // evaluateFormulaCA before it is decoded.
    if (context.getProperty("FormulaUse") != null) {
      content = SerializationUtil.evaluateFormulaCA(context, content);
    }
    Object result = null;

    if (content.length() == 0) {
      result = new byte[0];
    } else {
      result = BASE64Decoder.decode(content.getBytes());
    }

    // Registering after decoding lets href references to this id resolve to the decoded array.
    String id = attributes.getValue("id");
    if (id != null) {
      SOAPDeserializationState state = context.getStateFor(id);
      state.setInstance(result);
    }

    return result;
  }

  public Object deserialize(String value, SOAPDeserializationContext context, Class javaType) throws UnmarshalException {
    super.doInitialUnmarshallCheck(javaType, byte[].class);

    Object result = null;

    // Both null and empty input give a zero-length array.
    if (value == null || value.length() == 0) {
      result = new byte[0];
    } else {
      result = BASE64Decoder.decode(value.getBytes());
    }

    return result;
  }
}
