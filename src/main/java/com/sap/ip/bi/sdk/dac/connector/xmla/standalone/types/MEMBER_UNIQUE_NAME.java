/*
 * Wraps the StringSD string serializer to hold one string schema type to a limit of 143, checked
 * on every read and write. Deserializing from text, a token reader or a DOM node hands parsing to
 * the parent and tests the object it returns. Serializing tests the incoming value and hands off
 * to the parent only when it passes. Violations throw exceptions built from the namespace and
 * schema path that the two _d_ methods return.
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

public class MEMBER_UNIQUE_NAME extends StringSD
{


  /**
   * Locates the anonymous simpleType under the seventh element of the nested sequence; it is the
   * location argument of each exception thrown below.
   */
  public String _d_originalLocalName()
  {
    return "/w:definitions/w:types/s:schema/s:element[1]/s:complexType/s:sequence/s:element[2]/s:complexType/s:sequence/s:element/s:complexType/s:sequence/s:element[7]/s:simpleType";
  }

  public String _d_originalUri()
  {
    // Namespace URI reported together with the path whenever a check fails.
    return "urn:schemas-microsoft-com:xml-analysis";
  }

  public Object deserialize(String content, SOAPDeserializationContext context, Class resultClass)
      throws UnmarshalException
  {
    Object obj = null;
    // Parent parsing comes first because the limit is tested on the parsed object; a value failing
    // checkMaxLengthString with 143 is rejected only after StringSD has accepted it.
    obj = super.deserialize(content, context, resultClass);
    if (! SimpleValidator.checkMaxLengthString(obj, 143)){
      throw new XmlUnmarshalException("webservices_3138", _d_originalUri(), _d_originalLocalName());
    }
    return obj;
  }

  public Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context, Class resultClass)
      throws UnmarshalException
  {
    Object obj = null;
    obj = super.deserialize(reader, context, resultClass);
    if (! SimpleValidator.checkMaxLengthString(obj, 143)){
      throw new XmlUnmarshalException("webservices_3138", _d_originalUri(), _d_originalLocalName());
    }
    return obj;
  }

  public Object deserialize(Node node, SOAPDeserializationContext context, Class resultClass)
      throws UnmarshalException
  {
    Object obj = null;
    // DOM variant with the identical rule. Each of the six methods carries its own 143 literal, so
    // the limit must be changed in all of them together.
    obj = super.deserialize(node, context, resultClass);
    if (! SimpleValidator.checkMaxLengthString(obj, 143)){
      throw new XmlUnmarshalException("webservices_3138", _d_originalUri(), _d_originalLocalName());
    }
    return obj;
  }

  public String serialize(Object value, SOAPSerializationContext context)
      throws MarshalException
  {
    // Validated before delegation, so StringSD never sees a rejected value; the marshal key
    // webservices_3137 differs from the unmarshal key webservices_3138.
    if (! SimpleValidator.checkMaxLengthString(value, 143)){
      throw new XmlMarshalException("webservices_3137", _d_originalUri(), _d_originalLocalName());
    }
    return super.serialize(value, context);
  }

  public void serialize(Object value, XMLTokenWriter writer, SOAPSerializationContext context)
      throws MarshalException, IOException
  {
    // With the check first, the token writer receives no output for a rejected value.
    if (! SimpleValidator.checkMaxLengthString(value, 143)){
      throw new XmlMarshalException("webservices_3137", _d_originalUri(), _d_originalLocalName());
    }
    super.serialize(value, writer, context);
  }

  public void serialize(Object value, Node node, SOAPSerializationContext context)
      throws MarshalException
  {
    // The check precedes super.serialize, so the target node is left unchanged when a value is
    // rejected.
    if (! SimpleValidator.checkMaxLengthString(value, 143)){
      throw new XmlMarshalException("webservices_3137", _d_originalUri(), _d_originalLocalName());
    }
    super.serialize(value, node, context);
  }
  
}
