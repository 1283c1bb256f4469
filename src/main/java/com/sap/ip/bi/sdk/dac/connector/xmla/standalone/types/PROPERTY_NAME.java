/*
 * Applies a length limit of 30 to one string schema type by extending the StringSD string
 * serializer. All three deserialize overloads parse through the parent and then test the result.
 * All three serialize overloads test the value before the parent writes it. A failed test becomes
 * an XmlUnmarshalException or XmlMarshalException built from the namespace URI and schema path
 * returned by the two _d_ methods.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types;

import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPDeserializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.SimpleValidator;
import com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlMarshalException;
import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import org.w3c.dom.Node;

public class PROPERTY_NAME extends StringSD
{


  /**
   * Points at the anonymous simpleType under the thirteenth element of the nested sequence; it
   * serves as the location in every exception below.
   */
  public String _d_originalLocalName()
  {
    return "/w:definitions/w:types/s:schema/s:element[1]/s:complexType/s:sequence/s:element[2]/s:complexType/s:sequence/s:element/s:complexType/s:sequence/s:element[13]/s:simpleType";
  }

  public String _d_originalUri()
  {
    // Namespace URI that accompanies the path in each exception.
    return "urn:schemas-microsoft-com:xml-analysis";
  }

  public Object deserialize(String content, SOAPDeserializationContext context, Class resultClass)
      throws UnmarshalException
  {
    Object obj = null;
    // The limit of 30 is tested on what StringSD returns, so parsing always happens before the
    // check and any failure inside the parent surfaces first.
    obj = super.deserialize(content, context, resultClass);
    if (! SimpleValidator.checkMaxLengthString(obj, 30)){
      throw new XmlUnmarshalException("webservices_3138", _d_originalUri(), _d_originalLocalName());
    }
    return obj;
  }

  public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context, Class resultClass)
      throws UnmarshalException
  {
    Object obj = null;
    // The token-reader variant follows the same order. The 30 literal recurs in all six methods
    // and has to be kept identical across them.
    obj = super.deserialize(reader, context, resultClass);
    if (! SimpleValidator.checkMaxLengthString(obj, 30)){
      throw new XmlUnmarshalException("webservices_3138", _d_originalUri(), _d_originalLocalName());
    }
    return obj;
  }

  public Object deserialize(Node node, SOAPDeserializationContext context, Class resultClass)
      throws UnmarshalException
  {
    Object obj = null;
    obj = super.deserialize(node, context, resultClass);
    if (! SimpleValidator.checkMaxLengthString(obj, 30)){
      throw new XmlUnmarshalException("webservices_3138", _d_originalUri(), _d_originalLocalName());
    }
    return obj;
  }

  public String serialize(Object value, SOAPSerializationContext context)
      throws MarshalException
  {
    // Testing before delegation keeps a rejected value away from StringSD; serialization uses key
    // webservices_3137, deserialization webservices_3138.
    if (! SimpleValidator.checkMaxLengthString(value, 30)){
      throw new XmlMarshalException("webservices_3137", _d_originalUri(), _d_originalLocalName());
    }
    return super.serialize(value, context);
  }

  public void serialize(Object value, XMLTokenWriter writer, SOAPSerializationContext context)
      throws MarshalException, IOException
  {
    // Since the check runs first, the token writer receives nothing for a rejected value.
    if (! SimpleValidator.checkMaxLengthString(value, 30)){
      throw new XmlMarshalException("webservices_3137", _d_originalUri(), _d_originalLocalName());
    }
    super.serialize(value, writer, context);
  }

  public void serialize(Object value, Node node, SOAPSerializationContext context)
      throws MarshalException
  {
    // Same for the DOM form: a rejected value leaves the node untouched.
    if (! SimpleValidator.checkMaxLengthString(value, 30)){
      throw new XmlMarshalException("webservices_3137", _d_originalUri(), _d_originalLocalName());
    }
    super.serialize(value, node, context);
  }
  
}
