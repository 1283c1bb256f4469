/*
 * Wraps the library string serializer so that every read and write of this XML for Analysis simple
 * type also passes a maximum-length check with limit 32. Each deserialize overload first lets
 * StringSD parse the value, then runs SimpleValidator.checkMaxLengthString on the result. Each
 * serialize overload runs the same check before handing the object to StringSD. A failed check
 * throws, carrying the namespace from _d_originalUri and the schema path from
 * _d_originalLocalName, so the error points at this exact type.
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

public class CATALOG_NAME extends StringSD {

    /**
     * Path of the inline simple type within the service description schema. It differs from the
     * sibling name types only in the last element index, here element[1].
     */
    public String _d_originalLocalName() {
        return "/w:definitions/w:types/s:schema/s:element[1]/s:complexType/s:sequence/s:element[2]/s:complexType/s:sequence/s:element/s:complexType/s:sequence/s:element[1]/s:simpleType";
    }

    public String _d_originalUri() {
        return "urn:schemas-microsoft-com:xml-analysis";
    }

    /**
     * Parses from a plain string. The limit is checked on the parsed result, so an over-long value
     * is fully read before it is refused with an unmarshal exception.
     */
    public java.lang.Object deserialize(java.lang.String value, SOAPDeserializationContext context, java.lang.Class javaType) throws UnmarshalException {
        Object result = super.deserialize(value, context, javaType);
        if (!SimpleValidator.checkMaxLengthString(result, 32)) {
            throw new XmlUnmarshalException("webservices_3138", _d_originalUri(), _d_originalLocalName());
        }
        return result;
    }

    /**
     * Same parse-then-check order as the string overload, but the input comes from the token
     * stream.
     */
    public java.lang.Object deserialize(XMLTokenReader reader, SOAPDeserializationContext context, java.lang.Class javaType) throws UnmarshalException {
        Object result = super.deserialize(reader, context, javaType);
        if (!SimpleValidator.checkMaxLengthString(result, 32)) {
            throw new XmlUnmarshalException("webservices_3138", _d_originalUri(), _d_originalLocalName());
        }
        return result;
    }

    /**
     * DOM variant: StringSD reads the node first, and the result is then held to the same limit of
     * 32.
     */
    public java.lang.Object deserialize(Node node, SOAPDeserializationContext context, java.lang.Class javaType) throws UnmarshalException {
        Object result = super.deserialize(node, context, javaType);
        if (!SimpleValidator.checkMaxLengthString(result, 32)) {
            throw new XmlUnmarshalException("webservices_3138", _d_originalUri(), _d_originalLocalName());
        }
        return result;
    }

    /**
     * Checks before calling StringSD, so a rejected object produces no output. The marshal side
     * uses a different message key from the unmarshal side.
     */
    public java.lang.String serialize(java.lang.Object object, SOAPSerializationContext context) throws MarshalException {
        if (!SimpleValidator.checkMaxLengthString(object, 32)) {
            throw new XmlMarshalException("webservices_3137", _d_originalUri(), _d_originalLocalName());
        }
        return super.serialize(object, context);
    }

    public void serialize(java.lang.Object object, XMLTokenWriter writer, SOAPSerializationContext context) throws MarshalException, IOException {
        if (!SimpleValidator.checkMaxLengthString(object, 32)) {
            throw new XmlMarshalException("webservices_3137", _d_originalUri(), _d_originalLocalName());
        }
        super.serialize(object, writer, context);
    }

    public void serialize(java.lang.Object object, Node node, SOAPSerializationContext context) throws MarshalException {
        if (!SimpleValidator.checkMaxLengthString(object, 32)) {
            throw new XmlMarshalException("webservices_3137", _d_originalUri(), _d_originalLocalName());
        }
        super.serialize(object, node, context);
    }
}
