/*
 * Converts byte[] values to and from base64 text, for xsd:base64Binary content. Writing produces a
 * plain string, fills a DOM node, or writes to a token stream. When the context's type-use flag is
 * set, the DOM and token-stream writers also add an xsi:type naming base64Binary. Reading accepts
 * a DOM node, a token stream or a string. Each reader first passes the requested result class and
 * byte[] to the inherited initial check. Empty content always decodes to a zero-length array
 * rather than null. The DOM reader resolves href references through the context's id table, and
 * the token reader through SOAPDeserializationState objects.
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

public class Base64BinarySD
  extends GeneratedSimpleType
{
  /**
   * Casts straight to byte[], so the caller must pass a byte array.
   */
  public String serialize(Object obj, SOAPSerializationContext context)
    throws MarshalException
  {
    return new String(BASE64Encoder.encode((byte[])obj));
  }
  
  public void serialize(Object obj, XMLTokenWriter writer, SOAPSerializationContext context)
    throws MarshalException, IOException
  {
    if (obj == null)
    {
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil", "true");
      writer.leave();
      return;
    }
    // The type-use flag decides whether xsi:type is written; an unbound namespace gets the prefix
    // "xs".
    if (context.getTypeUse())
    {
      String prefix = writer.getPrefixForNamespace(_d_originalUri());
      if (prefix == null)
      {
        prefix = "xs";
        writer.setPrefixForNamespace(prefix, _d_originalUri());
      }
      writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", prefix + ":" + _d_originalLocalName());
    }
    SerializationUtil.encodeBase64((byte[])obj, writer);
    writer.leave();
  }
  
  /**
   * Non-element nodes never get xsi attributes: a null on a text node leaves it untouched, and a
   * value only sets its content.
   */
  public void serialize(Object obj, Node node, SOAPSerializationContext context)
    throws MarshalException
  {
    if (obj == null)
    {
      if (node.getNodeType() == 1) {
        ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
      }
    }
    else
    {
      // The "xs:" prefix is written literally, without checking that it is bound on this node.
      if ((context.getTypeUse()) && (node.getNodeType() == 1)) {
        ((Element)node).setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "xs:" + _d_originalLocalName());
      }
      SerializationUtil._setNodeContent(new String(BASE64Encoder.encode((byte[])obj)), node);
    }
  }
  
  public String _d_originalLocalName()
  {
    return "base64Binary";
  }
  
  /**
   * Only element nodes are checked for href and nil; getAttribute returns "" when href is absent,
   * so an empty href means "no reference" throughout.
   */
  public Object deserialize(Node node, SOAPDeserializationContext context, Class resultClass)
    throws UnmarshalException
  {
    super.doInitialUnmarshallCheck(resultClass, byteArrayClass == null ? (byteArrayClass = classForName("[B")) : byteArrayClass);
    String href = "";
    if (node.getNodeType() == 1)
    {
      href = ((Element)node).getAttribute("href");
      if (href.length() != 0)
      {
        href = SchemaConstants.getReference(href);
        // An href already resolved returns the cached value; otherwise decoding switches to the
        // referenced node, and a missing node throws.
        if (context.isIdResolved(href)) {
          return context.getIdResolution(href);
        }
        node = context.getIdContent(href);
        if (node == null) {
          throw new XmlUnmarshalException("webservices_3127", href);
        }
      }
      // Any xsi:nil attribute, whatever its value, yields null here, and the null is also cached
      // under the href.
      Attr nil = ((Element)node).getAttributeNodeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
      if (nil != null)
      {
        if (href.length() != 0) {
          context.setIdResolution(href, null);
        }
        return null;
      }
    }
    String value = SerializationUtil._getNodeContent(node);
    Object result = null;
    // A non-empty value is decoded; for example, "AQI=" gives the bytes {1, 2}, while "" gives a
    // zero-length array.
    if (((String)value).length() != 0) {
      result = BASE64Decoder.decode(((String)value).getBytes());
    } else {
      result = new byte[0];
    }
    // Caching the decoded bytes under the href lets later references to the same id return the
    // same array.
    if (href.length() != 0) {
      context.setIdResolution(href, result);
    }
    return result;
  }
  
  /**
   * Expects the reader on state 1 and leaves it past the content on state 2; any other state
   * throws.
   */
  public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context, Class resultClass)
    throws UnmarshalException
  {
    super.doInitialUnmarshallCheck(resultClass, byteArrayClass == null ? (byteArrayClass = classForName("[B")) : byteArrayClass);
    if (reader.getState() != 1) {
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }
    Attributes attributes = reader.getAttributes();
    String href = attributes.getValue("href");
    String id;
    // For an href, this deserializer is recorded on the state before the reader moves on. The
    // finished instance is returned when the state is already complete, and the pending state
    // otherwise.
    if (href != null)
    {
      href = SchemaConstants.getReference(href);
      SOAPDeserializationState refState = context.getStateFor(href);
      refState.setDeserializer(this, resultClass);
      try
      {
        reader.next();
      }
      catch (ParserException e)
      {
        throw new XmlUnmarshalException("webservices_3125", e);
      }
      if (refState.isComplete()) {
        return refState.getInstance();
      }
      return refState;
    }
    try
    {
      reader.next();
    }
    catch (ParserException e)
    {
      throw new XmlUnmarshalException("webservices_3125", e);
    }
    // Unlike the DOM reader, the nil attribute must hold a true value; a nil element with an id
    // records null on that id's state.
    String xsiNil = attributes.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
    if ((xsiNil != null) && (SchemaConstants.isTrue((String)xsiNil)))
    {
      id = attributes.getValue("id");
      if (id != null)
      {
        SOAPDeserializationState state = context.getStateFor(id);
        ((SOAPDeserializationState)state).setInstance(null);
      }
      return null;
    }
    Object content = null;
    try
    {
      // Gathers the character content and moves the reader to the state that follows it.
      content = reader.getValuePassCharsCA();
    }
    catch (ParserException e)
    {
      throw new XmlUnmarshalException("webservices_3125", e);
    }
    if (reader.getState() != 2) {
      throw new XmlUnmarshalException("webservices_3122", _d_originalUri(), _d_originalLocalName());
    }
    Object result = null;
    if (((CharArray)content).length() == 0) {
      result = new byte[0];
    } else {
      result = BASE64Decoder.decode(((CharArray)content).getBytes());
    }
    // Registering the decoded bytes under the element's id lets pending href states elsewhere
    // resolve to this array.
    id = attributes.getValue("id");
    if (id != null)
    {
      SOAPDeserializationState state = context.getStateFor(id);
      ((SOAPDeserializationState)state).setInstance(result);
    }
    return result;
  }
  
  /**
   * Null or empty text gives a zero-length array; anything else is decoded from the string's
   * bytes.
   */
  public Object deserialize(String content, SOAPDeserializationContext context, Class resultClass)
    throws UnmarshalException
  {
    super.doInitialUnmarshallCheck(resultClass, byteArrayClass == null ? (byteArrayClass = classForName("[B")) : byteArrayClass);
    if ((content == null) || (content.length() == 0)) {
      return new byte[0];
    }
    return BASE64Decoder.decode(content.getBytes());
  }
  
  // Lazily resolved class of byte[]
  static Class byteArrayClass;
  
  /**
   * Turns a missing class into NoClassDefFoundError; "[B" is the JVM name for byte[], used for the
   * check in each deserialize method.
   */
  static Class classForName(String className)
  { Class cl=null;
  	try 
	{
		cl=Class.forName(className);
	} catch (ClassNotFoundException e) 
	{
		throw new NoClassDefFoundError(e.getMessage());
	} 
			 
	return cl;
  }
}
