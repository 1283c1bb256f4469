/*
 * Adds a length limit of 108, checked through SimpleValidator, to the plain string handling of
 * StringSD for one string simple type of the schema. Each deserialize overload lets the parent
 * parse the text, token stream or DOM node, then checks the result and throws
 * XmlUnmarshalException if the check fails. Each serialize overload checks the value before
 * handing it to the parent, so a rejected value is never passed on for writing. The namespace URI
 * and schema location from the two _d_ methods go into every exception to identify the failing
 * type.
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

public class LEVEL_UNIQUE_NAME extends StringSD
{

    public String _d_originalLocalName()
    {
        // Locates this anonymous simple type in the WSDL schema as the fifth element of the inner
        // sequence; it also labels every exception below.
        return "/w:definitions/w:types/s:schema/s:element[1]/s:complexType/s:sequence/s:element[2]/s:complexType/s:sequence/s:element/s:complexType/s:sequence/s:element[5]/s:simpleType";
    }

    public String _d_originalUri()
    {
        return "urn:schemas-microsoft-com:xml-analysis";
    }

    public Object deserialize(String str, SOAPDeserializationContext ctx, Class javaType)
        throws UnmarshalException
    {
        // The parent parses first, so the check sees the parsed value rather than the raw text;
        // all six overloads must keep the same limit of 108.
        Object result = super.deserialize(str, ctx, javaType);
        if (!SimpleValidator.checkMaxLengthString(result, 108))
        {
            // Read failures use code webservices_3138, while every serialize overload uses
            // webservices_3137.
            throw new XmlUnmarshalException("webservices_3138", _d_originalUri(), _d_originalLocalName());
        } else
        {
            return result;
        }
    }

    public Object deserialize(XMLTokenReader xmlTokenReader, SOAPDeserializationContext ctx, Class javaType)
        throws UnmarshalException
    {
        // Same parse-then-check order as the String overload, for a value read from the token
        // stream.
        Object result = super.deserialize(xmlTokenReader, ctx, javaType);
        if (!SimpleValidator.checkMaxLengthString(result, 108))
        {
            throw new XmlUnmarshalException("webservices_3138", _d_originalUri(), _d_originalLocalName());
        } else
        {
            return result;
        }
    }

    public Object deserialize(Node node, SOAPDeserializationContext ctx, Class javaType)
        throws UnmarshalException
    {
        // Same parse-then-check order for a value taken from a DOM node.
        Object result = super.deserialize(node, ctx, javaType);
        if (!SimpleValidator.checkMaxLengthString(result, 108))
        {
            throw new XmlUnmarshalException("webservices_3138", _d_originalUri(), _d_originalLocalName());
        } else
        {
            return result;
        }
    }

    public String serialize(Object value, SOAPSerializationContext ctx)
        throws MarshalException
    {
        // Checks before calling the parent, so on failure no string is produced.
        if (!SimpleValidator.checkMaxLengthString(value, 108))
        {
            throw new XmlMarshalException("webservices_3137", _d_originalUri(), _d_originalLocalName());
        } else
        {
            return super.serialize(value, ctx);
        }
    }

    public void serialize(Object value, XMLTokenWriter xmlWriter, SOAPSerializationContext ctx)
        throws MarshalException, IOException
    {
        // The exception is thrown before super.serialize, so this call writes nothing to xmlWriter
        // for a rejected value.
        if (!SimpleValidator.checkMaxLengthString(value, 108))
        {
            throw new XmlMarshalException("webservices_3137", _d_originalUri(), _d_originalLocalName());
        } else
        {
            super.serialize(value, xmlWriter, ctx);
            return;
        }
    }

    public void serialize(Object value, Node node, SOAPSerializationContext ctx)
        throws MarshalException
    {
        // Same check-first order: a rejected value never reaches the parent or the target node.
        if (!SimpleValidator.checkMaxLengthString(value, 108))
        {
            throw new XmlMarshalException("webservices_3137", _d_originalUri(), _d_originalLocalName());
        } else
        {
            super.serialize(value, node, ctx);
            return;
        }
    }
}
