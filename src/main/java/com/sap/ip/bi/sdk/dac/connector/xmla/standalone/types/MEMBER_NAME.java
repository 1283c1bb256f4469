/*
 * Enforces a length limit of 143 on one string-valued schema type by wrapping the StringSD string
 * serializer. The three deserialize overloads (plain text, token reader, DOM node) let the parent
 * parse first and then test the resulting object. The three serialize overloads test the value
 * first and delegate only if it passes. A failing value raises an unmarshal or marshal exception
 * carrying the namespace and schema path returned by the two _d_ methods.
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

public class MEMBER_NAME extends StringSD
{


  /**
   * Path to the anonymous simpleType under the eighth element of the nested sequence; every
   * exception below passes it as the location of the violated restriction.
   */
  public String _d_originalLocalName()
  {
    return "/w:definitions/w:types/s:schema/s:element[1]/s:complexType/s:sequence/s:element[2]/s:complexType/s:sequence/s:element/s:complexType/s:sequence/s:element[8]/s:simpleType";
  }

  public String _d_originalUri()
  {
    // Namespace URI passed alongside the path in each exception below.
    return "urn:schemas-microsoft-com:xml-analysis";
  }

  public Object deserialize(String content, SOAPDeserializationContext context, Class resultClass)
      throws UnmarshalException
  {
    Object obj = null;
    // The length test runs on the parsed object, so any failure inside StringSD surfaces first and
    // only a value the parent accepted can fail checkMaxLengthString with limit 143.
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
    // Same order for the token stream: parse, then the 143 check. The literal is repeated in all
    // six methods, so changing the limit means editing each one.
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
    obj = super.deserialize(node, context, resultClass);
    if (! SimpleValidator.checkMaxLengthString(obj, 143)){
      throw new XmlUnmarshalException("webservices_3138", _d_originalUri(), _d_originalLocalName());
    }
    return obj;
  }

  public String serialize(Object value, SOAPSerializationContext context)
      throws MarshalException
  {
    // Checking before delegation keeps a rejected value out of StringSD entirely; marshal failures
    // use key webservices_3137, unmarshal ones webservices_3138.
    if (! SimpleValidator.checkMaxLengthString(value, 143)){
      throw new XmlMarshalException("webservices_3137", _d_originalUri(), _d_originalLocalName());
    }
    return super.serialize(value, context);
  }

  public void serialize(Object value, XMLTokenWriter writer, SOAPSerializationContext context)
      throws MarshalException, IOException
  {
    // Because the check comes first, nothing is written to the token writer for a rejected value.
    if (! SimpleValidator.checkMaxLengthString(value, 143)){
      throw new XmlMarshalException("webservices_3137", _d_originalUri(), _d_originalLocalName());
    }
    super.serialize(value, writer, context);
  }

  public void serialize(Object value, Node node, SOAPSerializationContext context)
      throws MarshalException
  {
    // Likewise, a rejected value leaves the DOM node untouched.
    if (! SimpleValidator.checkMaxLengthString(value, 143)){
      throw new XmlMarshalException("webservices_3137", _d_originalUri(), _d_originalLocalName());
    }
    super.serialize(value, node, context);
  }
  
}
